/*
 * Wraps a list of DataEntity objects; the list is null until something assigns it.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.DataEntity;

import java.util.List;

public class DataBean {
	public List<DataEntity> list;
}
