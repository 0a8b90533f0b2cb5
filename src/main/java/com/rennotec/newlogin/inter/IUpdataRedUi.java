/*
 * Four callbacks, each passing one int for its own message category.
 */
package com.rennotec.newlogin.inter;

public interface IUpdataRedUi {
    void bucketsMessage(int message);
    void doorRecycleLookUp(int message);
    void faultMessage(int message);
    void sysMessage(int message);
}
