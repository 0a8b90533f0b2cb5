// Stand-in for the Android support library's PagerAdapter: the pages of a ViewPager, made and
// dropped by position, each a key object that isViewFromObject ties to its view.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    ViewPager mViewPager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Tells the pager showing this adapter that the page count may have changed.
     */
    public void notifyDataSetChanged() {
        // Pages are kept here; Android's pager asks getItemPosition for each page.
        if (mViewPager != null) {
            mViewPager.dataSetChanged();
        }
    }
}
