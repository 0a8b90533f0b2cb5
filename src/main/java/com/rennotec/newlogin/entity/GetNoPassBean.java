/*
 * Project entry pairing an integer id with a title.
 */
package com.rennotec.newlogin.entity;

public class GetNoPassBean {
    /*projectId*/
    public int id;
    /*项目标题*/
    public String title;
}
