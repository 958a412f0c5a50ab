/*
 * Configures Glide's disk cache, memory cache, bitmap pool and decode format, and routes GlideUrl
 * loads through an OkHttp client with a ProgressManager interceptor. Every size and format choice
 * depends on isLargeMemoryDevice, which returns false, so the smaller branch is always taken.
 */
package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import unnamed.ProgressManager;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public class MichatGlideModule implements GlideModule {

    /**
     * The disk cache size. Here it is 500 * 1024 * 1024 = 524,288,000 bytes. The 750 MB form,
     * 786,432,000, still fits in an int.
     */
    public static int diskCacheSize = isLargeMemoryDevice() ? 750 * 1024 * 1024 : 500 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
        // The memory cache is fixed at 100 * 1024 * 1024 bytes whatever the device.
        builder.setMemoryCache(new LruResourceCache(100 * 1024 * 1024));
        // With isLargeMemoryDevice false, the pool gets 200 * 1024 * 1024 = 209,715,200 bytes.
        builder.setBitmapPool(new LruBitmapPool(isLargeMemoryDevice() ? 300 * 1024 * 1024 : 200 * 1024 * 1024));
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so decoded bitmaps take half the
        // memory but have no alpha.
        builder.setDecodeFormat((isLargeMemoryDevice() ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(Context context, Glide imageLoader) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ProgressManager());

        // Replaces the default network loader for GlideUrl, so every URL image fetch goes through
        // this OkHttp client and its interceptor.
        imageLoader.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(builder.build()));
    }

    public static boolean isLargeMemoryDevice() {
        // diskCacheSize is static, so its use of this value is evaluated once, when the class is
        // initialised.
        return false;
    }
}
