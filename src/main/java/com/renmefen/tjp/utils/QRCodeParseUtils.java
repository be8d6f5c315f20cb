/*
 * Decodes a QR code from an image given as a local path or an http(s) URL. The image is first
 * loaded at a bounded size: remote images are downloaded and then scaled down, while local files
 * are subsampled during decoding. The pixels then go to ZXing with QR-only hints. A hybrid
 * binarizer is tried first, and a global-histogram one if that fails. Any decoding exception ends
 * as null.
 */
package com.renmefen.tjp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 识别图片中的二维码 (zxing)
 */
public class QRCodeParseUtils {

    /**
     * 图片边长超过它时先缩小再识别
     */
    private static final int MAX_SIZE = 1024;

    /**
     * Only read after the static block fills it. Limiting formats to QR_CODE and setting
     * TRY_HARDER trades speed for a better hit rate.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Hint for the text encoding of the decoded content.
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * 同步识别, 会阻塞, 在子线程调用
     *
     * @param path 本地图片路径或 http(s) 图片地址
     * @return 二维码内容, 读不到图片或没有二维码时为 null
     */
    public static String syncDecodeQRCode(String path) {
        Bitmap bitmap = getBitmap(path);
        if (bitmap == null) {
            return null;
        }
        return syncDecodeQRCode(bitmap);
    }

    private static String syncDecodeQRCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Reads ARGB pixels row by row with stride equal to width, the layout RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer uses local thresholds, which copes with uneven lighting.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            return result.getText();
        } catch (Exception e) {
            // 换一种二值化再试一次
            try {
                // GlobalHistogramBinarizer uses one threshold for the whole image. It is reused
                // here on the same luminance source.
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
                return result.getText();
            } catch (Exception e2) {
                return null;
            }
        }
    }

    private static Bitmap getBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Paths starting with "http" or "HTTP", which include https, are downloaded. Anything else
        // is read as a file.
        if (path.startsWith("http") || path.startsWith("HTTP")) {
            try (InputStream inputStream = new URL(path).openStream()) {
                // decodeStream returns null for non-image data. scale passes null through, and the
                // public method then returns null.
                return scale(BitmapFactory.decodeStream(inputStream));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until both sides fit. For example, 3000x2000 is still 1500x1000 at 2,
        // so the sample becomes 4, giving 750x500. An unreadable file leaves the bounds
        // non-positive, the loop stops at 1, and the decode below returns null.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap scale(Bitmap bitmap) {
        if (bitmap == null || (bitmap.getWidth() <= MAX_SIZE && bitmap.getHeight() <= MAX_SIZE)) {
            return bitmap;
        }
        // Fits the longer side to 1024 and keeps the ratio. For example, 2048x1536 gives a scale
        // of 0.5 and a result of 1024x768.
        float scale = (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
