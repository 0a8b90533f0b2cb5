/*
 * Base type of parsed request results; the two tag slots are set by the caller and marked
 * transient, so serialization skips them.
 */
package com.android.volley.pojos.result;

/**
 * 请求结果基类，tag/tag2 由请求参数带回，不参与json解析
 */
public class IResult {

    private transient Object tag;

    private transient Object tag2;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag2() {
        return tag2;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }
}
