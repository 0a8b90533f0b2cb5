/*
 * Callback contract that receives a response type code together with the raw response bytes.
 */
package com.rennotec.newlogin;

public interface TopDataIOListener {
    void OnIOCallBack(int responseType, byte[] bytes);
}
