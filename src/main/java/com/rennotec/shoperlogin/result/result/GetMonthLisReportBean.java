/*
 * Groups a list of month entries under one integer id.
 */
package com.rennotec.shoperlogin.result.result;

import java.util.List;

public class GetMonthLisReportBean {
    public int id;
    public List<GetMonthLisReportEntity> details;
}
