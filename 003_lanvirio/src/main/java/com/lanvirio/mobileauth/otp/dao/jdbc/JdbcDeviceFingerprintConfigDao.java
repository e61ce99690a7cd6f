/*
 * Reads device fingerprint attribute definitions and per-customer, per-RBA-policy attribute
 * settings, and writes those settings back. Every select runs on the read DSL context, and inserts
 * and updates run on the write context. The write path goes from saveOrUpdateRiskParameterConfigs
 * to processRiskParameterEntry for each map entry, which looks up the row by customer, policy and
 * attribute id and then either updates it or inserts a new one. Both write branches may fill the
 * risk weight through a subquery on the master table keyed by priority. Each public method turns a
 * jOOQ DataAccessException into a SystemException carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.DeviceFingerprintConfigDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.RiskParameterConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerDeviceFingerprintConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DeviceFingerprintAttributesMaster;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerDeviceFingerprintConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDeviceFingerprintAttributesMaster;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerDeviceFingerprintConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.DSLContext;
import org.jooq.InsertSetMoreStep;
import org.jooq.Record1;
import org.jooq.Record3;
import org.jooq.Select;
import org.jooq.UpdateSetMoreStep;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * JDBC DAO implementation for device fingerprint configuration operations.
 * Handles database operations for device fingerprint attributes and customer configs.
 */
@Slf4j
public class JdbcDeviceFingerprintConfigDao implements DeviceFingerprintConfigDao {

    /**
     * Write context, used only for the insert and update statements. It is supplied through
     * setDslContext and must be set before any save call, or the write path fails with a
     * NullPointerException.
     */
    @Qualifier("dsl")
    private DSLContext dslContext;

    /**
     * Read context, used for every select, including the existence check on the write path. It
     * must be set through setReadDslContext before any method is called.
     */
    @Qualifier("readDsl")
    private DSLContext readDslContext;

    public void setDslContext(@Qualifier("dsl") DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    public void setReadDslContext(@Qualifier("readDsl") DSLContext readDslContext) {
        this.readDslContext = readDslContext;
    }

    @Override
    public List<DeviceFingerprintAttributesMaster> getAllMasterAttributes() {
        // Only master rows with a non-null attribute name are returned. An empty table yields an
        // empty list, not null.
        try {
            log.debug("Fetching all master attributes");
            List<DeviceFingerprintAttributesMaster> attributes =
                readDslContext.selectFrom(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER)
                        .where(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ATTRIBUTE_NAME.isNotNull())
                        .fetchInto(DeviceFingerprintAttributesMaster.class);
            log.debug("Retrieved {} master attributes", attributes.size());
            if (!attributes.isEmpty()) {
                // Debug logging is capped at the first three rows, so large tables do not flood
                // the log. With two rows, Math.min(3, 2) logs both.
                for (int i = 0; i < Math.min(3, attributes.size()); i++) {
                    DeviceFingerprintAttributesMaster attr = attributes.get(i);
                    log.debug("Attribute {}: id={}, name={}, mandatory={}, priority={}",
                        i, attr.getId(), attr.getAttributeName(), attr.getIsMandatory(), attr.getDefaultRiskPriority());
                }
            }
            return attributes;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllMasterAttributes: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<CustomerDeviceFingerprintConfig> getCustomerConfigs(Long customerId, Long rbaPolicyId) {
        try {
            log.debug("Fetching customer configs for customer: {} and rba_policy_id: {}", customerId, rbaPolicyId);
            // Matches on both customer and RBA policy, so one customer can have separate config
            // sets per policy. A null argument makes jOOQ render an IS NULL check instead of an
            // equality.
            List<CustomerDeviceFingerprintConfig> configs =
                readDslContext.selectFrom(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG)
                        .where(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.CUSTOMER_ID.eq(customerId))
                        .and(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RBA_POLICY_ID.eq(rbaPolicyId))
                        .fetchInto(CustomerDeviceFingerprintConfig.class);
            log.debug("Retrieved {} customer configs for customer: {} and rba_policy_id: {}", configs.size(), customerId, rbaPolicyId);
            if (!configs.isEmpty()) {
                for (int i = 0; i < Math.min(3, configs.size()); i++) {
                    CustomerDeviceFingerprintConfig config = configs.get(i);
                    log.debug("Config {}: id={}, attributeId={}, priority={}, active={}, rbaPolicyId={}",
                        i, config.getId(), config.getDeviceFingerprintAttributeId(),
                        config.getRiskPriority(), config.getIsActiveForValidation(), config.getRbaPolicyId());
                }
            }
            return configs;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerConfigs: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<DeviceFingerprintAttributesMaster> getMandatoryAttributesForCustomer(Long customerId) {
        try {
            log.debug("Fetching mandatory attributes for customer: {}", customerId);
            // Filters on the master table's mandatory flag only. The customer id appears in the
            // log messages but not in the query.
            List<DeviceFingerprintAttributesMaster> attributes =
                readDslContext.selectFrom(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER)
                        .where(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.IS_MANDATORY.isTrue())
                        .and(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ATTRIBUTE_NAME.isNotNull())
                        .fetchInto(DeviceFingerprintAttributesMaster.class);
            log.debug("Retrieved {} mandatory attributes for customer: {}", attributes.size(), customerId);
            return attributes;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getMandatoryAttributesForCustomer: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<DeviceFingerprintAttributesMaster> getActiveForValidationAttributes(Long customerId, Long rbaPolicyId) {
        try {
            log.debug("Fetching active validation attributes for customer: {}", customerId);
            // The customer and policy conditions sit in the ON clause, not in WHERE, so master
            // attributes with no config row for this customer and policy still come through with
            // null joined columns. A row is kept when the attribute is mandatory or the joined
            // config is active for validation. For example, a mandatory attribute with no config
            // row is kept, while a non-mandatory one with no config row is dropped because its
            // joined flag is null.
            List<DeviceFingerprintAttributesMaster> attributes = readDslContext
                .select(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.asterisk())
                .from(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER)
                .leftJoin(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG)
                .on(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ID
                    .equal(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.DEVICE_FINGERPRINT_ATTRIBUTE_ID))
                .and(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.CUSTOMER_ID.eq(customerId))
                .and(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RBA_POLICY_ID.eq(rbaPolicyId))
                .where(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ATTRIBUTE_NAME.isNotNull())
                .and(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.IS_MANDATORY.isTrue()
                        .or(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.IS_ACTIVE_FOR_VALIDATION
                                .isTrue()))
                .fetchInto(DeviceFingerprintAttributesMaster.class);
            log.debug("Retrieved {} active validation attributes for customer: {}", attributes.size(), customerId);
            return attributes;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getActiveForValidationAttributes: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<String, Integer> getRiskWeightsForAttributes(Long customerId, Long rbaPolicyId, List<String> attributeNames) {
        try {
            // Returning early skips the query entirely, so no IN clause is ever built from an
            // empty list.
            if (attributeNames == null || attributeNames.isEmpty()) {
                return new HashMap<>();
            }

            log.debug("Fetching risk weights for {} attributes for customer: {} and rba_policy: {}",
                    attributeNames.size(), customerId, rbaPolicyId);

            // Same left join as getActiveForValidationAttributes, restricted to the requested
            // attribute names. Names that do not exist in the master table simply produce no row.
            List<Record3<String, String, Integer>> results =
                readDslContext.select(
                    JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ATTRIBUTE_NAME,
                    JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RISK_PRIORITY,
                    JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RISK_WEIGHT
                )
                .from(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER)
                .leftJoin(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG)
                .on(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ID
                    .equal(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.DEVICE_FINGERPRINT_ATTRIBUTE_ID))
                .and(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.CUSTOMER_ID.eq(customerId))
                .and(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RBA_POLICY_ID.eq(rbaPolicyId))
                .where(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ATTRIBUTE_NAME.in(attributeNames))
                .fetch();

            Map<String, Integer> riskWeights = new HashMap<>();
            // The map is keyed by attribute name. If the join produced more than one row for a
            // name, the last non-null weight read wins.
            for (Record3<String, String, Integer> record : results) {
                String attributeName = record.value1();
                Integer riskWeight = record.value3();
                // Only add attributes that have an actual risk_weight value, skip NULL
                if (riskWeight != null) {
                    riskWeights.put(attributeName, riskWeight);
                }
            }

            log.debug("Retrieved risk weights for {} attributes", riskWeights.size());
            return riskWeights;

        } catch (DataAccessException e) {
            log.error("Error fetching risk weights for attributes", e);
            throw new SystemException("Exception during getRiskWeightsForAttributes: ",
                e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean saveOrUpdateRiskParameterConfigs(Long customerId, Long rbaPolicyId,
                                                    Map<String, RiskParameterConfig> riskParams) throws SystemException {
        try {
            // A null or empty map counts as success and touches no database connection.
            if (riskParams == null || riskParams.isEmpty()) {
                log.debug("No risk parameters to save for customer: {} and policy: {}", customerId, rbaPolicyId);
                return true;
            }

            log.debug("Saving/updating {} risk parameter configs for customer: {} and policy: {}",
                riskParams.size(), customerId, rbaPolicyId);

            int savedCount = 0;
            // The map key is used only for log messages. Rows are matched by the attribute id
            // inside each value.
            for (java.util.Map.Entry<String, RiskParameterConfig> entry : riskParams.entrySet()) {
                if (processRiskParameterEntry(customerId, rbaPolicyId, entry.getKey(), entry.getValue())) {
                    savedCount++;
                }
            }

            log.info("Successfully saved/updated {} out of {} risk parameter configs for customer: {} and policy: {}",
                savedCount, riskParams.size(), customerId, rbaPolicyId);
            // True when at least one entry was written. For example, three entries where one has a
            // null attribute id and two are written return true, while all entries being skipped
            // returns false.
            return savedCount > 0;

        } catch (DataAccessException e) {
            log.error("Error saving/updating risk parameter configs", e);
            throw new SystemException("Exception during saveOrUpdateRiskParameterConfigs: ",
                e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Processes a single risk parameter config entry - either updates existing or inserts new.
     */
    private boolean processRiskParameterEntry(Long customerId, Long rbaPolicyId,
                                             String attributeName, RiskParameterConfig config) {
        // An entry with no attribute id cannot be matched to a row, so it is skipped and is not
        // counted as saved.
        if (config == null || config.getAttributeId() == null) {
            log.warn("Skipping risk parameter config with null attributeId for attribute: {}", attributeName);
            return false;
        }

        // Check if config already exists
        CustomerDeviceFingerprintConfig existing = findExistingConfig(customerId, rbaPolicyId, config.getAttributeId());

        if (existing != null) {
            // Update existing config
            return updateExistingRiskParameterConfig(existing, config, attributeName);
        } else {
            // Insert new config
            return insertNewRiskParameterConfig(customerId, rbaPolicyId, config, attributeName);
        }
    }

    /**
     * Finds an existing customer device fingerprint configuration.
     */
    private CustomerDeviceFingerprintConfig findExistingConfig(Long customerId, Long rbaPolicyId, Long attributeId) {
        // fetchOneInto returns null when no row matches and throws a jOOQ exception when more than
        // one row does. That exception is a DataAccessException, so
        // saveOrUpdateRiskParameterConfigs wraps it like any other SQL error.
        return readDslContext.selectFrom(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG)
            .where(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.CUSTOMER_ID
                .eq(customerId))
            .and(
                JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RBA_POLICY_ID
                    .eq(rbaPolicyId))
            .and(
                JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.DEVICE_FINGERPRINT_ATTRIBUTE_ID
                    .eq(attributeId))
            .fetchOneInto(CustomerDeviceFingerprintConfig.class);
    }

    /**
     * Builds a subquery to fetch risk weight from master table based on priority.
     */
    private Select<Record1<Integer>> buildRiskWeightSubquery(String priority) {
        // Builds the subquery without running it. It becomes part of the insert or update
        // statement and is evaluated by the database when that statement runs. It takes the
        // default risk weight of the first master row whose default priority equals the given
        // value. For example, if master rows with priority X carry weight 30, the config row gets
        // weight 30. No ordering is applied, so if several rows share the priority, any one of
        // them may supply the weight. If none match, the subquery yields NULL.
        return readDslContext
            .select(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.DEFAULT_RISK_WEIGHT)
            .from(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER)
            .where(
                JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.DEFAULT_RISK_PRIORITY
                    .eq(priority))
            .limit(1);
    }

    /**
     * Updates an existing risk parameter configuration.
     */
    private boolean updateExistingRiskParameterConfig(CustomerDeviceFingerprintConfig existing,
                                                      RiskParameterConfig config, String attributeName) {
        // A null isEnabled is written as true. The priority is written as given, even when it is
        // null, and that clears any previous priority.
        UpdateSetMoreStep<JooqCustomerDeviceFingerprintConfigRecord> updateQuery =
            dslContext
                .update(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG)
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.IS_ACTIVE_FOR_VALIDATION,
                    config.getIsEnabled() != null ? config.getIsEnabled() : true)
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RISK_PRIORITY,
                    config.getPriority())
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.UPDATED_AT,
                    Utility.getCurrentTimestampInUTC());

        // The jOOQ step object is mutated in place, so the risk weight column is added to this
        // same statement without reassigning it. For a blank priority the stored risk weight is
        // left as it was.
        applyRiskWeightSubqueryIfNeeded(updateQuery, config.getPriority());

        // Targets the primary key of the row found earlier. If that row was deleted in between,
        // zero rows are updated and the entry is not counted as saved.
        int updated = updateQuery
            .where(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.ID
                .eq(existing.getId()))
            .execute();

        if (updated > 0) {
            log.debug("Updated risk parameter config for attribute: {} (ID: {})", attributeName, config.getAttributeId());
            return true;
        }
        return false;
    }

    /**
     * Inserts a new risk parameter configuration.
     */
    private boolean insertNewRiskParameterConfig(Long customerId, Long rbaPolicyId,
                                                 RiskParameterConfig config, String attributeName) {
        // Each new row gets a random UUID. Created and updated timestamps come from two separate
        // calls, so they can differ slightly. The enabled default and the priority handling match
        // the update branch.
        InsertSetMoreStep<JooqCustomerDeviceFingerprintConfigRecord> insertQuery =
            dslContext
                .insertInto(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG)
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.UUID,
                    UUID.randomUUID())
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.CUSTOMER_ID, customerId)
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RBA_POLICY_ID, rbaPolicyId)
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.DEVICE_FINGERPRINT_ATTRIBUTE_ID,
                    config.getAttributeId())
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.IS_ACTIVE_FOR_VALIDATION,
                    config.getIsEnabled() != null ? config.getIsEnabled() : true)
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RISK_PRIORITY,
                    config.getPriority())
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.CREATED_AT,
                    Utility.getCurrentTimestampInUTC())
                .set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.UPDATED_AT,
                    Utility.getCurrentTimestampInUTC());

        // For a blank priority the risk weight column is not set in the insert, so the database
        // column default, if any, applies.
        applyRiskWeightSubqueryIfNeeded(insertQuery, config.getPriority());

        // Requests the generated id back. Success requires both a returned record and a non-null
        // id.
        JooqCustomerDeviceFingerprintConfigRecord insertedRecord = insertQuery
            .returning(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.ID)
            .fetchOne();

        if (insertedRecord != null && insertedRecord.getValue(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.ID) != null) {
            log.debug("Created risk parameter config for attribute: {} (ID: {})", attributeName,
                insertedRecord.getValue(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.ID));
            return true;
        }
        return false;
    }

    /**
     * Applies a risk weight subquery to an update query if priority is provided.
     */
    private void applyRiskWeightSubqueryIfNeeded(UpdateSetMoreStep<?> updateQuery, String priority) {
        // StringUtils.isNotBlank rejects null, empty and whitespace-only values, so the subquery
        // is added only for a real priority.
        if (StringUtils.isNotBlank(priority)) {
            Select<Record1<Integer>> riskWeightSubquery = buildRiskWeightSubquery(priority);
            updateQuery.set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RISK_WEIGHT, riskWeightSubquery);
            log.debug("Added risk weight subquery for priority: {}", priority);
        }
    }

    /**
     * Applies a risk weight subquery to an insert query if priority is provided.
     */
    private void applyRiskWeightSubqueryIfNeeded(InsertSetMoreStep<?> insertQuery, String priority) {
        // Same rule as the update overload. Two overloads exist because the insert and update step
        // types share no common set method for this use.
        if (StringUtils.isNotBlank(priority)) {
            Select<Record1<Integer>> riskWeightSubquery = buildRiskWeightSubquery(priority);
            insertQuery.set(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RISK_WEIGHT, riskWeightSubquery);
            log.debug("Added risk weight subquery for priority: {}", priority);
        }
    }

}
