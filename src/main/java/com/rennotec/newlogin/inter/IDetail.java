/*
 * Single callback handing a WaitForReBackEntity to the implementer for its details.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;

public interface IDetail {
    void watchDetail(WaitForReBackEntity message);
}
