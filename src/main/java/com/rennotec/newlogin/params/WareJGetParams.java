/*
 * Looks up a storage card by GET: getAction formats storageCard, u and token, in that order, into
 * URLConstants.IN_WARE_SCANNER, and WareJGetResult is the named result class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.WareJGetResult;

public class WareJGetParams  extends JGetParams{
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String storageCard;

    /**
     * storageCard is the last constructor argument but the first format argument.
     */
    public WareJGetParams(String u,String token, String storageCard) {
        this.u = u;
        this.token = token;
        this.storageCard = storageCard;
    }

    @Override
    public String getAction() {
        return String.format(URLConstants.IN_WARE_SCANNER,storageCard,u,token);
    }

    /**
     * Both flags return false here, as in WareWeightJGetParams and SureTimeJGet, while the other
     * GET classes in this document return true.
     */
    @Override
    public boolean getExtFlag() {
        return false;
    }

    @Override
    public boolean getExtFlag2() {
        return false;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return WareJGetResult.class;
    }
}
