/*
 * Collects characters from a scanner that types like a keyboard. When Enter arrives, it hands the
 * collected string to the listener and clears the buffer.
 */
package com.rennotec.utils;

import android.view.KeyEvent;

/**
 * 扫码枪（键盘输入）：把按键拼成字符串，回车时交给 OnScanValueListener
 */
public class ScanKeyManager {
    private StringBuilder mResult = new StringBuilder();
    private OnScanValueListener mListener;

    public interface OnScanValueListener {
        void onScanValue(String value);
    }

    public ScanKeyManager(OnScanValueListener listener) {
        this.mListener = listener;
    }

    public void analysisKeyEvent(KeyEvent event) {
        // Key-up events are ignored so each key is counted once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter with an empty buffer, or with no listener, only clears the buffer.
            if (mResult.length() > 0 && mListener != null) {
                mListener.onScanValue(mResult.toString());
            }
            mResult.setLength(0);
            return;
        }
        // Uses the event's meta state, so shifted keys give capital letters; keys with no
        // character return 0 and are dropped.
        int c = event.getUnicodeChar(event.getMetaState());
        if (c != 0) {
            mResult.append((char) c);
        }
    }
}
