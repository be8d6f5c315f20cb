/*
 * Bitmap helpers for sharing and saving images. They encode a Bitmap to PNG bytes, load a file as
 * a size-limited thumbnail, write a Bitmap to a folder on external storage, and turn base64 text
 * into a Bitmap. The thumbnail path subsamples while decoding, then scales and recycles each
 * intermediate bitmap it has replaced. Failures in loading, saving and decoding come back as null
 * or an empty string.
 */
package com.renmefen.tjp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具: 微信分享的缩略图, base64 图片, 保存到本地
 */
public class Utils {

    /**
     * Bitmap 转 PNG 字节
     *
     * @param needRecycle 转换后是否回收 bmp
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 has no effect for PNG, which is lossless.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after compress has finished, and the bytes already in output
            // don't depend on bmp.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does nothing. The catch only satisfies the checked
            // exception.
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取本地图片并缩放为缩略图
     *
     * @param path   图片路径
     * @param height 目标高
     * @param width  目标宽
     * @param crop   true 时铺满目标大小并居中裁剪, false 时按比例缩放到目标大小以内
     * @return 读取失败时为 null
     */
    public static Bitmap extractThumbNail(final String path, final int height, final int width, final boolean crop) {
        if (TextUtils.isEmpty(path) || height <= 0 || width <= 0) {
            return null;
        }

        // 先只读尺寸, 算出采样率, 避免大图占满内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Unreadable or non-image files leave these bounds non-positive.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Keeps doubling while the next sample still leaves both sides at least the target, so the
        // decoded image is not smaller than requested. For example, 2000x1000 for 200x100: samples
        // 2, 4 and 8 pass (250x125 at 8), while 16 would give 125 < 200, so the sample stays 8.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }

        float scaleX = (float) width / source.getWidth();
        float scaleY = (float) height / source.getHeight();
        // crop takes the larger factor so the image covers the target, and no crop takes the
        // smaller one so it fits inside. For example, 250x125 to 100x100 gives scaleX 0.4 and
        // scaleY 0.8. crop picks 0.8 for 200x100, no crop picks 0.4 for 100x50.
        float scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        // At least 1 pixel per side, because createScaledBitmap rejects zero sizes.
        int scaledWidth = Math.max(1, Math.round(source.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
        // createScaledBitmap can return the same object when the size is unchanged, and recycling
        // it then would destroy the result.
        if (scaled != source) {
            source.recycle();
        }
        if (!crop) {
            return scaled;
        }

        // Centers the window. For example, 200x100 cropped to 100x100 starts at x 50, y 0.
        // Math.min keeps the window inside a scaled image that rounded below the target.
        int x = Math.max(0, (scaledWidth - width) / 2);
        int y = Math.max(0, (scaledHeight - height) / 2);
        Bitmap cropped = Bitmap.createBitmap(scaled, x, y, Math.min(width, scaledWidth), Math.min(height, scaledHeight));
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }

    /**
     * 保存图片到 外部存储/tjp/img, 文件名以 .png 结尾时存 PNG, 否则存 JPEG
     *
     * @return 文件路径, 失败时为 ""
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return "";
        }
        // If the folder can't be created, opening the stream below fails and the method returns
        // "".
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/tjp/img");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // The extension check ignores case, so "a.PNG" is saved as PNG. Any other name, including
        // ".jpg" or no extension, is saved as JPEG at quality 100.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * base64 字符串转图片, 可带 "data:image/...;base64," 前缀
     *
     * @return 解码失败时为 null
     */
    public static Bitmap stringToBitmap(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        String data = string;
        // Drops a data-URI header up to the first comma. For example, "data:image/png;base64,xyz"
        // leaves "xyz".
        if (data.startsWith("data:") && data.contains(",")) {
            data = data.substring(data.indexOf(",") + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Valid base64 that isn't an image makes decodeByteArray return null. Malformed base64
            // throws IllegalArgumentException, which is caught below.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
