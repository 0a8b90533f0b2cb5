/*
 * Payment option whose toString returns the title, so string conversion shows only the title text.
 */
package com.rennotec.newlogin.entity.bean;

public class PayTypeBean {

    public String id;

    public String title;
    @Override
    public String toString() {
        return title;
    }
}
