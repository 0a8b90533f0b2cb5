/*
 * Seven callbacks for actions on a category-work entry: three take the entity, three take an int,
 * and bindCard takes an id and a string.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;

public interface ICateWork {
    void clearPackage(int message);
    void bindPackage(CateWorkBeanEntity message);
    void getPerson(CateWorkBeanEntity message);
    void bindCard(int id,String message);
    void watchCode(int message);
    void printCode(CateWorkBeanEntity message);
    void fixScore(int message);
}
