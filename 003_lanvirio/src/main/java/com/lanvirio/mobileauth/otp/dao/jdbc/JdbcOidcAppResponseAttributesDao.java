/*
 * Reads, adds and deletes the response attributes attached to an OIDC client configuration, stored
 * as rows linked to their client through OIDC_CLIENT_DETAILS_ID, using jOOQ on an injected
 * DSLContext. Attributes can be looked up by client-details id, by public client id (resolved
 * through a subquery on the client details table), or by id plus attribute value. Deletes take
 * either one client-details id or a list of them in a single statement. Except for the insert,
 * each method logs a jOOQ DataAccessException and rethrows it as SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.OidcAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;

public class JdbcOidcAppResponseAttributesDao implements OidcAppResponseAttributesDao {

    private static final Logger LOGGER = LogManager.getLogger(OidcAppResponseAttributesDao.class.getName());
    /**
     * Null until setDslContext is called, and every method dereferences it, so injection must
     * happen first.
     */
    private DSLContext dslContext = null;

    /**
     * Returns every attribute row of one client configuration, sorted by ATTRIBUTE_VALUE in
     * ascending order. When nothing matches, fetchInto gives an empty list, not null.
     */
    @Override
    public List<OidcAppResponseAttributes> getOidcAppResponseAttributes(Long oidcClientDetailsId) {

        try {
            List<OidcAppResponseAttributes> oidcAppResponseAttributesList = dslContext.select()
                    .from(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES)
                    .where(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.OIDC_CLIENT_DETAILS_ID
                            .equal(oidcClientDetailsId))
                    .orderBy(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_VALUE)
                    .fetchInto(OidcAppResponseAttributes.class);

            LOGGER.debug("JdbcOidcAppResponseAttributesDao getOidcAppResponseAttributes"
                    + oidcAppResponseAttributesList);

            return oidcAppResponseAttributesList;

        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during getOidcAppResponseAttributes : OidcClientDetails  ID: "
                            + oidcClientDetailsId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Overload keyed on the public client id instead of the internal details id, with the same
     * ascending ATTRIBUTE_VALUE ordering.
     */
    @Override
    public List<OidcAppResponseAttributes> getOidcAppResponseAttributes(String clientId) {

        // If no client details row has this client id, the subquery yields NULL, the equality
        // matches nothing, and the result is an empty list. limit(1) keeps the subquery scalar
        // when several rows share the client id; it takes one of them with no ordering.
        try {
            // Resolves the client details id for the given client id via a subquery
            List<OidcAppResponseAttributes> oidcAppResponseAttributesList = dslContext.select()
                    .from(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES)
                    .where(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.OIDC_CLIENT_DETAILS_ID
                            .equal(dslContext
                                    .select(JooqOidcClientDetails.OIDC_CLIENT_DETAILS.ID)
                                    .from(JooqOidcClientDetails.OIDC_CLIENT_DETAILS)
                                    .where(JooqOidcClientDetails.OIDC_CLIENT_DETAILS.CLIENT_ID.equal(clientId))
                                    .limit(1)))
                    .orderBy(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_VALUE)
                    .fetchInto(OidcAppResponseAttributes.class);

            LOGGER.debug("JdbcOidcAppResponseAttributesDao getOidcAppResponseAttributes"
                    + oidcAppResponseAttributesList);

            return oidcAppResponseAttributesList;

        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getOidcAppResponseAttributes : ClientID : " + clientId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Inserts one attribute row holding its client-details link, the name, the value, the three
     * custom values and the external IdP attribute. No handler surrounds this insert, so a jOOQ
     * DataAccessException reaches the caller as it is rather than as a SystemException.
     */
    @Override
    public void addOidcAppResponseAttributes(OidcAppResponseAttributes oidcAppResponseAttributes) {

        dslContext.insertInto(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES)
                .set(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.OIDC_CLIENT_DETAILS_ID,
                        oidcAppResponseAttributes.getOidcClientDetailsId())
                .set(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_NAME,
                        oidcAppResponseAttributes.getAttributeName())
                .set(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_VALUE,
                        oidcAppResponseAttributes.getAttributeValue())
                .set(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.CUSTOM_ATTRIBUTE_VALUE,
                        oidcAppResponseAttributes.getCustomAttributeValue())
                .set(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.CUSTOM_PROFILE_ATTRIBUTE_VALUE,
                        oidcAppResponseAttributes.getCustomProfileAttributeValue())
                .set(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.CUSTOM_GROUP_ATTRIBUTE_VALUE,
                        oidcAppResponseAttributes.getCustomGroupAttributeValue())
                .set(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.EXTERNAL_IDP_ATTRIBUTE,
                        oidcAppResponseAttributes.getExternalIdpAttribute())
                .execute();

    }

    /**
     * Despite the parameter name, the value is compared with OIDC_CLIENT_DETAILS_ID. Every
     * attribute row of that client configuration is removed.
     */
    @Override
    public void deleteOidcAppResponseAttributes(Long openidAppConfigurationId) {

        LOGGER.debug("JdbcOidcAppResponseAttributesDao deleteOidcAppResponseAttributes - openidAppConfigurationId: {}",
                openidAppConfigurationId);
        try {
            dslContext.delete(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES)
                    .where(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.OIDC_CLIENT_DETAILS_ID
                            .equal(openidAppConfigurationId))
                    .execute();
        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // This SystemException carries only the message and the code, not the jOOQ exception.
            // The underlying cause appears only in the log line above.
            throw new SystemException("Error during deleteOidcAppResponseAttributes", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }


    /**
     * Clears attributes for every client-details id in the list with one DELETE ... IN statement.
     * jOOQ renders an empty list as an always-false condition, so an empty list removes nothing.
     */
    @Override
    public void deleteAllAttributesForOPENIDAppforCustomer(List<Long> ids) {

        LOGGER.debug("JdbcOidcAppResponseAttributesDao deleteAllAttributesForOPENIDAppforCustomer IDs - openidAppConfigurationId: {}",
                ids);
        try {
            dslContext.delete(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES)
                    .where(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.OIDC_CLIENT_DETAILS_ID
                            .in(ids))
                    .execute();
        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during deleteOidcAppResponseAttributes", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Filters one configuration's attributes by ATTRIBUTE_VALUE, compared case-insensitively with
     * attributeType, so "Email" matches a stored "email". Unlike the other lookups, the query has
     * no ORDER BY, so the database decides the row order.
     */
    @Override
    public List<OidcAppResponseAttributes> getOpenidAppAttributesByType(Long openidAppConfigurationId, String attributeType) {
        try {
            List<OidcAppResponseAttributes> oidcAppResponseAttributesList = dslContext.select()
                    .from(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES)
                    .where(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.OIDC_CLIENT_DETAILS_ID
                            .equal(openidAppConfigurationId))
                    .and(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_VALUE
                            .equalIgnoreCase(attributeType))
                    .fetchInto(OidcAppResponseAttributes.class);

            LOGGER.debug("JdbcOidcAppResponseAttributesDao getOidcAppResponseAttributes"
                    + oidcAppResponseAttributesList);

            return oidcAppResponseAttributesList;

        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during getOidcAppResponseAttributes : OidcClientDetails ID: "
                            + openidAppConfigurationId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
