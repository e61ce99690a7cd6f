package com.lanvirio.mobileauth.otp.cache.redis.crazycake;

import org.crazycake.shiro.RedisCacheManager;

/**
 * The shiro-redis cache manager behind the application's Redis caches (getCache, setExpire come from
 * shiro-redis).
 */
public class RedisCrazyCakeManager extends RedisCacheManager {

    /**
     * Entries are written and read through shiro-redis' own serializers, so earlier entries need no
     * conversion.
     */
    public void migrate() {
    }
}
