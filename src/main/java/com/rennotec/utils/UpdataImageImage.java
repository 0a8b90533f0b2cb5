/*
 * Shrinks a bitmap into a JPEG file of about 1 MB or less, uploads a file as a multipart form, and
 * shows the returned image URL while recording it in the caller's map under a position key. Data
 * flows from compressImage to a file, then to sendMultipart, where an enqueued OkHttp call's
 * callback reaches setResult, which posts its work to the UI thread. The context given to the
 * constructor must be an Activity, because setResult casts it.
 */
package com.rennotec.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennotec.manager.modulepublic.utils.CommUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataImageImage {

    /**
     * Used by setResult for UI-thread posting, the toast and Glide, not by sendMultipart, whose
     * parameter of the same name hides it.
     */
    Context mContext;

    public UpdataImageImage(Context context){
        this.mContext = context;
    }

    /**
     * A null array returns at once, and null or already recycled entries are skipped, so recycling
     * the same bitmap twice does nothing.
     */
    public static void recycleBitmap(Bitmap ...bitmaps) {
		if (bitmaps==null) {
			return;
		}
		for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
				bm.recycle();
			}
		}
	}

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");


    /**
     * Called from the OkHttp callback thread, so everything is posted to the UI thread; on success
     * it expects {"data":[url, ...]} and takes index 0 as the image URL.
     */
    private void setResult(Map<Integer,String> map , final String result , final boolean isSuccess , final ImageView imageView , final int keyPo) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray = object.getJSONArray("data");
                          String imageuul =  (String) jsonArray.get(0);
                        // The answer can come after the user has left the screen; Glide refuses a destroyed activity.
                        if (CommUtil.canLoadImage((Activity) mContext)) {
                            Glide.with(mContext).load(imageuul).into(imageView);
                        }
                        // Stored even when the image is not loaded; a repeated keyPo overwrites
                        // the earlier URL.
                        map.put(keyPo,imageuul);






                        for(Integer k : map.keySet()){
                            //通过key获取value
                            String value = map.get(k);
                            System.out.println("======" + k + ":" + value);
                        }

                    } catch (JSONException e) {
                        // A body without a string at data[0] ends here, leaving the map unchanged.
                        e.printStackTrace();
                    }


                }else {
                    // Reached from onFailure, which passes an empty result.
                    ToastU.showShort(mContext,"图片上传失败");

                }

            }
        });



    }



    // 压缩图片 方法
    public File compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoding starts at quality 100, and quality drops only while the output is too big: for
        // example 1.5 MB at 100 is re-encoded at 90, and if that gives 900 KB the loop stops with
        // options at 80.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        Log.e("压缩之前",""+baos.toByteArray().length);



        // Integer division means 1,049,599 bytes still counts as 1024 KB, so the loop runs only
        // from 1,049,600 bytes up.
        while (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
             image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        Log.e("压缩之后",""+baos.toByteArray().length);

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, null);

        // new Date(System.currentTimeMillis())表示当前系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = formatter.format(new Date(System.currentTimeMillis()));
        // The name has one-second resolution, so two calls within the same second write to the
        // same path; the bytes written are the JPEG data from baos.
        File file = new File(Environment.getExternalStorageDirectory(), str + ".png");

        // Write errors are only printed, and the file is returned whether or not it was written.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        recycleBitmap(bitmap);
        return file;
    }


    public void sendMultipart(final Map<Integer,String> map , final int keyPo, Context mContext , String token,File file ,final ImageView imageView) {

        File baseFile = mContext.getExternalCacheDir();
        // 10 * 1024 * 1024 = 10,485,760 bytes of response cache; each call builds a new client.
        int size = 10 * 1024 * 1024;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(baseFile.getAbsoluteFile(), size))
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The file is sent under the form field PHOTOS_FILE with its own name, labelled image/png.
        builder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        MultipartBody requestBody = builder.build();


        Request request = new Request.Builder()
                .url("https://admin.upload.example/crra/uploadPhotos/uploadFileList?u=" +token)
                .post(requestBody)
                .build();
        // enqueue returns at once, and the callbacks run on a background thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult(map,"",  false, imageView,keyPo);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                // Any response that arrives, whatever its status code, is passed on as a success,
                // and its body is read only once here.
                setResult(map,response.body().string(),  true, imageView,keyPo);
            }
        });
    }
}
