/*
 * A Glide transformation that rounds the bitmap's corners with a fixed 4 dp radius and keeps the
 * bitmap's own size. outWidth and outHeight are not used.
 */
package com.britenor.watchclient.widgets;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.britenor.watchclient.util.DensityUtil;

import java.security.MessageDigest;

/**
 * Rounds a loaded image's corners.
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * The class name as bytes, mixed into the disk cache key so that rounded results are stored
     * apart from other versions of the same source.
     */
    private static final byte[] ID = "com.britenor.watchclient.widgets.GlideRoundTransform".getBytes();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The radius follows screen density: at density 3, 4 dp gives (int)(12 + 0.5) = 12 pixels.
        return TransformationUtils.roundedCorners(pool, toTransform, DensityUtil.dip2px(4));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
