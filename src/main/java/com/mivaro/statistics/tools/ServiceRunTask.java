/*
 * Runs StatisticsService.collectAndSend() on whatever thread executes this Runnable.
 */
package com.mivaro.statistics.tools;

class ServiceRunTask implements Runnable
{
    final StatisticsService service;
    
    ServiceRunTask(StatisticsService s)
    {
        service = s;
        
    }
    @Override
    public final void run()
    {
        service.collectAndSend();
    }
}
