/*
 * Contract for one part of a multipart body: the part's describing metadata plus writeTo, which
 * streams the part's bytes to a stream the caller owns.
 */
package com.mivaro.statistics.mime.body;

import java.io.IOException;
import java.io.OutputStream;

/**
 * multipart请求中的一个内容部分
 */
public interface ContentBody {

    String getMimeType();

    String getFilename();

    String getCharset();

    String getTransferEncoding();

    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
