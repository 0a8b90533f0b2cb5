/*
 * Single callback that reports speed-test progress, with an isSilence flag passed along.
 */
package com.ixraren.measure;

import com.ixraren.measure.model.MeasureSpeedInfo;

/**
 * 测速进度回调；error为0表示正常，info带当前速度和进度(进度为-1表示失败)
 */
public interface MeasureSpeedCallback {

    void OnProgress(boolean isSilence, int error, MeasureSpeedInfo info);
}
