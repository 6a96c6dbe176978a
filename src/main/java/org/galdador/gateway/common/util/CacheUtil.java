/*
 * Offers two read-through caches through static methods: one in Redis via RedisUtil, one
 * in-process in a value map paired with an expiry map. Keys come from a StrUtil.format template
 * filled with params, so one template with different params gives separate entries. On a miss the
 * supplier runs and its result is stored; a null result gets a 1-second expiry in Redis and is not
 * stored locally. The Redis methods need Spring to have constructed this component first, since
 * that is where the static redis field is set.
 */
package org.galdador.gateway.common.util;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.springframework.stereotype.Component;

@Component
public class CacheUtil {

    public CacheUtil() {
        // Fills the static field from the Spring context; until this runs, the Redis methods have
        // no client to use.
        redis = SpringUtil.getBean(RedisUtil.class);
    }

    private static RedisUtil redis = null;

    /**
     * Values for the local cache; the matching deadlines live in localCacheExpireStore under the
     * same key.
     */
    private static final ConcurrentHashMap<String, Object> localCacheStore = new ConcurrentHashMap<>();

    /**
     * 本地缓存的过期时间（毫秒时间戳），没有的永不过期
     */
    private static final ConcurrentHashMap<String, Long> localCacheExpireStore = new ConcurrentHashMap<>();

    /**
     * Clears both maps together so no deadline outlives its value.
     */
    public static void clearLocalCache(){
        localCacheStore.clear();
        localCacheExpireStore.clear();
    }

    /**
     * 缓存数据的赋值方法, 以秒为单位指定过期时间的缓存读写方法
     * @param func 要被执行的方法
     * @param seconds 过期秒数
     * @param key 缓存数据的key
     * @param params 格式化key的参数
     */
    public static <T> T cache(Supplier<T> func, long seconds, String key, Object... params) {
        return cache(func, Duration.ofSeconds(seconds), key, params);
    }

    /**
     * 缓存数据的赋值方法
     * @param func 要被执行的方法
     * @param expire 过期时间
     * @param key 缓存数据的key
     * @param params 格式化key的参数
     */
    public static <T> T cache(Supplier<T> func, Duration expire, String key, Object... params) {
        key = StrUtil.format(key, params);
        // Only a non-null value counts as a hit; the cast is unchecked, so callers must use the
        // same type that was stored under the key.
        Object cacheResult = redis.get(key);
        if(cacheResult != null){
            return (T)cacheResult;
        }
        T result = func.get();
        // A null result is written with a 1-second expiry, so a supplier that returns null is
        // called again after about a second rather than after the requested time.
        if(result == null){
            expire = Duration.ofSeconds(1);
        }
        redis.set(key, result, expire);
        return result;
    }

    /* --------------------------------- 本地缓存 --------------------------------- */
    /**
     * 缓存数据的赋值方法, 以秒为单位指定过期时间的缓存读写方法
     * @param func 要被执行的方法
     * @param seconds 过期秒数
     * @param key 缓存数据的key
     * @param params 格式化key的参数
     */
    public static <T> T localCache(Supplier<T> func, long seconds, String key, Object... params) {
        return localCache(func, Duration.ofSeconds(seconds), key, params);
    }

    /**
     * 缓存数据的赋值方法
     * @param func 要被执行的方法
     * @param expire 过期时间
     * @param key 缓存数据的key
     * @param params 格式化key的参数
     */
    public static <T> T localCache(Supplier<T> func, Duration expire, String key, Object... params) {
        key = StrUtil.format(key, params);
        Object cacheResult = localCacheStore.get(key);
        // A hit needs a non-null value and the current time before its deadline; keys with no
        // deadline, as written by localSet, default to Long.MAX_VALUE and never expire. Example: a
        // 30 s expiry stored at 1,000,000 ms gives deadline 1,030,000, so a read at 1,029,999 hits
        // and one at 1,030,000 runs the supplier again.
        if(cacheResult != null && System.currentTimeMillis() < localCacheExpireStore.getOrDefault(key, Long.MAX_VALUE)){
            return (T)cacheResult;
        }
        T result = func.get();
        if(result == null){
            expire = Duration.ofSeconds(1);
        }
        // ConcurrentHashMap 不接受 null 值
        if(result != null){
            // Overwrites any expired entry for this key; stale entries otherwise stay in the maps
            // until reread or cleared.
            localCacheStore.put(key, result);
            localCacheExpireStore.put(key, System.currentTimeMillis() + expire.toMillis());
        }
        return result;
    }

    /**
     * Stores without expiry; data must be non-null because ConcurrentHashMap rejects nulls.
     */
    public static void localSet(Object data, String key, Object... params) {
        key = StrUtil.format(key, params);
        localCacheStore.put(key, data);
        // Dropping any old deadline keeps a previous localCache entry's expiry from cutting the
        // new value short.
        localCacheExpireStore.remove(key);
    }

    public static <T> T localGet(Class<T> tClass, String key, Object... params) {
        key = StrUtil.format(key, params);
        Object cacheResult = localCacheStore.get(key);
        // Ignores deadlines, so it can return a value localCache would treat as expired; a missing
        // key or another type gives null.
        if(tClass.isInstance(cacheResult)){
            return (T)cacheResult;
        }
        return null;
    }

    public static <T> List<T> localListGet(Class<T> tClass, String key, Object... params) {
        key = StrUtil.format(key, params);
        Object cacheResult = localCacheStore.get(key);
        // Only checks that the value is a List; element types are not checked against tClass.
        if(cacheResult instanceof List){
            return (List<T>)cacheResult;
        }
        return null;
    }


}
