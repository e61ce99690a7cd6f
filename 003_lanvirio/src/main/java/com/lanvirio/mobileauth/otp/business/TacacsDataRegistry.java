/*
 * Holds per-user TACACS enable-mode flags in an ApplicationRegistry cache, alongside a
 * "tacacstime"+username entry recording in epoch seconds when each flag was set. getEnablePassword
 * reports the flag only within 30 seconds of that time, and FALSE otherwise or when no registry
 * exists.
 */
package com.lanvirio.mobileauth.otp.business;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TacacsDataRegistry extends ApplicationRegistry implements Serializable {
    private static final Logger LOGGER = LogManager.getLogger(TacacsDataRegistry.class.getName());

    private TacacsDataRegistry instance;

    /**
     * Set by the constructor, so getInstance returns null until a registry is built, and the
     * latest one constructed wins.
     */
    private static TacacsDataRegistry STATIC_INSTANCE;
    protected TacacsDataRegistry(AppCacheManager cacheManager, String cacheName) {
        super(cacheManager, cacheName);
        STATIC_INSTANCE = this;
    }

    public synchronized static TacacsDataRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    private TacacsDataRegistry registerUsers;

    /**
     * Requires a constructed registry, because getInstance is dereferenced without a check. For
     * user "bob" the flag goes under "bob" and the time under "tacacstimebob".
     */
    public static void setEnablePassword(String username, Boolean check) {
        LOGGER.debug("TacacsDataRegistry next authentication for {} will be for enable command: {}", username, check);
        getInstance().put(username, check);
        long timestamp = System.currentTimeMillis() / 1000;
        String tacacsTimeForUser = "tacacstime"+username;
        getInstance().put(tacacsTimeForUser, timestamp);
    }

    public static Boolean getEnablePassword(String username){
        long Currenttimestamp = System.currentTimeMillis() / 1000;
        if(getInstance()==null){

            return Boolean.FALSE;
        }
        String tacacsTimeForUser = "tacacstime"+username;

        if(getInstance().get(tacacsTimeForUser)==null)
            return Boolean.FALSE;

        long savedtime = (long) getInstance().get(tacacsTimeForUser);

        LOGGER.debug("TacacsDataRegistry getEnablePassword for user: {}", username);
        if (getInstance().get("tacacstime") == null) {

            return Boolean.FALSE;
        }


        // Example: saved at 1000; at 1030, 1000 > 1000 is false and the flag is returned; at 1031,
        // 1001 > 1000 and FALSE is returned.
        if (Currenttimestamp - 30l > savedtime) {
            return Boolean.FALSE;
        }

        // A missing flag reads as FALSE.
        return getInstance().get(username)==null?Boolean.FALSE:(boolean)getInstance().get(username);
    }


}
