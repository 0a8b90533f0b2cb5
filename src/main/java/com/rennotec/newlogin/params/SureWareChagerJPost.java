/*
 * Holds the user, token, target user id and warehouse id for a POST to
 * "garbageStorage/updateWarehouse", naming BaseResult as the result class. The constructor sets
 * the values once, and the other methods return constants.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class SureWareChagerJPost extends JPostParams{
public String u;
public String token;
/**
 * intoUserId and warehouseId are primitives, so they can never be null; an absent id has to be
 * sent as some int value, such as 0.
 */
public int intoUserId;
public int warehouseId;

    public SureWareChagerJPost(String u, String token, int intoUserId, int warehouseId) {
        this.u = u;
        this.token = token;
        this.intoUserId = intoUserId;
        this.warehouseId = warehouseId;
    }

    @Override
    public String getAction() {
        return "garbageStorage/updateWarehouse";
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
}
