/*
 * Keeps the attribute name mappings for external IDPs in one table, using jOOQ. Each row ties a
 * customer, an IDP type and an IDP config id to an incoming and an outgoing attribute name. Reads
 * map rows onto ExternalIdpsAttributeMapping by column. An insert copies one object's fields into
 * a single row. A delete removes either one IDP's rows for a customer or all of a customer's rows.
 * The context setter sits last in the file but must run before any query. Each DataAccessException
 * is logged and rethrown as SystemException with the customer id in its message.
 */
package com.lanvirio.mobileauth.otp.broker.dao.jdbc;

import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpsAttributeMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcExternalIdpsAttributeMappingDao implements ExternalIdpsAttributeMappingDao {

    private final static Logger LOGGER = LogManager.getLogger(JdbcExternalIdpsAttributeMappingDao.class);
    /**
     * Null until setDslContext runs; every query method dereferences it.
     */
    private DSLContext dslContext = null;

    @Override
    public List<ExternalIdpsAttributeMapping> getExternalIdpAttributes(final Long customerId, final Long externalIdpConfigId) throws SystemException {
        LOGGER.debug("JdbcExternalIdpsAttributeMappingDao getExternalIdpAttributes: externalIdP id: {}", externalIdpConfigId);
        try {
            // Filters on the IDP config id alone. customerId takes no part in the filter and
            // appears only in the error message.
            List<ExternalIdpsAttributeMapping> idpAttributesList = dslContext.select().from(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING)
                    .where(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.EXTERNAL_IDP_CONFIG_ID.equal(externalIdpConfigId))
                    .fetchInto(ExternalIdpsAttributeMapping.class);
            return idpAttributesList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getExternalIdpAttributes: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addExternalIdpAttributes(final ExternalIdpsAttributeMapping externalIdpsAttributes) throws SystemException {
        // The argument is dereferenced before the try, so a null raises NullPointerException
        // rather than SystemException.
        final Long customerId = externalIdpsAttributes.getCustomerId();
        final String externalIdpType = externalIdpsAttributes.getExternalIdpType();
        final Long externalIdpConfigId = externalIdpsAttributes.getExternalIdpConfigId();
        final String incoming_attribute_name = externalIdpsAttributes.getIncomingAttributeName();
        final String outgoing_attribute_name = externalIdpsAttributes.getOutgoingAttributeName();
        LOGGER.debug("JdbcExternalIdpsAttributeMappingDao addExternalIdpAttributes: customer id: {}", customerId);
        try {
            // Inserts exactly one row. A null field is written as SQL NULL, subject to the table's
            // constraints.
            dslContext.insertInto(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING)
                    .set(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.CUSTOMER_ID, customerId)
                    .set(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.EXTERNAL_IDP_TYPE, externalIdpType)
                    .set(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.EXTERNAL_IDP_CONFIG_ID, externalIdpConfigId)
                    .set(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.INCOMING_ATTRIBUTE_NAME, incoming_attribute_name)
                    .set(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.OUTGOING_ATTRIBUTE_NAME, outgoing_attribute_name)
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addExternalIdpAttributes: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteExternalIdpAttributes(final Long customerId, final Long externalIdpConfigId) throws SystemException {
        LOGGER.debug("JdbcExternalIdpsAttributeMappingDao deleteExternalIdpAttributes: externalIdP id: {}", externalIdpConfigId);
        try {
            // Both conditions must match, so a config id alone never removes another customer's
            // rows.
            dslContext.delete(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING)
                    .where(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.CUSTOMER_ID.equal(customerId))
                    .and(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.EXTERNAL_IDP_CONFIG_ID.equal(externalIdpConfigId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteExternalIdpAttributes: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteExternalIdpAttributes(final Long customerId) throws SystemException {
        LOGGER.debug("JdbcExternalIdpsAttributeMappingDao deleteExternalIdpAttributes: externalIdP for customer: {}", customerId);
        try {
            // Removes every mapping the customer has, across all its IDPs; deleting zero rows is
            // not an error.
            dslContext.delete(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING)
                    .where(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteExternalIdpAttributes: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setDslContext(final DSLContext dslContext){
        this.dslContext= dslContext;
    }
}
