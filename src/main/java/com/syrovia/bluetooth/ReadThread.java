/*
 * Reads bytes one at a time from the owner's stream and passes each to onByteReceived until end of
 * stream or IOException, then calls onReadFinished.
 */
package com.syrovia.bluetooth;

import java.io.IOException;

class ReadThread extends Thread {
	private StreamReader owner;

	ReadThread(StreamReader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			for (int rc; (rc = owner.inputStream.read()) >= 0;) {
				owner.onByteReceived((byte) rc);
			}
			StreamReader.LOG.info("read() return -1.");
		} catch (IOException e) {
			StreamReader.LOG.info("read() exception!");
		}
		owner.onReadFinished();
	}
}

// vim: ts=4:noet:hlsearch:nobk:nowb:
