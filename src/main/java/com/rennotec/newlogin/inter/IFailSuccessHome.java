/*
 * Two callbacks receiving a WaitForReBackEntity, split by failure versus success outcome.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;

public interface IFailSuccessHome {
    void failReback(WaitForReBackEntity entity);

    void successReback(WaitForReBackEntity entity);
}
