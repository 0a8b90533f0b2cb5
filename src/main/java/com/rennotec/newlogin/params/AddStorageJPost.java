/*
 * Builds a POST request for an inbound storage entry: public fields hold the organisation,
 * carrier, plate number, garbage code, settlement and intake weights, user, warehouse and a list
 * of WareInParams detail rows. The action path is fixed, so every value is carried by the fields,
 * and the reply type is BaseResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.WareInParams;
import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

public class AddStorageJPost extends JPostParams {
    public String token;
    public int u;
    public int orgId;// 机构ID
    public int carrierUser;// 承运商
    public String carNumber;// 车牌号
    public int garbageCode;// 垃圾代码
    public String settlementWeight;// 结算重量
    public int userId;// 登录人id
    /**
     * Named warehouseid in lower case, while AddOutStorageJPost uses warehouseId.
     */
    public int warehouseid;// 仓库id
    public String intoWeight;// 入库重量
    public List<WareInParams> warehousingDetailList;


    public AddStorageJPost(String token, int u, int orgId, int carrierUser, String carNumber, int garbageCode, String settlementWeight, int userId, int warehouseid, String intoWeight, List<WareInParams> warehousingDetailList) {
        this.token = token;
        this.u = u;
        this.orgId = orgId;
        this.carrierUser = carrierUser;
        this.carNumber = carNumber;
        this.garbageCode = garbageCode;
        this.settlementWeight = settlementWeight;
        this.userId = userId;
        this.warehouseid = warehouseid;
        this.intoWeight = intoWeight;
        // Stores the caller's list itself rather than a copy, so later changes by the caller are
        // visible through this field.
        this.warehousingDetailList = warehousingDetailList;
    }

    @Override
    public String getAction() {
        return "garbageStorage/addStorage";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle.example/crra/";
    }
}
