/*
 * Wraps the sample's clist array as a list of CateWorkBeanEntity records. The list stays null when
 * unset, and each element is Serializable.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class CateWorkBean {


    /**
     * clist : [{"id":19,"areaName":"","cityName":"辽宁","provinceName":"中国","org_id":72,"score":5,"wxname":"","wxid":"","serialNumber":"raraor1PfB","createTime":"2018-06-19 20:01:07","status":199396,"unitName":"","unitId":11,"origin":1,"sex":2,"nick":"","payPwd":"","loginTime":"2019-01-29 20:01:07","cardNumber":"","iccId":"123","faceId":"1234","address":"","openid":"","mobile":"","username":"","password":""}]
     */
    public List<CateWorkBeanEntity> clist;

}
