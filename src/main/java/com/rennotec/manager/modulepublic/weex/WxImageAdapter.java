/*
 * Gives Weex an image loader whose setImage ignores every request, so Weex never fetches or sets
 * any image on the view.
 */
package com.rennotec.manager.modulepublic.weex;

import android.widget.ImageView;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * description：Weex 图片加载适配器
 */
public class WxImageAdapter implements IWXImgLoaderAdapter {
    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        // 不加载图片
    }
}
