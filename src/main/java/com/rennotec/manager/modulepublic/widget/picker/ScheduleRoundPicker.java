/*
 * Full-screen popup holding a wheel of the given strings, starting at currentIndex. The wheel
 * listeners keep currentIndex equal to the wheel position and enlarge the text of the row that
 * matches the current item. Confirm hands that index to the listener set through confirm(...) and
 * dismisses. Cancel, or a tap on the root view, only dismisses.
 */
package com.rennotec.manager.modulepublic.widget.picker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRoundPicker extends PopupWindow implements View.OnClickListener
{
	private Context context;
	private WheelView mWheelview;
	private ScheduleRoundWheelAdapter adapter;
	private List<String> mData;
	private int currentIndex;
	private View mView;
	private OnClickListener mOnClickListener;

	public ScheduleRoundPicker(Context context, List<String> mData,int currentIndex)
	{
		super(context);
		this.context = context;
		this.mData = mData;
		this.currentIndex = currentIndex;
		// initView must run first, because setPopupWindow installs mView as the content and builds
		// the wheel from mWheelview.
		initView();
		setPopupWindow();
	}

	private void initView()
	{
		mView = LayoutInflater.from(context).inflate(R.layout.popup_schedule_round_picker, null);
		RelativeLayout mRootLayout = (RelativeLayout) mView.findViewById(R.id.root);
		TextView mCancel = (TextView) mView.findViewById(R.id.cancel);
		TextView mConfirm = (TextView) mView.findViewById(R.id.confirm);
		mWheelview = (WheelView) mView.findViewById(R.id.wheelview_begin);

		mRootLayout.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mConfirm.setOnClickListener(this);
	}

	private void setPopupWindow()
	{
		this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);//设置宽
		this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);//设置高
		this.setBackgroundDrawable(new BitmapDrawable());//点击空白区域的时候dismiss
		this.setOutsideTouchable(true);//点击空白区域的时候dismiss
		this.setContentView(mView);
		this.setFocusable(true);
		setWheelView();
	}

	private void setWheelView()
	{
		mWheelview.setVisibleItems(5);
		// The adapter also receives the starting index, so the row at that position is drawn large
		// before any movement.
		adapter = new ScheduleRoundWheelAdapter(context,mData,currentIndex,23,23);
		mWheelview.setViewAdapter(adapter);
		mWheelview.setCurrentItem(currentIndex);
		mWheelview.addChangingListener(new OnWheelChangedListener()
		{
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, adapter);
				// Tracks every change, including programmatic ones, so confirm reports the latest
				// position even without a drag.
				currentIndex = newValue;
			}
		});

		int [] pos = new int[2];
		mWheelview.getLocationInWindow(pos);

		//滑动时改变字体的大小
		mWheelview.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// When a drag settles, resizes the row text to match the settled item and stores
				// its index.
				String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, adapter);
				currentIndex = wheel.getCurrentItem();
			}
		});
	}
	/**
	 * Sets the listener that receives the chosen index when the confirm button is tapped.
	 */
	public void confirm(OnClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}
	@Override
	public void onClick(View v)
	{
		// Cancel and the root view close the popup without reporting. Only confirm passes
		// currentIndex on.
		int id = v.getId();
		if (id == R.id.cancel) {
			dismiss();
		} else if (id == R.id.root) {
			dismiss();
		} else if (id == R.id.confirm) {
			mOnClickListener.confirm(currentIndex);
			dismiss();
		}
	}

	public interface OnClickListener {
		void confirm(int index);
	}


	/**
	 * 设置选中与没选中字体大小的区别
	 * @param curriteItemText
	 * @param adapter
	 */
	public void setTextviewSize(String curriteItemText, AbstractWheelTextAdapter adapter) {
		// Matches by text, not by position: each view from the adapter's getTestViews whose text
		// equals the current item's text gets size 22, and the rest get 14. Duplicate strings
		// would therefore all be enlarged.
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		for (int i = 0; i < size; i++){
			TextView textvew = (TextView) arrayList.get(i);
			String currentText = textvew.getText().toString();
			if (!curriteItemText.equals(currentText)){
				textvew.setTextSize(14);
			} else{
				textvew.setTextSize(22);
			}
		}
	}
}
