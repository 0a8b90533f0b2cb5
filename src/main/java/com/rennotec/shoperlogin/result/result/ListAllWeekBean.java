/*
 * Week group with a string id, an integer state and its week entries.
 */
package com.rennotec.shoperlogin.result.result;

import java.util.List;

public class ListAllWeekBean {
    public String id;
    public int state;
    public List<ListAllWeekData> details;
}
