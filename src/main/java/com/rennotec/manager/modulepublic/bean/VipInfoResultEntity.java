/*
 * Response on BaseResult that adds its own errorcode and message strings plus a contents list of
 * VipInfoEntity.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.request.BaseResult;

import java.util.List;

public class VipInfoResultEntity extends BaseResult{

    public String errorcode;
    public String message;
    public List<VipInfoEntity> contents;


}
