/*
 * Same pass and no-pass callbacks as IPassOrNo, each also carrying a remark string.
 */
package com.rennotec.newlogin.inter;

public interface IPassOrNoNew {
    void IPassNum(String quId,int proId,String remark);//remark--合格数备注
    void INoPassNum(String quId,int proId,String remark);//remark--不合格数备注
}
