/*
 * A Socket subclass that forwards every overridden call to a wrapped socket. When
 * StatisticsUtils.needCollectSocketData() is true at construction, it also records socket metrics.
 * Connect timing and address go into a SocketBasicData bean, total lifetime into a
 * SocketTotalTimeData bean, and failures into ExceptionBean records. Each finished bean is
 * appended through syncList to SNInstrumentation.mSocketList. The static @TraceConstructor init
 * factories build instances, and stream getters wrap the delegate's streams in tracing streams
 * that share the connect bean and session id.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.ExceptionBean;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketTotalTimeData;
import com.mivaro.statistics.tools.io.TracingInputStream;
import com.mivaro.statistics.tools.io.TracingOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

public class SocketInstrumentation extends Socket
{
    /**
     * Fixed at construction from needCollectSocketData(); when false, every method just forwards
     * and both beans stay null.
     */
    private boolean        enabled        = false;
    /**
     * The delegate that every overridden method acts on.
     */
    protected Socket       socket;
    /**
     * Encrypted device id, used as the socket key of both beans and passed to the tracing streams.
     */
    private String         sessionId;
    private SocketBasicData connectBean;
    private SocketTotalTimeData  closeBean;

    public SocketInstrumentation(String host, int port) throws IOException
    {
        this(host, port, null, 0);
    }

    /**
     * Total-time timing starts before connect timing, so the total includes the connect; connect
     * timing spans creating the delegate. If creation throws, an exception record is collected and
     * an IOException is thrown, and connectBean is never queued.
     */
    public SocketInstrumentation(String host, int port, InetAddress localAddr, int localPort) throws IOException
    {
        if (!StatisticsUtils.needCollectSocketData())
        {
            socket = new Socket(host, port, localAddr, localPort);
            return;
        }
        
        enabled = true;
        sessionId = StatisticsUtils.getEncryptedDeviceId();

        connectBean = new SocketBasicData();
        closeBean = new SocketTotalTimeData();
        
        connectBean.setSocketKey(sessionId);
        closeBean.setSocketKey(sessionId);
        
        closeBean.markStart();
        connectBean.markConnStart();
        try
        {
            socket = new Socket(host, port, localAddr, localPort);
        }
        catch (Exception e)
        {
            collectException(e, connectBean);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        // add data to static data to send to server
        connectBean.markConnEnd();
        // Stored as host, colon, port; for example host "db" and port 5432 give "db:5432".
        connectBean.setRequestAddr(host + ":" + port);
        syncList(connectBean);
    }

    public SocketInstrumentation(InetAddress dstAddr, int dstPort) throws IOException
    {
        this(dstAddr, dstPort, null, 0);
    }

    /**
     * Follows the same flow as the host-name constructor, with InetAddress targets.
     */
    public SocketInstrumentation(InetAddress dstAddr, int dstPort, InetAddress localAddr, int localPort)
            throws IOException
    {
        if (!StatisticsUtils.needCollectSocketData())
        {
            socket = new Socket(dstAddr, dstPort, localAddr, localPort);
            return;
        }
        
        
        enabled = true;
        sessionId = StatisticsUtils.getEncryptedDeviceId();

        connectBean = new SocketBasicData();
        closeBean = new SocketTotalTimeData();

        connectBean.setSocketKey(sessionId);
        closeBean.setSocketKey(sessionId);

        closeBean.markStart();
        connectBean.markConnStart();
        try
        {
            socket = new Socket(dstAddr, dstPort, localAddr, localPort);
        }
        catch (Exception e)
        {
            collectException(e, connectBean);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        // add data to static data to send to server
        connectBean.markConnEnd();
        // InetAddress.toString() yields the host name, a slash and the literal address, so the
        // stored value has that form followed by a colon and the port.
        connectBean.setRequestAddr(dstAddr + ":" + dstPort);
        syncList(connectBean);
    }

    /**
     * Wraps an already created socket and rejects null with IllegalArgumentException. Only
     * total-time timing starts here; no connect bean is queued unless connect() is called later.
     */
    public SocketInstrumentation(Socket socket)
    {
        if (socket == null)
        {
            throw new IllegalArgumentException("socket is not set null");
        }
        
        if (!StatisticsUtils.needCollectSocketData())
        {
            this.socket = socket;
            return;
        }
        
        enabled = true;
        this.socket = socket;
        sessionId = StatisticsUtils.getEncryptedDeviceId();

        connectBean = new SocketBasicData();
        closeBean = new SocketTotalTimeData();

        connectBean.setSocketKey(sessionId);
        closeBean.setSocketKey(sessionId);

        closeBean.markStart();
    }
    
    /**
     * Builds an ExceptionBean from the failing call. It copies the socket key and request address
     * from the given bean, and adds a timestamp, StatisticsUtils' code for the exception, its
     * simple class name and its toString().
     */
    public static void collectException(Exception exception, SocketBasicData socketstartBean)
    {
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.setSocketKey(socketstartBean.getSocketKey());
        exceptionBean.setRequestAddr(socketstartBean.getRequestAddr());
        exceptionBean.setCreateTime(StatisticsUtils.getCurrentTimestamp());
        exceptionBean.setExceptionCode(StatisticsUtils.getExceptionCode(exception));
        exceptionBean.setExceptionName(exception.getClass().getSimpleName());
        exceptionBean.setExceptionMessage(exception.toString());
        
        
        // Records that isRecentDuplicate reports as repeats are dropped rather than queued.
        if (!StatisticsUtils.isRecentDuplicate(exceptionBean))
        {
            syncList(exceptionBean);
        }
    }

    /**
     * Same as new SocketInstrumentation(host, port), returned as a plain Socket.
     */
    @TraceConstructor
    public static Socket init(String host, int port) throws IOException
    {
        return new SocketInstrumentation(host, port);
    }

    @TraceConstructor
    public static Socket init(String host, int port, InetAddress localHost, int localPort) throws IOException
    {
        return new SocketInstrumentation(host, port, localHost, localPort);

    }

    @TraceConstructor
    public static Socket init(InetAddress address, int port) throws IOException
    {
        return new SocketInstrumentation(address, port);
    }

    @TraceConstructor
    public static Socket init(InetAddress address, int port, InetAddress localHost, int localPort) throws IOException
    {
        return new SocketInstrumentation(address, port, localHost, localPort);

    }
    
    /**
     * Appends a bean to the shared list while holding the list's lock, and ignores null. The list
     * is cleared when it already holds more than 100 entries before the add, so it never exceeds
     * 101.
     */
    public static void syncList(DataBean dataBean)
    {

        if (dataBean == null)
        {
            return;
        }

        int size = 0;
        
        synchronized (SNInstrumentation.mSocketList)
        {
            // size is read before any clearing, so the later check sees the old count plus one.
            // With 100 entries, the add gives 101 and message 9 is sent. With 101 entries, the
            // list is cleared to just the new bean, yet size becomes 102, so message 9 is sent
            // again.
            size = SNInstrumentation.mSocketList.size();
            if(size > 100)
            {
                SNInstrumentation.mSocketList.clear();
            }
            SNInstrumentation.mSocketList.add(dataBean);
            size++;
        }

        // Logging and the handler message both happen outside the lock.
        Logger2.info("Socket..DataBean...syncList: " + dataBean);
        if (size > 100)
        {
            StatisticsService.getInstance().getHandler().sendEmptyMessage(9);
        }
    }

    @Override
    public void bind(SocketAddress localAddr) throws IOException
    {
        socket.bind(localAddr);
    }

    /**
     * Total-time timing ends before the delegate is closed. Only a successful close queues
     * closeBean; a failing close is rethrown as IOException.
     */
    @Override
    public synchronized void close() throws IOException
    {
        if (!enabled)
        {
            socket.close();
            return;
        }
        
        closeBean.markEnd();
        try
        {
            socket.close();
        }
        catch (Exception e)
        {
            throw new IOException("close " + socket + ", e: " + e.getMessage());
        }
        // add data to static data to send to server
        syncList(closeBean);
    }

    @Override
    public void connect(SocketAddress endpoint) throws IOException
    {
        if (!enabled)
        {
            socket.connect(endpoint);
            return;
        }
        
        // markConnStart is called again on each connect call. The address is set only for a
        // non-null endpoint, and any exception is recorded and rethrown as IOException, so no
        // connect bean is queued.
        connectBean.markConnStart();

        try
        {
            socket.connect(endpoint);
            connectBean.markConnEnd();

            if (endpoint != null)
            {
                connectBean.setRequestAddr(endpoint.toString());
            }
        }
        catch (Exception e)
        {
            collectException(e, connectBean);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        syncList(connectBean);
    }

    /**
     * Same as connect(endpoint), with the timeout passed through to the delegate.
     */
    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException
    {
        if (!enabled)
        {
            socket.connect(endpoint, timeout);
            return;
        }
        
        connectBean.markConnStart();
        try
        {
            socket.connect(endpoint, timeout);
            connectBean.markConnEnd();

            if (endpoint != null)
            {
                connectBean.setRequestAddr(endpoint.toString());
            }
        }
        catch (Exception e)
        {
            collectException(e, connectBean);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        syncList(connectBean);
    }

    /**
     * Delegates unchanged to the wrapped socket, like the other plain getters and setters below.
     */
    @Override
    public SocketChannel getChannel()
    {
        return socket.getChannel();
    }

    @Override
    public InetAddress getInetAddress()
    {
        return socket.getInetAddress();
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
        // Each call returns a new tracing wrapper around the delegate's stream, tied to
        // connectBean and sessionId.
        if (enabled)
        {
            return new TracingInputStream(socket.getInputStream(), connectBean, sessionId);
        }
        else
        {
            return socket.getInputStream();
        }
    }

    @Override
    public boolean getKeepAlive() throws SocketException
    {
        return socket.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress()
    {
        return socket.getLocalAddress();
    }

    @Override
    public int getLocalPort()
    {
        return socket.getLocalPort();
    }

    @Override
    public SocketAddress getLocalSocketAddress()
    {
        return socket.getLocalSocketAddress();
    }

    @Override
    public boolean getOOBInline() throws SocketException
    {
        return socket.getOOBInline();
    }

    @Override
    public OutputStream getOutputStream() throws IOException
    {
        // Same wrapping as getInputStream, on the output side.
        if (enabled)
        {
            return new TracingOutputStream(socket.getOutputStream(), connectBean, sessionId);
        }
        else
        {
            return socket.getOutputStream();
        }
    }

    @Override
    public int getPort()
    {
        return socket.getPort();
    }

    @Override
    public synchronized int getReceiveBufferSize() throws SocketException
    {
        return socket.getReceiveBufferSize();
    }

    @Override
    public SocketAddress getRemoteSocketAddress()
    {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public boolean getReuseAddress() throws SocketException
    {
        return socket.getReuseAddress();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException
    {
        return socket.getSendBufferSize();
    }

    @Override
    public int getSoLinger() throws SocketException
    {
        return socket.getSoLinger();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException
    {
        return socket.getSoTimeout();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException
    {
        return socket.getTcpNoDelay();
    }
    @Override
    public int getTrafficClass() throws SocketException
    {
        return socket.getTrafficClass();
    }


    @Override
    public boolean isBound()
    {
        return socket.isBound();
    }

    @Override
    public boolean isClosed()
    {
        return socket.isClosed();
    }

    @Override
    public boolean isConnected()
    {
        return socket.isConnected();
    }

    
    @Override
    public boolean isInputShutdown()
    {
        return socket.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown()
    {
        return socket.isOutputShutdown();
    }

    /**
     * Urgent data goes straight to the delegate and is not traced.
     */
    @Override
    public void sendUrgentData(int value) throws IOException
    {
        socket.sendUrgentData(value);
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException
    {
        socket.setKeepAlive(keepAlive);
    }

    @Override
    public void setOOBInline(boolean oobinline) throws SocketException
    {
        socket.setOOBInline(oobinline);
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth)
    {
        socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }
    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException
    {
        socket.setReceiveBufferSize(size);
    }

    @Override
    public void setReuseAddress(boolean reuse) throws SocketException
    {
        socket.setReuseAddress(reuse);
    }
    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException
    {
        socket.setSendBufferSize(size);
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException
    {
        socket.setSoLinger(on, timeout);
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException
    {
        socket.setSoTimeout(timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException
    {
        socket.setTcpNoDelay(on);
    }
    @Override
    public void setTrafficClass(int tc) throws SocketException
    {
        socket.setTrafficClass(tc);
    }

    /**
     * Half-closing input or output is forwarded without recording anything, unlike close().
     */
    @Override
    public void shutdownInput() throws IOException
    {
        socket.shutdownInput();
    }

    @Override
    public void shutdownOutput() throws IOException
    {
        socket.shutdownOutput();
    }

    /**
     * Reports the delegate's description, so logs show the wrapped socket rather than this object.
     */
    @Override
    public String toString()
    {
        return socket.toString();
    }
}
