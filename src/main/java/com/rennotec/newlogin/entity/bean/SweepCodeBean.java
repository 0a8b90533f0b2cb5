/*
 * Pairs one CustomerBean with a list of RetrieveTypeVoListBean entries. The sample lists ten types
 * with codes 1 through 10, each with its own integralDetail.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class SweepCodeBean {

    /**
     * retrieveTypeVoList : [{"integralDetail":{"metering_units":"個","id":7501,"integral":10,"status":"MD","type":"1"},"title":"塑料瓶","code":1},{"integralDetail":{"metering_units":"個","id":7434,"integral":10,"status":"MD","type":"2"},"title":"金属瓶","code":2},{"integralDetail":{"metering_units":"個","id":7438,"integral":10,"status":"MD","type":"3"},"title":"厨余垃圾","code":3},{"integralDetail":{"metering_units":"個","id":7443,"integral":10,"status":"MD","type":"4"},"title":"纸箱","code":4},{"integralDetail":{"metering_units":"個","id":7432,"integral":10,"status":"MD","type":"5"},"title":"电池","code":5},{"integralDetail":{"metering_units":"個","id":7447,"integral":10,"status":"MD","type":"6"},"title":"包装盒","code":6},{"integralDetail":{"metering_units":"個","id":7435,"integral":10,"status":"MD","type":"7"},"title":"旧衣物","code":7},{"integralDetail":{"metering_units":"個","id":7441,"integral":10,"status":"MD","type":"8"},"title":"有害垃圾","code":8},{"integralDetail":{"metering_units":"個","id":7432,"integral":10,"status":"MD","type":"9"},"title":"大件垃圾","code":9},{"integralDetail":{"metering_units":"個","id":7440,"integral":10,"status":"MD","type":"10"},"title":"其他垃圾","code":10}]
     * customer : {"id":909036,"unitName":"门点3号","customerSname":"text0001","score":509800,"wxname":"","wxid":"","review":1,"createTime":"2017-07-17 14:50:16","status":1,"unitId":17,"origin":51,"logo":"eea2923e6d01c50a33c2ee9477ee8a5.jpg","role":507,"customerSaccount":"","customerSpassword":"","loginTime":"2017-07-17 14:50","cardNumber":"","mobile":""}
     */

    public CustomerBean customer;
    /**
     * In the sample, each entry's integralDetail.type is its code as text (code 3 has type "3"),
     * and two entries share integralDetail id 7432. Nothing here enforces either pattern.
     */
    public List<RetrieveTypeVoListBean> retrieveTypeVoList;

}
