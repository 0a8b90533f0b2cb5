/*
 * Reads ANR traces for the tag stored under "anrTag" (an empty string when absent) and appends any
 * that are found to the service's anrList.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.KeyValue;
import com.mivaro.statistics.device.AnrTraceReader;

import java.util.List;

/**
 * <p>
 * anr 日志收集线程
 * </p>
 */
class AnrLoadTask implements Runnable
{
    
    final StatisticsService service;
    
    AnrLoadTask(StatisticsService s)
    {
        service = s;
    }

    @Override
    public final void run()
    {
        String tag = service.dataStore.get("anrTag", "");
        List<KeyValue> tmpList = AnrTraceReader.readAnrTraces(service.context, tag);
        // A null or empty result leaves anrList untouched and never takes its lock.
        if (tmpList == null || tmpList.isEmpty())
        {
            return;
        }

        // The append holds anrList's own monitor, so other code that locks the same list sees the
        // batch whole.
        synchronized (service.anrList)
        {
            service.anrList.addAll(tmpList);
        }

    }
}
