/*
 * Class with no fields or methods, so its instances carry no data.
 */
package com.rennotec.newlogin.entity;

public class NewDeviceActionBean {
}
