/*
 * BaseResult subclass carrying a GetWeekListData week group list as data.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetWeekListResult extends BaseResult {
    public GetWeekListData data;
}
