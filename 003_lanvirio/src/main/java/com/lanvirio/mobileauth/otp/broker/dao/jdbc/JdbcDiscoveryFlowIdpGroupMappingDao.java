/*
 * Stores and reads the links between one IDP id and its user group ids in the discovery flow group
 * mapping table, using jOOQ. Every method works through the context set by setDslContext, so that
 * setter must run before any other call. Writes bind one row per group id into a single batched
 * insert, and an update deletes the IDP's rows before reinserting. Reads either return the raw
 * group ids or resolve them to user groups in a second query. A jOOQ DataAccessException is
 * rethrown as SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.broker.dao.jdbc;

import com.lanvirio.mobileauth.otp.broker.dao.DiscoveryFlowIdpGroupMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDiscoveryFlowIdpGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcDiscoveryFlowIdpGroupMappingDao implements DiscoveryFlowIdpGroupMappingDao {

    /**
     * The logger is named after the interface rather than this class, so log output appears under
     * that name.
     */
    private final static Logger LOGGER = LogManager.getLogger(DiscoveryFlowIdpGroupMappingDao.class.getName());

    /**
     * Null until setDslContext runs; every other method dereferences it.
     */
    private DSLContext dslContext = null;

    public void setDslContext(final DSLContext dslContext) throws SystemException {
        this.dslContext = dslContext;
    }

    public void setIdpGroupMapping(final Long idpId, final List<Long> groupIds) throws SystemException{
        LOGGER.debug("JdbcUserGroupDao createDefaultGroup");
        try {
            // The null values only fix the statement's shape; each bind below supplies a real row.
            BatchBindStep batchBindStep= dslContext.batch(dslContext.insertInto(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING,JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.IDP_ID,JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.GROUP_ID).values((Long) null, null));
            // Binds one row per list entry, in list order. For idp 5 and ids [3, 7], the rows
            // bound are (5, 3) and (5, 7). An id listed twice is bound twice.
            for(int i=0;i<groupIds.size();i++)
            {
                batchBindStep.bind(idpId,groupIds.get(i));
            }
            // Sends all bound rows to the database as one JDBC batch.
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException( "Exception during inserting Idp group mapping: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public HashMap<String,UserGroup> getUserGroupListWithGroupNames(Long idpId) throws SystemException {
        try {
            // Selects every column but keeps only GROUP_ID. An IDP with no rows gives an empty
            // list.
            List<Long> userGroupIds = this.dslContext.select().from(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING).where
                    (JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.IDP_ID.equal(idpId)).fetch().getValues(JooqDiscoveryFlowIdpGroupMapping
                    .DISCOVERY_FLOW_IDP_GROUP_MAPPING.GROUP_ID);
            // This second query resolves the ids to user groups keyed by GROUP_NAME. jOOQ's
            // fetchMap rejects duplicate keys, so the fetched groups must have distinct names. An
            // empty id list gives an empty map, because jOOQ renders an empty IN as a false
            // condition.
            HashMap<String,UserGroup> userGroupList = (HashMap<String, UserGroup>) this.dslContext.select().from(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.ID.in(userGroupIds)).fetchMap(JooqUserGroup.USER_GROUP.GROUP_NAME, UserGroup.class);
            return userGroupList;
        } catch (DataAccessException e) {
            // Unlike the write methods, the read methods do not log before rethrowing.
            throw new SystemException("Exception during fetching group list", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<Long> getUserGroupIdsAsList(final Long idpId) throws SystemException {
        try {
            // Runs the same id query as getUserGroupListWithGroupNames, returned without the group
            // lookup.
            final List<Long> userGroupIds = this.dslContext.select().from(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING).where
                    (JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.IDP_ID.equal(idpId)).fetch().getValues(JooqDiscoveryFlowIdpGroupMapping
                    .DISCOVERY_FLOW_IDP_GROUP_MAPPING.GROUP_ID);
            return userGroupIds;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during fetching groupIds", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public void updateIdpGroupMapping(final Long idpId, final List<Long> groupIds) throws SystemException{
        try {
            // The delete must run first so the new list fully replaces the old one. Reversing the
            // order would remove the freshly inserted rows as well.
            dslContext.delete(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING).where(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.IDP_ID.equal(idpId)).execute();
            // Uses the same placeholder batch as setIdpGroupMapping, binding one row per id in
            // groupIds.
            BatchBindStep batchBindStep= dslContext.batch(dslContext.insertInto(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING,JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.IDP_ID,JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.GROUP_ID).values((Long) null, null));
            for(int i=0;i<groupIds.size();i++)
            {
                batchBindStep.bind(idpId,groupIds.get(i));
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException( "Exception during updating Idp group Mapping: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }
    public void deleteIdpGroupMapping(final Long idpId) throws SystemException{
        try {
              // Removes every group row for this IDP; matching no rows is not an error.
              dslContext.delete(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING).where(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.IDP_ID.equal(idpId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException( "Exception during deleting Idp group Mapping: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }
}
