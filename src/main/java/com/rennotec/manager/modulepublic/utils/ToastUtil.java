/*
 * Shows short messages through the shared GoldMissionToastView and reports completed coin tasks to
 * the server. The three text methods drop null or empty text and otherwise pass it with 2000 to
 * GoldMissionToastView, built from the context held in GlobalCache. checkGoldMission sends a
 * signed task report through AsyncDataLoader. It refreshes the coin display through the
 * GlobalCache jump listener whether the request fails or returns a GoldMissionResult, and pops a
 * mission toast only for a successful result that carries data.
 */
package com.rennotec.manager.modulepublic.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.rennotec.manager.modulepublic.bean.GoldMissionParam;
import com.rennotec.manager.modulepublic.bean.GoldMissionResult;
import com.rennotec.manager.modulepublic.cache.AccountManager;
import com.rennotec.manager.modulepublic.cache.GlobalCache;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.task.AsyncDataLoader;
import com.rennotec.manager.modulepublic.widget.GoldMissionToastView;

public class ToastUtil {
	private static Toast mToast = null;
	private static Toast mLongToast = null;
	private static Toast mOpFaiLedToast = null;
	private static Toast mOpSuccessToast = null;

	/**
	 * 显示需要长时间的toast
	 */
	public static void displayLongToast(String tip) {
		if (tip == null || TextUtils.isEmpty(tip)) {
			return;
		}
		GoldMissionToastView.getInstance(GlobalCache.getInstance().getContext()).showToast(tip,
				2000);
	}

	/**
	 * 弹出提示 资源ID
	 */
	public static void displayToast(int resId) {
		// Resolves the string against the context from GlobalCache, so that cache has to hold a
		// context first; an empty resource string ends up showing nothing.
		Context context = GlobalCache.getInstance().getContext();
		String text = context.getResources().getString(resId);
		displayToast(text);
	}

	/**
	 * 弹出提示
	 */
	public static void displayToast(String tip) {

		if (tip == null || TextUtils.isEmpty(tip)) {
			return;
		}
		GoldMissionToastView.getInstance(GlobalCache.getInstance().getContext()).showToast(tip,
				2000);
	}

	public static void toast(String tip) {
		if (tip == null || TextUtils.isEmpty(tip)) {
			return;
		}
		GoldMissionToastView.getInstance(GlobalCache.getInstance().getContext()).showToast(tip,
				2000);
	}

	public static void checkGoldMission(final Context context, String mContentId,
			String mTaskType,
			int requestType) {
		// Without a context or a logged-in account nothing is sent and neither callback runs.
		if (context==null||!AccountManager.getInstance().isLogin()){
			return;
		}

		GoldMissionParam mParam = new GoldMissionParam();
		mParam.contentId = mContentId;
		mParam.taskType = mTaskType;
		// The sign is built from the same content id and task type assigned just above.
		mParam.setSign(mContentId,mTaskType);

		AsyncDataLoader mAsyncDataLoader = new AsyncDataLoader(new ICallBackData() {

			@Override
			public void onRequestError(VolleyError error) {
				GlobalCache.getInstance().getOnJumpListener().setCion(context);
			}

			@Override
			public void resolveResultData(IResult result) {
				if (result != null && result instanceof GoldMissionResult) {
					//金币任务结算成功或者失败，更新首页金币
					GlobalCache.getInstance().getOnJumpListener().setCion(context);
					
					GoldMissionResult mResult = (GoldMissionResult) result;
					// Only retCode "0" with non-empty data shows the mission toast; other codes
					// have still refreshed the coins above.
					if (mResult != null && "0".equals(mResult.retCode)){
						if (mResult.data != null && !CommUtil.isEmpty(mResult.data)){
							LogUtil.info("checkGoldMission", "pptv/goldTask/report.do" + " data = "+ mResult.data);
							GoldMissionToastView.getInstance(GlobalCache.getInstance().getContext()).showMissionToast(mResult.data);
						}
					}
				}
			}
			@Override
			public Context getContext() {
				return context;
			}

		},  false);
		// Targets Common.GOLD_TASK, then starts the request with the parameter object built above.
		mAsyncDataLoader.setHostUrl(Common.GOLD_TASK );
		mAsyncDataLoader.execute(mParam);

	}

}
