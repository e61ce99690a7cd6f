/*
 * Persists risk profiles in RBA_RISK_PROFILE and their weighted attributes in
 * RBA_RISK_PROFILE_ATTRIBUTES, with the two tables linked by PROFILE_ID. Inserting or updating a
 * profile writes the profile row first, then writes its attributes through the shared batch helper
 * insertRbaRiskProfileAttributes. Reads fetch a customer's profile or the default profile, the
 * profile's attributes as a list or a name-keyed map, and the sum of their weights. All queries
 * use the DSLContext supplied by setDslContext, which must be set first, and each
 * DataAccessException is logged and rethrown as a SystemException carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.RbaProfileDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRiskProfileRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcRbaProfileDao implements RbaProfileDao {

    private static final Logger LOGGER = LogManager.getLogger(RbaProfileDao.class.getName());
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Inserts the profile row with only its name and customer ID and reads back the generated
     * PROFILE_ID through returningResult. It then inserts the attribute list under that ID, so
     * every attribute row points at the new profile.
     */
    @Override
    public void insertRbaProfile(RbaRiskProfile rbaRiskProfile, List<RbaRiskProfileAttributes> riskProfileAttributes) throws BusinessException {
        try {
            org.jooq.Record record = dslContext.insertInto(JooqRbaRiskProfile.RBA_RISK_PROFILE)
                    .set(JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_NAME, rbaRiskProfile.getProfileName())
                    .set(JooqRbaRiskProfile.RBA_RISK_PROFILE.CUSTOMER_ID, rbaRiskProfile.getCustomerId())
                    .returningResult(JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_ID)
                    .fetchOne();
            // The generated ID is needed before any attribute can be written, which is why the
            // profile row must be inserted first.
            Long profileId = (Long) record.getValue(JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_ID);
            LOGGER.debug("Profile ID IS " + profileId);

            insertRbaRiskProfileAttributes(riskProfileAttributes, profileId);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertRbaProfile: " + rbaRiskProfile.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sends one batched insert with a row for each list element, all sharing profileId. For
     * example, three attributes produce one batch of three inserts.
     */
    private void insertRbaRiskProfileAttributes(List<RbaRiskProfileAttributes> rbaRiskProfileAttributesList, Long profileId) throws BusinessException {
        try {

            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES, JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.ATTR_ID
                                    , JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.ATTR_NAME, JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.ATTR_WEIGHT
                                    , JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ID)
                            .values((Long) null, null, null, null)
            );
            for (RbaRiskProfileAttributes rbaRiskProfileAttributes : rbaRiskProfileAttributesList) {

                // The bind order must match the column list above: attrId, attrName, attrWeight,
                // then profileId.
                batchBindStep.bind(rbaRiskProfileAttributes.getAttrId(),
                        rbaRiskProfileAttributes.getAttrName(),
                        rbaRiskProfileAttributes.getAttrWeight(), profileId);
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up the customer's profile row. fetchOne returns null when the customer has none, and
     * that null is passed back instead of being mapped.
     */
    @Override
    public RbaRiskProfile getRbaRiskProfileForCustomer(Long customerId) throws BusinessException {
        try {
            JooqRbaRiskProfileRecord record = (JooqRbaRiskProfileRecord) dslContext.select().from(JooqRbaRiskProfile.RBA_RISK_PROFILE).where(JooqRbaRiskProfile.RBA_RISK_PROFILE.CUSTOMER_ID.equal(customerId)).fetchOne();
            LOGGER.debug("Fetched getRbaRiskProfileForCustomer: record: " + record);
            return record != null ? record.into(RbaRiskProfile.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRbaRiskProfileForCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Selects the row flagged IS_DEFAULT true. The method returns null when no row carries the
     * flag.
     */
    @Override
    public RbaRiskProfile getDefaultRbaRiskProfile() throws BusinessException {
        try {
            JooqRbaRiskProfileRecord record = (JooqRbaRiskProfileRecord) dslContext.select().from(JooqRbaRiskProfile.RBA_RISK_PROFILE).where(JooqRbaRiskProfile.RBA_RISK_PROFILE.IS_DEFAULT.equal(Boolean.TRUE)).fetchOne();
            LOGGER.debug("Fetched getRbaRiskProfileForCustomer: record: " + record);
            return record != null ? record.into(RbaRiskProfile.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getDefaultRbaRiskProfile ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns all attributes stored under the profile ID, or an empty list when there are none.
     */
    @Override
    public List<RbaRiskProfileAttributes> getRbaRiskProfileAttributesForPolicy(Long profileId) throws BusinessException {
        try {
            List<RbaRiskProfileAttributes> rbaRiskProfileAttributes =
                    dslContext.select().from(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES)
                            .where(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ID.equal(profileId)).fetchInto(RbaRiskProfileAttributes.class);
            return rbaRiskProfileAttributes;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRbaRiskProfileForCustomer: " + profileId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Keys each attribute row of the profile by its ATTR_NAME, with the whole row mapped onto
     * RbaRiskProfileAttributes as the value. For example, attributes named ip and device give a
     * two-entry map.
     */
    @Override
    public HashMap<String, RbaRiskProfileAttributes> getRbaRiskProfileMapWithTotalWeight(Long profileId) throws BusinessException {
        try {
            HashMap<String, RbaRiskProfileAttributes> riskProfileAttributesMap = (HashMap<String, RbaRiskProfileAttributes>)
                    dslContext.select().from(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES)
                            .where(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ID.equal(profileId))
                            .fetchMap(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.ATTR_NAME, RbaRiskProfileAttributes.class);
            return riskProfileAttributesMap;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRbaRiskProfileMapWithTotalWeight: " + profileId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Adds up ATTR_WEIGHT over the profile's attributes in the database. For example, weights of
     * 30, 50 and 20 return 100.
     */
    @Override
    public Long getTotalWeightage(Long profileId) throws BusinessException {
        try {

            Long sum = dslContext
                    .select(
                            DSL.sum(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.ATTR_WEIGHT)
                    )
                    .from(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES)
                    .where(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ID.equal(profileId))
                    .fetchOne(0, long.class);
            return sum;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTotalWeightage: " + profileId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites the profile's name and customer ID, looking the row up by its existing profile
     * ID. It then replaces the whole attribute set with the given list.
     */
    @Override
    public void updateRbaProfile(RbaRiskProfile rbaRiskProfile, List<RbaRiskProfileAttributes> riskProfileAttributes) throws BusinessException {
        try {
            dslContext.update(JooqRbaRiskProfile.RBA_RISK_PROFILE)
                    .set(JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_NAME, rbaRiskProfile.getProfileName())
                    .set(JooqRbaRiskProfile.RBA_RISK_PROFILE.CUSTOMER_ID, rbaRiskProfile.getCustomerId())
                    .where(JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_ID.equal(rbaRiskProfile.getProfileId()))
                    .execute();

            // Deleting before reinserting makes the stored attributes match the new list exactly.
            // For example, old {a, b} and new {b, c} leave b and c, and a is removed. Without this
            // delete, b would be stored twice.
            dslContext.delete(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES)
                    .where(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ID.equal(rbaRiskProfile.getProfileId()))
                    .execute();
            insertRbaRiskProfileAttributes(riskProfileAttributes, rbaRiskProfile.getProfileId());

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertRbaProfile: " + rbaRiskProfile.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
