/*
 * Payload listing ExchangeRecordList entries under exchangeRecordList.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.bean.ExchangeRecordList;

import java.util.List;

public class ClearPackageListData {

    public List<ExchangeRecordList> exchangeRecordList ;//清运包流水
}
