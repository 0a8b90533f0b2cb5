/*
 * One custom data record rendered as createTime|type|key|value, with a null field printing as
 * "null".
 */
package com.mivaro.statistics.beans;

/**
 * 自定义数据 格式: 时间|类型|名称|值
 */
public final class CustomDataBean {
    private String createTime;
    private String type;
    private String key;
    private String value;

    public CustomDataBean(String createTime, String type, String key, String value) {
        this.createTime = createTime;
        this.type = type;
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString() {
        return createTime + "|" + type + "|" + key + "|" + value;
    }
}
