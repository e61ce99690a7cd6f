/*
 * Stores certificate chains and private keys in the certificate keys store table via jOOQ. The
 * EAP_TTLS usage type marks the server certificate, which this class fetches, re-dates, deletes
 * and checks for by usage type. Writes go through the "dsl" context. The server-certificate lookup
 * and the existence check go through "readDsl". Most jOOQ errors are wrapped in SystemException,
 * but the existence check rethrows them unchanged.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CertificateKeysStoreDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CertificateKeysStore;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCertificateKeysStore;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Repository
public class JdbcCertificateKeysStoreDao implements CertificateKeysStoreDao {

    /**
     * Write context, used for the insert, its read-back, the expiry update and the delete.
     */
    @Autowired
    @Qualifier("dsl")
    private DSLContext dslContext;

    /**
     * Read context, used only by the server-certificate lookup and the existence check.
     */
    @Autowired
    @Qualifier("readDsl")
    private DSLContext readDslContext;
    
    @Override
    public CertificateKeysStore getServerCertificateAndPrivateKey() {
        try {
            // No row yields null. If several EAP_TTLS rows exist, fetchOptional throws
            // TooManyRowsException, a jOOQ DataAccessException, which is wrapped below.
            return readDslContext.selectFrom(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE)
                .where(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.USAGE_TYPE
                    .eq("EAP_TTLS"))
                .fetchOptionalInto(CertificateKeysStore.class)
                .orElse(null);
        } catch (DataAccessException e) {
            log.error("Exception during getServerCertificateAndPrivateKey", e);
            throw new SystemException("Exception during getServerCertificateAndPrivateKey", e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public CertificateKeysStore insertCertificate(CertificateKeysStore certificateKeysStore) {
        // Fails with NullPointerException before any SQL runs.
        Objects.requireNonNull(certificateKeysStore, "certificateChain must not be null");
        try {
            dslContext.insertInto(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE)
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.USAGE_TYPE,
                    certificateKeysStore.getUsageType())
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.PEM_CHAIN,
                    certificateKeysStore.getPemChain())
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.CUSTOMER_ID,
                    certificateKeysStore.getCustomerId())
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.PRIVATE_KEY,
                    certificateKeysStore.getPrivateKey())
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.ALIAS,
                    certificateKeysStore.getAlias())
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.EXPIRES_AT,
                    certificateKeysStore.getExpiresAt())
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.FINGERPRINT,
                    certificateKeysStore.getFingerprint())
                .execute();
            // Reads the row back by fingerprint through the same context that did the insert. A
            // fingerprint matching more than one row makes fetchOneInto throw, which surfaces as a
            // SystemException even though the insert itself succeeded.
            return dslContext.selectFrom(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE)
                .where(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.FINGERPRINT
                    .eq(certificateKeysStore.getFingerprint()))
                .fetchOneInto(CertificateKeysStore.class);
        } catch (DataAccessException e) {
            log.error("Failed to insert certificate", e);
            throw new SystemException("Exception during insertCertificate", e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    @Transactional
    public void updateServerCertificateExpiry(LocalDateTime expiresAt) {
        Objects.requireNonNull(expiresAt, "expiresAt must not be null");
        try {
            // Changes the expiry and update time of every EAP_TTLS row at once; the checks below
            // run on the resulting count.
            int updatedRows = dslContext.update(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE)
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.EXPIRES_AT, expiresAt)
                .set(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.UPDATED_DTTM, Instant.now())
                .where(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.USAGE_TYPE
                    .eq("EAP_TTLS"))
                .execute();

            // Zero rows is only logged and the method returns normally, so a missing server
            // certificate does not fail the call.
            if (updatedRows == 0) {
                log.error("No certificate_keys_store row updated for certificate_type=EAP_TTLS_SERVER");
            } else if (updatedRows > 1) {
                log.error(
                    "Multiple certificate_keys_store rows updated for certificate_type=EAP_TTLS_SERVER (rows={})",
                    updatedRows);
                // SystemException is thrown here without a throws clause, so it is unchecked. When
                // this method is called through the Spring proxy, the default rollback rule for
                // unchecked exceptions undoes the multi-row update from this @Transactional
                // method.
                throw new SystemException("Multiple server certificates detected for EAP_TTLS_SERVER",
                    SystemErrorCode.DATA_INTEGRITY_ERROR);
            } else {
                log.info("Updated certificate expiry for EAP_TTLS_SERVER (expiresAt={})", expiresAt);
            }
        } catch (DataAccessException e) {
            log.error("Failed to update certificate expiry", e);
            throw new SystemException("Exception during updateServerCertificateExpiry", e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteEapTtlsCertificateByUsageType(String usageType) {
        try {
            log.debug("Deleting EAP-TTLS certificate");
            // Deletes all rows with the given usage type and returns how many were removed, 0 when
            // none matched.
            return dslContext.deleteFrom(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE)
                .where(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.USAGE_TYPE.eq(usageType))
                .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteEapTtlsCertificateByUsageType", e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean existsByUsageType(String usageType) {
        log.debug("Checking existence of certificate key for usageType: {}", usageType);
        try {
            // Issues an EXISTS query, returning true when at least one row has this usage type.
            return readDslContext.fetchExists(
                JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE,
                JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.USAGE_TYPE.eq(usageType)
            );
        } catch (Exception e) {
            log.error("Failed to check existence of certificate key for usageType: {}", usageType, e);
            // Rethrows the original exception after logging, so callers get jOOQ's exception
            // rather than a SystemException.
            throw e;
        }
    }
}
