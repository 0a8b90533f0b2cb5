/*
 * Builds a POST request for an outbound stock entry, holding the organisation, garbage code,
 * weights, user, warehouse and a list of WareOutParams detail rows in public fields. The action
 * path is fixed and the reply type is BaseResult. The weights are Strings, and nothing here parses
 * or computes them.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.WareOutParams;
import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

public class AddOutStorageJPost extends JPostParams {

    public String token;
    /**
     * Both u and userId are ints; the constructor takes them as separate arguments, with u second
     * and userId sixth.
     */
    public int u;
    public int orgId;// 机构ID
    public int garbageCode;// 垃圾代码
    public String outboundWeight;// 损耗重量
    public int userId;// 登录人id
    public int warehouseId;// 仓库id
    /**
     * The list reference is stored as passed, so later changes by the caller are seen through this
     * field, and a null list stays null.
     */
    public List<WareOutParams> logOutboundDetailVOList;//实体
    public String stockWeight;// 库存量
    public String surplusWeight;// 出库后库存

    public AddOutStorageJPost(String token, int u, int orgId, int garbageCode, String outboundWeight, int userId, int warehouseId, List<WareOutParams> logOutboundDetailVOList, String stockWeight, String surplusWeight) {
        this.token = token;
        this.u = u;
        this.orgId = orgId;
        this.garbageCode = garbageCode;
        this.outboundWeight = outboundWeight;
        this.userId = userId;
        this.warehouseId = warehouseId;
        this.logOutboundDetailVOList = logOutboundDetailVOList;
        this.stockWeight = stockWeight;
        this.surplusWeight = surplusWeight;
    }

    @Override
    public String getAction() {
        return "outbound/addOutbound";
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
