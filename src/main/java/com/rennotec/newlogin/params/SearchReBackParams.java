/*
 * Combines an int status, orgId and title with u and token into the
 * URLConstants.SEARCH_HOME_RE_BACK path, and expects SearchReBackResult back.
 */
package com.rennotec.newlogin.params;

import android.net.Uri;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.SearchReBackResult;

public class SearchReBackParams extends JGetParams{
    @JsonIgnore
    public int status;
    @JsonIgnore
    public String orgId;
    @JsonIgnore
    public String title;
    @JsonIgnore
    public String u;
    @JsonIgnore
    public String token;

    public SearchReBackParams(int status, String orgId, String title, String u, String token) {
        this.status = status;
        this.orgId = orgId;
        this.title = title;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        // Only title is run through Uri.encode, so a title of "door 3" arrives as "door%203",
        // while orgId, u and token are inserted unchanged. status is an int and comes first.
        return String.format(URLConstants.SEARCH_HOME_RE_BACK,status,orgId,Uri.encode(title),u,token);
    }
    @Override
    public String getHost() {
        return "https://admin.service.example/api/";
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
    public Class<? extends IResult> getResultClass() {
        return SearchReBackResult.class;
    }
}
