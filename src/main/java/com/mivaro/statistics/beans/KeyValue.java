/*
 * Pairs a key with a value and writes them as key|encoded value. Only the value goes through
 * StatisticsUtils.encodeBase64, and a null key prints as "null".
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

public final class KeyValue {

    private String key;
    private String value;

    public final String getValue() {

        return value;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append(key).append("|").append(StatisticsUtils.encodeBase64(value));

        return sb.toString();
    }
}
