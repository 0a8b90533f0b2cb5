/*
 * Two callbacks receiving a WaitForReBackEntity, one for reBack and one for noReBack.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;

public interface IReHome {
    void reBack(WaitForReBackEntity entity);

    void noReBack(WaitForReBackEntity entity);
}
