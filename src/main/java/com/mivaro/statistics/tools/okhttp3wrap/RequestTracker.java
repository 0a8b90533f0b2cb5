/*
 * Keeps one timing record per thread in a ThreadLocal. startRequest discards any earlier tracker
 * and makes a new one, getOrCreate makes one lazily, and other wrappers write phase times into its
 * HttpInformationEntry. finish stamps the end time once and passes the entry to
 * SNInstrumentation.SyncHttpList unless SNUtils.isFiltered rejects it. It then drops the
 * thread-local if it still points at this tracker. trackBody ties finish to the response body
 * reaching end of stream or being closed, which may happen on a different thread from the one that
 * made the tracker.
 */
package com.mivaro.statistics.tools.okhttp3wrap;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.SNUtils;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * 当前线程正在采集的一次请求：各阶段时间写入其HttpInformationEntry，
 * 请求结束(响应体读完或关闭、或请求失败)时记录交给SNInstrumentation
 */
public final class RequestTracker {
    /**
     * Each thread sees its own tracker here. A tracker reaches another thread only by reference,
     * for example through a body source from trackBody.
     */
    private static final ThreadLocal<RequestTracker> current = new ThreadLocal<RequestTracker>();

    private final HttpInformationEntry entry = new HttpInformationEntry();
    private boolean complete;
    /**
     * finished makes submission happen once. complete is a separate flag, set by markComplete or
     * recordFailure and read through isComplete.
     */
    private boolean finished;

    public static RequestTracker getOrCreate() {
        RequestTracker tracker = current.get();
        if (tracker == null) {
            tracker = new RequestTracker();
            current.set(tracker);
        }
        return tracker;
    }

    public static RequestTracker getInstance() {
        return getOrCreate();
    }

    /**
     * 丢弃当前线程的记录
     */
    public static void clear() {
        current.remove();
    }

    /**
     * 为当前线程开始一条新记录
     */
    public static void startRequest() {
        clear();
        getOrCreate();
    }

    /**
     * SDK未初始化或不采集http数据
     */
    public static boolean isNotTracking() {
        return !SNUtils.isHttpCollectEnabled();
    }

    public final HttpInformationEntry getEntry() {
        return entry;
    }

    public final HttpInformationEntry getCurrentEntry() {
        return entry;
    }

    public final boolean isComplete() {
        return complete;
    }

    public final void markComplete() {
        complete = true;
    }

    /**
     * Stores status code and content length as decimal strings, e.g. code 200 and length 512
     * become "200" and "512".
     */
    public final void recordResponse(long contentLength, int code, String head) {
        entry.setStatusCode(Integer.toString(code));
        entry.setResponseLength(Long.toString(contentLength));
        entry.setResponseHead(head);
    }

    /**
     * 请求失败(非2xx)，不再等待响应体，直接结束记录
     */
    public final void recordFailure() {
        markComplete();
        finish();
    }

    /**
     * 结束记录并交给采集列表，只生效一次
     */
    public final synchronized void finish() {
        // Later calls skip stamping and submitting. A read that hits EOF followed by close
        // therefore submits the entry once.
        if (!finished) {
            finished = true;
            entry.setEndTime(System.currentTimeMillis());
            if (!SNUtils.isFiltered(entry)) {
                SNInstrumentation.SyncHttpList(entry);
            }
        }
        // Clears only when this thread's current tracker is this one. A newer tracker set by
        // startRequest is left alone, and on another thread that thread's own tracker is checked.
        if (current.get() == this) {
            clear();
        }
    }

    /**
     * 包装响应体的数据源：开始读取时记录剩余包开始时间，读完时记录结束时间，读完或关闭时结束记录
     */
    public final Source trackBody(Source source) {
        return new ForwardingSource(source) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Zero means not yet set, so the first read call stamps the start and later calls
                // keep it.
                if (entry.remainingPkgStart == 0L) {
                    entry.remainingPkgStart = System.currentTimeMillis();
                }
                long read = super.read(sink, byteCount);
                // -1 is Okio's end-of-stream result, so the body was fully read before finish
                // runs.
                if (read == -1L) {
                    entry.remainingPkgEnd = System.currentTimeMillis();
                    finish();
                }
                return read;
            }

            @Override
            public void close() throws IOException {
                // Finishes even when the body was closed before being read to the end. finish's
                // flag keeps a close after EOF from submitting again.
                super.close();
                finish();
            }
        };
    }
}
