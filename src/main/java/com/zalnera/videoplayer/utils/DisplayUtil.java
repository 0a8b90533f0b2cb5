/*
 * Converts between dp and px using the display density, and gives the screen's longer side in
 * pixels.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

public class DisplayUtil {

	public static int dip2px(Context context, double dipValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;  
		// Adding 0.5 rounds positive values: 10.3 dp at density 2.0 gives 21.1, which the cast
		// turns into 21.
		return (int) (dipValue * scale + 0.5);
	}  

	public static int px2dip(Context context, double pxValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;  
		return (int) (pxValue / scale + 0.5);  
	} 
	
	public  static  int  screenWidthPx(Context context){
		 int w = context.getResources().getDisplayMetrics().widthPixels;
		 int h = context.getResources().getDisplayMetrics().heightPixels;
		 return w>h?w:h;
	}
	
}
