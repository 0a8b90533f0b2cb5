/*
 * Full-screen image viewer. It reads a list of paths or URLs and a start index from the launching
 * intent, pages through them with one zoomable PhotoView per page, and shows "current/total"
 * above. Tapping a picture or the space around it closes the screen.
 */
package com.rennotec.choseimg;

import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 看大图：左右滑动浏览 "image_urls" 里的图片（本地路径或网址），从第 "image_index" 张开始，
 * 顶部显示 当前/总数，点图片关闭
 */
public class ImagePagerActivity extends BaseNmActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private ViewPager mPager;
    private TextView mIndicator;
    private List<String> mUrls;

    @Override
    protected int bindLayout() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        super.initView();
        mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (TextView) findViewById(R.id.pos);
    }

    /**
     * Uses mPager and mIndicator, so initView must already have run.
     */
    @Override
    protected void initExtra() {
        // The intent must carry the url list; a missing extra leaves mUrls null and the first size
        // call throws.
        mUrls = getUrls();
        mPager.setAdapter(new ImageAdapter());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based, so the text is position + 1, e.g. the third page of five
                // shows 3/5.
                mIndicator.setText((position + 1) + "/" + mUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager clamps an index past the end to the last page, e.g. index 7 with 3 urls
        // selects page 2.
        mPager.setCurrentItem(getIndex());
        // The text is set directly, because a starting page of 0 raises no onPageSelected. Reading
        // getCurrentItem shows the clamped page, e.g. 3/3 in the example above.
        mIndicator.setText((mPager.getCurrentItem() + 1) + "/" + mUrls.size());
    }

    /**
     * Protected so a subclass can supply the urls and start page some other way than intent
     * extras.
     */
    protected List<String> getUrls() {
        return getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
    }

    protected int getIndex() {
        return getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so a plain identity
            // check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is made for every page; nothing is recycled across pages.
            PhotoView img = new PhotoView(container.getContext());
            Glide.with(ImagePagerActivity.this).load(mUrls.get(position))
                    .placeholder(R.drawable.placeholder_grey_big).into(img);
            img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                    finish();
                }
            });
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Glide.clear stops any load still running for the removed page so it cannot land in a
            // detached view.
            container.removeView((View) object);
            Glide.clear((View) object);
        }
    }
}
