/*
 * Stores and reads one biometric credential per customer, user and device type in the biometric
 * credentials table, keeping the bytes as Base64 text. Saving goes through the "dsl" context as an
 * update followed by an insert only when no row matched, while reading and the existence check use
 * the separately injected "readDsl" context. Every jOOQ DataAccessException is logged with the
 * user id and rethrown as a SystemException carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.BiometricDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBiometricCreds;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Base64;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository
@Getter
@Setter
public class JdbcBiometricDao implements BiometricDao {


    /**
     * Write context, used only by saveBiometricToken.
     */
    @Autowired
    @Qualifier("dsl")
    private DSLContext dslContext;

    /**
     * Read context, used by getBiometricToken and isBiometricTokenExist.
     */
    @Autowired
    @Qualifier("readDsl")
    private DSLContext readDslContext;

    private final static Logger LOGGER = LogManager.getLogger(JdbcBiometricDao.class.getName());

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveBiometricToken(final Long customerId, final Long userId, byte[] fmd, final String deviceType) {
        try {
            // The column holds text, so the bytes are stored as Base64 and getBiometricToken
            // decodes them back; a null fmd throws NullPointerException here, which the catch
            // below does not convert.
            final String encodedFmid = Base64.getEncoder().encodeToString(fmd);

            // Overwrites the row matching all three keys and resets CREATED_DTTM to the database's
            // current time; the returned count decides whether an insert is needed.
            int updatedRows = dslContext.update(JooqBiometricCreds.BIOMETRIC_CREDS)
                    .set(JooqBiometricCreds.BIOMETRIC_CREDS.CREDENTIAL_DATA, encodedFmid)
                    .set(JooqBiometricCreds.BIOMETRIC_CREDS.DEVICE_TYPE, deviceType)
                    .set(JooqBiometricCreds.BIOMETRIC_CREDS.CREATED_DTTM, DSL.currentLocalDateTime())
                    .where(JooqBiometricCreds.BIOMETRIC_CREDS.USER_ID.eq(userId)
                            .and(JooqBiometricCreds.BIOMETRIC_CREDS.CUSTOMER_ID.eq(customerId))
                            .and(JooqBiometricCreds.BIOMETRIC_CREDS.DEVICE_TYPE.eq(deviceType)))
                    .execute();

            // Example: the first save for user 7 on device type "ios" updates 0 rows and inserts,
            // and a second save updates 1 row and skips the insert.
            if (updatedRows == 0) {

                dslContext.insertInto(JooqBiometricCreds.BIOMETRIC_CREDS,
                                JooqBiometricCreds.BIOMETRIC_CREDS.CUSTOMER_ID,
                                JooqBiometricCreds.BIOMETRIC_CREDS.USER_ID,
                                JooqBiometricCreds.BIOMETRIC_CREDS.CREDENTIAL_DATA,
                                JooqBiometricCreds.BIOMETRIC_CREDS.DEVICE_TYPE)
                        .values(customerId, userId, encodedFmid, deviceType)
                        .execute();
            }

        } catch (DataAccessException e) {
            LOGGER.error("Exception during saveBiometricToken for userId: {}", userId, e);
            // The original exception is only logged here, not attached as the cause.
            throw new SystemException("Exception during saveBiometricToken", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getBiometricToken(final Long customerId, final Long userId, final String deviceType) {
        try {
            // fetchOne yields null when no row matches and throws TooManyRowsException, a
            // DataAccessException, when several match, which ends in the catch below.
            final Record1<String> fmidRecord = readDslContext.select(JooqBiometricCreds.BIOMETRIC_CREDS.CREDENTIAL_DATA)
                    .from(JooqBiometricCreds.BIOMETRIC_CREDS)
                    .where(JooqBiometricCreds.BIOMETRIC_CREDS.CUSTOMER_ID.equal(customerId))
                    .and(JooqBiometricCreds.BIOMETRIC_CREDS.USER_ID.equal(userId))
                    .and(JooqBiometricCreds.BIOMETRIC_CREDS.DEVICE_TYPE.equal(deviceType))
                    .fetchOne();
            // Callers get null both for a missing row and for a row with null credential data.
            if (fmidRecord == null || fmidRecord.get(JooqBiometricCreds.BIOMETRIC_CREDS.CREDENTIAL_DATA) == null) {
                return null;
            }
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, which is
            // not caught here.
            return Base64.getDecoder().decode(fmidRecord.get(JooqBiometricCreds.BIOMETRIC_CREDS.CREDENTIAL_DATA));
        } catch (DataAccessException e) {
            LOGGER.error("Exception during getBiometricToken for userId: {}", userId, e);
            throw new SystemException("Exception during getBiometricToken: ", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isBiometricTokenExist(final Long customerId, final Long userId, final String deviceType) {
        try {
            // fetchExists wraps the query in EXISTS, so it returns true for one or more matching
            // rows without reading the credential.
            return readDslContext.fetchExists(readDslContext.selectOne()
                    .from(JooqBiometricCreds.BIOMETRIC_CREDS)
                    .where(JooqBiometricCreds.BIOMETRIC_CREDS.CUSTOMER_ID.equal(customerId))
                    .and(JooqBiometricCreds.BIOMETRIC_CREDS.USER_ID.equal(userId))
                    .and(JooqBiometricCreds.BIOMETRIC_CREDS.DEVICE_TYPE.equal(deviceType)));

        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error("Exception during isBiometricTokenExist for userGuId: {}", userId, e);
            // Unlike the other two methods, this passes the cause on.
            throw new SystemException("Exception occurred while checking if biometric credentials exist for user:", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
