/*
 * Reads, deletes and inserts the response attribute rows tied to one JWT API configuration, each
 * keyed by JWT_API_CONFIG_ID, through a jOOQ DSLContext that setDslContext must set before any
 * query. Read and delete failures are logged and rethrown as SystemException with
 * SQL_EXCEPTION_ERROR, while insert failures pass up as jOOQ's own DataAccessException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.JwtAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqJwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcJwtAppResponseAttributesDao implements JwtAppResponseAttributesDao {

    /**
     * The logger is named after the interface rather than this class, so its output is configured
     * under the interface's name.
     */
    private static final Logger LOGGER = LogManager.getLogger(JwtAppResponseAttributesDao.class.getName());
    private DSLContext dslContext = null;

    @Override
    public List<JwtAppResponseAttributes> getJwtAppResponseAttributes(Long applicationId) {
        try {
            // The applicationId parameter is compared against JWT_API_CONFIG_ID, so callers pass
            // the configuration ID. Rows come back sorted by ATTRIBUTE_VALUE, and an ID with no
            // rows gives an empty list rather than null.
            List<JwtAppResponseAttributes> attributesList = dslContext
                    .select()
                    .from(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES)
                    .where(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.JWT_API_CONFIG_ID.equal(applicationId))
                    .orderBy(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_VALUE)
                    .fetchInto(com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes.class);

            LOGGER.debug("JdbcJwtAppResponseAttributesDao getJwtAppResponseAttributes" + attributesList);
            return attributesList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getJwtAppResponseAttributes : AppsConfiguration ID: " + applicationId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteJwtAppResponseAttributes(long jwtApiConfigId) {
        LOGGER.debug("JdbcJwtAppResponseAttributesDao deleteJwtAppResponseAttributes - openidAppConfigurationId: {}", jwtApiConfigId);

        try {
            // Removes every attribute row of the configuration in one statement; deleting an ID
            // that has no rows is not an error.
            dslContext.delete(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES)
                    .where(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.JWT_API_CONFIG_ID.equal(jwtApiConfigId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // This SystemException carries only a message and the error code, and the jOOQ error
            // itself is logged just above.
            throw new SystemException("Error during deleteJwtAppResponseAttributes", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addJwtAppResponseAttributes(JwtAppResponseAttributes jwtAppResponseAttributes) {
        // Inserts exactly one row, with every attribute field copied from the argument. There is
        // no try block, so a failed insert reaches the caller as DataAccessException rather than
        // SystemException.
        dslContext.insertInto(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES)
                .set(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.JWT_API_CONFIG_ID, jwtAppResponseAttributes.getJwtApiConfigId())
                .set(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_NAME, jwtAppResponseAttributes.getAttributeName())
                .set(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_VALUE, jwtAppResponseAttributes.getAttributeValue())
                .set(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.CUSTOM_ATTRIBUTE_VALUE, jwtAppResponseAttributes.getCustomAttributeValue())
                .set(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.CUSTOM_PROFILE_ATTRIBUTE_VALUE, jwtAppResponseAttributes.getCustomProfileAttributeValue())
                .set(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.CUSTOM_GROUP_ATTRIBUTE_VALUE, jwtAppResponseAttributes.getCustomGroupAttributeValue())
                .set(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.EXTERNAL_IDP_ATTRIBUTE, jwtAppResponseAttributes.getExternalIdpAttribute())
                .execute();
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
