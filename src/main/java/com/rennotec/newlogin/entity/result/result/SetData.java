/*
 * DEVICECOUNT is all upper case, so its JSON key must match that case.
 */
package com.rennotec.newlogin.entity.result.result;

public class SetData {
    public int DEVICECOUNT;
}
