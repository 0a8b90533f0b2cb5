/*
 * Handles the reply to a settings request. On HTTP 200 it applies the body to the service's
 * settings through updateFromJson and stores the raw JSON under "setting" only if that call
 * reports a change. Both this path and onAbort mark the service as initialized. Any other status
 * code does nothing, including not marking it initialized.
 */
package com.mivaro.statistics.upload;

import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

/**
 * Description: [httpRequest请求成功后的一些操作集合]
 */

class SettingResponseHandler implements StatisticsUploader.ResponseCallback {

    final StatisticsUploader client;

    SettingResponseHandler(StatisticsUploader client) {
        this.client = client;
    }

    @Override
    public final void onAbort() {
        // Marks the service initialized even when the request is aborted, so startup does not stay
        // waiting for settings.
        StatisticsService.markInitialized();
    }

    @Override
    public final void onResponse(HttpResponse response) throws IOException {
        int statusCode = response.getStatusLine().getStatusCode();
        switch (statusCode) {
            case HttpStatus.SC_OK:
                // 获取到设置数据
                String settingsString = EntityUtils.toString(response.getEntity());
                Logger2.info("设置初始化：" + settingsString);
                // 保存
                boolean isUpdated = StatisticsService.getInstance().getSettings().updateFromJson(settingsString, false);
                // Marks the service initialized whatever updateFromJson returned, and before the
                // settings are saved.
                StatisticsService.markInitialized();
                if (isUpdated) {
                    StatisticsService.getInstance().getDataStore().saveValue("setting", settingsString);
                }
                break;
        }
    }

}
