/*
 * Connection created by ThreadSafeConnOperator that records send timings on the entry reached
 * through operator.manager. The header write is bracketed by sendStart and sendEnd. An entity
 * write that follows pushes sendEnd later. Both set firstPkgStart equal to sendEnd, so it marks
 * the point after which the response is awaited.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.Logger2;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.impl.conn.DefaultClientConnection;

/**
 * 继承DefaultClientConnection以记录请求头和请求实体的发送时刻（ThreadSafeClientConnManager 使用）
 */
class ThreadSafeConnection extends DefaultClientConnection {

    final ThreadSafeConnOperator operator;

    ThreadSafeConnection(ThreadSafeConnOperator operator) {
        this.operator = operator;
    }

    @Override
    public final void sendRequestEntity(HttpEntityEnclosingRequest request) throws HttpException, IOException {
        Logger2.debug("--TSCC--发送请求实体----开始");
        super.sendRequestEntity(request);
        Logger2.debug("--TSCC--发送请求实体----结束，向流写完数据 ");
        operator.manager.getEntry().sendEnd = System.currentTimeMillis();
        operator.manager.getEntry().firstPkgStart = operator.manager.getEntry().sendEnd;
    }

    @Override
    public final void sendRequestHeader(HttpRequest request) throws HttpException, IOException {
        // sendStart is taken before logging and writing, so it includes the debug log call.
        operator.manager.getEntry().sendStart = System.currentTimeMillis();

        Logger2.debug("--TSCC--发送请求头----" + request.getRequestLine());
        super.sendRequestHeader(request);
        operator.manager.getEntry().sendEnd = System.currentTimeMillis();
        operator.manager.getEntry().firstPkgStart = operator.manager.getEntry().sendEnd;
    }
}
