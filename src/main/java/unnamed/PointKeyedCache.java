/*
 * Adds location-aware matching to TextRoute's named cache keys. When a lookup key carries a
 * location, a stored key matches if its keyName is equal and its LocationKey lies close enough to
 * the lookup's point. containsKey, removeKey and getValue use the same linear scan in map
 * iteration order and stop at the first hit. Keys without a location fall back to TextRoute.
 */
package unnamed;

import com.amap.api.services.core.LatLonPoint;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 以LatLonPoint对象作为缓存键的一部分
 * 只有当缓存键名称相同且两点距离小于或等于键中指定的精度时
 * 才能取到缓存
 */
public final class PointKeyedCache extends TextRoute {
    /**
     * The varargs strings go straight to TextRoute, and maxDistance stays zero until applyConfig
     * receives a non-null config.
     */
    public PointKeyedCache(String... paramString) {
        super(paramString);
        // 默认的最大精度设置为0
        this.maxDistance = 0.0;
    }

    /**
     * 最大精度
     */
    public double maxDistance = 0.0;

    /**
     * 判断缓存中是否存在与key匹配的键
     *
     * @param mValues 缓存中所有的键值对
     * @param key     要查找的键
     * @return 是否存在匹配的键
     */
    @Override
    public final boolean containsKey(LinkedHashMap<QueryCache.CacheKey, Object> mValues, QueryCache.CacheKey key) {
        if ((null == mValues) || (null == key)) {
            return false;
        }
        // 判断当前的key中的位置对象是否为空
        if (key.location == null) {
            // Without a location, matching is left entirely to TextRoute.
            return super.containsKey(mValues, key);
        }
        // 遍历所有的key
        for (QueryCache.CacheKey thisKey : mValues.keySet()) {
            // 判断key的名称是否为空
            if ((null == thisKey) || (null == thisKey.keyName)) {
                // Null keys and keys without a name are skipped instead of ending the scan.
                continue;
            }
            // 名称相同且位置在精度范围内
            else if ((thisKey.keyName.equals(key.keyName))
                    && (thisKey.location instanceof LocationKey) && ((LocationKey) thisKey.location).matches(key.location)) {
                // The stored LocationKey is the receiver, so the lookup key's tolerance bounds the
                // distance. A stored location that is not a LocationKey never matches.
                return true;
            }
        }
        return false;
    }

    /**
     * 移除第一个与key匹配的键并返回其值
     */
    @Override
    public final Object removeKey(LinkedHashMap<QueryCache.CacheKey, Object> mValues, QueryCache.CacheKey key) {
        Object value = null;
        if ((null == mValues) || (null == key)) {
            return null;
        }

        if (key.location == null) return super.removeKey(mValues, key);
        // 声明一个返回的key
        QueryCache.CacheKey rkey = null;
        // The loop only records the key and breaks. Removing inside the for-each would invalidate
        // the key set's iterator.
        for (QueryCache.CacheKey tkey : mValues.keySet()) {
            if ((null == tkey) || (null == tkey.keyName)) {
                continue;
            } else if ((tkey.keyName.equals(key.keyName))
                    && (tkey.location instanceof LocationKey) && ((LocationKey) tkey.location).matches(key.location)) {
                rkey = tkey;
                break;
            }
        }
        if (null != rkey) {
            // Null when no key matched, and also when the matched key maps to null.
            value = mValues.remove(rkey);
        }
        return value;
    }

    /**
     * 返回第一个与key匹配的键的值
     */
    @Override
    public final Object getValue(LinkedHashMap<QueryCache.CacheKey, Object> mValues, QueryCache.CacheKey key) {
        Object value = null;
        if ((null == mValues) || (null == key)) {
            return null;
        }

        if (key.location == null) return super.getValue(mValues, key);
        for (QueryCache.CacheKey tkey : mValues.keySet()) {
            if ((null == tkey) || (null == tkey.keyName)) {
                continue;
            } else if ((tkey.keyName.equals(key.keyName))
                    && (tkey.location instanceof LocationKey) && ((LocationKey) tkey.location).matches(key.location)) {
                value = mValues.get(tkey);
                break;
            }
        }
        return value;
    }

    public final double getMaxDistance() {
        return this.maxDistance;
    }

    @Override
    public final void applyConfig(QueryCache.CacheConfig config) {
        super.applyConfig(config);
        if (null != config) {
            // A null config still reaches TextRoute but leaves maxDistance unchanged.
            this.maxDistance = config.getMaxDistance();
        }
    }

    public static final class LocationKey {
        public LatLonPoint point = null;
        public double tolerance = 0.0D;

        /**
         * The first two arguments become the LatLonPoint coordinates and the third is the
         * tolerance, in whatever units LocationBase.calculateDistance returns.
         */
        public LocationKey(double paramDouble1, double paramDouble2, double paramDouble3) {
            this.point = new LatLonPoint(paramDouble1, paramDouble2);
            this.tolerance = paramDouble3;
        }


        public final boolean matches(Object paramObject) {
            // 指针相同
            if (this == paramObject)
                return true;
            // Only an object of exactly this class can match. Example: this point lies 30 from the
            // other's point; it matches when the other's tolerance is 50 but not when it is 20.
            if ((paramObject != null) && (LocationKey.class == paramObject.getClass())) {
                LocationKey lloc = (LocationKey) paramObject;
                // Identical point references, including both null, match without a distance check.
                // If only this point is null, there is no match.
                if (this.point == lloc.point)
                    return true;
                if (null != this.point) {
                    if (LocationBase.calculateDistance(this.point, lloc.point) <= lloc.tolerance)
                        return true;
                }
            }
            return false;
        }
    }
}
