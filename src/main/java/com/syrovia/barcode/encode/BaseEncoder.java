/*
 * Shared helpers for barcode encoders, plus the abstract encode contract that subclasses
 * implement. The static methods convert, rotate and render bitmaps, and read string resources
 * through the application context. The nested EncodeRequest holds a format, the contents and print
 * flags. Its derived constructors copy a source request and replace selected fields, and all of
 * them end in the six-argument constructor. It also carries two static utilities: one clones an
 * Android Message and one parses enums from loose input.
 */
package com.syrovia.barcode.encode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.syrovia.codec.BarcodeFormat;
import com.syrovia.codec.common.BitMatrix;
import com.syrovia.common.AppContext;
import com.syrovia.common.Rotation;
import com.syrovia.common.StringUtil;
import com.syrovia.common.ValueEnum;

/**
 * 条码编码器基类
 */
public abstract class BaseEncoder {
    /**
     * 获取资源
     */
    public static Resources getResources() {
        // Returns null when AppContext has no context yet; the string helpers below rely on their
        // catch blocks to turn the resulting NullPointerException into a null result.
        Context context = AppContext.getContext();
        return (context != null) ? context.getResources() : null;
    }

    /**
     * 转换位图颜色模式
     */
    public static Bitmap convertConfig(Bitmap b, Bitmap.Config config) {
        if (b != null) {
            // Only a differing config triggers a copy; a bitmap already in the target config comes
            // back as the same instance, and a null input returns null.
            if (b.getConfig() != config) {
                try {
                    // Draws the source onto a new same-sized bitmap of the target config; running
                    // out of memory yields null rather than the original bitmap.
                    Bitmap converted = Bitmap.createBitmap(b.getWidth(), b.getHeight(), config);
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setDither(false);
                    paint.setFilterBitmap(true);
                    Canvas cvs = new Canvas(converted);
                    cvs.drawBitmap(b, 0, 0, paint);
                    return converted;
                } catch (OutOfMemoryError oome) {
                    oome.printStackTrace();
                }
                return null;
            }
        }
        return b;
    }

    /**
     * 旋转位图图像
     */
    public static Bitmap rotateBitmap(Bitmap b, Rotation r) {
        if (b != null) {
            Matrix matrix = new Matrix();
            // Rotates about the bitmap centre, and r must be non-null here. createBitmap sizes the
            // output to the rotated bounds, so a 90-degree turn of a 200x50 bitmap gives 50x200. A
            // null input or an out-of-memory error returns null.
            matrix.setRotate(r.getDegrees(), (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
            } catch (OutOfMemoryError oome) {
                oome.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 生成位图
     */
    public static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row-major: cell (x, y) sits at y*width + x, so in a 3x2 matrix cell
        // (1,1) is index 4.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set bits become opaque black and clear bits opaque white, both with full alpha.
                pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 获取编码器支持的资源字符串
     */
    public static String getString2(int id) {
        // Catching Throwable covers both a missing resource id and the null Resources case, and
        // either one yields null.
        try {
            return getResources().getString(id);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 获取编码器支持的格式化资源字符串
     */
    public static String getFormattedString(int id, Object... args) {
        try {
            return getResources().getString(id, args);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 获取编码器支持的资源布尔型数据
     */
    public static boolean getBoolean(int id, boolean def) {
        // The string may be null when the resource is missing; it is passed with def to
        // StringUtil.parseBoolean.
        return StringUtil.parseBoolean(getString2(id), def);
    }

    /**
     * 获取编码器支持的格式化的资源字符串
     */
    public static String getFormattedText(int formatId, Object... args) {
        String text = getFormattedString(formatId, args);
        // Turns two-character escape text into real control characters, for example the text a\nb
        // becomes a, newline, b; null or empty text is returned unchanged.
        return (!TextUtils.isEmpty(text)) ? text.replace("\\r", "\r").replace("\\n", "\n").replace("\\t", "\t") : text;
    }

    /**
     * 编码接口
     *
     * @param contents 编码内容
     * @param width    宽度
     * @param height   高度
     */
    public abstract EncodeResult encode(String contents, int width, int height);

    /**
     * Apart from contents, compact and inverted, the fields are private and non-final, but nothing
     * shown changes them after construction.
     */
    public static class EncodeRequest {

        /**
         * 条码格式
         */
        private BarcodeFormat format;

        /**
         * 编码内容
         */
        public final String contents;

        /**
         * 是否要求校验码
         */
        private boolean checksumEnabled;

        /**
         * 是否要求固定宽度（1D）或固定大小（2D）
         */
        private boolean fixedSize;

        /**
         * 打印模式，是否要求精简型的2D
         */
        public final boolean compact;

        /**
         * 打印模式，是否要求反色打印
         */
        public final boolean inverted;

        /**
         * 构建编码请求
         */
        public EncodeRequest(EncodeRequest r, BarcodeFormat format) {
            this(format, r.contents, r.checksumEnabled, r.fixedSize, r.compact, r.inverted);
        }

        /**
         * 构建编码请求
         */
        public EncodeRequest(EncodeRequest r, String content, boolean fixedSize) {
            this(r.format, content, r.checksumEnabled, fixedSize, r.compact, r.inverted);
        }

        /**
         * 构建编码请求
         */
        public EncodeRequest(EncodeRequest r, boolean checksumEnabled) {
            this(r.format, r.contents, checksumEnabled, r.fixedSize, r.compact, r.inverted);
        }

        /**
         * 构建编码请求
         */
        public EncodeRequest(EncodeRequest r, String content, boolean checksumEnabled, boolean fixedSize) {
            this(r.format, content, checksumEnabled, fixedSize, r.compact, r.inverted);
        }

        /**
         * 构造编码请求
         */
        public EncodeRequest(BarcodeFormat format, String contents) {
            this(format, contents, false, false, false, false);
        }

        /**
         * 构造编码请求
         */
        public EncodeRequest(BarcodeFormat format, String contents, boolean checksumEnabled, boolean compact, boolean inverted) {
            // This variant always sets fixedSize to false.
            this(format, contents, checksumEnabled, false, compact, inverted);
        }

        /**
         * 构造编码请求
         */
        public EncodeRequest(BarcodeFormat format, String contents,
                             boolean checksumEnabled, boolean fixedSize,
                             boolean compact, boolean inverted) {
            this.format = format;
            this.contents = contents;
            this.checksumEnabled = checksumEnabled;
            this.fixedSize = fixedSize;
            this.compact = compact;
            this.inverted = inverted;
        }

        /**
         * Clears the data before Message.obtain(m) so that obtain has no bundle to copy. It then
         * restores the data on m and attaches the same Bundle instance to the copy, so both
         * messages share one bundle. A null input returns null.
         */
        public static Message cloneMessage(Message m) {
            if (m != null) {
                // peekData does not create a bundle, so b may be null, and both messages then end
                // up without data.
                Bundle b = m.peekData();
                m.setData(null);
                Message message = Message.obtain(m);
                m.setData(b);
                if (message != null) {
                    message.setData(b);
                    return message;
                }
            }
            return null;
        }

        /**
         * Parse enum object.
         *
         * @param allValues    All enum values.
         * @param obj          The enum object, can be an enum value or an enum index or an enum string.
         * @param defaultValue Default enum value (null if not find one).
         * @return Wanted enum value.
         */
        public static <T extends Enum<T>> T parseEnum(T[] allValues, Object obj, T defaultValue) {
            // A null obj, or a null or empty allValues, returns defaultValue straight away.
            if (obj != null && allValues != null && allValues.length > 0) {
                if (obj instanceof Enum) {
                    try {
                        // An Enum object is returned as is, without being looked up in allValues.
                        return (T) obj;
                    } catch (Throwable t) {

                    }
                }
                String objString = obj.toString().trim();
                if (!TextUtils.isEmpty(objString)) {
                    // Non-numeric text is matched against the constant names, ignoring case; for
                    // example "code_128" matches CODE_128.
                    if (!TextUtils.isDigitsOnly(objString)) {
                        for (T value : allValues) {
                            if (value.name().compareToIgnoreCase(objString) == 0) {
                                return value;
                            }
                        }
                    } else {
                        // 判断 objString 字串是否纯数字，如果是则作为原型判断的一种。
                        try {
                            // Digits-only text is parsed as an int, and a number too large for int
                            // throws, so it falls through to the default. If the constants
                            // implement ValueEnum, the number is matched against value();
                            // otherwise it is used as an index, so "2" gives allValues[2] and an
                            // index out of range gives the default.
                            int code = Integer.parseInt(objString);
                            if (allValues[0] instanceof ValueEnum) {
                                for (T value : allValues) {
                                    if (code == ((ValueEnum) value).value()) {
                                        return value;
                                    }
                                }
                            } else if (code >= 0 && code < allValues.length) {
                                return allValues[code];
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return defaultValue;
        }
    }
}
