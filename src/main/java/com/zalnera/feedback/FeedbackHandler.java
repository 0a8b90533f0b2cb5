/*
 * Turns a FeedbackDetail into a form POST and pulls out the feedback number the server returns.
 * The constructor copies every report field into a Bundle, along with the release channel, device
 * model and OS release, app version name and HTTP agent. sendRequest then encodes that Bundle as
 * UTF-8 form pairs and posts it with a 30-second timeout. The number is read from the Location
 * header of a 302 reply, and any other outcome gives -1.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.log.HttpUtils;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.PackageUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackHandler {
	/**
	 * Milliseconds, passed to HttpUtils.httpPost as the request timeout.
	 */
	public static final int DEFAULT_TIMEOUT = 30000;
	
	private String url = "http://feedback.client.ixraren.com/api/api/errorLog";
	
	/**
	 * Filled once by the constructor and only read by sendRequest, so every send from one handler
	 * posts the same form.
	 */
	private Bundle param = new Bundle();
	
	public FeedbackHandler(FeedbackDetail feedbackDetail, Context mContext) {
            putNonEmptyString(FeedbackDetail.PFKW, feedbackDetail.pfkw);
            putNonEmptyString(FeedbackDetail.ERROR, feedbackDetail.getError());
            putNonEmptyString(FeedbackDetail.MESSAGE, feedbackDetail.getMessage());
            putNonEmptyString(FeedbackDetail.PLAYER, feedbackDetail.getPlayer());
            putNonEmptyString(FeedbackDetail.ACCOUNT, feedbackDetail.getAccount());
            putNonEmptyString(FeedbackDetail.USERNAME, feedbackDetail.getUsername());
            putNonEmptyString(FeedbackDetail.VIP, feedbackDetail.getVip());
            putNonEmptyString(FeedbackDetail.DISKID, feedbackDetail.getDiskid());
            putNonEmptyString(FeedbackDetail.BACKURL, FeedbackDetail.backUrl);
            putNonEmptyString(FeedbackDetail.CHANNEL, DataService.getReleaseChannel());
            putNonEmptyString(FeedbackDetail.ERRORCODE, feedbackDetail.errorcode);
            putNonEmptyString(FeedbackDetail.IDENTIFYCODE, feedbackDetail.identifycode);
            // For example, model "X1" on release "9" gives "X1_9".
            putNonEmptyString(FeedbackDetail.PHONE, Build.MODEL + "_" + Build.VERSION.RELEASE);
            putNonEmptyString(FeedbackDetail.EXTRA1, PackageUtils.getVersionName(mContext));
            putNonEmptyString(FeedbackDetail.EXTRA2, System.getProperty("http.agent"));
    }
	   
	/**
	 * The first parameter is the form key despite its name; null and empty values become "" so
	 * every key is present and param.getString returns a string for each.
	 */
	private void putNonEmptyString(String pfkw, String message) {
		if(TextUtils.isEmpty(message)){
			param.putString(pfkw, "");
		}else{
			param.putString(pfkw, message);
		}
	}

	public int sendRequest() {
        String httpUrl = url;
        try {
            UrlEncodedFormEntity postEntity = null;
            // With no entries the form entity stays null and no pairs are built.
            if (param != null && !param.isEmpty()) {
                List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
                Set<String> keys = param.keySet();
                for (String key : keys) {
                    pairs.add(new BasicNameValuePair(key, param.getString(key)));
                }
                postEntity = new UrlEncodedFormEntity(pairs, "UTF-8");
            }
            BaseLocalModel result = HttpUtils.httpPost(httpUrl, postEntity, DEFAULT_TIMEOUT, null, false, null, null, false);
            if (result != null) {
            	LogUtils.error("Location : "+result.getErrorCode());
            }
            // Success shows up only as a redirect: the server answers 302 and the feedback number
            // is the tail of the Location value after a fixed prefix.
            if (result != null && result.getErrorCode() == 302) {
                Header[] headers = result.getHeaders();
                if (headers != null) {
                    for (int i = 0; i < headers.length; i++) {
                        if ("Location".equals(headers[i].getName())) {
                            String redirectUrl = headers[i].getValue();
                            LogUtils.error("Location : " + redirectUrl);
                            try {
                                // Trace: if the Location value is that prefix followed by 1234,
                                // the replace leaves "1234" and parseInt returns 1234.
                                redirectUrl = redirectUrl.replace("http://www.ixraren.com?stat=", "");
                                // A value without the expected prefix leaves extra text, so
                                // parseInt throws; that is logged with the value decoded, and the
                                // loop goes on checking the remaining headers.
                                int number = Integer.parseInt(redirectUrl);
                                LogUtils.error("feedback number : " + number);
                                return number;
                            } catch (Exception e) {
                            	LogUtils.error("parse redirectUrl error : " + URLDecoder.decode(redirectUrl, "UTF-8"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        	LogUtils.error(httpUrl, e);
        }
        // Returned for exceptions, non-302 or null replies, a missing Location header, or a value
        // that won't parse.
        return -1;
    }
	
}
