/*
 * Single callback sendPro passing a TestBean to the implementer.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.TestBean;

public interface IProblem {
    void sendPro(TestBean bean);
}
