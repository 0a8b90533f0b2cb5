/*
 * Manages one serial Bluetooth connection on a background thread and reports to the page's
 * Handler. connect and start close any current socket first, so only one connection is live at a
 * time. The thread connects, announces the device name, marks the state connected and then loops
 * on reads. mSocket, shared between callers and that thread, marks which socket is current; a
 * thread whose socket was replaced or closed stays silent when it fails.
 */
package com.rennotec.newlogin.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 蓝牙秤串口连接：连接选中的设备，把秤发来的数据交给页面的 Handler。
 * 消息：1 状态变化(arg1 为状态)、2 读到数据(arg1 为字节数, obj 为数据)、4 设备名("device_name")、5 提示("toast")。
 */
public class BluetoothChatService {
    // 蓝牙秤用的串口服务
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final int STATE_NONE = 0;       // 未工作
    private static final int STATE_LISTEN = 1;     // 等待连接
    private static final int STATE_CONNECTING = 2; // 正在连接
    private static final int STATE_CONNECTED = 3;  // 已连接

    private final Handler mHandler;
    /**
     * Read and written under the object lock; every change also goes to the Handler as message 1.
     */
    private int mState;
    /**
     * volatile because the connect thread and callers on other threads compare and replace it.
     */
    private volatile BluetoothSocket mSocket;

    public BluetoothChatService(Context context, Handler handler) {
        mHandler = handler;
        mState = STATE_NONE;
    }

    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(1, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * 断开已有连接，等待新的连接
     */
    public synchronized void start() {
        close();
        setState(STATE_LISTEN);
    }

    /**
     * 连接设备，读到的数据经 Handler 送出
     */
    public synchronized void connect(final BluetoothDevice device) {
        close();
        setState(STATE_CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Set before connect() so that a stop or a new connect during the attempt can
                    // close this socket and make connect() throw.
                    mSocket = socket;
                    socket.connect();
                } catch (IOException e) {
                    closeSocket(socket);
                    // Reports failure only if this socket is still current; after close() or a
                    // newer connect the thread ends quietly.
                    if (mSocket == socket) {
                        failed("连接失败");
                    }
                    return;
                }
                Message msg = mHandler.obtainMessage(4);
                Bundle bundle = new Bundle();
                bundle.putString("device_name", device.getName());
                msg.setData(bundle);
                mHandler.sendMessage(msg);
                setState(STATE_CONNECTED);
                read(socket);
            }
        }).start();
    }

    private void read(BluetoothSocket socket) {
        try {
            InputStream in = socket.getInputStream();
            // Each read is copied into a new array of exactly bytes length, so the Handler never
            // sees the shared buffer overwritten. Example: a read of 12 bytes sends message 2 with
            // arg1 12 and a 12-byte array.
            byte[] buffer = new byte[1024];
            int bytes;
            while ((bytes = in.read(buffer)) != -1) {
                byte[] data = new byte[bytes];
                System.arraycopy(buffer, 0, data, 0, bytes);
                mHandler.obtainMessage(2, bytes, -1, data).sendToTarget();
            }
        } catch (IOException e) {
            // 连接被断开
        }
        // Reached on end of stream or on an exception; a socket closed through close() no longer
        // matches mSocket, so a deliberate stop shows no lost-connection toast.
        if (mSocket == socket) {
            closeSocket(socket);
            failed("蓝牙连接丢失");
        }
    }

    private void failed(String tip) {
        synchronized (this) {
            mSocket = null;
            setState(STATE_NONE);
        }
        Message msg = mHandler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", tip);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 断开连接
     */
    public synchronized void stop() {
        close();
        setState(STATE_NONE);
    }

    /**
     * Clears mSocket before closing, so a thread still holding the old socket sees that it was
     * replaced.
     */
    private void close() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        closeSocket(socket);
    }

    private static void closeSocket(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
