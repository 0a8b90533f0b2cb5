/*
 * Holds one saved account read-only: the ID, user name and password are set once in the
 * constructor and exposed through getters.
 */
package com.rennotec.utils;

/**
 * 一条保存的登录账号
 */
public class DBLoginInfoObj {
    private int ID;
    private String userName;
    private String password;

    public DBLoginInfoObj(int ID, String userName, String password) {
        this.ID = ID;
        this.userName = userName;
        this.password = password;
    }

    public int getID() {
        return ID;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
