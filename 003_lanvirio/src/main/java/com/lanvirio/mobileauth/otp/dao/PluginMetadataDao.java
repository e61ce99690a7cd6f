/*
 * Declares a lookup of plugin metadata by plugin name, environment and version, with the jOOQ
 * DSLContext supplied through a setter.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginMetadata;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface PluginMetadataDao {


    void setDslContext(DSLContext dsl);

    PluginMetadata getPluginMetadataInformation(String pluginName, String environment, String pluginVersion) throws SystemException;
}
