package com.syrovia.bluetooth;

import com.syrovia.common.Logger;

import java.io.InputStream;

/**
 * Reads a stream on its own thread (ReadThread) and hands every byte to onByteReceived.
 */
public abstract class StreamReader {
	static final Logger LOG = Logger.getLogger("Bluetooth.Reader");

	final InputStream inputStream;

	public StreamReader(InputStream stream) {
		this.inputStream = stream;
	}

	/**
	 * Starts the read thread.
	 */
	public void start() {
		new ReadThread(this).start();
	}

	protected abstract void onByteReceived(byte b);

	/**
	 * Called on the read thread after end of stream or a read error.
	 */
	protected void onReadFinished() {
	}
}

// vim: ts=4:noet:hlsearch:nobk:nowb:
