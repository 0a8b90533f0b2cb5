// Stand-in for the cube pull-to-refresh library's PtrIndicator (com.chanven.lib.cptr.indicator):
// the current and the previous pull distance, in pixels.
package com.chanven.lib.cptr.indicator;

public class PtrIndicator {
    private int mCurrentPosY;
    private int mLastPosY;

    public void setCurrentPos(int posY) {
        mLastPosY = mCurrentPosY;
        mCurrentPosY = posY;
    }

    public int getCurrentPosY() {
        return mCurrentPosY;
    }

    public int getLastPosY() {
        return mLastPosY;
    }
}
