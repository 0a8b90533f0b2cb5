/*
 * Carries a single phone string, which is null until assigned.
 */
package com.rennotec.newlogin.entity.bean;

public class AdminSendPhoneBean {

    public String phone;
}
