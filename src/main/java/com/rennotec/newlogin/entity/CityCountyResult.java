/*
 * Response wrapper whose data is a CityCountyData payload.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class CityCountyResult extends BaseResult{

    public CityCountyData data;//信息

}
