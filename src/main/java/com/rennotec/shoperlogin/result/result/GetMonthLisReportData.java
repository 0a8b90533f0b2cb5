/*
 * Wraps a list of GetMonthLisReportBean groups in the field listAllScore.
 */
package com.rennotec.shoperlogin.result.result;

import java.util.List;

public class GetMonthLisReportData {
    public List<GetMonthLisReportBean> listAllScore;
}
