/*
 * Pairs an image string with its description text.
 */
package com.rennotec.manager.modulepublic.bean;

public class PictDetailEntity {
    public String img;
    public String describe;
}
