/*
 * Drains the sendQueueSocket queue, uploading each row's socket data through uploadSocket. Each
 * stored value must split on "!@!" into five prefixed parts: system, basic, read/write, exception
 * and time info. A row is deleted after a successful upload, or at once if it is empty or
 * malformed. A failed upload leaves the row queued for the next run.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

public final class SocketSender extends QueueTask {
    public SocketSender(AppContext context, String serverUrl, StatisticsUploader uploader) {
        super(context, serverUrl, uploader);
    }
    
    @Override
    public String getQueueName() {
        return "sendQueueSocket";
    }
    
    @Override
    protected boolean send(String sysInfo, String typeData, String serverUrl) {
    	// Always false, because run reads the queue and uploads by itself.
    	return false;
    }

	@Override
	public void run() {
		Cursor cursor = null;

		try {
			cursor = this.queueStore.queryQueue("sendQueueSocket");
			if (cursor == null) {
				return;
			}
			while (cursor.moveToNext()) {
				String mDataString = cursor.getString(cursor.getColumnIndex("value"));

				if(!TextUtils.isEmpty(mDataString)){
					String[] contents = mDataString.split("!@!");
					// A row with any other part count is deleted unsent. Because split drops
					// trailing empty parts, a value ending in an empty time part also lands here.
					if(contents.length == 5){
						String systemInfo =  contents[0].replace("sys_data:", "");
						String basicInfo = contents[1].replace("socket_data_basic:", "");
						String rwInfo = contents[2].replace("socket_data_rw:", "");
						String exceptionInfo = contents[3].replace("socket_data_exception:", "");
						String timeinfo = contents[4].replace("socket_data_time:", "");
						boolean isSuccess = this.uploader.uploadSocket(systemInfo, basicInfo, rwInfo, exceptionInfo, timeinfo, serverUrl);

						// Deleting only on success keeps failed rows for a later retry.
						if(isSuccess){
							this.queueStore.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
						}
					}else{
						this.queueStore.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
					}
				}else{
					this.queueStore.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
				}
			}
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}
}
