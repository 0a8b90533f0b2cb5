/*
 * Payload holding the CuringListBean list returned by CuringListResult.
 */
package com.rennotec.newlogin.entity;

import java.util.List;

public class CuringListData {
    public List<CuringListBean> list;//集合
}
