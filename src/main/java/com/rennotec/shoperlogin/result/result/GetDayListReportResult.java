/*
 * Adds a GetDayListReportData payload to BaseResult; DataScoreFragment checks for exactly this
 * type.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetDayListReportResult extends BaseResult {
    public GetDayListReportData data;
}
