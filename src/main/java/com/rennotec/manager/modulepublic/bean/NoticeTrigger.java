package com.rennotec.manager.modulepublic.bean;

/**
 * 消息通知中心传给观察者的通知条目
 */
public class NoticeTrigger {
    /**
     * 通知事件
     */
    public NoticeTriggerID triggerID;
}
