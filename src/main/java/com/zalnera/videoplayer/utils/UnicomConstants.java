/*
 * Holds fixed values for the carrier billing flow: endpoint URLs built on BILLING_HOST, region
 * codes stored as from, order and result states, and two lookups. The lookups map the region
 * returned by UnicomConfig.getUnicomFrom to a preview flag and a load-balancer address, and both
 * read the wap-url file on each call.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

public class UnicomConstants {

    public static final String BILLING_HOST = "http://billing.provider.example";

    public static final String CANCEL_ORDER_SUCCESS = "3";

    public static final String CREATE_ORDER_SUCCESS = "1";

    public static final String CHINA_UNICOM_CALLBACK_URL = "http://www.provider.example";

    /**
     * Region codes compared with the from field. Any other value falls to the default branches
     * below.
     */
    public static final int FROM_CHINA = 99;

    public static final int FROM_SHANGHAI = 1;

    public static final int FROM_UNKNOWN = 0;

    public static final int GETNUMBER_NO = 0;

    public static final int GETNUMBER_YES = 1;

    /**
     * Order states read by UnicomConfig.getUnicomOrder. isBuy accepts only ORDER_YES and
     * ORDER_NO_NEXT.
     */
    public static final int ORDER_NO = 0;

    public static final int ORDER_NO_NEXT = 2;

    public static final int ORDER_UNKNOWN = -1;

    public static final int ORDER_YES = 1;

    public static final String PPTV_SHANGHAI_UNICOM_CHECK = BILLING_HOST + "/cusp/cusp_xml.api";

    /**
     * The %s slots take, in order, usermob, pay, sign and endtime.
     */
    public static final String PPTV_UNICOM_CANCEL_ORDER_URL = BILLING_HOST + "/cusp/cancleOrder?usermob=%s&pay=%s&callback=callback&channel=channel&sign=%s&endtime=%s";

    public static final String PPTV_UNICOM_CREATE_ORDER_URL = BILLING_HOST + "/cusp/createOrder?usermob=%s&pay=%s&callback=callback&channel=channel&sign=%s";

    public static final String PPTV_UNICOM_MODIFY_URL = BILLING_HOST + "/cusp/api/mobmodify.jsp?deviceid=%s&mob=%s&region=%s&action=%s";

    public static final String PPTV_UNICOM_WAP_URL = BILLING_HOST + "/cusp/wap_url.do";

    public static final String PREVIEW_CHINA = "0";

    public static final String PREVIEW_SHANGHAI = "0";

    public static final int RESULT_NONE = 2;

    public static final int RESULT_OK = 1;

    public static final int RESULT_SERVER_ERROR = 0;

    public static final int RESULT_UNKNOWN = -1;

    public static final int SUBCRIBE_NO = 0;

    public static final int SUBCRIBE_YES = 1;

    public static final String UNICOMLB_CHINA = "203.0.113.1:809/if5ax";

    public static final String UNICOMLB_SHANGHAI = "203.0.113.2:2030/if5ax";

    /**
     * FROM_CHINA yields PREVIEW_CHINA. Every other region, unknown included, yields
     * PREVIEW_SHANGHAI.
     */
    public static String getPreview(Context context) {

        String ret = PREVIEW_SHANGHAI;

        int from = UnicomConfig.getUnicomFrom(context);

        switch (from) {

            case UnicomConstants.FROM_CHINA:

                ret = PREVIEW_CHINA;

                break;

            default:

                ret = PREVIEW_SHANGHAI;

                break;
        }

        return ret;
    }

    /**
     * Returns null for FROM_UNKNOWN or any unlisted code, since only the two known regions set
     * ret.
     */
    public static String getUnicomlb(Context context) {

        String ret = null;

        int from = UnicomConfig.getUnicomFrom(context);

        switch (from) {

            case UnicomConstants.FROM_CHINA:

                ret = UNICOMLB_CHINA;

                break;

            case UnicomConstants.FROM_SHANGHAI:

                ret = UNICOMLB_SHANGHAI;

                break;

            default:

                break;
        }

        return ret;
    }
}
