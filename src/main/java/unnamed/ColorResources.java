/*
 * Resolves color state lists and drawables for a Context, with a per-context cache for
 * ColorStateList lookups below API 23. getColorStateList first consults getCachedColorStateList,
 * then inflates through loadColorStateList and stores the result with cacheColorStateList; only
 * when inflation yields null does it hand off to PermissionUtils. The cache maps each Context to a
 * SparseArray of entries keyed by resource id and is guarded by cacheLock. Each entry remembers
 * the Configuration it was built under, so it is discarded once that configuration changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ColorStateListInflaterCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ColorResources {

    public static final String TAG = "AppCompatResources";

    /**
     * One TypedValue per thread, reused by isColorResource to avoid allocating on every lookup; a
     * returned instance is overwritten by the next call on the same thread.
     */
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
    /**
     * Weak keys let a Context and its cached lists be dropped once nothing else references that
     * Context.
     */
    public static final WeakHashMap<Context, SparseArray<ColorCacheEntry>> colorStateListCache = new WeakHashMap<>(0);

    public static final Object cacheLock = new Object();

    @NonNull
    public static TypedValue getTypedValue() {
        TypedValue typedValue = typedValueHolder.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueHolder.set(typedValue);
        }
        return typedValue;
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        // API 23 and above resolve themed color state lists natively, so the cache is bypassed
        // entirely there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        csl = loadColorStateList(context, resId);
        if (csl != null) {
            cacheColorStateList(context, resId, csl);
            return csl;
        }
        return PermissionUtils.getFallbackColorStateList(context, resId);
    }

    @Nullable
    public static ColorStateList loadColorStateList(Context context, int resId) {
        // Plain color values are not inflated from XML
        if (isColorResource(context, resId)) {
            return null;
        }
        final Resources r = context.getResources();
        XmlResourceParser xmlParser = r.getXml(resId);
        try {
            // Any parse or inflation failure is logged and turned into null, and the finally block
            // closes the parser on every path, including the successful return.
            return ColorStateListInflaterCompat.createFromXml(r, xmlParser, context.getTheme());
        } catch (Exception e) {
            Log.e(TAG, "Failed to inflate ColorStateList, leaving it to the framework", e);
        } finally {
            xmlParser.close();
        }
        return null;
    }

    @Nullable
    public static ColorStateList getCachedColorStateList(@NonNull Context context,
                                                          @ColorRes int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorCacheEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                final ColorCacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // A stale entry, such as one cached in portrait and read after rotating to
                    // landscape, is removed and null is returned, so the caller reinflates under
                    // the new configuration.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else entries.remove(resId);
                }
            }
        }
        return null;
    }

    public static void cacheColorStateList(@NonNull Context context, @ColorRes int resId,
                                            @NonNull ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray<ColorCacheEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // SparseArray.append replaces an existing entry with the same id, so caching a
            // resource again overwrites the entry rather than duplicating it.
            entries.append(resId, new ColorCacheEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    public static boolean isColorResource(@NonNull Context context, @ColorRes int resId) {
        final Resources r = context.getResources();
        final TypedValue value = getTypedValue();
        // Passing true resolves references, so a color resource that aliases another color still
        // reports a color type.
        r.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    public static class ColorCacheEntry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public ColorCacheEntry(@NonNull ColorStateList csl,
                        @NonNull Configuration config) {
            this.colorStateList = csl;
            this.configuration = config;
        }
    }
}
