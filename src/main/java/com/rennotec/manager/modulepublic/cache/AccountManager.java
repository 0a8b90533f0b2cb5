/*
 * Keeps one process-wide IAccount: setInstance must run before getInstance, and both throw
 * RuntimeException on null.
 */
package com.rennotec.manager.modulepublic.cache;

import com.rennotec.manager.modulepublic.common.IAccount;

public class AccountManager {
    public static synchronized IAccount getInstance(){
        if (mInstance == null){
            throw new RuntimeException("account manager is null");
        }
        return mInstance;
    }

    public static void setInstance(IAccount instance) {
        if (instance == null){
            throw new RuntimeException("account manager is null");
        }
        mInstance = instance;
    }

    /**
     * Null until setInstance is first called.
     */
    private  static  IAccount mInstance;
}
