/*
 * Drains the sendQueuesys queue, uploading each row through uploadMonitor. Each value must split
 * on "!@!" into five prefixed parts: sys_data, run_data, http_data, perf_data and time_data. A row
 * is deleted after a successful upload, or at once when empty or malformed. A failed upload leaves
 * the row queued.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

public final class SysRunSender extends QueueTask {
	public SysRunSender(AppContext context, String serverUrl, StatisticsUploader uploader) {
		super(context, serverUrl, uploader);
	}

	@Override
	public String getQueueName() {
		return "sendQueuesys";
	}

	@Override
	protected boolean send(String sysInfo, String typeData, String serverUrl) {
		// Always false, because run handles this queue itself.
		return false;
    }

	@Override
	public void run() {
		Cursor cursor = null;
		try {
			cursor = this.queueStore.queryQueue("sendQueuesys");
			if (cursor == null) {
				return;
			}
			while (cursor.moveToNext()) {
				String mDataString = getString(cursor, "value");
				int _id = this.getInt(cursor, "_id");
				if(!TextUtils.isEmpty(mDataString)){
					String[] contents = mDataString.split("!@!");
					if(contents.length == 5){
						String systemInfo =  contents[0].replace("sys_data:", "");
						String runInfo = contents[1].replace("run_data:", "");
						// The part after the "http_data:" prefix is passed as the crashInfo
						// argument.
						String crashInfo = contents[2].replace("http_data:", "");
						String perfInfo = contents[3].replace("perf_data:", "");
						String timeinfo = contents[4].replace("time_data:", "");
						boolean isSuccess = this.uploader.uploadMonitor(systemInfo, runInfo, crashInfo, perfInfo, timeinfo, serverUrl);
						// Deleting only on success keeps failed rows for a later run.
						if(isSuccess){
                            this.queueStore.deleteById(_id);
						}
					}else{
                        this.queueStore.deleteById(_id);
					}
				}else{
                    this.queueStore.deleteById(_id);
				}
			}
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}
}
