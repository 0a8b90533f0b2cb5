/*
 * Collects static helpers used across the app: Activity and window state checks (keyboard,
 * screen-on, dimming, notification permission), formatting and validation of counts, emails, phone
 * numbers and digits, and rewriting of image URLs whose {width} and {height} placeholders are
 * filled in before loading. The URL helpers chain: getPicUrl(url, wh) and getPicUrl2 fill the
 * placeholders and then pass the result to handlePicUrl, which rewrites png addresses into a
 * format query. savePic uses getGifUrl and Glide to fetch an image asynchronously, writes it to a
 * local folder and reports the outcome by toast. The class keeps no mutable state; every method is
 * static and every field is a constant.
 */
package com.rennotec.manager.modulepublic.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.utils.FileUtil;
import com.mivaro.utils.LocalFileManager;
import com.rennotec.manager.modulepublic.cache.AccountManager;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 常用的方法提取
 */
public class CommUtil {

    /**
     * Size strings in the form that getPicUrl(url, wh) takes for its wh argument.
     */
    public static final String DEFAULT_BIG_SIZE = "210";
    public static final String DEFAULT_PHOTO_SIZE = "140";

    /**
     * Member names of AppOpsManager that isNotificationEnabled looks up by reflection: a static
     * field name and a method name.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * Returns false only for a non-null activity that is finishing or, on API 17 and later,
     * destroyed. A null activity returns true. The SDK check comes first so that isDestroyed,
     * which exists only from API 17, is never called on older systems.
     */
    public static boolean canLoadImage(Activity activity) {
        if (activity != null){
            boolean destroyed = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                destroyed = true;
            }
            return !destroyed && !activity.isFinishing();
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    public static void closeKeyboard(Activity activity) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus. The activity must be non-null.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 格式化评论数
     */
    public static String formatCommentNum(String string) {
        // Null or empty input gives "0". Values below 10000 are returned as the original text.
        // Text that is not a number makes Long.parseLong throw, and that exception is not caught
        // here.
        String format = string;
        if (format != null && !TextUtils.isEmpty(format)) {
            Long commentNum = Long.parseLong(format);
            if (commentNum >= 10000) {
                // a is the thousands digit, truncated without rounding. For example, 12345 gives
                // b=1 and a=2345/1000=2, so the result is "1.2W".
                int a = (int) ((commentNum % 10000) / 1000);
                long b = commentNum / 10000;
                format = String.format("%d.%dW", b, a);
            }
        } else {
            format = "0";
        }
        return format;
    }

    /**
     * Below 10000 the value is truncated to an int, so 9999.9 gives "9999". From 100000 up it
     * rounds up to whole 万, so 123456 gives ceil(12.3456)=13, which is "13万".
     */
    public static String formatNumber(double value) {
        if (value < 10000.0) {
            String s = Integer.toString((int) value);
            return s;
        }
        if (value >= 100000.0) {
            String s = Integer.toString((int) Math.ceil(value / 10000.0)) + "万";
            return s;
        }
        // Between 10000 and 99999 the value rounds up to one decimal of 万. For example, 12345
        // gives ceil(12.345)/10 = 1.3, which is "1.3万", and 10000 gives "1.0万".
        double d = Math.ceil(value / 1000.0) / 10.0;
        String s = Double.toString(d) + "万";
        return s;
    }

    /**
     * Fixed ratios written as double literals so the division is not integer division, which would
     * yield 0. Here 320/750 ≈ 0.4267.
     */
    public static double getCircleFragmentBanner() {
        return 320.0 / 750.0;
    }

    public static double getCircleRecommendRatio() {
        return 95.0 / 375.0;
    }

    /**
     * Cuts everything from the first occurrence of Common.GIF_TAG onward and appends ".gif", so
     * "base"+TAG+"rest" becomes "base.gif". A URL without the tag is returned as is, and null
     * gives "".
     */
    public static String getGifUrl(String url) {
        String gifUrl = "";
        if (url != null) {
            if (url.contains(Common.GIF_TAG)) {
              gifUrl=  url.substring(0, url.indexOf(Common.GIF_TAG)) + ".gif";
            }else {
                gifUrl=  url;
            }
        }
        return gifUrl;
    }

    /**
     * 获取图片
     */
    public static BitmapDrawable getImageDrawable(Context context, String path) {
        // Reads the whole file into memory and then decodes it. If the file does not exist, or
        // reading throws an IOException, the result is null. If BitmapFactory cannot decode the
        // bytes, it returns null and the drawable wraps no bitmap. The path must be non-null,
        // because new File(null) throws.
        BitmapDrawable bitmap = null;
        File file = new File(path);
        if (file != null && file.exists()) {
            FileInputStream in = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n = -1;
            byte[] buffer = new byte[4096];
            try {
                // 读取文件
                in = new FileInputStream(file);
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                byte[] data = out.toByteArray();
                Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                bitmap = new BitmapDrawable(context.getResources(), b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        } else {
            return null;
        }

    }
    /**
     * 获取图片后缀，比如jpg、png等
     */
    public static String getImageType(String imagePath) {
        //解析图片的后缀名
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile read only the header and skip allocating pixels,
        // which is enough to fill outMimeType.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        String imageType = options.outMimeType;
        if (!TextUtils.isEmpty(imageType)) {
            // outMimeType looks like "image/png", and dropping the first six characters ("image/")
            // leaves "png". An unreadable file yields the literal text "null".
            imageType = imageType.substring(6, imageType.length());
        } else {
            imageType = "null";
        }
        return imageType;
    }

    /**
     * Fills the placeholders with 226 for width and 164 for height. When the URL has no {height},
     * the original url is returned, so a {width} replacement on its own is not kept. Null gives
     * "".
     */
    public static String getListPic(String url) {
        String picUrl = "";
        if (url != null) {
            picUrl = url;
            if (picUrl.contains("{width}")) {
                picUrl = url.replace("{width}", "226");
            }

            if (picUrl.contains("{height}")) {
                picUrl = picUrl.replace("{height}", "164");
            } else {
                return url;
            }
        }
        return picUrl;
    }

    /**
     * Appends login details to the query string only when a user is logged in. The separator is
     * "?" unless the path already holds one. For example, "page" becomes "page?username=…" and
     * "page?x=1" becomes "page?x=1&username=…". A logged-out user gets the path unchanged, and
     * null or empty input gives "".
     */
    public static String getLoginWebViewUrl(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (AccountManager.getInstance().isLogin()) {
                StringBuffer sb = new StringBuffer();
                sb.append(path);
                if (!path.contains("?")) {
                    sb.append("?username=");
                } else {
                    sb.append("&username=");
                }
                sb.append(AccountManager.getInstance().getUsername()).append("&token=")
                        .append(AccountManager.getInstance().getToken()).append("&avatar=")
                        .append(AccountManager.getInstance().getUsername())
                        .append("&appid=YOUR_APP_ID")
                        .append("&appplt=aph")
                        .append("&appver=4.7.2");
                return sb.toString();
            } else {
                return path;
            }
        }
        return "";
    }

    /**
     * Removes the whole size suffix placeholder, so the image is requested without size
     * parameters. Null or empty input gives "".
     */
    public static String getPicUrl(String url) {
        String picUrl = "";
        if (!TextUtils.isEmpty(url)) {
            picUrl = url;
            if (picUrl.contains("_{width}X{height}")) {
                picUrl = picUrl.replace("_{width}X{height}", "");
            }
        }
        return picUrl;
    }

    /**
     * Puts the same value in both placeholders. For example, "a_{width}X{height}.png?x=1" with
     * "140" becomes "a_140X140.png?x=1", which handlePicUrl then rewrites. Null gives "".
     */
    public static String getPicUrl(String url, String wh) {
        String picUrl = "";
        if (url != null) {
            picUrl = url;
            if (picUrl.contains("{width}")) {
                picUrl = picUrl.replace("{width}", wh);
            }

            if (picUrl.contains("{height}")) {
                picUrl = picUrl.replace("{height}", wh);
            }

            return handlePicUrl(picUrl);
        }
        return picUrl;
    }

    /**
     * If the URL has no {height}, picUrl is reset to the original url, so any {width} replacement
     * is dropped before handlePicUrl runs.
     */
    public static String getPicUrl2(String url, String w,String h) {
        String picUrl = "";
        if (url != null) {
            picUrl = url;
            if (picUrl.contains("{width}")) {
                picUrl = picUrl.replace("{width}", w);
            }

            if (picUrl.contains("{height}")) {
                picUrl = picUrl.replace("{height}", h);
            } else {
                picUrl = url;
            }

            return handlePicUrl(picUrl);
        }
        return picUrl;
    }

    /**
     * Same form as the ratio above: 400/780 ≈ 0.513 and 162/226 ≈ 0.717.
     */
    public static double getPostVideoRatio() {
        return 400.0 / 780.0;
    }

    public static double getRatio() {
        return 162.0 / 226.0;
    }

    /**
     * 获取assets中文本文件内容
     */
    public static String getTextFromAssets(String fileName, Context context) {
        // readLine strips line terminators and the lines are joined with no separator, so text
        // that spans several lines comes back as one line. If opening the asset fails, null is
        // returned.
        String str = null;
        try {
            InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            while ((str = reader.readLine()) != null) {
                builder.append(str);
            }
            str = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Fixed values; nothing here reads the version of the installed package.
     */
    public static String getVersion() {
        return "4.1.1";
    }

    public static int getVersionCode() {
        return 51;
    }

    /**
     * png图片改用format参数指定宽高
     */
    private static String handlePicUrl(String picUrl) {
        // Only URLs whose path ends in ".png" before the query are rewritten; other URLs come back
        // unchanged. The URL must contain a "?". Without one, indexOf returns -1, substring
        // throws, the exception is caught and the input is returned unchanged.
        String url = "";
        try {
            url = picUrl;
            String str = picUrl.substring(picUrl.indexOf("/"));
            String str2 = str.substring(1, str.indexOf("?"));
            str = str2.substring(str2.lastIndexOf(".") + 1, str2.length());
            String w = "";
            String h = "";
            if ("png".equals(str)) {
                StringBuffer sb = new StringBuffer();
                String b = url.substring(0, url.indexOf("_"));
                int i = url.indexOf("_");
                w = url.substring(i + 1, url.indexOf("X"));
                str = url.substring(0, url.indexOf("?"));
                h = str.substring(str.indexOf("X") + 1, str.lastIndexOf("."));

                String a = "";
                a = url.substring(url.indexOf("?") + 1, url.length());
                sb.append(b).append(".png").append("?format=").append(w + "w_").append(h + "h_1e_1c&").append(a);
                url = sb.toString();
            }
            return url;
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 获取帖子截断内容
     */
    public static String handleUUIDContent(String uuids, String content) {
        // Each comma-separated uuid is removed from content. The text before the uuid is kept, and
        // only the segment between its first and second occurrence is carried on to the next uuid.
        // For example, with uuids "u1,u2", content "A u1 B u2 C" gives "A  B  C". Empty uuids
        // return content unchanged. A null content with uuids present returns "".
        if (TextUtils.isEmpty(uuids)) {
            return content;
        }
        String[] uuidList = uuids.split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uuidList.length; i++) {
            String uuid = uuidList[i];
            if (!TextUtils.isEmpty(uuid) && content != null) {
                // String.split takes a regular expression, so braces in the uuid are escaped so
                // that they match literally.
                uuid = uuid.replace("{", "\\{").replace("}", "\\}");
                String[] split = content.split(uuid);
                if (split.length > 0) {
                    sb.append(split[0]);
                }
                if (split.length > 1) {
                    content = split[1];
                } else {
                    content = "";
                }
            }
        }

        if (!TextUtils.isEmpty(content)) {
            sb.append(content);
        }

        return sb.toString();
    }

    /**
     * 判断email格式是否正确
     */
    public static boolean isEmail(String email) {
        // matches() requires the whole string to fit the pattern, so "a.b@c-d.com" passes and
        // "a@b" fails, because at least one dot is needed after the "@".
        if (email == null || "".equals(email)) {
            return false;
        }
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** After row removed of a list is deleted: its key is dropped and the keys of the rows below move up by one. */
    public static void shiftKeys(Map<Integer, String> map, int removed) {
        // The new keys are built in a separate map and then copied back. Rewriting keys while
        // iterating the same map could overwrite entries and would risk a
        // ConcurrentModificationException. Callers keep their reference, because the map is
        // updated in place. For example, removing 2 from {1:a, 2:b, 3:c} leaves {1:a, 2:c}.
        Map<Integer, String> shifted = new HashMap<>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            int key = entry.getKey();
            if (key < removed) {
                shifted.put(key, entry.getValue());
            } else if (key > removed) {
                shifted.put(key - 1, entry.getValue());
            }
        }
        map.clear();
        map.putAll(shifted);
    }

    /** The text as an int; text that is not a plain int (letters, or more digits than an int holds) reads as -1, which range checks refuse. */
    public static int toInt(String s) {
        // A null string also gives -1, since Integer.parseInt(null) throws NumberFormatException.
        // The input "-1" is indistinguishable from a failure.
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The whole number a text such as "12kg" starts with; 1 where it starts with none (a unit alone, such as "kg" or "個"). */
    public static int leadingInt(String s) {
        // The regex captures the leading digits and (?s) lets "." match line breaks, so the whole
        // string is consumed. For example, "12kg" gives "12", which is 12. Null is treated as ""
        // and gives 1. A digit run too long for an int goes through toInt and gives -1.
        String n = s == null ? "" : s.replaceFirst("(?s)^(\\d*).*", "$1");
        return n.isEmpty() ? 1 : toInt(n);
    }

    /**
     * On API 19 and later it reads the static int field OP_POST_NOTIFICATION and calls
     * checkOpNoThrow(op, uid, package). It reports true only when the mode is MODE_ALLOWED. The
     * argument passed to Field.get is ignored because the field is static. Below API 19, and
     * whenever any of the caught reflection exceptions occurs, it returns true.
     */
    public static boolean isNotificationEnabled(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method method = appOpsClass.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) method.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            }
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断一个字符串是否全部为数字
     */
    public static boolean isNumeric(String content) {
        // Because of "*", the empty string counts as numeric. Only ASCII digits match, so "-1" and
        // "1.5" return false.
        return Pattern.compile("[0-9]*").matcher(content).matches();
    }
    public static boolean isPhone(String inputText) {
        // 正则表达式，用来匹配手机号
        Pattern pPhone = Pattern.compile("1[0-9]{10}");
        Matcher mPhone = pPhone.matcher(inputText);
        if (!mPhone.matches()) {
            return false;
        }
        return true;
    }
    /**
     * A null activity is ignored. The flag lasts as long as the window, so it must be cleared
     * explicitly with false.
     */
    public static void keepScreenOn(boolean scrrenOn, Activity activity) {
        if (activity != null) {
            if (!scrrenOn) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
    /**
     * Only URLs containing the configured image host get a 200-pixel-wide format parameter, joined
     * with "&" when a query already exists and with "?" otherwise. Other URLs are returned
     * unchanged, and null or empty input gives "".
     */
    public static String littleImgUrl(String img) {
        String url = img;
        if (!TextUtils.isEmpty(img)) {
            if (img.contains("oss.cdn.example")) {
                if (img.contains("?")) {
                    url = img + "&format=200w_1l";
                } else {
                    url = img + "?format=200w_1l";
                }
            }
            return url;
        }

        return "";
    }
    /**
     * 保存图片到相册
     */
    public static void savePic(final Context context, final String urlPath) {
        // The dialog is shown before the asynchronous load and dismissed in both Glide callbacks,
        // so it stays visible until loading finishes or fails.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setLoadingMsg(context.getResources().getString(R.string.circle_img_saving));
        loadingDialog.setCancelable(true);

        String url = urlPath;
        //判断是否为gif示例，若是，修改Url
        if (url != null && url.contains(Common.GIF_TAG)) {
            url = getGifUrl(url);
        }

        // When no network is available, a format query is appended with "?" whatever the URL
        // already contains.
        if (!NetworkStatusUtil.isNetworkAvailable(context)) {
            url = url + "?format=720w";
        }

        Glide.with(context).load(url).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                loadingDialog.dismiss();
                ToastUtil.toast(context.getResources().getString(R.string.circle_img_save_fail));
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                loadingDialog.dismiss();
                String filePath = "";
                // The extension follows the drawable type. GIFs are written from their raw data so
                // the animation is kept, while bitmaps are saved through FileUtil.saveBitmap. The
                // file name is the current time in milliseconds.
                if (resource instanceof GifDrawable) { //Gif
                    filePath = LocalFileManager.createRootFolder(context) + File.separator + System.currentTimeMillis() + ".gif";
                } else if (resource instanceof GlideBitmapDrawable) { //大图
                    filePath = LocalFileManager.createRootFolder(context) + File.separator + System.currentTimeMillis() + ".jpg";
                }

                File file = new File(filePath);
                if (file.exists()) {
                    ToastUtil.toast(context.getString(R.string.circle_img_has_save));
                } else {
                    if (resource instanceof GlideBitmapDrawable) { //大图
                        Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                        FileUtil.saveBitmap(bitmap, filePath);
                    } else if (resource instanceof GifDrawable) { //Gif
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        FileUtil.saveByte(gifDrawable.getData(), filePath);
                    }

                    // The file is registered with the gallery only after it has been written. The
                    // success toast includes the saved path.
                    FileUtil.galleryAddPic(context, filePath);
                    ToastUtil.toast(String.format(context.getString(R.string.circle_img_save_success), filePath));
                }
            }
        });
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // An alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value adds it. setAttributes
        // must be called at the end, because changing lp alone does not update the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
    /**
     * 设置评论数量，10000及以上显示9999+
     */
    public static String setCommentNum(String count) {
        // Empty input, or text that parseInt rejects, yields "". Values from 10000 up show
        // "9999+", and smaller values, including negative ones, are shown as the number.
        String replyCount = "";
        if (!TextUtils.isEmpty(count)) {
            try {
                int number = Integer.parseInt(count);
                if (number < 10000) {
                    replyCount = number + "";
                } else {
                    replyCount = "9999+";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return replyCount;
    }

    //参数检查-过滤中英文以外的字符
    public static String stringFilter(String msg) throws PatternSyntaxException {
        // Removes every character that is not an ASCII letter or a CJK ideograph in U+4E00 to
        // U+9FA5, including digits, spaces and punctuation, so "Ab 12中!" becomes "Ab中".
        String regEx = "[^a-zA-Z\u4E00-\u9FA5]"; // 只允许汉字和英文
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(msg);
        return m.replaceAll("").trim();
    }
}
