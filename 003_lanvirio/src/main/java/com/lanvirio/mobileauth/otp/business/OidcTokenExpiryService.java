package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.OidcSigningKeysDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;

import java.sql.Timestamp;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * Keeps the latest token expiry per certId in "oidcTokenExpiryCache" and mirrors it to the
 * signing-keys table.
 */
@Slf4j
@Service
public class OidcTokenExpiryService {
    
    @Autowired
    private OidcSigningKeysDao oidcSigningKeysDao;
    
    /**
     * Storing and updating expiry into the cache and the database
     * 
     * @param certId The certificate ID
     * @param expiryTime The token expiry time in milliseconds
     * @return The stored timestamp
     */
    @CachePut(value = "oidcTokenExpiryCache", key = "#certId")
    public Timestamp addOrUpdateExpiry(String certId, Long expiryTime) {
        // @CachePut always runs the body and caches whatever it returns. That includes the
        // fallback after a database failure, so the cache can then hold a value the database
        // lacks.
        try {
            Timestamp expiryTimestamp = new Timestamp(expiryTime);
            if (oidcSigningKeysDao != null) {
               // Update the expiry in the database
                oidcSigningKeysDao.updateLatestTokenExpiry(certId, expiryTimestamp);
                log.debug("Persisted token expiry for certId {} to database: {}", certId, expiryTimestamp);
            } else {
                log.warn("OidcSigningKeysDao not available, expiry for certId {} only stored in cache", certId);
            }
            return expiryTimestamp;
        } catch (Exception e) {
            log.error("Error persisting token expiry for certId {}: {}", certId, e.getMessage(), e);
            // Fallback: return timestamp even if database update fails
            return new Timestamp(expiryTime);
        }
    }

    /**
     * Retrieving expiry from cache if present, otherwise from the database
     * 
     * @param certId The certificate ID
     * @return The latest token expiry timestamp
     */
    @Cacheable(value = "oidcTokenExpiryCache", key = "#certId", unless = "#result == null")
    public Timestamp getLatestExpiryTime(String certId) {
        // Null results are not cached, so a missing expiry or a database error is retried against
        // the database on every call.
        try {
            if (oidcSigningKeysDao == null) {
                return null;
            }
            OidcSigningKeys signingKeys = oidcSigningKeysDao.getKeysById(certId);
            if (signingKeys == null || signingKeys.getLatestTokenExpiry() == null) {
                return null;
            }
            Timestamp expiryFromDb = signingKeys.getLatestTokenExpiry();
            log.debug("Loaded token expiry for certId {} from database: {}", certId, expiryFromDb);
            return expiryFromDb;
        } catch (Exception e) {
            log.error("Error retrieving token expiry for certId {} from database: {}", certId, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Clearing expiry from cache and the database
     * 
     * @param certId The certificate ID
     */
    @CacheEvict(value = "oidcTokenExpiryCache", key = "#certId", beforeInvocation = true)
    public void evictExpiry(String certId) {
        // With beforeInvocation, the cache entry is removed before the database is cleared, and it
        // stays removed even if the clear fails.
        try {
            if (oidcSigningKeysDao != null) {
                oidcSigningKeysDao.updateLatestTokenExpiry(certId, null);
                log.debug("Cleared token expiry for certId {} from database", certId);
            }
        } catch (Exception e) {
            log.error("Error clearing token expiry for certId {} from database: {}", certId, e.getMessage(), e);
        }
    }
}
