/*
 * Bitmap helpers for uploading and saving photos: encode to Base64 JPEG text, write a JPEG file,
 * read the EXIF rotation and rotate a bitmap. readPictureDegree returns the angle that
 * rotateBitmap takes.
 */
package com.example.makeupproject.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 图片转成Base64字符串（jpg）
     */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the least JPEG loss at the cost of larger output; NO_WRAP keeps the
        // Base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把图片以jpg保存到path目录下的fileName
     */
    public static File saveFile(Bitmap bitmap, String path, String fileName) throws IOException {
        File dir = new File(path);
        // The mkdirs result is not checked; if the directory cannot be made, opening the stream
        // throws IOException to the caller. An existing file of the same name is overwritten.
        dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        return file;
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readPictureDegree(InputStream in) {
        try {
            // Flips, transposes and a missing tag all fall to the default, and a read failure also
            // returns 0, so callers only ever get 0, 90, 180 or 270.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For 90 or 270 the result swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
