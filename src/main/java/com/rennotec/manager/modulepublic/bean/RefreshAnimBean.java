/*
 * Holds one public boolean, isAnim, with no behaviour attached.
 */
package com.rennotec.manager.modulepublic.bean;

public class RefreshAnimBean {

    public boolean isAnim;
}
