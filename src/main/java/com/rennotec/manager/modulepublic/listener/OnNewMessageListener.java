/*
 * Serializable base class whose unread and read message hooks do nothing unless a subclass
 * overrides them.
 */
package com.rennotec.manager.modulepublic.listener;

import java.io.Serializable;

public abstract class OnNewMessageListener implements Serializable {
    /**
     * 设置未读消息
     */
    public void onShowNewMessage() {

    }

    /**
     * 设置已读消息
     */
    public void onReadNewMessage() {

    }
}
