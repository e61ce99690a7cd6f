package com.lanvirio.mobileauth.otp.username.alias.handler;

import com.lanvirio.mobileauth.otp.username.alias.dao.AliasConfigDao;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class AliasConfigHandler {

    private final AliasConfigDao aliasConfigDao;

    @Autowired
    public AliasConfigHandler(AliasConfigDao aliasConfigDao) {
        this.aliasConfigDao = aliasConfigDao;
    }

    /**
     * Fetches the alias display name map for a customer and prefixes both keys and values with "alias_".
     * Returns an empty map if username aliases are disabled or the customer id is invalid.
     *
     *  @param customerId               Unique customer id
     *  @param isUsernameAliasEnabled   Whether username aliases are enabled for the customer
     * @return a map with prefixed alias keys and display names, or an empty map
     */
    public Map<String, String> getPrefixedAliasDisplayNameMap(Long customerId, boolean isUsernameAliasEnabled) {
        // The option check comes before the id check, so a disabled option returns an empty map
        // even for a null or negative id.
        if (!isUsernameAliasEnabled) {
            log.debug("Username alias not enabled for  customerId : {}", customerId);
            return Collections.emptyMap();
        }

        // Zero passes this check; only null and negative ids are rejected.
        if (Objects.isNull(customerId) || customerId < 0) {
            log.warn("Invalid customerId provided: {}", customerId);
            return Collections.emptyMap();
        }

        try {
            log.debug("Fetching and prefixing alias display name map for customerId={}", customerId);
            Map<String, String> aliasMap = aliasConfigDao.getAliasDisplayNameMap(customerId);
            final String prefix = "alias_";
            // Both sides get the same prefix, so a stored key "k1" with name "Work" becomes
            // "alias_k1" -> "alias_Work".
            return aliasMap.entrySet()
                    .stream()
                    .collect(Collectors.toMap(
                            entry -> prefix + entry.getKey().toString(),
                            entry -> prefix + entry.getValue()
                    ));
        } catch (Exception ex) {
            log.error("Exception occurred while processing alias map for customerId={}: {}", customerId, ex.getMessage(), ex);
            // The exception is logged with its stack trace and then rethrown unchanged.
            throw ex;
        }
    }

}
