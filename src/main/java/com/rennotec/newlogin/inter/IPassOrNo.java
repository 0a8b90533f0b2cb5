/*
 * Two callbacks, IPassNum and INoPassNum, each given a string quId and an int proId.
 */
package com.rennotec.newlogin.inter;

public interface IPassOrNo {
    void IPassNum(String quId,int proId);
    void INoPassNum(String quId,int proId);
}
