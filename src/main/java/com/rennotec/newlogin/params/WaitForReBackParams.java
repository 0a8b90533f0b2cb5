/*
 * Pages through records by GET: getAction formats status, orgId, u, token and pageNum, in that
 * order, into URLConstants.HOME_REBACK. The fields carry @JsonIgnore, both extension flags return
 * true, and WaitForReBackResult is the named result class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.WaitForReBackResult;

public class WaitForReBackParams extends JGetParams{
@JsonIgnore
public String status;
    @JsonIgnore
    public String orgId;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;
    /**
     * pageNum is the only int. To fetch another page, a caller can build a new instance or change
     * this public field, because getAction reads it on every call.
     */
    @JsonIgnore
    public int pageNum;

    public WaitForReBackParams(String status, String orgId, String u, String token, int pageNum) {
        this.status = status;
        this.orgId = orgId;
        this.u = u;
        this.token = token;
        this.pageNum = pageNum;
    }

    @Override
    public String getAction() {
        // pageNum is last in the argument list, so the template's final placeholder receives the
        // page number.
        return String.format(URLConstants.HOME_REBACK,status,orgId,u,token,pageNum);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return WaitForReBackResult.class;
    }
}
