/*
 * Loads a remote image into an ImageView through Glide, center-cropped and without animation, with
 * one drawable serving as both placeholder and error image.
 */
package com.rennotec.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mivaro.utils.AndroidLifecycleUtils;

public class ImageLoader {
    /**
     * show a center-cropped image, using the placeholder while loading and on error
     *
     * @param context
     * @param imageView
     * @param url
     * @param placeResId
     */
    public static void showRoundedImage(@NonNull Context context, @NonNull ImageView imageView, String url, @DrawableRes int placeResId) {
        // Nothing is loaded when this check fails or the url is null or empty. The view then keeps
        // whatever drawable it already had, since the placeholder is never set on that path.
        if (AndroidLifecycleUtils.canLoadImage(context)) {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url)
                        .transform(new CenterCrop(context))
                        .placeholder(placeResId)
                        .error(placeResId)
                        .dontAnimate()
                        .centerCrop()
                        .into(imageView);
            }
        }


    }
}
