package com.rennotec.newlogin.entity;

/**
 * Field names mirror the JSON keys.
 */
public class DataEntity {
    public String code;//编码
    public String typeName;//名称
    public int id;//编号
}
