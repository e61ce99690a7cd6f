/*
 * Keeps email domain records in a shared cache so static checks can tell whether a domain is
 * blocked, public or valid. Each lookup trims the name and reads the cache first. On a miss it
 * asks CustomerHandler for that one domain and caches whatever comes back. The constructor
 * publishes itself as the instance the static methods use. On builds that are not on-premise it
 * also preloads the cache with every domain CustomerHandler lists.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailDomain;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EmailDomainRegistry extends ApplicationRegistry implements Serializable, ApplicationRegistry.Refreshable {

    private static final Logger LOGGER = LogManager.getLogger(EmailDomainRegistry.class.getName());
    /**
     * Set by each constructor call, so static lookups use the most recently built registry; one
     * must be constructed before any static check runs.
     */
    private static EmailDomainRegistry STATIC_INSTANCE;

    public EmailDomainRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
        // On-premise builds skip the preload and fill the cache only on demand through
        // getEmailDomain.
        if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            this.refreshRegistry();
        }
    }

    private static synchronized EmailDomainRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * Blocked means a known domain that is not valid; an unknown domain gives false here, as it
     * does from the other two checks.
     */
    public static Boolean isBlockedDomain(String domainName) {
        EmailDomain emailDomain = getEmailDomain(domainName);
        return emailDomain == null ? Boolean.FALSE : !emailDomain.getIsValidDomain();
    }

    public static Boolean isPublicDomain(String domainName) {
        EmailDomain emailDomain = getEmailDomain(domainName);
        return emailDomain == null ? Boolean.FALSE : emailDomain.getIsPublicDomain();
    }

    public static Boolean isValidDomain(String domainName) {
        EmailDomain emailDomain = getEmailDomain(domainName);
        return emailDomain == null ? Boolean.FALSE : emailDomain.getIsValidDomain();
    }

    private static EmailDomain getEmailDomain(String domainName) {
        EmailDomain emailDomain = (EmailDomain) getInstance().get(domainName.trim());
        LOGGER.debug("Email Domain data found in registry: {}", emailDomain);

        if(emailDomain == null) {
            LOGGER.info("Checking database for email domain data");
            CustomerHandler customerHandler = ComponentAccessor.getComponent(CustomerHandler.class);
            // The database is queried with the name as passed, while the cache key is trimmed; a
            // null result is not cached, so each later miss repeats this query.
            emailDomain = customerHandler.getEmailDomainByName(domainName);
            addEmailDomains(emailDomain);
        }

        LOGGER.debug("Email Domain data found: {}", emailDomain);
        return emailDomain;
    }

    public static void addEmailDomains(EmailDomain emailDomain) {
        // Null records and blank domain names are skipped, so the cache never gets a blank key; a
        // domain added again replaces the earlier entry under the same trimmed key.
        if(emailDomain == null || StringUtils.isBlank(emailDomain.getEmailDomain())) return;
        getInstance().put(emailDomain.getEmailDomain().trim(), emailDomain);
    }

    @Override
    public void refreshRegistry() {
        CustomerHandler customerHandler = ComponentAccessor.getComponent(CustomerHandler.class);
        List<EmailDomain> emailDomains = customerHandler.getEmailDomainList();
        for(EmailDomain emailDomain : emailDomains) {
            addEmailDomains(emailDomain);
        }
        LOGGER.debug("added all email domains to registry");
    }
}
