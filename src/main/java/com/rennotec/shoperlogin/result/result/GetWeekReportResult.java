/*
 * BaseResult subclass carrying a GetWeekReportData payload taken from the bean.data package.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.data.GetWeekReportData;

public class GetWeekReportResult extends BaseResult {
    public GetWeekReportData data;
}
