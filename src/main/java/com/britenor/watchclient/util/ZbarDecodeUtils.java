/*
 * Decodes a bitmap with ZXing's MultiFormatReader over a GlobalHistogramBinarizer, fed by the
 * pixels from ZxingQRCodeDecoder.luminance. The mode passed to the constructor decides which
 * formats are tried, and any failure yields null.
 */
package com.britenor.watchclient.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.common.GlobalHistogramBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 第二种识别方式：对ZxingQRCodeDecoder识别不了的图片换一种二值化再试(基于ZXing)
 */
public class ZbarDecodeUtils {
    /**
     * 10003为只识别二维码，其他值识别所有码制
     */
    private final int decodeMode;

    public ZbarDecodeUtils(int decodeMode) {
        this.decodeMode = decodeMode;
    }

    /**
     * 识别图片中的码，失败返回null
     */
    public String decodeWithZbar(Bitmap bitmap) {
        // A null bitmap returns null before any pixel work.
        if (bitmap == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Without this hint the reader tries every format it supports, not only QR codes.
        if (decodeMode == 10003) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        // No CHARACTER_SET hint is given here, unlike syncDecodeQRCode, so the reader guesses the
        // text encoding itself.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(ZxingQRCodeDecoder.luminance(bitmap))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
