/*
 * Turns navigation requests into JumpRouteEntity events posted on RxBus under TAG_JUMP_ROUTE, and
 * builds or starts explicit activity intents by class name. The three jump methods differ only in
 * which entity fields they fill and in jumpType: 0 for a link, 1 for the club-based list and 2 for
 * an object-based play list. Fields a method does not set keep their defaults.
 */
package com.rennotec.manager.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.rennotec.manager.modulepublic.bean.JumpRouteEntity;
import com.rennotec.manager.modulepublic.common.RxBusEventType;

public class PushJumpUtil {

	public static final String INNER_LINK = "innerlink";
	public static final String NATIVE = "native";


	public static void urlJUMP(String url, Context context, String pushContent, boolean isFromPushNotify) {
		JumpRouteEntity entity = new JumpRouteEntity();
		entity.link = url;
		entity.context = context;
		entity.target = pushContent;
		entity.isFromPush = isFromPushNotify;
		entity.jumpType = 0;
		RxBus.get().post(RxBusEventType.TAG_JUMP_ROUTE, entity);
	}

	public static void jumpToPlayListPage(Context context, Object object) {
		JumpRouteEntity entity = new JumpRouteEntity();
		entity.object = object;
		entity.jumpType = 2;
		entity.context = context;
		RxBus.get().post(RxBusEventType.TAG_JUMP_ROUTE, entity);
	}

	/**
	 * 跳转神评选列表页面
	 *
	 * @param clubId
	 * @param context
	 * @param link
	 */
	public static void jumpToGod(final String clubId, final String clubName, final String clubLogo, Context context, String link) {
		JumpRouteEntity entity = new JumpRouteEntity();
		entity.link = link;
		entity.clubId = clubId;
		entity.clubName = clubName;
		entity.clubLogo = clubLogo;
		entity.context = context;
		entity.jumpType = 1;
		RxBus.get().post(RxBusEventType.TAG_JUMP_ROUTE, entity);
	}



	public static Intent constructTeamListActivity(Context context) {
		Intent intent = new Intent();
		// Only builds the intent; the caller must start it and, from a non-Activity context, add
		// FLAG_ACTIVITY_NEW_TASK itself.
		intent.setClassName(context, "com.mivaro.data.logic.activity.InfoTeamListActivity");
		return intent;
	}

	public static Intent constructPersonalCenterActivity(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.zalnera.bundle.account.activity.PersonalCenterActivity");
		return intent;
	}

	public static void loginForResult(Context context, int requestCode){
		// The login activity in this first branch is used when either EBuyUtils check fails;
		// LoginActivity is used only when both checks pass.
		if(!EBuyUtils.isEBuyInstalled(context)||!EBuyUtils.isVersionSatisfy(context)) {
			Intent intent = new Intent();
			intent.setClassName(context, "com.mivaro.personal.logic.activity.SuningLoginActivity");
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			// Such callers get no result back, so requestCode has no effect for them.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}else{
			Intent intent = new Intent();
			intent.setClassName(context, "com.mivaro.personal.logic.activity.LoginActivity");
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}
	}


}
