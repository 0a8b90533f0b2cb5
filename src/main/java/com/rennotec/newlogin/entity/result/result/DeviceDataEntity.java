/*
 * Pairs a name with a count; num is text, though the sample value is 0.
 */
package com.rennotec.newlogin.entity.result.result;

public class DeviceDataEntity {
    /**
     * name : 暂缺
     * num : 0
     */

    public String name;
    public String num;
}
