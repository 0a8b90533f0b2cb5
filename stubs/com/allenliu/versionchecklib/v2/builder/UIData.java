// Stand-in for the version check library's UIData (com.allenliu.versionchecklib.v2.builder): the
// title and text a version dialog shows.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private final String mTitle;
    private final String mContent;

    public UIData(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }
}
