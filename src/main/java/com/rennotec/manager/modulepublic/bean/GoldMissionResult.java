/*
 * Response whose data field holds the returned list of GoldMissionEntity items.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.request.BaseResult;

import java.util.List;

public class GoldMissionResult extends BaseResult {

    public List<GoldMissionEntity> data;
}
