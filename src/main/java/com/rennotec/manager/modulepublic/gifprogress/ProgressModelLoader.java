/*
 * Glide stream loader that fetches an image address over HttpURLConnection and wraps the response
 * stream so that every read reports the cumulative byte count. getResourceFetcher builds one
 * ProgressDataFetcher per request, and its listener turns each report into a Handler message.
 * Glide calls loadData, reads the returned stream, then calls cleanup to close it and disconnect.
 * cancel only sets a flag, which is checked once.
 */
package com.rennotec.manager.modulepublic.gifprogress;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Glide 的图片地址加载器：边下载边把进度发给 handler（what = 1，arg1 已读字节，arg2 总字节）。
 */
public class ProgressModelLoader implements StreamModelLoader<String> {
    private Handler handler;

    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressDataFetcher(model, new ProgressListener() {
            @Override
            public void progress(long bytesRead, long contentLength, boolean done) {
                // 总长未知时无法算百分比，不发
                if (handler != null && contentLength > 0) {
                    // obtainMessage takes a pooled Message; for a 2000-byte image half read, arg1
                    // is 1000 and arg2 is 2000.
                    Message message = handler.obtainMessage(1, (int) bytesRead, (int) contentLength);
                    handler.sendMessage(message);
                }
            }
        });
    }

    private static class ProgressDataFetcher implements DataFetcher<InputStream> {
        private final String url;
        private final ProgressListener listener;
        private HttpURLConnection connection;
        private InputStream stream;
        private volatile boolean isCancelled;

        ProgressDataFetcher(String url, ProgressListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            // openConnection does not contact the server yet, so the cancel check runs before
            // getResponseCode sends the request; a cancelled fetch returns null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (isCancelled) {
                return null;
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the hundreds digit, so any code from 200 to 299 passes,
            // while 304 or 404 throws.
            if (code / 100 != 2) {
                throw new IOException("Request failed with code: " + code);
            }
            // getContentLength gives -1 when the server sends no length, and the listener above
            // then sends no messages.
            final long contentLength = connection.getContentLength();
            stream = new FilterInputStream(connection.getInputStream()) {
                long totalRead;

                @Override
                public int read() throws IOException {
                    int b = super.read();
                    report(b == -1 ? -1 : 1);
                    return b;
                }

                @Override
                public int read(byte[] buffer, int offset, int count) throws IOException {
                    int read = super.read(buffer, offset, count);
                    report(read);
                    return read;
                }

                // Runs after every read, including zero-byte reads and end of stream, so the same
                // total can be reported more than once; done is true only when the read returned
                // -1.
                private void report(int read) {
                    if (read > 0) {
                        totalRead += read;
                    }
                    listener.progress(totalRead, contentLength, read == -1);
                }
            };
            return stream;
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // 忽略
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public String getId() {
            return url;
        }

        @Override
        public void cancel() {
            // Only sets the flag; a fetch already past the check keeps downloading.
            isCancelled = true;
        }
    }
}
