/*
 * Caches browser extension app field records in an ApplicationRegistry cache, keyed by app id plus
 * login page number. Construction records the object as the static instance and, except on
 * on-premise builds, loads all records from the handler at once; refreshRegistry repeats the load
 * on demand. A load only puts entries and removes none.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BrowserExtensionFieldIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;

import java.io.Serializable;
import java.util.List;

public class BrowserExtensionAppFieldsRegistry extends ApplicationRegistry implements Serializable,
        ApplicationRegistry.Refreshable {

    /**
     * Each constructor call overwrites this, so the last registry built is the one that
     * getInstance, createMaps and the lookups use.
     */
    private static BrowserExtensionAppFieldsRegistry STATIC_INSTANCE;
    private final BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;

    public BrowserExtensionAppFieldsRegistry(AppCacheManager cacheManager,
                                             String cacheName,
                                             BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler,
                                             int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
        this.browserExtensionAppFieldsHandler = browserExtensionAppFieldsHandler;

        // On-premise builds stay empty until refreshRegistry or refreshMap is called.
        if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild())
            refreshMap();

    }

    public synchronized static BrowserExtensionAppFieldsRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    private void createMaps(List<BrowserExtensionAppFields> appFieldsList) {


        for (BrowserExtensionAppFields appFields : appFieldsList) {
            BrowserExtensionFieldIdentifier id = new BrowserExtensionFieldIdentifier(appFields.getAppId(), appFields.getLoginPageNumber());
            (BrowserExtensionAppFieldsRegistry.getInstance()).put(id, appFields);
        }

    }

    public BrowserExtensionAppFields getAppFieldsForId(BrowserExtensionFieldIdentifier identifier) {
        return (BrowserExtensionAppFields) BrowserExtensionAppFieldsRegistry.getInstance().get(identifier);
    }

    public void refreshMap() {
            List<BrowserExtensionAppFields> appFieldsList = browserExtensionAppFieldsHandler.lookupAllAppFields();
            createMaps(appFieldsList);
    }

    @Override
    public void refreshRegistry() {
        BrowserExtensionAppFieldsRegistry.getInstance().refreshMap();
    }
}
