package com.rennotec.manager.modulepublic.listener;

import com.rennotec.manager.modulepublic.bean.NoticeTrigger;

/**
 * 消息监听中心
 */
public interface NoticeTriggerListener {

    /**
     * 观察者的处理方法
     * @param trigger
     */
    void onTopicTrigger(NoticeTrigger trigger);
}
