/*
 * Holds one app launch (session, first page, launch time and launch type) and renders it as
 * sessionId|launchTime|launchPage|launch type name.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.agent.outenum.AppLaunchType;

public final class AppLaunchInfo implements DataBean{

    private String sessionId;
    private String launchPage;
    private long launchTime;
    private AppLaunchType launchType;

    public AppLaunchInfo(String sessionId,String launchPage, long launchTime,AppLaunchType launchType) {
        this.sessionId = sessionId;
        this.launchPage = launchPage;
        this.launchTime = launchTime;
        this.launchType = launchType;
    }

    @Override
    public final String toString() {


        StringBuffer sb = new StringBuffer(50);
        // launchType must not be null, since name() is called on it. A null type given to the
        // constructor makes toString throw a NullPointerException.
        sb.append(sessionId).append("|").append(launchTime)
                .append("|").append(launchPage)
                .append("|").append(launchType.name());
        return sb.toString();
    }

}
