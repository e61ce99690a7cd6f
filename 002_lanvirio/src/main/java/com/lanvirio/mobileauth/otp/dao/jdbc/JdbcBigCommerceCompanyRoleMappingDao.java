/*
 * Stores and looks up a BigCommerce company role id for each pair of store hash and role name
 * using jOOQ. The public lookup prefers readDslContext and falls back to dslContext when none is
 * set. The upsert first checks for an existing row on dslContext, then either updates that row or
 * inserts a new one, stamping UPDATED_AT with the local time. Lookup errors are logged at warn
 * level and turned into null, so a caller sees a read failure the same way as a missing mapping.
 * Lombok generates the setters for both contexts.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.BigCommerceCompanyRoleMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBigcommerceCompanyRoleMapping;

import java.time.LocalDateTime;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;

public class JdbcBigCommerceCompanyRoleMappingDao implements BigCommerceCompanyRoleMappingDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcBigCommerceCompanyRoleMappingDao.class);

    /**
     * Used for all writes and for the existence check made before each write.
     */
    @Setter
    private DSLContext dslContext;
    @Setter
    private DSLContext readDslContext;

    @Override
    public Integer findCompanyRoleId(String storeHash, String roleName) {
        // A null readDslContext makes the lookup use the primary context, so the DAO works with
        // only one context injected.
        DSLContext read = readDslContext != null ? readDslContext : dslContext;
        try {
            // fetchOne on the single column yields null for no match, and throws when several rows
            // match; that exception is caught below and also becomes null.
            return read.select(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.COMPANY_ROLE_ID)
                    .from(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING)
                    .where(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.STORE_HASH.eq(storeHash))
                    .and(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.ROLE_NAME.eq(roleName))
                    .fetchOne(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.COMPANY_ROLE_ID);
        } catch (Exception e) {
            // Only the exception message is logged, without its stack trace.
            LOGGER.warn("Could not read company role mapping from DB (table may be missing): {}", e.getMessage());
            return null;
        }
    }

    @Override
    public void upsertMapping(String storeHash, String roleName, int companyRoleId) {
        // The check uses dslContext, the same context as the write that follows, rather than the
        // read context.
        Integer existing = findCompanyRoleIdOnPrimary(storeHash, roleName);
        // A failed read also returns null here, which sends the call down the insert path.
        if (existing != null) {
            // Updates every row that matches both the store hash and the role name, setting the
            // new role id and a fresh timestamp.
            dslContext.update(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING)
                    .set(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.COMPANY_ROLE_ID, companyRoleId)
                    .set(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.UPDATED_AT, LocalDateTime.now())
                    .where(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.STORE_HASH.eq(storeHash))
                    .and(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.ROLE_NAME.eq(roleName))
                    .execute();
        } else {
            dslContext.insertInto(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING)
                    .set(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.STORE_HASH, storeHash)
                    .set(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.ROLE_NAME, roleName)
                    .set(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.COMPANY_ROLE_ID, companyRoleId)
                    .set(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.UPDATED_AT, LocalDateTime.now())
                    .execute();
        }
    }

    /**
     * Runs the same query as findCompanyRoleId but always on dslContext, with the same error
     * handling.
     */
    private Integer findCompanyRoleIdOnPrimary(String storeHash, String roleName) {
        try {
            return dslContext.select(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.COMPANY_ROLE_ID)
                    .from(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING)
                    .where(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.STORE_HASH.eq(storeHash))
                    .and(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.ROLE_NAME.eq(roleName))
                    .fetchOne(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.COMPANY_ROLE_ID);
        } catch (Exception e) {
            LOGGER.warn("Could not read company role mapping from DB (table may be missing): {}", e.getMessage());
            return null;
        }
    }
}
