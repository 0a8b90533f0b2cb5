/*
 * Payload combining one customer record with two id-and-title lists.
 */
package com.rennotec.newlogin.entity;

import java.util.List;

public class CityCountyData {

    public CityCustomerBean customer;//信息
    public List<LevelCountBean> list;
    public List<CityCountBean> list1;
}
