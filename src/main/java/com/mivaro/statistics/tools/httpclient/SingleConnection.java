/*
 * Connection handed out by SingleConnOperator that stamps send timings on the entry reached
 * through operator.manager. sendRequestHeader sets sendStart before writing and sendEnd after.
 * sendRequestEntity, which follows the header for requests with a body, moves sendEnd later. Each
 * also sets firstPkgStart equal to sendEnd, marking when waiting for the response begins.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.Logger2;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.impl.conn.DefaultClientConnection;

/**
 * 记录请求头和请求实体发送时刻的 DefaultClientConnection（SingleClientConnManager 使用）
 */
class SingleConnection extends DefaultClientConnection {

    final SingleConnOperator operator;

    SingleConnection(SingleConnOperator operator) {
        this.operator = operator;
    }

    @Override
    public final void sendRequestEntity(HttpEntityEnclosingRequest request) throws HttpException, IOException {
        Logger2.debug("--SCC--发送请求实体----开始");
        super.sendRequestEntity(request);
        Logger2.debug("--SCC--发送请求实体----结束，向流写完数据 ");
        // These stamps are written only after the superclass returns, so a failed entity write
        // leaves the header-time sendEnd in place.
        operator.manager.getEntry().sendEnd = System.currentTimeMillis();
        operator.manager.getEntry().firstPkgStart = operator.manager.getEntry().sendEnd;
    }

    @Override
    public final void sendRequestHeader(HttpRequest request) throws HttpException, IOException {
        operator.manager.getEntry().sendStart = System.currentTimeMillis();

        Logger2.debug("--SCC--发送请求头----" + request.getRequestLine());
        super.sendRequestHeader(request);
        operator.manager.getEntry().sendEnd = System.currentTimeMillis();
        operator.manager.getEntry().firstPkgStart = operator.manager.getEntry().sendEnd;
    }
}
