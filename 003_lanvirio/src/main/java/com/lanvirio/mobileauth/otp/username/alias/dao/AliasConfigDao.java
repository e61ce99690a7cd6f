package com.lanvirio.mobileauth.otp.username.alias.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AliasConfig;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Alias configuration lookups. Both methods read rows for a single customer and change nothing.
 */
public interface AliasConfigDao {
    /**
     * @return Map<UUID, AliasName>
     */
    @NotNull Map<String, String> getAliasDisplayNameMap(Long customerId);

    /**
     * Get Alias Config by customerId
     *
     * @return List of {Configs}
     */
    List<AliasConfig> getAliasConfig(Long customerId);

}
