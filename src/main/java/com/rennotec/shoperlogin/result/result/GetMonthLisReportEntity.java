/*
 * Serializable month entry; MothScoreFragment receives it as an intent extra and sends its
 * startMonth.
 */
package com.rennotec.shoperlogin.result.result;

import java.io.Serializable;

public class GetMonthLisReportEntity implements Serializable {
    public int id;
    public String title;
    public String startMonth;
    public String endMonth;
}
