/*
 * Decodes a QR code from an image file. getDecodeAbleBitmap loads the file in two passes through
 * decode, first for its size and then downsampled. luminance turns the bitmap's pixels into a
 * ZXing source, and syncDecodeQRCode runs a QR-only reader over a HybridBinarizer. luminance has
 * package access so that ZbarDecodeUtils can reuse it. A failure while loading or decoding ends in
 * null, not in an exception.
 */
package com.britenor.watchclient.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 用ZXing识别图片中的二维码
 */
public class ZxingQRCodeDecoder {

    /**
     * 识别图片文件中的二维码，失败返回null
     */
    public static String syncDecodeQRCode(String picturePath) {
        Bitmap bitmap = getDecodeAbleBitmap(picturePath);
        // An unreadable path or image gives null here, so no reader is built.
        if (bitmap == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // The code's text payload is read as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(bitmap))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取图片，边长缩小到400像素左右，读不出返回null
     */
    public static Bitmap getDecodeAbleBitmap(String picturePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true;
            decode(picturePath, options);
            // Integer division by 400: a 4000 x 3000 photo gives 10, which BitmapFactory rounds
            // down to the power of two 8, for 500 x 375. An image under 800 pixels on its longer
            // side gives 0 or 1 and keeps its full size.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 400);
            // Without this reset the second pass would again return only bounds.
            options.inJustDecodeBounds = false;
            return decode(picturePath, options);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decode(String picturePath, BitmapFactory.Options options) throws IOException {
        // Each pass opens its own stream because the first read consumes it. try-with-resources
        // closes the stream even when decoding throws.
        try (InputStream in = new FileInputStream(picturePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    static RGBLuminanceSource luminance(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Fills one ARGB int per pixel with a row stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
