/*
 * Records player state as newline-separated JSON records appended to a size-capped file, driven by
 * player info callbacks. An onInfo call with what 301 and bit 0x80 in extra creates a Handler on
 * the calling thread's Looper and a fresh file. Bit 0x01 then sends the START message, after which
 * the handler appends one record and reposts itself every mDelayMs. Other bits and the codes 401,
 * 402, 503 and 504 update the shared status and buffer fields that each record snapshots. Setting
 * infoCollectorHandler or infoCollectionFile to null stops every handler case from writing.
 */
package android.slkmedia.mediaplayerwidget.infocollection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.slkmedia.mediaplayerwidget.VideoViewInterface;
import android.slkmedia.mediaplayerwidget.utils.FileUtils;
import android.slkmedia.mediaplayerwidget.utils.TimeUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudyTraceInfoCollector implements InfoCollectorInterface{

	/*
	 * 401 	视频播放已停止
	 * 402 	Seek操作已完成
	 * 503 	缓冲的数据时间，单位：毫秒
	 * 504 	缓冲的数据大小
     **/

	private static final int INFO_COLLECTOR_EVENT_START = 1;
    /**
     * Periodic tick: each one appends a record and reposts itself, so the chain runs until the
     * handler's messages are removed or a handler check fails.
     */
    private static final int INFO_COLLECTOR_EVENT_DELAY = 2;
    /**
     * One-shot write with no repost, used for seek completion and for 401 while playing.
     */
    private static final int INFO_COLLECTOR_EVENT_INSTANT = 3;

	/**
	 * Interval between periodic records; no shown code changes it.
	 */
	private long mDelayMs = 5000;//ms
    private Handler infoCollectorHandler = null;
    private File infoCollectionFile = null;
    private String infoCollectionPath = null;
    /**
     * Default cap of 2,097,152 bytes, always replaced by the constructor argument.
     */
    private long mMaxInfoCollectionFileSize = 1024*1024*2;//2M
    private String mInfoCollectionDir = null;
    
    /**
     * Short JSON keys written into every record, paired with the *_value fields below.
     */
    private String logTime_key = "logTime";
    private String module_key = "mod";
    private String blockId_key = "bid";
    private String position_key = "pos";
    private String playerStatus_key = "ps";
    private String netType_key = "nt";
    
    private String bufferedSize_key = "bufsz";
    private String bufferedTime_key = "buftm";
    
    private String logTime_value = "";
    private String module_value = "player";
    private long blockId_value = -1;
    private long position_value = 0;
    /**
     * Changed by onInfo and OnSeekComplete; each record copies it into the "ps" key.
     */
    private int playerStatus_value = 0;//0:play stopped, 1:play started, 2:playing, 3:paused, 4:play completed
    private int netType_value = -1;
    
    /**
     * Set from onInfo code 504; bufferedTime_value below comes from code 503.
     */
    private long bufferedSize_value = 0;
    private long bufferedTime_value = 0;
    
    /**
     * Captured when collection starts; records are written only while it is non-null, and each
     * write reads the current position from it.
     */
    private VideoViewInterface mVideoViewInterface = null;
    
    
    /**
     * Builds the initial path from the directory and the current second, inserting "/" only when
     * the directory doesn't already end with one: "/data/logs" becomes
     * "/data/logs/player_<time>.json". No file is created here; onInfo creates it.
     */
    public CloudyTraceInfoCollector(String dirPath , long maxFileSize){
    	
    	mInfoCollectionDir = dirPath + "";
		String str = mInfoCollectionDir.substring(mInfoCollectionDir.length()-1);
		
		if (!str.equals("/")){
			infoCollectionPath = mInfoCollectionDir + "/player_"+ TimeUtils.getStringNowSecond() +".json";

		}
		else{
			infoCollectionPath = mInfoCollectionDir + "player_"+ TimeUtils.getStringNowSecond() +".json";
		}
		
    	mMaxInfoCollectionFileSize = maxFileSize;
    	
    }
    
    /**
     * Returns one compact JSON object built from the current time and the fields; a JSONException
     * yields null, which the caller treats as "skip this record".
     */
    private String infoCollectionFieldsToJsonString(){
    	JSONObject object = new JSONObject();
    	try {
			object.put(logTime_key, TimeUtils.getStringNowMilliSecond());
			object.put(module_key, module_value);
			object.put(blockId_key, blockId_value);
			object.put(position_key, position_value);
			object.put(playerStatus_key, playerStatus_value);
			object.put(netType_key, netType_value);
			object.put(bufferedSize_key, bufferedSize_value);
			object.put(bufferedTime_key, bufferedTime_value);
			
			return object.toString();
			
		} catch (JSONException e) {
			return null;
		}
    }
    
    /**
     * Rotates before writing: once the file size reaches the cap, it switches to a new timestamped
     * path, deletes any file already there and creates an empty one. If that fails, file and
     * handler are nulled, which stops all further writes.
     */
    private void appendWriteInfoCollectionFieldsToFile(){
    	
    	// Rotation triggers at size >= cap; with a cap of 2,097,152, a file of exactly that size
    	// rotates.
    	if ((FileUtils.getFileSize(infoCollectionFile) < mMaxInfoCollectionFileSize) == false){
    		
			String str = mInfoCollectionDir.substring(mInfoCollectionDir.length()-1);
			
			if (!str.equals("/")){
				infoCollectionPath = mInfoCollectionDir + "/player_"+ TimeUtils.getStringNowSecond() +".json";

			}
			else{
				infoCollectionPath = mInfoCollectionDir + "player_"+ TimeUtils.getStringNowSecond() +".json";
			}
			
    		infoCollectionFile = new File(infoCollectionPath);
    		if (infoCollectionFile.exists()){
    			// Two rotations in the same second resolve to the same path, so an existing file
    			// must be removed before createNewFile can succeed.
    			if (infoCollectionFile.delete() == false){
    				infoCollectionFile = null;
    				infoCollectorHandler = null;
    				return;
    			}
    		}
    		
    		boolean isCreated = false;
    		try {
				// createNewFile returns false when the file exists; an IOException leaves
				// isCreated false and is handled the same way.
				isCreated = infoCollectionFile.createNewFile();
				
			} catch (IOException e) {

			}
    		
    		if (isCreated == false){
    			infoCollectionFile = null;
				infoCollectorHandler = null;
				return;
    		}
    	}
    	
    	if (mVideoViewInterface != null){
    		
    		// Position is read fresh on each write, not cached from events.
    		position_value = mVideoViewInterface.getCurrentPosition();
    		
    		String jsonString = infoCollectionFieldsToJsonString();
    		if (jsonString != null){
    			// CRLF ends each record so the file holds one JSON object per line.
    			jsonString = jsonString + "\r\n";
    			FileUtils.appendWriteStringToFile(infoCollectionPath, jsonString);
    		}
    		
    	}
    }
    
	@Override
	public void onPrepared(VideoViewInterface videoPlayer) {

	}

	@Override
	public void onCompletion(VideoViewInterface videoPlayer) {

	}

	@Override
	public void onBufferingUpdate(VideoViewInterface videoPlayer, int percent) {

	}

	/**
	 * Mirrors the 402 branch of onInfo: status 3 when not playing, otherwise 2, but no record is
	 * written here.
	 */
	@Override
	public void OnSeekComplete(VideoViewInterface videoPlayer) {
    	if (videoPlayer != null){
    		if (videoPlayer.isPlaying() == false){
    			playerStatus_value = 3;
    		}
    		else{
    			playerStatus_value = 2;
    		}
    	}
	}

	@Override
	public void onError(VideoViewInterface videoPlayer, int what, int extra) {

	}

	@Override
	public void onInfo(VideoViewInterface videoPlayer, int what, int extra) {
		// Code 301 carries bit flags in extra; several may be set at once and are checked in
		// order, so later bits overwrite the status. For example, 0x81 starts collection (status
		// 0), then 0x01 sets status 1 and sends START.
		if (what == 301){
			//means start collect data
			if ((extra & 0x80) > 0){
				// On a thread without a Looper no handler is made, and a handler from an earlier
				// start, if any, is reused below.
				Looper lpr = Looper.myLooper();
		        if (lpr != null) {
		        	mVideoViewInterface = videoPlayer;
		        	// Messages run on the caller's looper thread; every case re-checks handler and
		        	// file because appendWriteInfoCollectionFieldsToFile may null them.
		        	infoCollectorHandler = new Handler(lpr) {
		                @Override
		                public void handleMessage(Message msg) {
		
		                    switch(msg.what){
		                        case INFO_COLLECTOR_EVENT_START:{
		                        	if (infoCollectorHandler != null && infoCollectionFile != null && infoCollectionFile.exists()){
		                        		appendWriteInfoCollectionFieldsToFile();
			                        	infoCollectorHandler.sendEmptyMessageDelayed(INFO_COLLECTOR_EVENT_DELAY, mDelayMs);
		                        	}
		                        	
		                        	break;
		                        }
		                        case INFO_COLLECTOR_EVENT_DELAY:{
		                        	if (infoCollectorHandler != null && infoCollectionFile != null && infoCollectionFile.exists()){
		                        		appendWriteInfoCollectionFieldsToFile();
			                        	infoCollectorHandler.sendEmptyMessageDelayed(INFO_COLLECTOR_EVENT_DELAY, mDelayMs);
		                        	}
		                        	
		                        	break;
		                        }
		                        case INFO_COLLECTOR_EVENT_INSTANT:{
		                        	if (infoCollectorHandler != null && infoCollectionFile != null && infoCollectionFile.exists()){
		                        		appendWriteInfoCollectionFieldsToFile();
		                        	}
		                        	
		                        	break;
		                        }
		                        default:
		                        break;
		                    }
		                }
		            };
		        }
		        
		        if (infoCollectorHandler == null){
		        	return;
		        }
		        
		        if (infoCollectorHandler != null){
		        	// Starts each collection with an empty file at the current path by deleting
		        	// and recreating it.
		        	infoCollectionFile = new File(infoCollectionPath);
		        	if (infoCollectionFile.exists()){
		        		if (infoCollectionFile.delete() == false){
		        			infoCollectionFile = null;
		        			infoCollectorHandler = null;
		        			return;
		        		}
		        	}
		        	
		        	boolean isCreated = false;
		        	try {
						isCreated = infoCollectionFile.createNewFile();
						
					} catch (IOException e) {
						
					}
		        	
		        	if (isCreated == false){
		        		infoCollectionFile = null;
	        			infoCollectorHandler = null;
	        			return;
		        	}
		        }
		        
		        playerStatus_value = 0;
			}
			
			//means prepared completed
			if ((extra & 0x01) > 0){
				playerStatus_value = 1;
				
				if (infoCollectorHandler != null && infoCollectionFile != null && infoCollectionFile.exists()){
					// START is sent only if a file exists, so 0x01 without an earlier 0x80 leaves
					// periodic writing off.
					infoCollectorHandler.sendEmptyMessage(INFO_COLLECTOR_EVENT_START);
				}
			}
			
			//means paused completed
			if ((extra & 0x02) > 0){
				playerStatus_value = 3;
			}
			
			//means resume completed
			if ((extra & 0x04) > 0){
				playerStatus_value = 2;
			}
			
			if ((extra & 0x10) > 0){
				playerStatus_value = 3;
			}
			
			if ((extra & 0x1000) > 0){
				playerStatus_value = 1;
			}
			
			// Dropping all messages cancels the pending periodic tick and any queued instant
			// write; handler and file are kept, so a later 0x01 can restart the chain.
			if ((extra & 0x20) > 0 || (extra & 0x200) > 0){
				playerStatus_value = 0;
				
				if (infoCollectorHandler != null){
					infoCollectorHandler.removeCallbacksAndMessages(null);
				}
			}
			
			if ((extra & 0x100) > 0){
				playerStatus_value = 3;
			}
			
		}
		
		if (what == 401){
			// Only a transition from status 2 is recorded: the status becomes 4 and one record is
			// written at once.
			if (playerStatus_value == 2){
				playerStatus_value = 4;

				if (infoCollectorHandler != null && infoCollectionFile != null && infoCollectionFile.exists()){
					infoCollectorHandler.sendEmptyMessage(INFO_COLLECTOR_EVENT_INSTANT);
				}
			}
		}
		
		// Re-derives status from isPlaying, then writes a record immediately.
		if (what == 402){
			if (videoPlayer != null){
	    		if (videoPlayer.isPlaying() == false){
	    			playerStatus_value = 3;
	    		}
	    		else{
	    			playerStatus_value = 2;
	    		}
	    	}
			
			if (infoCollectorHandler != null && infoCollectionFile != null && infoCollectionFile.exists()){
				infoCollectorHandler.sendEmptyMessage(INFO_COLLECTOR_EVENT_INSTANT);
			}
		}
		
		if (what == 503){
			// The int extra is widened to long for the record.
			bufferedTime_value = extra;
		}
		
		if (what == 504){
			bufferedSize_value = extra;
		}
		
	}

	@Override
	public void onVideoSizeChanged(VideoViewInterface videoPlayer, int width, int height) {

	}
}
