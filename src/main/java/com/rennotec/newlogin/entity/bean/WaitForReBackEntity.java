package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class WaitForReBackEntity {

    /**
     * create_time : 2019-11-19 09:27:25
     * resType : 2
     * resTypeName : 上门收购
     * provinceName : 广东省
     * province : 440000
     * city : 440600
     * cityName : 佛山市
     * area : 440605
     * areaName : 南海区
     * goTime :
     * total_money : 0.0
     * imgUrl : null
     * imgUrls :
     * imgListUrl : []
     * refuse : 1
     * refuseName : 无可回收资源
     * res_name : 请测试复杂的
     * customer_id : 164
     * remark : 呵呵！顺丰！收费！
     * reserveremark :
     * order_state : 1
     * orderStateName : 待分配
     * userName : null
     * id : 5
     */

    public String create_time;
    public String resType;
    public String resTypeName;
    public String province;
    public String city;
    public String area;
    public String address;
    public String goTime;
    public double total_money;
    public String imgUrl;
    /**
     * Object, because the sample shows both an empty string and a name.
     */
    public Object imgUrls;
    public int refuse;
    public String refuseName;
    public String res_name;
    public String mobile;
    public int customer_id;
    public String remark;
    public String reserveremark;
    public int order_state;
    public String orderStateName;
    public String userName;
    public int id;
    public int restore;


    public String nick;//名称

    public String retrieveUser;


    /**
     * The sample shows imgListUrl as [null], so entries may be null.
     */
    public List<String> imgListUrl;
    public List<String> imgList;

}
