package com.rennotec.manager.modulepublic.listener;

import com.rennotec.manager.modulepublic.bean.NoticeTrigger;

/**
 * 消息通知中心
 * 主题注册观察者
 * 主题删除观察者
 * 主题通知观察者
 */
public interface NoticeObserver {
    //注册观察者
    void registerTopicObserver(NoticeTriggerListener trigger);
    //删除观察者
    void removeTopicObserver(NoticeTriggerListener trigger);
    //通知观察者
    void notifyTopicbserver(NoticeTrigger bean);
}
