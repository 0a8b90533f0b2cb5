/*
 * Wraps the deviceVideoVOList array of camera entries. The list is null when unset.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class EqumentListVideoData {

    /**
     * deviceVideoVOList : [{"getMbid":"1002","address":"36D7E69C98F44CBCB7C65CB04ADC8C92","deviceName":"中控室漫步者摄像头"}]
     */


    public List<DeviceVideoVOList> deviceVideoVOList;

}
