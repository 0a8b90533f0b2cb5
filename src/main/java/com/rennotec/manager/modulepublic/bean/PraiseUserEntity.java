/*
 * Wraps one User; PostsDetailData keeps a list of these in pariseList.
 */
package com.rennotec.manager.modulepublic.bean;

public class PraiseUserEntity {
    public User userInfo;
}
