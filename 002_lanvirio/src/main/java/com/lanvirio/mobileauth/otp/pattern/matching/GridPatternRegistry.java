/*
 * Caches grid-pattern OTP state per end user on top of ApplicationRegistry, using the cache
 * manager, cache name and expiry handed to its constructor. The constructor publishes itself as a
 * static instance, and the static get, add and remove helpers all route through it, so a registry
 * must be constructed before any helper is called.
 */
package com.lanvirio.mobileauth.otp.pattern.matching;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.pattern.matching.GridPatternOtp;

import java.io.Serializable;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class GridPatternRegistry extends ApplicationRegistry implements Serializable {

    private static GridPatternRegistry STATIC_INSTANCE;


    protected GridPatternRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        // A later construction replaces the instance that every static helper uses.
        STATIC_INSTANCE=this;
    }

    public synchronized static GridPatternRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static GridPatternOtp getGridContext(EndUserKey endUserKey){
        Object getGridPatternObj = getInstance().get(endUserKey);
        log.debug("getGridPatternObj from registry: {}",getGridPatternObj);
        // A missing entry yields null; otherwise the stored object is cast back to GridPatternOtp.
        if(getGridPatternObj == null)
            return null;
        else{
            return (GridPatternOtp) getGridPatternObj;
        }
    }

    public static void removeGridContext(EndUserKey endUserKey){
        getInstance().evict(endUserKey);
    }
    public static void addGridContent(EndUserKey endUserKey,GridPatternOtp gridPatternOtp){
        getInstance().put(endUserKey,gridPatternOtp);
    }


}
