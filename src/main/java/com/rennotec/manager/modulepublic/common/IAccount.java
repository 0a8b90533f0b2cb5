/*
 * Read-only account contract: a login flag, string attributes, a UserProfileModel, and VIP
 * validity returned as a String, not a boolean.
 */
package com.rennotec.manager.modulepublic.common;

import com.rennotec.manager.modulepublic.bean.UserProfileModel;

public interface IAccount {

    // Login
    boolean isLogin();

    String getUsername();

    /** profile相关 **/
    String getPhoneNum();

    String getToken();

    String getFacePic();

    String getUserPropertyPPI();

    UserProfileModel getUserProfile();

    String isVipValid();

}
