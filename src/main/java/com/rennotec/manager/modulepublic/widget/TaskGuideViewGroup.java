/*
 * A relative layout used as a guide overlay that reports touches landing outside it to one
 * registered listener.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 任务引导浮层
 */

public class TaskGuideViewGroup extends RelativeLayout{

    private OnTouchOutsideListener mOnTouchOutsideListener;

    public TaskGuideViewGroup(Context context) {
        super(context);
    }

    public TaskGuideViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskGuideViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE only arrives when the hosting window asks for outside touches; every
        // event still goes to the base handler, whose result is returned.
        switch (event.getAction()){
            case MotionEvent.ACTION_OUTSIDE:
                if(mOnTouchOutsideListener != null){
                    mOnTouchOutsideListener.onOutSideClick();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnTouchOutSideListener(OnTouchOutsideListener onTouchOutsideListener){
        // Replaces any earlier listener; passing null stops the callback.
        this.mOnTouchOutsideListener = onTouchOutsideListener;
    }

    public interface OnTouchOutsideListener{
        void onOutSideClick();
    }
}
