/*
 * A content body that streams a file's bytes to an output stream as binary data. The MIME type is
 * fixed at "application/octet-stream", the charset is always null, and the file name and length
 * come from the File itself.
 */
package com.mivaro.statistics.mime.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An Attach file
 */
public final class FileBody extends AbstractContentBody {

    /**
     * 文件
     */
    private final File file;

    /**
     * 文件名称
     */
    private final String fileName;
    /**
     * 字符集
     */
    private final String charset;

    /**
     * 加载文件到请求
     */
    public FileBody(final File file) {
        // The (char) 0 argument selects the char overload, which passes through the byte overload
        // to the two-argument constructor. Neither marker value is used.
        this(file, "application/octet-stream", (char) 0);
    }

    private FileBody(File file, String mimeType) {
        // Must come first as the super call, so a null MIME type is rejected before the file is
        // checked.
        super(mimeType);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        // The name is captured once here and is not re-read if the file changes later.
        this.fileName = file.getName();
        this.charset = null;
    }

    private FileBody(File file, String mimeType, byte marker) {
        this(file, mimeType);
    }

    private FileBody(File file, String mimeType, char marker) {
        this(file, mimeType, (byte) 0);
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // The file is opened fresh on every call, so writeTo can run more than once. The finally
        // block closes the input even if a write throws, while out is only flushed, never closed.
        InputStream in = new FileInputStream(this.file);
        try {
            // Copies in 4096-byte chunks. A 10,000-byte file is written as 4096, then 4096, then
            // 1808 bytes.
            byte[] tmp = new byte[4096];
            int l;
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    /**
     * 返回文件名称
     */
    @Override
    public final String getFilename() {
        return this.fileName;
    }

    /**
     * 返回字符集
     */
    @Override
    public final String getCharset() {
        return this.charset;
    }

    /**
     * 返回传输编码
     */
    @Override
    public final String getTransferEncoding() {
        return "binary";
    }

    /**
     * 返回文件content长度
     */
    @Override
    public final long getContentLength() {
        // The length is read from the file system on each call rather than at construction.
        return this.file.length();
    }
}
