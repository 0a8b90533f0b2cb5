/*
 * Requests a page of system information by GET: getAction formats pageSize, u and token, in that
 * order, into URLConstants.INFO_SYS. The fields are @JsonIgnore, both extension flags return true,
 * and SysInfoResult is the named result class.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.SysInfoResult;

public class SysParams extends JGetParams{
    @JsonIgnore
public int pageSize;
    @JsonIgnore
public String u;
    @JsonIgnore
public String token;

    public SysParams(int pageSize, String u, String token) {
        this.pageSize = pageSize;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The string is rebuilt on each call, so assigning a public field after construction
        // changes the next action string.
        return String.format(URLConstants.INFO_SYS,pageSize,u,token);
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
        return SysInfoResult.class;
    }
}
