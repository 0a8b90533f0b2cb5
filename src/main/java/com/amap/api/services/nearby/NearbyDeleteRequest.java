/*
 * Builds a request that deletes one user's nearby data: the constructor stores the context and
 * user id, e() joins them into a key/userid query string, g() appends the delete path to a base
 * address, and a() passes the response text to parseStatus.
 */
package com.amap.api.services.nearby;

import android.content.Context;

import com.amap.api.services.nearby.aw;
import com.amap.api.services.nearby.b;
import com.amap.api.services.nearby.h;
import com.amap.api.services.core.AMapException;

/**
 * A nearby data delete query request.
 */
public class NearbyDeleteRequest extends b {
	/**
	 * Also kept locally because e() reads the key through it.
	 */
	private Context context;
	private String userId;

	public NearbyDeleteRequest(Context context, String userId) {
		super(context, userId);
		this.context = context;
		this.userId = userId;
	}

	@Override
	protected Object a(String responseString) throws AMapException {
		return parseStatus(responseString);
	}
	
	protected Integer parseStatus(String protocolResult) throws AMapException {
		return 0;
	}
	

	@Override
	protected String e() {
		StringBuffer params = new StringBuffer();
		params.append("key=").append(aw.f(context));
		params.append("&userid=").append(this.userId);
		return params.toString();
	}
	
	@Override
	public String g() {
		return h.b() + "/nearby/data/delete";
	}
}
