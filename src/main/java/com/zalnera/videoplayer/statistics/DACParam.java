/*
 * Reads named parameters from the query part of a URI-style string into public string fields, one
 * per parameter. A null input keeps the defaults: errorcode stays "0" and the others stay null. A
 * parse failure is printed, and the fields read before it are kept.
 */
package com.zalnera.videoplayer.statistics;

import android.net.Uri;

public class DACParam {
    public String errorcode = "0";
    public String downloadexception;
    public String resonsecode;
    public String reqdomain;
    public String requri;
    public String xcache;
    public String contentlength;
    public String cachecontrol;
    public String expires;
    public String date;
    public String failcode;

    public String detailcost;
    public String playcost;
    public String unicomplaycost;

    public String overstep;

    public DACParam(String dacParamStr) {
        if (dacParamStr != null) {
            try {
                Uri uri = Uri.parse(dacParamStr);

                // A parameter that is missing from the query yields null, which replaces the "0"
                // default of errorcode.
                errorcode = uri.getQueryParameter("errorcode");

                downloadexception = uri.getQueryParameter("downloadexception");
                resonsecode = uri.getQueryParameter("resonsecode");
                reqdomain = uri.getQueryParameter("reqdomain");
                requri = uri.getQueryParameter("requri");
                xcache = uri.getQueryParameter("xcache");
                contentlength = uri.getQueryParameter("contentlength");
                cachecontrol = uri.getQueryParameter("cachecontrol");
                expires = uri.getQueryParameter("expires");
                date = uri.getQueryParameter("date");
                failcode = uri.getQueryParameter("failcode");

                detailcost = uri.getQueryParameter("detailcost");
                playcost = uri.getQueryParameter("playcost");
                unicomplaycost = uri.getQueryParameter("unicomplaycost");

                overstep = uri.getQueryParameter("overstep");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
