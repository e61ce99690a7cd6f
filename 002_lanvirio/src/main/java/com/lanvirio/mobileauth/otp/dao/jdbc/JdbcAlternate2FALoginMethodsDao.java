/*
 * Reads and writes one row per customer in the alternate 2FA login methods table through jOOQ.
 * Every query goes through readDslContext and every write through dslContext, so both setters must
 * have been called first. The three boolean checks each fetch only security_code_type and compare
 * it without regard to case: SECURITY_CODES or BOTH_SECURITY_CODES means user security codes are
 * on, ONETIME_BACKUP_CODE or BOTH_SECURITY_CODES means one-time backup codes are on, and any of
 * the three counts for isAnySecurityCodesEnabled. The checks log errors and return false, while
 * getByCustomerId logs and rethrows them; the two writes are inserts that turn into updates on a
 * duplicate key.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static org.jooq.impl.DSL.field;

import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAlternate2faLoginMethods;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;

import org.jooq.DSLContext;
import org.jooq.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcAlternate2FALoginMethodsDao implements Alternate2FALoginMethodsDao {

    private static final Logger logger = LoggerFactory.getLogger(JdbcAlternate2FALoginMethodsDao.class);

    private DSLContext dslContext;
    /**
     * Used by every read method here with no fallback to dslContext, so a missing read context
     * makes every read fail.
     */
    private DSLContext readDslContext;

    /**
     * Column names are given as plain strings and wrapped with DSL.field, so these queries are not
     * checked against the generated table's typed columns.
     */
    private static final String COL_CUSTOMER_ID = "customer_id";
    private static final String COL_USER_SECURITY_CODES_ENABLED = "security_codes_enabled";

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    public DSLContext getDslContext() {
        return dslContext;
    }

    public void setReadDslContext(DSLContext readDslContext) {
        this.readDslContext = readDslContext;
    }

    @Override
    public Alternate2FALoginMethodsDto getByCustomerId(Long customerId) {
        try {
            // fetchOne returns null when no row matches and throws if more than one row does, so
            // each customer id must match at most one row.
            Record record = readDslContext.select()
                    .from(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS)
                    .where(field(COL_CUSTOMER_ID).eq(customerId))
                    .fetchOne();
            if (record == null) {
                return null;
            }
            // Only customer id, guid and security code type are copied from the row into the DTO.
            Alternate2FALoginMethodsDto dto = new Alternate2FALoginMethodsDto();
            dto.setCustomerId(record.get(COL_CUSTOMER_ID, Long.class));
            dto.setGuid(record.get("guid", String.class));
            dto.setSecurityCodeType(record.get("security_code_type", String.class));

            return dto;
        } catch (Exception e) {
            logger.error("Error while fetching Alternate 2FA methods for customerId: {}", customerId, e);
            // Precise rethrow lets this compile without a throws clause, because the try block can
            // only throw unchecked exceptions.
            throw e;
        }
    }

    @Override
    public boolean isUserSecurityCodesEnabled(Long customerId) {
        try {
            Record record = readDslContext.select(field("security_code_type"))
                    .from(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS)
                    .where(field(COL_CUSTOMER_ID).eq(customerId))
                    .fetchOne();

            if (record == null) {
                return false;
            }

            String securityCodeType = record.get("security_code_type", String.class);
            // The comparison ignores case and rejects null: "both_security_codes" gives true,
            // while ONETIME_BACKUP_CODE or a null type gives false.
            return "SECURITY_CODES".equalsIgnoreCase(securityCodeType) ||
                   "BOTH_SECURITY_CODES".equalsIgnoreCase(securityCodeType);
        } catch (Exception e) {
            logger.error("Error checking security codes enabled for customerId: {}", customerId, e);
            // Any failure, including a missing table or several matching rows, is reported as
            // disabled.
            return false;
        }
    }

    @Override
    public boolean isAnySecurityCodesEnabled(Long customerId) {
        try {
            Record record = readDslContext.select(field("security_code_type"))
                    .from(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS)
                    .where(field(COL_CUSTOMER_ID).eq(customerId))
                    .fetchOne();

            if (record == null) {
                return false;
            }

            String securityCodeType = record.get("security_code_type", String.class);
            // Accepts every value the other two checks accept, so it is true whenever either of
            // them is.
            return "SECURITY_CODES".equalsIgnoreCase(securityCodeType) ||
                   "ONETIME_BACKUP_CODE".equalsIgnoreCase(securityCodeType) ||
                   "BOTH_SECURITY_CODES".equalsIgnoreCase(securityCodeType);

        } catch (Exception e) {
            logger.error("Error checking any security codes enabled for customerId: {}", customerId, e);
            return false;
        }
    }

    @Override
    public void saveOrUpdate(Alternate2FALoginMethodsDto dto) {
        // Inserts a new row; if customer_id collides with a unique key, the existing row's flag,
        // type and guid are overwritten instead, and its customer_id stays unchanged.
        dslContext.insertInto(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS)
                .set(field(COL_CUSTOMER_ID), dto.getCustomerId())
                .set(field(COL_USER_SECURITY_CODES_ENABLED), dto.isUserSecurityCodesEnabled())
                .set(field("security_code_type"), dto.getSecurityCodeType())
                .set(field("guid"), dto.getGuid())
                .onDuplicateKeyUpdate()
                .set(field(COL_USER_SECURITY_CODES_ENABLED), dto.isUserSecurityCodesEnabled())
                .set(field("security_code_type"), dto.getSecurityCodeType())
                .set(field("guid"), dto.getGuid())
                .execute();
    }

    @Override
    public void updateUserSecurityCodesEnabled(Long customerId, boolean enabled) {
        // Enabling writes SECURITY_CODES even over an existing ONETIME_BACKUP_CODE or
        // BOTH_SECURITY_CODES, so a row holding BOTH_SECURITY_CODES afterwards makes
        // isOneTimeBackupCodesEnabled return false. Disabling writes null, which makes all three
        // checks return false; guid is left untouched.
        String securityCodeType = enabled ? "SECURITY_CODES" : null;
        dslContext.insertInto(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS)
                .set(field(COL_CUSTOMER_ID), customerId)
                .set(field(COL_USER_SECURITY_CODES_ENABLED), enabled)
                .set(field("security_code_type"), securityCodeType)
                .onDuplicateKeyUpdate()
                .set(field(COL_USER_SECURITY_CODES_ENABLED), enabled)
                .set(field("security_code_type"), securityCodeType)
                .execute();
    }

    @Override
    public boolean isOneTimeBackupCodesEnabled(Long customerId) {
        try {
            Record record = readDslContext.select(field("security_code_type"))
                    .from(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS)
                    .where(field(COL_CUSTOMER_ID).eq(customerId))
                    .fetchOne();

            if (record == null) {
                return false;
            }

            String securityCodeType = record.get("security_code_type", String.class);
            return "ONETIME_BACKUP_CODE".equalsIgnoreCase(securityCodeType) ||
                   "BOTH_SECURITY_CODES".equalsIgnoreCase(securityCodeType);
        } catch (Exception e) {
            logger.error("Error checking one-time backup codes enabled for customerId: {}", customerId, e);
            return false;
        }
    }
}
