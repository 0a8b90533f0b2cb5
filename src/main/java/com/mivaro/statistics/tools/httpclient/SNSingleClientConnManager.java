/*
 * Apache single-connection manager whose connection operator is a SingleConnOperator bound to this
 * manager. Through getEntry, that operator reaches the HttpInformationEntry held by the tracker.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * 单连接管理器，连接由SingleConnOperator建立并记录各阶段时间
 */
class SNSingleClientConnManager extends SingleClientConnManager {

    SNSingleClientConnManager(HttpParams params, SchemeRegistry schreg) {
        super(params, schreg);
    }

    @Override
    protected ClientConnectionOperator createConnectionOperator(SchemeRegistry schreg) {
        // The superclass constructor calls this method, so it runs before any subclass constructor
        // body. It must not depend on fields of this class.
        return new SingleConnOperator(this, schreg);
    }

    /**
     * 当前线程正在采集的请求记录
     */
    final HttpInformationEntry getEntry() {
        // The entry is looked up on each call rather than cached in the manager.
        return RequestTracker.getOrCreate().getEntry();
    }
}
