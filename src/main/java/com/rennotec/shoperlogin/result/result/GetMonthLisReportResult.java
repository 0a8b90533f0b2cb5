/*
 * BaseResult subclass carrying the GetMonthLisReportData month group list as data.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetMonthLisReportResult extends BaseResult{
    public GetMonthLisReportData    data;
}
