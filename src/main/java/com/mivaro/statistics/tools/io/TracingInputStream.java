/*
 * Wraps an InputStream so that reads into an array are timed and reported. Each array read builds
 * a SocketRwData with the stream's tag, marks start, records the returned byte count, marks end
 * and passes it to SocketInstrumentation.syncList. Failures go to collectException with
 * errorRecord and are rethrown as IOException. Single-byte read, skip, available, mark, reset and
 * close pass straight through without any record.
 */
package com.mivaro.statistics.tools.io;

import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.SocketInstrumentation;

import java.io.IOException;
import java.io.InputStream;

public final class TracingInputStream extends InputStream {
    private InputStream source;
    private SocketBasicData errorRecord;
    private String tag = "";

    public TracingInputStream(InputStream source, SocketBasicData errorRecord, String tag) {
        this.source = source;
        this.errorRecord = errorRecord;
        this.tag = tag;
    }

    /**
     * 返回底层流的可读字节数
     */
    @Override
    public final int available() throws IOException {
        return source.available();
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    /**
     * 作用：在流中标记一个位置,标记的位置在方法调用之前，而不是在之后
     */
    @Override
    public final void mark(int readlimit) {
        source.mark(readlimit);
    }

    /**
     * 作用：测试流是否支持mark()
     */
    @Override
    public final boolean markSupported() {
        return source.markSupported();
    }

    /**
     * 作用：读取目前读取位置的1个字节数据,并且游标进1
     */
    @Override
    public final int read() throws IOException {
        // Single-byte reads are not recorded, so a caller reading one byte at a time produces no
        // SocketRwData.
        return source.read();
    }

    /**
     * 作用:读取数组里的字节数据,一次读取的长度是固定的是数组的长度
     */
    @Override
    public final int read(byte[] b) throws IOException {
        Logger2.debug("read(|)...");
        SocketRwData connRwData = new SocketRwData(tag, SocketRwData.RwType.READ);
        int byteCount;
        connRwData.markStart();
        try {
            byteCount = source.read(b);
            // At end of stream the source returns -1, and that value is passed to setLength
            // unchanged.
            connRwData.setLength(byteCount);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, errorRecord);
            // An IOException is rethrown as is, keeping its type (a timeout stays a timeout); any
            // other exception is rethrown as an IOException carrying only the message.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("read " + source + ", e: " + e.getMessage());
        }
        connRwData.markEnd();

        // Only reached on success; a failed read never calls markEnd() or syncList, so its timing is
        // not reported.
        SocketInstrumentation.syncList(connRwData);
        return byteCount;
    }

    /**
     * 作用:读取数组间的字节数据,一次可以设定读取的范围
     */
    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        Logger2.debug("read(|,|,|)...");
        SocketRwData connRwData = new SocketRwData(tag, SocketRwData.RwType.READ);
        int byteCount;
        connRwData.markStart();
        try {
            // The length recorded is the count actually read, which may be less than len. For
            // example, asking for 1024 bytes when 300 are available records 300.
            byteCount = source.read(b, off, len);
            connRwData.setLength(byteCount);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, errorRecord);
            if (e instanceof IOException) {
                // Same handling as the single-array read: the original IOException is rethrown,
                // and anything else is wrapped with its message only.
                throw (IOException) e;
            }
            throw new IOException("read " + source + ", e: " + e.getMessage());
        }
        // markEnd and syncList run only on success, so a failed read produces a collected
        // exception but no timing record.
        connRwData.markEnd();

        SocketInstrumentation.syncList(connRwData);
        return byteCount;
    }

    /**
     * 作用:回到（重新回到mark()的标记位置）最后一次到过的 标记位置;如果流不支持mark/reset 该方法抛出 IOException;
     */
    @Override
    public final synchronized void reset() throws IOException {
        source.reset();
    }

    /**
     * 作用:有时我们只是依据字节数来遍历数据的时候或者是屏蔽掉一些信息的时候我们需要跳跃一些字节,
     * skip(n)方法会跳过n个长度的字节返回值的实际跳过的长度。
     */
    @Override
    public final long skip(long n) throws IOException {
        return source.skip(n);
    }
}
