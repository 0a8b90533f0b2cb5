/*
 * Defines a list fragment whose factory ignores position and attaches an empty Bundle. Its layout
 * id is 0, and its view and data setup do nothing.
 */
package com.rennotec.shoperlogin.activity;

import android.os.Bundle;
import android.view.View;

import com.rennotec.manager.modulepublic.base.BaseRvFragment;

public class NoThroughFragment extends BaseRvFragment  {
    public  static NoThroughFragment newInstance(int position){
        Bundle bundle=new Bundle();
        NoThroughFragment mNoThroughFragment =new NoThroughFragment();
        mNoThroughFragment.setArguments(bundle);
        return mNoThroughFragment;
    }

    @Override
    protected int bindLayout() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }
}
