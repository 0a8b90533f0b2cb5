/*
 * Full-screen image viewer dialog. Each constructor ends in the four-argument one, which inflates
 * the layout, picks a mode from videoViewHeight, builds the pager through setPictures and wraps
 * the content in a RootView. With a height of 0 the save bar is shown. Otherwise a sized view sits
 * above the pager, the save bar is hidden and a loading circle shows progress. The dialog closes
 * on a photo tap, a touch released above or below the pager, a configuration change, the back key
 * when onKey gets it, or a tap on the top view, and Save hands the current page's URL to
 * OnPictSaveClickListener.
 */
package com.rennotec.manager.modulepublic.widget.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.rennotec.manager.modulepublic.bean.ClickImageEntity;
import com.rennotec.manager.modulepublic.bean.PictDetailEntity;
import com.rennotec.manager.modulepublic.widget.LodingCircleView;
import com.rennotec.manager.modulepublic.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @Description:图片查看器弹窗
 */

public class PictDetailPopWindow extends Dialog implements View.OnClickListener, View.OnKeyListener {
    private Context mContext;

    /**
     * Rebuilt by each setPictures call; setSingleResource reuses it together with its list.
     */
    PictDetailAdapter adapter;
    private List<PictDetailEntity> mPictures;
    private PhotoViewPager mPage;
    private TextView mPos;
    /**
     * True only when a non-zero videoViewHeight was given; gates the loading circle in the
     * progress callback.
     */
    private boolean mHasVideo;
    private RootView rootView;
    private View mTopView;
    private LodingCircleView loadView;
    private RelativeLayout mSave;
    private RelativeLayout mSaveLayout;
    private RelativeLayout mParentRl;
    private View mView;
    /**
     * Index of the page whose URL Save sends; changed only by onPageSelected and
     * setSingleResource.
     */
    private int mCurrentPos = 0;

    public PictDetailPopWindow(Context context, List<ClickImageEntity> pictures) {
        this(context, R.style.Chat_Room_Input, pictures, 0);
    }

    public PictDetailPopWindow(Context context, List<ClickImageEntity> pictures, int videoViewHeight) {
        this(context, R.style.Chat_Room_Input, pictures, videoViewHeight);
    }

    public PictDetailPopWindow(Context context, int theme, List<ClickImageEntity> pictures, int videoViewHeight) {
        super(context, theme);
        this.mContext = context;
        rootView = new RootView(mContext);
        mView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_pict_detail, null);
        mParentRl = (RelativeLayout) mView.findViewById(R.id.parent_rl);
        loadView = (LodingCircleView) mView.findViewById(R.id.loading_view);
        mPage = (PhotoViewPager) mView.findViewById(R.id.pager);
        mSave = (RelativeLayout) mView.findViewById(R.id.save);
        mSave.setOnClickListener(this);
        mPos = (TextView) mView.findViewById(R.id.pos);
        mTopView = mView.findViewById(R.id.padding_view);
        mSaveLayout = (RelativeLayout) mView.findViewById(R.id.bottom_layout);

        // Otherwise the height is the width divided by 1.778, truncated: videoViewHeight 1080
        // gives a 1080 by 607 view.
        if (videoViewHeight == 0) {
            mTopView.setVisibility(View.GONE);
            mSaveLayout.setVisibility(View.VISIBLE);
        } else {
            mHasVideo = true;
            ViewGroup.LayoutParams lp = mTopView.getLayoutParams();
            lp.width = videoViewHeight;
            lp.height = (int) (videoViewHeight / 1.778);
            mTopView.setLayoutParams(lp);
            mTopView.setVisibility(View.VISIBLE);
            mTopView.setOnClickListener(this);
            mSaveLayout.setVisibility(View.GONE);
            mParentRl.setBackgroundResource(R.color.color_black_transparent_50);
        }

        // mPhotoTapListener is already set here, since field initializers run before the
        // constructor body.
        setPictures(pictures);

        mView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Compares the release point's y with the pager's top and bottom; a release inside
                // that band keeps the dialog open. Returning true consumes every event that
                // reaches this view.
                int viewHigner = mPage.getBottom();
                int viewUpper = mPage.getTop();
                int y= (int)event.getY();
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    if (y > viewHigner || y < viewUpper) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // mView sits inside RootView so rotation and other configuration changes reach its
        // onConfigurationChanged and close the dialog.
        rootView.addView(mView);
        this.setContentView(rootView);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    private class RootView extends LinearLayout {


        public RootView(final Context context) {
            super(context);
        }

        public RootView(final Context context, @Nullable final AttributeSet attrs) {
            super(context, attrs);
        }

        public RootView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onConfigurationChanged(final Configuration newConfig) {
            // Dismisses before passing the change on, so the viewer closes whenever the
            // configuration changes.
            dismiss();
            super.onConfigurationChanged(newConfig);
        }

    }

    @Override
    public void dismiss() {
        // Hides and zeroes the loading circle first so a later show starts without stale progress;
        // the close paths in this class all end here.
        if (loadView!=null) {
            loadView.setVisibility(View.GONE);
            loadView.setProgerss(0,true);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            // Uses mCurrentPos, so the URL is that of the page last selected; with no listener
            // set, Save does nothing.
            if (mOnPictSaveClickListener != null)
                mOnPictSaveClickListener.onPictSaveClick(mPictures.get(mCurrentPos).img);
        } else if (v.getId() == R.id.padding_view) {
            // cancel() notifies any cancel listener and then dismisses.
            this.cancel();
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
        }
        // Returns false even after dismissing, so the key event is not consumed.
        return false;
    }

    private OnPictSaveClickListener mOnPictSaveClickListener;

    public void setOnPictSaveClickListener(OnPictSaveClickListener listener) {
        mOnPictSaveClickListener = listener;
    }

    PhotoViewAttacher.OnPhotoTapListener mPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            PictDetailPopWindow.this.dismiss();
        }

        @Override
        public void onOutsidePhotoTap() {

        }
    };

    public void setPictures(List<ClickImageEntity> pictures) {
        mPictures = new ArrayList<>();
        // pictures must not be null; each url becomes an entity with an empty describe, kept in
        // the same order.
        for (ClickImageEntity entity : pictures) {
            PictDetailEntity data = new PictDetailEntity();
            data.describe = "";
            data.img = entity.url;
            mPictures.add(data);
        }
        mPos.setText("1/" + mPictures.size());
        adapter = new PictDetailAdapter(mContext, mPictures, mPhotoTapListener);
        adapter.setOnPictTabListener(new PictDetailAdapter.OnPictTabListener() {

            @Override
            public void onPictTab() {
                PictDetailPopWindow.this.dismiss();
            }

            // Progress is shown only in video mode. A value from 0 to 99, such as 40, shows the
            // circle at that value; 100 or more, or a negative value, hides it and resets it to 0.
            @Override
            public void setProgress(int progress) {
                if(mHasVideo && loadView!=null) {
                if (progress >= 100 || progress < 0) {
                    loadView.setVisibility(View.GONE);
                    loadView.setProgerss(0, true);
                } else {
                    loadView.setVisibility(View.VISIBLE);
                    loadView.setProgerss(progress, true);
                }
            }}
        });
        mPage.setAdapter(adapter);
        mPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps mCurrentPos and the counter in step with swipes: position 2 of 5 shows "3/5".
            @Override
            public void onPageSelected(int position) {
                PictDetailPopWindow.this.mCurrentPos = position;
                mPos.setText((position + 1) + "/" + mPictures.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setPosition(int position) {
        // Sets the counter directly, so it shows position + 1 without waiting for onPageSelected.
        mPage.setCurrentItem(position);
        mPos.setText((position + 1) + "/" + mPictures.size());
    }


    /**
     * 推送单张图片
     */
    public void setSingleResource(String s) {
        // Needs setPictures to have run, which the constructor does, so mPictures and adapter are
        // not null.
        PictDetailEntity data = new PictDetailEntity();
        data.describe = "";
        data.img = s;
        // Appends to the list the adapter holds; setting the adapter again rebuilds the pages. The
        // position and counter text are reset to the first page here.
        mPictures.add(data);
        adapter.notifyDataSetChanged();
        mPage.setAdapter(adapter);
        mCurrentPos = 0;
        mPos.setText("1/" + mPictures.size());
    }

    public interface OnPictSaveClickListener {
        void onPictSaveClick(String url);
    }
}
