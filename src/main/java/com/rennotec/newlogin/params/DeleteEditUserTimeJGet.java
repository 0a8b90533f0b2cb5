/*
 * Builds a GET request that edits or deletes a person's time entry. The id, u and token are
 * formatted into the URLConstants.EDLETE_TIME template. The host is fixed and the reply is typed
 * as DeleteUserTimeResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.DeleteUserTimeResult;

/**
 * 修改人员时刻
 */

public class DeleteEditUserTimeJGet extends JGetParams {

    @JsonIgnore
    public int id;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    /**
     * Arguments are stored without checks. A null u or token is printed as the text "null" when it
     * is formatted under %s.
     */
    public DeleteEditUserTimeJGet(int id,String u,String token){
        this.id = id;
        this.u = u;
        this.token = token;
    }
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public String getAction() {
        // Arguments go in the order id, u, token, and the template's placeholders must follow that
        // order. String.format throws an IllegalFormatException if a specifier cannot take the
        // argument at that position.
        return String.format(URLConstants.EDLETE_TIME,id,u,token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeleteUserTimeResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
