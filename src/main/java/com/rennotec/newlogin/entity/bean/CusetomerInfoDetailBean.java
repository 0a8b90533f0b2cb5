/*
 * Bundles one QR receive record, a customer, and that customer's cast list.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class CusetomerInfoDetailBean {

    public QrNewReceiveBean qrNewReceive;
    public CustomerBean customer;
    public List<CustomerInfoListBean> castList;

}
