/*
 * Write-side counterpart of TracingInputStream. Array writes are timed as WRITE records and
 * reported to SocketInstrumentation.syncList, while flush, close and single-byte writes pass
 * through unrecorded. The length is set from the request before the write, so a record shows the
 * bytes asked for. Failures are sent to collectException and rethrown as IOException, and no
 * record is synced for them.
 */
package com.mivaro.statistics.tools.io;

import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.SocketInstrumentation;

import java.io.IOException;
import java.io.OutputStream;

public final class TracingOutputStream extends OutputStream {

    private String tag = "";
    private OutputStream sink;
    private SocketBasicData errorRecord;

    public TracingOutputStream(OutputStream sink, SocketBasicData errorRecord, String tag) {
        this.sink = sink;
        this.errorRecord = errorRecord;
        this.tag = tag;
    }

    /**
     * 关闭输出流并释放有关流的所有系统资源
     */
    @Override
    public final void close() throws IOException {
        sink.close();
    }

    /**
     * 刷新输出流并导致缓冲的字节将被写入。
     */
    @Override
    public final void flush() throws IOException {
        sink.flush();
    }

    /**
     * 写入单个字节（取参数的低8位）
     */
    @Override
    public final void write(int b) throws IOException {
        // Single-byte writes produce no record.
        sink.write(b);
    }

    /**
     * 这个方法是输出数组中的字节数据，一次全部写入数组中的字节
     */
    @Override
    public final void write(byte[] b) throws IOException {
        Logger2.debug("write(|)...");
        SocketRwData connRwData = new SocketRwData(tag, SocketRwData.RwType.WRITE);
        connRwData.markStart();
        // b.length is read before the try, so a null array throws NullPointerException here and is
        // not passed to collectException.
        connRwData.setLength(b.length);
        try {
            sink.write(b);
        } catch (Exception e) {
            // Records the failure on errorRecord before rethrowing it, so callers that swallow the
            // IOException do not lose it; an IOException keeps its type, anything else is wrapped.
            SocketInstrumentation.collectException(e, errorRecord);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("write " + sink + ", e: " + e.getMessage());
        }
        connRwData.markEnd();

        SocketInstrumentation.syncList(connRwData);
    }

    /**
     * 这个方法是输出数组字节从off开始到len+off-1的字节数据
     */
    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        Logger2.debug("write(|,|,|)...");
        SocketRwData connRwData = new SocketRwData(tag, SocketRwData.RwType.WRITE);
        connRwData.markStart();
        // The recorded length is len, not b.length. For example, write(b, 4, 10) on a 100-byte
        // array records 10.
        connRwData.setLength(len);
        try {
            sink.write(b, off, len);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, errorRecord);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("write " + sink + ", e: " + e.getMessage());
        }
        // This is reached only if the sink write returned normally, so a failed write is collected
        // but never synced.
        connRwData.markEnd();

        SocketInstrumentation.syncList(connRwData);
    }
}
