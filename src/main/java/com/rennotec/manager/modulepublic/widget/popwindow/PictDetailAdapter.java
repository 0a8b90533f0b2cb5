/*
 * Supplies one zoomable PhotoView page per PictDetailEntity to a ViewPager, loading each entity's
 * img through Glide. Gif URLs and other URLs take separate Glide chains. Both chains send download
 * progress through a UI-thread Handler to the OnPictTabListener as a whole percentage. The same
 * listener hears taps on a photo. Pages are keyed by the view itself, and a removed page has its
 * Glide load cleared.
 */
package com.rennotec.manager.modulepublic.widget.popwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.utils.AndroidLifecycleUtils;
import com.rennotec.manager.modulepublic.bean.PictDetailEntity;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.gifprogress.ProgressModelLoader;
import com.rennotec.manager.modulepublic.utils.CommUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描述：详情图片
 *
 */
public class PictDetailAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * Held by reference, not copied, so items a caller appends show up once notifyDataSetChanged
     * is called.
     */
    private List<PictDetailEntity> mPictures;
    private PhotoViewAttacher.OnPhotoTapListener mListener;
    /**
     * Null until setOnPictTabListener is called; each use checks for null, so progress and taps
     * are dropped before then.
     */
    private OnPictTabListener mOnPictTabListener;
    public PictDetailAdapter(Context context, List<PictDetailEntity> pictures, PhotoViewAttacher.OnPhotoTapListener
            listener) {
        this.mPictures = pictures;
        this.mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the view cancels any Glide request still loading into it, so a late download
        // does not land in a removed page.
        Glide.clear((View) object);
    }

    @Override
    public int getCount() {
        return mPictures.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final PhotoView img = new PhotoView(container.getContext());

        // When canLoadImage returns false or img is empty, the page is still added and tappable
        // but stays blank.
        if (AndroidLifecycleUtils.canLoadImage(container.getContext())) {
            String photoUrl = mPictures.get(position)
                    .img;
            if (!TextUtils.isEmpty(photoUrl)) {
                // A URL counts as gif if it contains Common.GIF_TAG or ".gif" anywhere, not only
                // at the end; gifs are disk-cached as source data.
                if (photoUrl.contains(Common.GIF_TAG) || photoUrl.contains(".gif")) {//判断是否是gif图
                    // Handler() with no Looper binds to the thread running instantiateItem, the UI
                    // thread for a ViewPager, so handleMessage runs there.
                    Glide.with(mContext).using(new ProgressModelLoader(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1:
                                    if (mOnPictTabListener != null)
                                        mOnPictTabListener.setProgress(msg.arg1 * 100/msg.arg2 );
                                    break;
                            }
                        }
                    })).load(CommUtil.getGifUrl(photoUrl)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate().placeholder(R.drawable.placeholder_grey).into(img);
                } else {//普通图片
                    Glide.with(mContext).using(new ProgressModelLoader(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1:
                                    if (mOnPictTabListener != null)
                                        mOnPictTabListener.setProgress(msg.arg1 * 100/msg.arg2 );
                                    break;
                            }
                        }
                    })).load(CommUtil.getPicUrl(photoUrl)).asBitmap().dontAnimate()
                            .placeholder(R.drawable.placeholder_grey).into(img);
                }
            }

        }

        img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (mOnPictTabListener != null)
                    mOnPictTabListener.onPictTab();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
        container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so the check is identity.
        return view == object;
    }

    public void setOnPictTabListener(OnPictTabListener listener) {
        mOnPictTabListener = listener;
    }

    public interface OnPictTabListener {
        void onPictTab();

        void setProgress(int progress);
    }

}
