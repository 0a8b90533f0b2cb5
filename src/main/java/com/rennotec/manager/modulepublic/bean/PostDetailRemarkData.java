/*
 * One page of remarks for a post, where pageNo and pageSize describe the page, queryTime is a
 * plain string and list holds the RemarkEntity rows.
 */
package com.rennotec.manager.modulepublic.bean;

import java.util.List;

//如果一个bean类只有一个属性data，且其下有很多属性，就将属性data的内容抽离出来，如实际中的PostsDetailResult。
    //如果一个属性的内容又包含data这一层了,如下面的类，那么就是这个bean还有包裹另一个bean。
public class PostDetailRemarkData {

    public String queryTime;
    public int pageNo;
    public int pageSize;
    public List<RemarkEntity> list;



}
