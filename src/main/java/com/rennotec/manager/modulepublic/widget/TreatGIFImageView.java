/*
 * Shows a remote image as a still bitmap, with a GIF badge when the address matches GIF markers.
 * init inflates the layout that holds the image and the badge. The load methods set the badge and
 * start a Glide request into the image, and showGifIcon lets callers override the badge
 * afterwards.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mivaro.sports.modulepublic.R;
import com.rennotec.manager.modulepublic.common.Common;

public class TreatGIFImageView extends LinearLayout {

    private ImageView mResImg;
    private ImageView mIconImg;
    private Context mContext;

    public TreatGIFImageView(Context context) {
        super(context);
        init(context);
    }

    public TreatGIFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TreatGIFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.treat_gif_image_view, this, true);
        mResImg = (ImageView) findViewById(R.id.treat_gif_image_view);
        mIconImg = (ImageView) findViewById(R.id.treat_gif_icon);
    }
    public void loadImage(String f) {
        if(f == null){
            mIconImg.setVisibility(View.GONE);
        }else {
            // The badge shows if the address contains Common.GIF_TAG or ".gif"; a null address
            // hides it.
            if(f.contains(Common.GIF_TAG) || f.contains(".gif")){
                mIconImg.setVisibility(View.VISIBLE);
            }else{
                mIconImg.setVisibility(View.GONE);
            }
        }
        // asBitmap makes Glide decode a single still frame, and the grey placeholder fills the
        // view while loading and on error.
        Glide.with(mContext).load(f).asBitmap().dontAnimate().placeholder(R.drawable.placeholder_grey)
                .error(R.drawable.placeholder_grey).into(mResImg);
    }
    public void loadImage2(String f) {
        if(f == null){
            mIconImg.setVisibility(View.GONE);
        }else {
            // Unlike loadImage, only Common.GIF_TAG turns the badge on here.
            if(f.contains(Common.GIF_TAG)){
                mIconImg.setVisibility(View.VISIBLE);
            }else{
                mIconImg.setVisibility(View.GONE);
            }
        }

        // FIT_XY is set on the view while the request asks Glide to center-crop the bitmap.
        mResImg.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(f).asBitmap().dontAnimate().centerCrop().placeholder(R.drawable.placeholder_grey)
                .error(R.drawable.placeholder_grey).into(mResImg);
    }
    public void showGifIcon(boolean show){
        if(!show){
            // INVISIBLE keeps the badge's space in the layout, whereas the load methods use GONE.
            mIconImg.setVisibility(View.INVISIBLE);
        }else{
            mIconImg.setVisibility(View.VISIBLE);
        }
    }
}
