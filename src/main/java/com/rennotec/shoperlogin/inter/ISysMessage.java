/*
 * Callback through which a system message list reports a tapped item.
 */
package com.rennotec.shoperlogin.inter;

import com.rennotec.shoperlogin.result.bean.SysMessageBean;

/**
 * 系统消息接口
 */
public interface ISysMessage {
    void OnItemClick(SysMessageBean itemData);
}
