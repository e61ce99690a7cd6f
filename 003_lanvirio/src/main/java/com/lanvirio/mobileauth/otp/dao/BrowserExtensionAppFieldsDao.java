/*
 * Declares storage of browser extension app field settings, with single and bulk insert, update
 * and delete.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;

import java.util.List;

public interface BrowserExtensionAppFieldsDao {
    void insertAppFields(BrowserExtensionAppFields browserExtensionAppFields);
    /**
     * One overload takes primitive long customer and app ids and the other takes only a boxed Long
     * app id. Passing a null Long to the primitive overload fails on unboxing.
     */
    BrowserExtensionAppFields getAppFieldsForApp(long customerId, long appUuid);
    List<BrowserExtensionAppFields> getAllAppFields();
    BrowserExtensionAppFields getAppFieldsForApp(Long appUuid);
    void updateAppFields(BrowserExtensionAppFields appFields);
    void updateAppFields(Long appUuid, BrowserExtensionAppFields newAppFields);
    /**
     * Deletion takes the app id as a String, while the lookups take it as a long.
     */
    void deleteAppFieldsByApp(long customerId,  String appId);
    void insertExtensionAppFields(List<BrowserExtensionAppFields> browserExtensionAppFieldsList);
    void deleteExtensionAppFields(List<String> appIds);
    void updateBulkExtensionAppFields(List<BrowserExtensionAppFields> browserExtensionAppFields);
}
