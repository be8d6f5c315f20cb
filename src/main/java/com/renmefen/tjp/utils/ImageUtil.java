/*
 * Creates, resolves and writes image files through static helpers that share no state.
 * createImagePathUri inserts a new MediaStore image row named after the current time and returns
 * its content Uri. getRealPathFromURI turns a content Uri back into a file path by reading the
 * DATA column. saveBitmap and saveImageToGallery write a Bitmap to disk; on an IOException they
 * print the stack trace and return null or false instead of throwing.
 */
package com.renmefen.tjp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description 图片工具
 */
public class ImageUtil {

    /**
     * 获取图片url
     */
    public static Uri createImagePathUri(Context context) {
        Uri imageFilePath = null;
        String status = Environment.getExternalStorageState();
        // The pattern gives a 15-character name: eight date digits, an underscore, and six time
        // digits down to the second. Two calls within the same second therefore get the same
        // DISPLAY_NAME.
        SimpleDateFormat timeFormatter = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.CHINA);
        // The time is read once, so the display name and DATE_TAKEN describe the same instant.
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The volume is picked from the storage state. The resolver's insert returns the new row's
        // content Uri, or null if no row was created, and that value is returned as is.
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {// 没有SD卡
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageFilePath;
    }

    //转换获取绝对路径
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        // Only the DATA column is projected; its string is the file path that is returned.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null,
                null);
        // loadInBackground runs the query on the calling thread, so this method blocks until the
        // query finishes.
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        try {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty result gives null. When there are several rows, only the first is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            // Runs on every exit, including the null return and an exception from
            // getColumnIndexOrThrow, so the cursor is always closed.
            cursor.close();
        }
    }

    /**
     * 保存图片
     */
    public static Uri saveBitmap(Bitmap bitmap, String bitName) {
        Uri uri = null;
        try {
            // The target folder is YunZhong under the external storage root, and the file name is
            // bitName plus ".jpg".
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/YunZhong/");
            File file = new File(dir, bitName + ".jpg");
            if (!file.exists()) {
                // mkdirs creates any missing parent folders. An existing file is not deleted here;
                // the FileOutputStream below truncates it and overwrites it.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The Uri is only assigned after the stream is closed, so any earlier IOException
            // leaves it null.
            uri = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * 保存图片到图库
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String path) {
        // 首先保存图片
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last folder of the path; missing parent folders are not
            // created.
            file.mkdir();
        }
        // The millisecond timestamp makes the file name unique for calls at least one millisecond
        // apart.
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(file, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // Returns the result of compress, so it can be false even though the file was created
            // and the scan broadcast was sent.
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
