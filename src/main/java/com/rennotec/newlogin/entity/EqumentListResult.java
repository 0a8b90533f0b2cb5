/*
 * Response wrapper whose data is an EqumentListBean device list.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class EqumentListResult extends BaseResult {
    public EqumentListBean data;
}
