/*
 * Callback contract for a pull-to-refresh container, with one method for pulling down and one for
 * pulling up, each given the PtrClassicFrameLayout that fired it.
 */
package com.rennotec.manager.modulepublic.base.interf;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

public abstract interface OnRefreshListener {
    public abstract void onPullDownToRefresh(final PtrClassicFrameLayout rtaFrameLayout);

    public abstract void onPullUpToRefresh(final PtrClassicFrameLayout rtaFrameLayout);
}
