/*
 * Downloads an APK in the background and offers it for install. doInBackground fetches the URL
 * passed as the first parameter into a fixed file on external storage and publishes percent
 * progress, which onProgressUpdate shows in the dialog. onPostExecute closes the dialog, then
 * either shows a failure toast for a null path or calls installApk, which reads the file field set
 * during the download.
 */
package com.rennotec.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本apk，进度显示在传入的对话框里，下载完成后打开安装界面
 */
public class DownloadAPK extends AsyncTask<String, Integer, String> {
    private ProgressDialog progressDialog;
    private Context mContext;
    /**
     * Set on the background thread in doInBackground and read by installApk, so it only holds a
     * complete APK after a download has succeeded.
     */
    private File file;

    public DownloadAPK(ProgressDialog progressDialog, Context context) {
        this.progressDialog = progressDialog;
        this.mContext = context;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            // A status other than 200 returns null, which onPostExecute reports as a failed
            // download.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            int length = conn.getContentLength();
            // Every run writes the same file name and replaces any earlier download.
            file = new File(Environment.getExternalStorageDirectory(), "loveclassapp.apk");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long total = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                total += len;
                // getContentLength is -1 when the server sends no length, and progress is then
                // skipped. total is a long, so total * 100 cannot overflow; for example, 4096000
                // of 8192000 bytes publishes 50.
                if (length > 0) {
                    publishProgress((int) (total * 100 / length));
                }
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a 30 s connect or read timeout, ends in null.
            return null;
        } finally {
            if (conn != null) {
                // disconnect runs on every path, including the early return.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        progressDialog.dismiss();
        if (path == null) {
            ToastU.showShort(mContext, "下载失败");
            return;
        }
        installApk();
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install screen start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // 7.0 起不能把文件路径给别的应用，用 FileProvider 的 content uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must equal the FileProvider authority declared for the app, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(mContext, "com.rennotec.loveclassapp.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
