/*
 * GET request that trades a third-party login callback for a login credential. Its only field is
 * type, it is sent to the host constant returned by getHost, and the reply parses into
 * ThirdPartyLoginResult.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.manager.modulepublic.common.IAction;

/**
 * 第三方登录回调 换取登陆凭证
 */
public class ThirdPartyLoginParam extends JGetParams {

	public String type;

	@Override
	public Class<? extends IResult> getResultClass() {
		return ThirdPartyLoginResult.class;
	}

	@Override
	public String getHost() {
		return IAction.PPTV_HOST_URL;
	}

	@Override
	public String getAction() {
		return IAction.THIRD_PARTY_LOGIN;
	}
}
