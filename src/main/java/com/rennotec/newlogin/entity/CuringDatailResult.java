/*
 * Response wrapper whose data is a single CuringListBean record.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class CuringDatailResult extends BaseResult{
    public CuringListBean data;
}
