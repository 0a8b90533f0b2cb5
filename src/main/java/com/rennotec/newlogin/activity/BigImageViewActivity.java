/*
 * Feeds ImagePagerActivity from the launching intent: the serializable address list, and a start
 * index that defaults to 0.
 */
package com.rennotec.newlogin.activity;

import com.rennotec.choseimg.ImagePagerActivity;

import java.util.List;

/**
 * 看大图（回收、问题反馈里的网图）：图片地址列表在 "imageurl"，从第 "index" 张开始
 */
public class BigImageViewActivity extends ImagePagerActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected List<String> getUrls() {
        // Unchecked cast; gives null when the extra is missing.
        return (List<String>) getIntent().getSerializableExtra("imageurl");
    }

    @Override
    protected int getIndex() {
        return getIntent().getIntExtra("index", 0);
    }
}
