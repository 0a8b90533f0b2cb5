/*
 * Timer task that, while the owner's bgFlag is false, resets the owner's launchTime and calls
 * setSendType(1) once at least half of uploadInterval has passed since launchTime.
 */
package com.mivaro.newstatistics.tools;

import java.util.TimerTask;

//会话统计
class SessionTimerTask extends TimerTask {
    final StatisticsManager owner;

    SessionTimerTask(StatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        long now = System.currentTimeMillis();
        boolean isSmall;

        if (owner.bgFlag) {
            return;
        }

        // With uploadInterval 60000, a run 29999 ms after launchTime changes nothing, while a run
        // at 30000 ms or later resets launchTime.
        isSmall = now - owner.launchTime < (owner.uploadInterval / 2);//距上次记录不足半个上传间隔

        if (!isSmall) {
            owner.launchTime = System.currentTimeMillis();
            owner.setSendType(1);
        }
    }
}
