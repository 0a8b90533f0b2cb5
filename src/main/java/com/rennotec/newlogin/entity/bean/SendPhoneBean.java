/*
 * Declares no fields or methods, so only Object's members are available.
 */
package com.rennotec.newlogin.entity.bean;

public class SendPhoneBean {
}
