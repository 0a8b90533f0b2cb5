/*
 * Response wrapper whose data is a CuringListData list payload.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class CuringListResult extends BaseResult{
    public CuringListData data;//集合
}
