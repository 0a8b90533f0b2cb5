/*
 * Bundles one centralized collection record as parameters for a POST to the
 * "centralized/addCollection" action. The record holds device, organization and unit ids, user
 * ids, times, a car number, weights kept as strings, an image URL and a list of SureShouYunParams
 * detail entries. The constructor fills every public field once. getAction, getHost and
 * getResultClass return constants, with BaseResult named as the result class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.SureShouYunParams;
import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

public class SureShouYunJPost extends JPostParams{
    public String token;
    public String u;
    public int deviceId;
    public int code;
    /**
     * Weights stay strings, so no rounding or numeric check happens in this class.
     */
    public String balanceWeight;
    public int carrierUser;
    public int collectorUser;
    public String carrierTime;
    public int orgId;
    public int unitId;
    public String carNumber;
    public String settlementWeight;
    public String reviewWeight;
    public List<SureShouYunParams> addCollectionDetailsVOS;//上传的数据集合
    public String imageUrl;
    public String startTime;

    /**
     * Parameters come in a different order from the fields: collectorUser precedes carrierUser, so
     * callers pass the collector id as the sixth argument and the carrier id as the seventh. Both
     * are ints, so swapping them still compiles. The list is stored by reference, so later changes
     * the caller makes to it are visible through this object.
     */
    public SureShouYunJPost(String token, String u,
                            int deviceId, int code,
                            String balanceWeight,int collectorUser,int carrierUser,
                            String carrierTime, int orgId, int unitId,
                            String carNumber,String settlementWeight,String reviewWeight,
                            List<SureShouYunParams> addCollectionDetailsVOS,String imageUrl,
                            String startTime){
        this.token = token;
        this.u = u;
        this.deviceId = deviceId;
        this.code = code;
        this.balanceWeight = balanceWeight;
        this.carrierUser = carrierUser;
        this.collectorUser = collectorUser;
        this.carrierTime = carrierTime;
        this.orgId = orgId;
        this.unitId = unitId;
        this.carNumber = carNumber;
        this.settlementWeight = settlementWeight;
        this.reviewWeight = reviewWeight;
        this.addCollectionDetailsVOS = addCollectionDetailsVOS;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
    }


    @Override
    public String getAction() {
        return "centralized/addCollection";
    }

    @Override
    public String getHost() {
        // The same host string is returned by every class in this document.
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
}
