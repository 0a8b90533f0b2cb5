/*
 * BaseResult subclass with the GetMonthReportData payload that MothScoreFragment checks for and
 * displays.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetMonthReportResult extends BaseResult {
    public GetMonthReportData data;
}
