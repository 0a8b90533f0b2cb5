/*
 * Summary row with title, num and type strings plus DakaStatus entries.
 */
package com.rennotec.newlogin.entity;

import java.util.List;

public class DakaTongJ {
    public String title;
    public String num;
    public String type;
    public List<DakaStatus> ls;
}
