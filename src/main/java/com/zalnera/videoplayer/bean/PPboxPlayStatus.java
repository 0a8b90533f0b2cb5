/*
 * Player states, each paired with a fixed integer returned by getValue, from closed through
 * paused.
 */
package com.zalnera.videoplayer.bean;

public enum PPboxPlayStatus {

	PPBOX_CLOSED(0), 		   //关闭状态
	PPBOX_PLAYING(1), 	       //播放状态
	PPBOX_BUFFERING(2), 	   //缓冲状态
	PPBOX_PAUSED(3);
	
	private int value = 0;  
	
	PPboxPlayStatus(int value) {    
	        this.value = value;    
	}   
	public int getValue() {    
	        return value;    
	}    
}
