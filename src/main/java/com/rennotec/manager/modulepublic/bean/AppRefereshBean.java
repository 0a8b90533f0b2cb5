/*
 * Holds one public boolean flag, isReferesh, and has no behaviour.
 */
package com.rennotec.manager.modulepublic.bean;

public class AppRefereshBean {
    public boolean isReferesh;
}
