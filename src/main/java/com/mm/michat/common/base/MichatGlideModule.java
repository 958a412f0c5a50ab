package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import unnamed.ConfigBuilder;
import unnamed.ConfigModule;
import com.bumptech.glide.Glide;
import unnamed.OkHttpLoader;
import unnamed.ProgressManager;
import unnamed.k40;
import unnamed.k50;
import unnamed.w40;
import unnamed.x40;

public class MichatGlideModule implements ConfigModule {

    /**
     * Despite its name, this value goes to setMemoryCache below. Here it is 500 * 1024 * 1024 =
     * 524,288,000 bytes. The 750 MB form, 786,432,000, still fits in an int.
     */
    public static int diskCacheSize = isLargeMemoryDevice() ? 750 * 1024 * 1024 : 500 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, ConfigBuilder builder) {
        builder.setMemoryCache(new w40(context, diskCacheSize));
        builder.setDiskCache(new x40(100 * 1024 * 1024));
        // isLargeMemoryDevice always returns false, so this is 200 MB and the format is RGB_565.
        builder.setBitmapPool(new k40(isLargeMemoryDevice() ? 300 * 1024 * 1024 : 200 * 1024 * 1024));
        builder.setDefaultFormat((isLargeMemoryDevice() ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(Context context, Glide imageLoader) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every request made through this client passes through ProgressManager.
        builder.addInterceptor(new ProgressManager());

        imageLoader.register(k50.class, InputStream.class,
                new OkHttpLoader.Factory(builder.build()));
    }

    public static boolean isLargeMemoryDevice() {
        return false;
    }
}
