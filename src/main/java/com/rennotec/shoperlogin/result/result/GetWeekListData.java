/*
 * Wraps the list of ListAllWeekBean week groups in one field.
 */
package com.rennotec.shoperlogin.result.result;

import java.util.List;

public class GetWeekListData {
    public List<ListAllWeekBean> listAllWeek;
}
