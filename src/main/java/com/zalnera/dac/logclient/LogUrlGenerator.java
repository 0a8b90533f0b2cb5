/*
 * Base for log upload generators: it holds the log source and supplies the shared helpers, while
 * subclasses build the GET URL and the POST body. appendUrlParam writes each pair as name=value&,
 * URL-encoding a value only when it holds a character that would break that layout. gzip
 * compresses a byte array wholly in memory.
 */
package com.zalnera.dac.logclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

abstract class LogUrlGenerator
{
	public LogUrlGenerator(DataLogSource logSource)
	{
		_logSource = logSource;
	}
	
	public DataLogSource getLogSource()
	{
		return _logSource;
	}

	protected void appendUrlParam(StringBuilder sb, String name, String value)
	{
		assert(sb != null);
		assert(name != null);
		assert(value != null);

		// Only values containing '%', '&' or '=' are encoded, so "a=b" becomes "a%3Db". Spaces or
		// non-ASCII text without those characters go in raw, and names are never encoded.
		if (needUrlEncode(value))
		{
			try
			{
				value = URLEncoder.encode(value, "UTF-8");
			}
			catch (UnsupportedEncodingException ex)
			{
				assert(false);
			}
		}
		
		sb.append(name).append('=').append(value).append('&');
	}
	
	protected void appendUrlParam(StringBuilder sb, Map.Entry<String, String>[] kvs)
	{
		assert(sb != null);
		assert(kvs != null);

		// Pairs are appended in array order.
		for (Map.Entry<String, String> kv : kvs)
		{
			appendUrlParam(sb, kv.getKey(), kv.getValue());
		}		
	}	

	/**
	 * 生成上行日志URL
	 * 
	 * @param baseValues 日志基本信息值
	 * @param waitingSubmitValues 待上传的日志详细内容
 	 * @param urlParams Url中的通配符减位替换参数
	 * @return 上行日志URL
	 */
	public abstract String getLogUrl(Map.Entry<String, String>[] baseValues, Map.Entry<String, String>[] waitingSubmitValues, Object... urlParams);

	/**
	 * 获取POST方式的上行内容
	 * 
	 * @param baseValues 日志基本信息值
	 * @param waitingSubmitValues 待上传的日志详细内容
	 * @param enableGzip 是否支持gzip
	 * @param urlParams url挂载参数替换
	 * @return 返回基于POST上行URL和编码后的数据
	 */
	public abstract PostResult getPostResult(Map.Entry<String, String>[] baseValues, Map.Entry<String, String>[] waitingSubmitValues, boolean enableGzip, Object... urlParams); 
	
	/**
	 * Gzip-compresses the given bytes.
	 */
	protected byte[] gzip(byte[] rawBytes) throws IOException 
	{
		assert(rawBytes != null && rawBytes.length > 0);
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		GZIPOutputStream gs = new GZIPOutputStream(os);
		
		ByteArrayInputStream is = new ByteArrayInputStream(rawBytes);
		
		// Input is copied into the gzip stream in 8 KB chunks.
		final int BUF_SIZE = 8 * 1024;
		byte[] buf = new byte[BUF_SIZE];
		while (true)
		{
			int rn = is.read(buf, 0, BUF_SIZE);
			if (rn == -1)
			{
				break;
			}
			
			gs.write(buf, 0, rn);			
		}
		
		// finish() writes the remaining compressed data and the gzip trailer. Without it,
		// toByteArray would return a truncated stream.
		gs.finish();
		byte[] ret = os.toByteArray();
		
		os.close();
		gs.close();
		is.close();
		
		return ret;
	}	

	private static boolean needUrlEncode(String val)
	{
		return val.indexOf('%') >= 0 || val.indexOf('&') >= 0 || val.indexOf('=') >= 0;
	}

	private final DataLogSource _logSource;

}
