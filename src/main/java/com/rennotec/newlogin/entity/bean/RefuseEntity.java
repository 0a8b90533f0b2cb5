/*
 * Refusal reason whose toString returns refuseName, so string conversion shows the reason text.
 */
package com.rennotec.newlogin.entity.bean;

public class RefuseEntity {

    /**
     * id : 1
     * refuseName : 无可回收资源
     */

    public int id;
    public String refuseName;

    @Override
    public String toString() {
        return refuseName;
    }
}
