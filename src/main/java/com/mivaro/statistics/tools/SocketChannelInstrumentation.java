/*
 * Follows each SocketChannel from connect to close and queues several beans: connect time,
 * per-read and per-write timing and byte counts, total lifetime, and exceptions. When
 * SNUtils.isSocketMonitorEnabled() is true, connect stores a ChannelRecord in recordMap with a new
 * trace id, the remote address and the creation time. read, write and finishConnect measure only
 * channels that have a record, and close reports the time since creation and removes the record.
 * Blocking channels report the connect span as soon as connect returns. Non-blocking channels keep
 * its start in connectStartTime until finishConnect first returns true. Every bean goes out
 * through syncDataBean to SocketInstrumentation.syncList.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.ExceptionBean;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.beans.SocketTotalTimeData;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.WeakHashMap;

/**
 * socketchannel连接字节码插桩采集工具类
 */
public class SocketChannelInstrumentation {

    /**
     * 缓存socketchannel生命周期内的相关信息
     */
    private final static WeakHashMap<SocketChannel, ChannelRecord> recordMap = new WeakHashMap<>();

    /**
     * Every access to recordMap locks on the map, because WeakHashMap is not thread-safe. Its weak
     * keys let the entry of a channel that never reaches close() drop out once the channel is
     * collected.
     */
    private static ChannelRecord getRecord(SocketChannel socketChannel) {
        synchronized (recordMap) {
            return recordMap.get(socketChannel);
        }
    }

    /**
     * socktechannel采集数据添加到待发送队列
     *
     * @param clb 建链/读写时间/总时间/异常
     */
    private static void syncDataBean(DataBean clb) {
        Logger2.debug("SocketChannel..DataBean...syncList: " + clb);
        SocketInstrumentation.syncList(clb);
    }

    /**
     * 上报异常信息到待发送队列
     *
     * @param t             异常
     * @param channelRecord channel相关信息
     * @param method        插桩方法
     */
    private static void reportException(Exception t, ChannelRecord channelRecord, String method) {
        // channelRecord must be non-null, since its trace id and address tie the exception to the
        // connection. Every caller passes a record it already holds.
        ExceptionBean exceptionData = new ExceptionBean();
        exceptionData.setTime(SNUtils.currentTime());
        exceptionData.setTraceId(channelRecord.traceId);
        exceptionData.setAddress(channelRecord.address);
        exceptionData.setStackTrace(SNUtils.getStackTrace(t));
        exceptionData.setExceptionName(t.getClass().getSimpleName());
        // The wrapper name is appended in brackets; for example, a reset during read gives
        // "java.io.IOException: reset[read]".
        exceptionData.setMessage(t.toString() + "[" + method + "]");
        // Filtered exceptions are dropped here, before they are logged or queued.
        if (!SNUtils.isFiltered(exceptionData)) {
            syncDataBean(exceptionData);
        }
    }

    /**
     * Closes this channel.
     */
    @ReplaceCallSite(scope = "java.nio.channels.SocketChannel")
    public static void close(SocketChannel socketChannel) throws IOException {
        // 未在connect()中记录或已close的channel不在map中，直接关闭
        ChannelRecord channelRecord = getRecord(socketChannel);
        if (channelRecord != null) {
            SocketTotalTimeData socketTime = new SocketTotalTimeData();
            // The start is the record's creation time from connect, so the total span covers the
            // connect, all reads and writes, and the close itself.
            socketTime.setStartTime(channelRecord.createdAt);
            socketTime.setTraceId(channelRecord.traceId);
            try {
                socketChannel.close();
            } catch (Exception e) {
                // On failure the record is dropped and no total-time bean is sent. The exception
                // is reported and then rethrown as a new IOException that carries only the
                // message.
                reportException(e, channelRecord, "close");
                synchronized (recordMap) {
                    recordMap.remove(socketChannel);
                }
                throw new IOException("close " + socketChannel + ", e: " + e.getMessage());
            }
            socketTime.end();
            syncDataBean(socketTime);
            // Removing the record after a successful close means a second close finds nothing and
            // takes the plain branch.
            synchronized (recordMap) {
                recordMap.remove(socketChannel);
            }
        } else {
            socketChannel.close();
            Logger2.warn("SocketChannel信息已不存在，无需采集此close方法");
        }
    }

    @ReplaceCallSite
    public static boolean connect(SocketChannel socketChannel, SocketAddress remote) throws IOException {
        // Only this wrapper checks the monitor flag; the others decide by whether a record exists.
        // Turning the flag off stops new channels from being tracked, while channels already
        // recorded keep being measured.
        if (SNUtils.isSocketMonitorEnabled()) {
            synchronized (recordMap) {
                // 此channel存在信息，可删除map中对应信息。
                recordMap.remove(socketChannel);
            }
            SocketBasicData socketBasicData = new SocketBasicData();
            if (remote != null) {
                socketBasicData.setRequestAddr(remote.toString());
            }
            String traceid = null;
            ChannelRecord channelRecord = null;

            synchronized (recordMap) {
                // Reconnecting a channel replaces its record, giving it a fresh trace id and
                // creation time.
                traceid = SNUtils.createTraceId();
                channelRecord = new ChannelRecord(traceid, socketBasicData.getRequestAddr());
                if (!socketChannel.isBlocking()) {
                    Logger2.warn("SocketChannel为非阻塞模式，建链非阻塞，记录建链开始时间");
                    // channel非阻塞模式下，connect()调用后会调用finishConnect()，此方法可向map存此channel与对应信息，之后finishConnect()时可根据建链信息进行采集
                    channelRecord.connectStartTime = System.currentTimeMillis();
                }
                recordMap.put(socketChannel, channelRecord);
            }

            socketBasicData.setTraceId(traceid);
            // For non-blocking channels this bean is started but never sent; finishConnect later
            // builds a new one from connectStartTime.
            socketBasicData.start();

            boolean result = false;
            try {
                result = socketChannel.connect(remote);
            } catch (Exception e) {
                reportException(e, channelRecord, "connect");
                // Any failure, including an IOException, is rethrown as a new IOException with
                // only the message, and the record stays in recordMap.
                throw new IOException("connect " + socketChannel + ", e: " + e.getMessage());
            }

            if (socketChannel.isBlocking()) {
                // 阻塞模式下，connect()方法仅会在异常或建链成功的情况下return，此时result为true。
                socketBasicData.end();
                syncDataBean(socketBasicData);
            }

            return result;
        } else {
            return socketChannel.connect(remote);
        }

    }

    @ReplaceCallSite
    public static boolean finishConnect(SocketChannel socketChannel) throws IOException {
        // 仅非阻塞模式下需在finishConnect()处采集建链信息
        if (!socketChannel.isBlocking()) {
            if (getRecord(socketChannel) != null) {
                // 此处对应channel为非阻塞模型，可以使用connect/close+Map匹配的方式捕获建链信息并采集
                boolean result = socketChannel.finishConnect();
                if (result) {
                    // finishConnect返回true表示建链完成；connectStartTime为0表示已采集过，直接跳过。
                    ChannelRecord channelRecord = getRecord(socketChannel);
                    if (channelRecord != null && channelRecord.connectStartTime > 0) {
                        Logger2.warn("SocketChannel为非阻塞模式，建链非阻塞，记录建链结束时间");
                        SocketBasicData socketBasicData = new SocketBasicData();
                        socketBasicData.setTraceId(channelRecord.traceId);
                        socketBasicData.setRequestAddr(channelRecord.address);
                        // For example, connect runs at 1000 ms and finishConnect returns false
                        // until some later call returns true. That call sends one bean starting at
                        // 1000 and ended on that call, and any later true results find
                        // connectStartTime at 0 and send nothing.
                        socketBasicData.setStartTime(channelRecord.connectStartTime);
                        socketBasicData.end();
                        channelRecord.connectStartTime = 0;
                        syncDataBean(socketBasicData);
                    }
                }
                return result;
            } else {
                Logger2.warn("SocketChannel信息已不存在，无需采集finishConnect");
                return socketChannel.finishConnect();
            }
        } else {
            return socketChannel.finishConnect();
        }
    }

    @ReplaceCallSite
    public static int read(SocketChannel socketChannel, ByteBuffer dst) throws IOException {
        // Channels without a record, such as those connected while monitoring was off, pass
        // straight through unmeasured.
        ChannelRecord channelRecord = getRecord(socketChannel);
        if (channelRecord != null) {
            SocketRwData socketReadData = new SocketRwData();
            socketReadData.setTraceId(channelRecord.traceId);
            socketReadData.setRwType(SocketRwData.RwType.READ);
            socketReadData.start();

            int bytes = 0;
            try {
                // The count is stored exactly as returned, so an end-of-stream -1 or a 0 from a
                // non-blocking channel is recorded as such.
                bytes = socketChannel.read(dst);
                socketReadData.setByteCount(bytes);
            } catch (Exception e) {
                reportException(e, channelRecord, "read");
                // An IOException is rethrown untouched. Other exceptions, such as the unchecked
                // NotYetConnectedException, are wrapped in an IOException, which changes the type
                // callers see.
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new IOException("read " + socketChannel + ", e: " + e.getMessage());
            }

            // The bean is ended and queued only on success, so a failed read produces just the
            // exception bean.
            socketReadData.end();
            syncDataBean(socketReadData);
            return bytes;
        } else {
            Logger2.warn("SocketChannel信息已不存在，无需采集此read(|)方法");
            return socketChannel.read(dst);
        }

    }


    @ReplaceCallSite
    public static long read(SocketChannel socketChannel, ByteBuffer[] dst, int offset, int length) throws IOException {
        ChannelRecord channelRecord = getRecord(socketChannel);
        if (channelRecord != null) {
            SocketRwData socketReadData = new SocketRwData();
            socketReadData.setTraceId(channelRecord.traceId);
            socketReadData.setRwType(SocketRwData.RwType.READ);
            socketReadData.start();

            long bytes = 0;
            try {
                // The byte count is the total across dst[offset] through dst[offset+length-1], as
                // the scattering read returns it.
                bytes = socketChannel.read(dst, offset, length);
                socketReadData.setByteCount(bytes);
            } catch (Exception e) {
                reportException(e, channelRecord, "read");
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new IOException("read " + socketChannel + ", e: " + e.getMessage());
            }

            socketReadData.end();
            syncDataBean(socketReadData);
            return bytes;
        } else {
            Logger2.warn("SocketChannel信息不存在，无需采集此read(|,|,|)方法");
            return socketChannel.read(dst, offset, length);
        }
    }


    @ReplaceCallSite
    public static int write(SocketChannel socketChannel, ByteBuffer src) throws IOException {
        ChannelRecord channelRecord = getRecord(socketChannel);
        if (channelRecord != null) {
            SocketRwData socketWriteData = new SocketRwData();
            socketWriteData.setTraceId(channelRecord.traceId);
            socketWriteData.setRwType(SocketRwData.RwType.WRITE);
            socketWriteData.start();

            int bytes = 0;
            try {
                // Writes mirror reads with RwType.WRITE. Each call yields one bean, so a loop that
                // writes a large buffer in pieces produces one bean per pass.
                bytes = socketChannel.write(src);
                socketWriteData.setByteCount(bytes);
            } catch (Exception e) {
                reportException(e, channelRecord, "write");
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new IOException("write " + socketChannel + ", e: " + e.getMessage());
            }

            socketWriteData.end();
            syncDataBean(socketWriteData);
            return bytes;
        } else {
            Logger2.warn("SocketChannel信息已不存在，无需采集此write(|)方法");
            return socketChannel.write(src);
        }
    }


    @ReplaceCallSite
    public static long write(SocketChannel socketChannel, ByteBuffer[] srcs, int offset, int length) throws IOException {
        ChannelRecord channelRecord = getRecord(socketChannel);
        if (channelRecord != null) {
            SocketRwData socketWriteData = new SocketRwData();
            socketWriteData.setTraceId(channelRecord.traceId);
            socketWriteData.setRwType(SocketRwData.RwType.WRITE);
            socketWriteData.start();
            long bytes = 0;
            try {
                // The byte count is the total taken from srcs[offset] through
                // srcs[offset+length-1] by the gathering write.
                bytes = socketChannel.write(srcs, offset, length);
                socketWriteData.setByteCount(bytes);
            } catch (Exception e) {
                reportException(e, channelRecord, "write");
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new IOException("write " + socketChannel + ", e: " + e.getMessage());
            }

            socketWriteData.end();
            syncDataBean(socketWriteData);
            return bytes;
        } else {
            Logger2.warn("SocketChannel信息已先丢失，无需采集此write(|,|,|)方法");
            return socketChannel.write(srcs, offset, length);
        }
    }

    /**
     * connectStartTime holds a wall-clock start in milliseconds while a non-blocking connect is
     * pending, and 0 otherwise. createdAt is set on construction and starts the total-time span
     * that close reports.
     */
    static class ChannelRecord {
        public long connectStartTime;
        public String traceId;
        public String address;
        public long createdAt;

        ChannelRecord(String traceId, String address) {
            this.traceId = traceId;
            this.address = address;
            this.createdAt = System.currentTimeMillis();
        }
    }

}
