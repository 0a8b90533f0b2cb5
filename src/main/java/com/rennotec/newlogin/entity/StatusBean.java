/*
 * Pairs an id with a title; here the id is a String, not an int.
 */
package com.rennotec.newlogin.entity;

public class StatusBean {
   public String id;
    public String title;
}
