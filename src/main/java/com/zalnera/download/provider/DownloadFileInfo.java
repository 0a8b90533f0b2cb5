/*
 * Holds a download's file name and integer status, both set once by the constructor.
 */
package com.zalnera.download.provider;

import java.io.FileOutputStream;

public class DownloadFileInfo {
	
	String mFileName;
	
	int mStatus;

	public DownloadFileInfo(String fileName, FileOutputStream os,
			int download_status) {
		this.mFileName=fileName;
		this.mStatus=download_status;
	}

}
