/*
 * Reads and writes attribute mapping rows tied to external identity provider configurations
 * through one jOOQ context injected by the Lombok setter. Lookups filter IDP_ATTR_MAPPING by
 * configuration id, either given directly or found by a subquery on EXTERNAL_IDP_CONFIGURATION
 * keyed by customer, identifier and provider type. Bulk writes build one statement with null
 * placeholders, bind one value set per mapping in placeholder order, and run all the entries as a
 * jOOQ batch. Each DataAccessException is logged and rethrown as a SystemException that keeps it
 * as the cause and carries SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpAttrMapping.IDP_ATTR_MAPPING;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.IdpAttrMappingDao;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Collection;
import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.exception.DataAccessException;

@Setter
public class JdbcIdpAttrMappingDao implements IdpAttrMappingDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcIdpAttrMappingDao.class);

    /**
     * The only context, used for both reads and writes; it is null until it is set.
     */
    private DSLContext dslContext;

    @Override
    public List<IdpAttrMapping> getAttrMapping(Long externalIdpId) throws SystemException {
        LOGGER.debug("getAttrMapping for idp: {}", externalIdpId);
        try {
            // Returns every mapping of one configuration, of any attribute type; an unknown id
            // gives an empty list.
            return dslContext.select().from(IDP_ATTR_MAPPING)
                    .where(IDP_ATTR_MAPPING.IDP_CONFIG_ID.equal(externalIdpId))
                    .fetchInto(IdpAttrMapping.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAttrMapping", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<IdpAttrMapping> getAttrMapping(Long externalIdpId, Short type) throws SystemException {
        LOGGER.debug("getAttrMapping for idp: {}", externalIdpId);
        try {
            // Narrows the same lookup to the attribute type given.
            return dslContext.select().from(IDP_ATTR_MAPPING)
                    .where(IDP_ATTR_MAPPING.IDP_CONFIG_ID.equal(externalIdpId))
                    .and(IDP_ATTR_MAPPING.ATTR_TYPE.equal(type))
                    .fetchInto(IdpAttrMapping.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAttrMapping", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<IdpAttrMapping> getAttrMappingForIdentifier(Long customerId, String idpIdentifier, IdentityProviderType idpType, Short type) throws SystemException {
        LOGGER.debug("getAttrMappingForIdentifier for customer: {} with idpIdentifier: {}", customerId, idpIdentifier);
        try {
            // The configuration id is not fetched on its own here. This select is embedded as a
            // scalar subquery in the next statement, so both run as one SQL query. If several
            // configurations match, the database rejects the subquery and a SystemException
            // results. If none matches, the list is empty. A null idpType throws a
            // NullPointerException, which the catch does not handle.
            SelectConditionStep<Record1<Long>> idpConfigIdCondition = dslContext.select(EXTERNAL_IDP_CONFIGURATION.ID).from(EXTERNAL_IDP_CONFIGURATION)
                    .where(EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(EXTERNAL_IDP_CONFIGURATION.IDENTIFIER.equal(idpIdentifier))
                    .and(EXTERNAL_IDP_CONFIGURATION.IDP_TYPE.equal(idpType.getType()));

            return dslContext.select().from(IDP_ATTR_MAPPING)
                    .where(IDP_ATTR_MAPPING.IDP_CONFIG_ID.equal(idpConfigIdCondition))
                    .and(IDP_ATTR_MAPPING.ATTR_TYPE.equal(type))
                    .fetchInto(IdpAttrMapping.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAttrMappingForIdentifier", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addAttrMapping(Collection<IdpAttrMapping> attrMappingList) throws SystemException {
        // The size is logged before the try, so a null collection throws an unwrapped
        // NullPointerException.
        LOGGER.debug("addAttrMapping of size: {}", attrMappingList.size());

        try {
            // The four nulls are placeholders only. Each bind call below supplies real values in
            // the same order as these set calls: config id, type, name, value.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(IDP_ATTR_MAPPING)
                    .set(IDP_ATTR_MAPPING.IDP_CONFIG_ID, (Long) null)
                    .set(IDP_ATTR_MAPPING.ATTR_TYPE, (Short) null)
                    .set(IDP_ATTR_MAPPING.ATTR_NAME, (String) null)
                    .set(IDP_ATTR_MAPPING.ATTR_VALUE, (String) null));

            // Each mapping must already carry its configuration id. One batch entry is added per
            // element, and generated mapping ids are not read back.
            attrMappingList.forEach(attrMapping ->
                    batchBindStep.bind(attrMapping.getIdpConfigId(), attrMapping.getAttrType(), attrMapping.getAttrName(), attrMapping.getAttrValue()));
            // Nothing reaches the database until this call.
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addAttrMapping", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addAttrMappingUsingIdentifier(Long customerId, String idpIdentifier, IdentityProviderType idpType, Collection<IdpAttrMapping> attrMappingList) throws SystemException {
        LOGGER.debug("addAttributeMappingForLdap for customer: {} with idpIdentifier: {}", customerId, idpIdentifier);
        try {
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(IDP_ATTR_MAPPING)
                    .set(IDP_ATTR_MAPPING.IDP_CONFIG_ID, (Long) null)
                    .set(IDP_ATTR_MAPPING.ATTR_TYPE, (Short) null)
                    .set(IDP_ATTR_MAPPING.ATTR_NAME, (String) null)
                    .set(IDP_ATTR_MAPPING.ATTR_VALUE, (String) null));

            // Unlike in getAttrMappingForIdentifier, this select is not written into the statement
            // text. It is handed to bind as the first value of every entry, and each mapping's own
            // config id is not read.
            SelectConditionStep<Record1<Long>> idpConfigIdCondition = dslContext.select(EXTERNAL_IDP_CONFIGURATION.ID).from(EXTERNAL_IDP_CONFIGURATION)
                    .where(EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(EXTERNAL_IDP_CONFIGURATION.IDENTIFIER.equal(idpIdentifier))
                    .and(EXTERNAL_IDP_CONFIGURATION.IDP_TYPE.equal(idpType.getType()));

            attrMappingList.forEach(attrMapping -> {
                // Only type, name and value come from each mapping.
                batchBindStep.bind(idpConfigIdCondition, attrMapping.getAttrType(), attrMapping.getAttrName(), attrMapping.getAttrValue());
            });

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addAttributeMappingForLdap", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateAttrMapping(Collection<IdpAttrMapping> attrMappingList) throws SystemException {
        LOGGER.debug("updateAttrMapping of size: {}", attrMappingList.size());
        try {
            // Placeholder order is type, name, value, then id and config id from the where clause,
            // and the bind call below must follow that order.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.update(IDP_ATTR_MAPPING)
                    .set(IDP_ATTR_MAPPING.ATTR_TYPE, (Short) null)
                    .set(IDP_ATTR_MAPPING.ATTR_NAME, (String) null)
                    .set(IDP_ATTR_MAPPING.ATTR_VALUE, (String) null)
                    .where(IDP_ATTR_MAPPING.ID.equal((Long) null))
                    .and(IDP_ATTR_MAPPING.IDP_CONFIG_ID.equal((Long) null)));

            attrMappingList.forEach(attrMapping -> {
                // Because the config id is required along with the row id, a mapping whose id
                // belongs to another configuration is left unchanged. The config id itself is
                // never updated.
                batchBindStep.bind(attrMapping.getAttrType(), attrMapping.getAttrName(), attrMapping.getAttrValue(), attrMapping.getId(), attrMapping.getIdpConfigId());
            });

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateAttrMapping", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteAttrMapping(Long externalIdpId, Collection<Long> attrMappingIdList) throws SystemException {
        LOGGER.debug("deleteAttrMapping of size: {}", attrMappingIdList.size());
        try {
            // Each entry deletes one mapping id, and only if that mapping belongs to
            // externalIdpId.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.deleteFrom(IDP_ATTR_MAPPING)
                    .where(IDP_ATTR_MAPPING.ID.equal((Long) null))
                    .and(IDP_ATTR_MAPPING.IDP_CONFIG_ID.equal((Long) null)));

            attrMappingIdList.forEach(attrId -> {
                // externalIdpId is bound with every id, so deleting ids 7 and 9 for configuration
                // 3 runs two deletes, (7, 3) and (9, 3).
                batchBindStep.bind(attrId, externalIdpId);
            });

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAttrMapping", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteAttrMapping(Long externalIdpId) throws SystemException {
        LOGGER.debug("deleteAttrMapping for Idp: {}", externalIdpId);
        try {
            // Removes all mappings of one configuration in a single statement and returns the
            // number removed, which is 0 when it had none.
            return dslContext.deleteFrom(IDP_ATTR_MAPPING)
                    .where(IDP_ATTR_MAPPING.IDP_CONFIG_ID.equal(externalIdpId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAttrMapping", e, SQL_EXCEPTION_ERROR);
        }
    }
}
