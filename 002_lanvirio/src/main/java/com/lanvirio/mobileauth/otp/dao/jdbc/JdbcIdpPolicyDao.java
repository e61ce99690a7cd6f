/*
 * Reads and writes IDP policy rows through jOOQ; each row ties a customer, an application (by
 * name, provider name, app UUID or SP entity id) and a user group to first- and second-factor and
 * risk-based settings. Every method builds one SQL statement, or one batch, on the shared
 * DSLContext. Many lookups nest subqueries over group membership, user groups, customers or
 * applications, so each runs in a single round trip. Rows are mapped into IdpPolicy,
 * IdpApplications or UserGroup by jOOQ's fetchInto. Database failures become a SystemException
 * with SQL_EXCEPTION_ERROR, and two lookups turn InvalidResultException into a BusinessException.
 * The DSLContext must be set before any call, and single-row lookups differ: some return an empty
 * IdpPolicy, others null.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails.END_USER_GROUP_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications.IDP_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy.IDP_POLICY;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup.USER_GROUP;

import com.lanvirio.mobileauth.otp.dao.IdpPolicyDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpPolicyRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.UpdateConditionStep;
import org.jooq.UpdateSetFirstStep;
import org.jooq.exception.DataAccessException;
import org.jooq.exception.InvalidResultException;

/**
 * Apart from the logger, the only state is the DSLContext given through the setter; every method
 * builds its statement from its arguments alone.
 */
public class JdbcIdpPolicyDao implements IdpPolicyDao {
	/**
	 * The logger is registered under the IdpPolicyDao interface name, so logging configuration
	 * must target that name to reach output from this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger(IdpPolicyDao.class.getName());
	/**
	 * Starts null and is filled only by setDslContext; any query method called before that fails
	 * with a NullPointerException when it dereferences this field.
	 */
	private DSLContext dslContext = null;

	@Override
	public List<IdpPolicy> lookupAllIdpPolicies() {
		LOGGER.debug("lookupAllIdpPolicies");
		try {
			// Returns every policy of every customer with no filter, grouped together by ascending
			// CUSTOMER_ID; the order within one customer is left to the database.
			return dslContext.select().from(IDP_POLICY).orderBy(IDP_POLICY.CUSTOMER_ID).fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			throw new SystemException("Exception during lookupAllIdpPolicies", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public IdpPolicy getIdpPolicy(Long customerId, Long policyId) {
		LOGGER.info("JdbcIdpPolicyDao getIdpPolicy By PolicyId {}, {}", customerId, policyId);
		try {
			// fetchAny takes the first matching row or null when none match, so a duplicate
			// customer and policy id pair does not raise an error.
			JooqIdpPolicyRecord idpPolicyRecord = (JooqIdpPolicyRecord) dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.POLICY_ID.equal(policyId)))
					.fetchAny();
			// When no row matches, callers get a freshly constructed IdpPolicy rather than null,
			// so they must tell "not found" apart by its unset fields.
			return idpPolicyRecord != null ? idpPolicyRecord.into(IdpPolicy.class) : new IdpPolicy();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getIdpPolicy: Customer: " + customerId + " PolicyId: " + policyId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpPolicy> getIdpPoliciesForCustomer(Long customerId) {
		LOGGER.info("JdbcIdpPolicyDao getIdpPoliciesForCustomer {}", customerId);
		try {
			// Sorting by GROUP_NAME then APPLICATION_NAME keeps one group's policies next to each
			// other, in the same order as getAllIdpPoliciesByApplicationNameForCustomer.
			List<IdpPolicy> idpPolicyList = dslContext.select().from(IDP_POLICY).where(IDP_POLICY.CUSTOMER_ID.equal(customerId)).orderBy(IDP_POLICY.GROUP_NAME, IDP_POLICY.APPLICATION_NAME).fetchInto(IdpPolicy.class);

			return idpPolicyList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getIdpPoliciesForCustomer: Customer: "+ customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpApplications> getIdpApplicationsByAppType(String applicationType) {
		LOGGER.info("JdbcIdpPolicyDao getIdpApplicationsByAppType {}", applicationType);
		try {
			// Reads from the applications table, not the policy table; the type is matched exactly
			// and the result is sorted by application name.
			List<IdpApplications> idpApplicationList = dslContext.select().from(IDP_APPLICATIONS)
					.where(IDP_APPLICATIONS.APP_TYPE.equal(applicationType))
					.orderBy(IDP_APPLICATIONS.APPLICATION_NAME).fetchInto(IdpApplications.class);
			return idpApplicationList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getIdpApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpPolicy> insertIdpPolicy(List<IdpPolicy> idpPolicy, Long customerId) {
		LOGGER.debug("List of IdpPolicy:{}", idpPolicy);

		try {

			// The batch is built from a single INSERT template whose null values only fix the
			// statement shape and bind types; the real rows come from the bind calls below, one
			// per policy.
			BatchBindStep batchBindStep = dslContext.batch(dslContext
					.insertInto(IDP_POLICY,
							IDP_POLICY.CUSTOMER_ID,
							IDP_POLICY.APPLICATION_NAME,
							IDP_POLICY.APPLICATION_PROVIDER_NAME,
							IDP_POLICY.ACS_URL,
							IDP_POLICY.SP_ENTITY_ID,
							IDP_POLICY.APP_UUID,
							IDP_POLICY.UUID,
							IDP_POLICY.FIRST_FACTOR_AUTH_TYPE,
							IDP_POLICY.SECOND_FACTOR_AUTH_TYPE,
							IDP_POLICY.IS_DEFAULT,
							IDP_POLICY.POLICY_NAME,
							IDP_POLICY.IS_SECOND_FACTOR_MANDATORY,
							IDP_POLICY.IS_END_USER_SECOND_FACTOR_ENABLED,
							IDP_POLICY.ENABLE_RBA_DEVICE,
							IDP_POLICY.ENABLE_RBA_LOCATION,
							IDP_POLICY.ENABLE_RBA_TIME_OF_ACCESS,
							IDP_POLICY.CUSTOMER_RBA_CONFIGURATION_ID,
							IDP_POLICY.ALLOW_MULTIPLE_ACCOUNT_LOGINS,
							IDP_POLICY.GROUP_ID,
							IDP_POLICY.CHECK_DEVICE_ID,
							IDP_POLICY.ENABLE_RBA_IP,
							IDP_POLICY.FORCE_2FA_ON_LOGIN,
							IDP_POLICY.USE_OR_CONDITION,
							IDP_POLICY.GROUP_NAME
							)
					.values(
							(Long) null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null
					)
					
			);

			// The bind arguments must follow the column order of the insertInto list above
			// exactly; moving a column in one place without the other stores values in the wrong
			// columns. The customer id of each row comes from the policy object itself.
			for(IdpPolicy idpPol : idpPolicy) {
                
                // Unlike saveIdpPolicy, the UUID column takes the value already on the policy
                // object instead of a newly generated one.
                batchBindStep.bind(
                		idpPol.getCustomerId(),
                		idpPol.getApplicationName(),
                		idpPol.getApplicationProviderName(),
                		idpPol.getAcsUrl(),
                		idpPol.getSpEntityId(),
                		idpPol.getAppUuid(),
                		idpPol.getUuid(),
                		idpPol.getFirstFactorAuthType(),
                		idpPol.getSecondFactorAuthType(),
                		idpPol.getIsDefault(),
                		idpPol.getPolicyName(),
                		idpPol.getIsSecondFactorMandatory(),
                		idpPol.getIsEndUserSecondFactorEnabled(),
                		idpPol.getEnableRbaDevice(),
                		idpPol.getEnableRbaLocation(),
                		idpPol.getEnableRbaTimeOfAccess(),
                		idpPol.getCustomerRbaConfigurationId(),
                		idpPol.getAllowMultipleAccountLogins(),
                		idpPol.getGroupId(),
                		idpPol.getCheckDeviceId(),
                    	idpPol.getEnableRbaIp(),
                    	idpPol.getForce_2faOnLogin(),
                    	idpPol.getUseOrCondition(),
                    	idpPol.getGroupName()
                    	
                );
                 
            }
			
			// All bound rows go to the database as one batch; a failure in any row surfaces here
			// as a DataAccessException.
			batchBindStep.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during insertIdpPolicy", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

		// Returns the list it was given unchanged; database-generated values such as POLICY_ID are
		// not read back into these objects.
		return idpPolicy;
	}

	@Override
	public void deleteAppPolicies(List<String> applicationsList, Long customerId) {
		LOGGER.debug("JdbcIdpApplicationDao deleteAppPolicies applicationsList {}, customerId {}", applicationsList, customerId);
		try {
			// Matches the given names against APPLICATION_PROVIDER_NAME, not APPLICATION_NAME, and
			// only within the given customer; every group's policy for those providers is removed.
			dslContext.deleteFrom(IDP_POLICY)
					.where(IDP_POLICY.APPLICATION_PROVIDER_NAME.in(applicationsList))
					.and(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteAppPolicies", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	@Override
	public IdpPolicy saveIdpPolicy(IdpPolicy idpPolicy) {
		LOGGER.info("JdbcIdpPolicyDao saveIdpPolicy " + idpPolicy);
		try {

			// Inserts one row and reads it back with RETURNING, so the result holds
			// database-filled values such as POLICY_ID. A new random UUID is always stored,
			// whatever UUID the argument carries.
			IdpPolicy policy = dslContext.
					insertInto(IDP_POLICY)
					.set(IDP_POLICY.CUSTOMER_ID, idpPolicy.getCustomerId())
					.set(IDP_POLICY.APPLICATION_NAME, idpPolicy.getApplicationName())
					.set(IDP_POLICY.APPLICATION_PROVIDER_NAME, idpPolicy.getApplicationProviderName())
					.set(IDP_POLICY.ACS_URL, idpPolicy.getAcsUrl())
					.set(IDP_POLICY.SP_ENTITY_ID, idpPolicy.getSpEntityId())
					.set(IDP_POLICY.APP_UUID, idpPolicy.getAppUuid())
					.set(IDP_POLICY.UUID, UUID.randomUUID())
					.set(IDP_POLICY.FIRST_FACTOR_AUTH_TYPE, idpPolicy.getFirstFactorAuthType())
					.set(IDP_POLICY.SECOND_FACTOR_AUTH_TYPE, idpPolicy.getSecondFactorAuthType())
					.set(IDP_POLICY.IS_DEFAULT, idpPolicy.getIsDefault())
					.set(IDP_POLICY.POLICY_NAME, idpPolicy.getPolicyName())
					.set(IDP_POLICY.IS_SECOND_FACTOR_MANDATORY, idpPolicy.getIsSecondFactorMandatory())
					.set(IDP_POLICY.IS_END_USER_SECOND_FACTOR_ENABLED, idpPolicy.getIsEndUserSecondFactorEnabled())
					.set(IDP_POLICY.ENABLE_RBA_DEVICE, idpPolicy.getEnableRbaDevice())
					.set(IDP_POLICY.ENABLE_RBA_LOCATION, idpPolicy.getEnableRbaLocation())
					.set(IDP_POLICY.ENABLE_RBA_TIME_OF_ACCESS, idpPolicy.getEnableRbaTimeOfAccess())
					.set(IDP_POLICY.CUSTOMER_RBA_CONFIGURATION_ID, idpPolicy.getCustomerRbaConfigurationId())
					.set(IDP_POLICY.ALLOW_MULTIPLE_ACCOUNT_LOGINS, idpPolicy.getAllowMultipleAccountLogins())
					.set(IDP_POLICY.GROUP_ID, idpPolicy.getGroupId())
					.set(IDP_POLICY.CHECK_DEVICE_ID, idpPolicy.getCheckDeviceId())
					.set(IDP_POLICY.ENABLE_RBA_IP, idpPolicy.getEnableRbaIp())
					.set(IDP_POLICY.FORCE_2FA_ON_LOGIN, idpPolicy.getForce_2faOnLogin())
					.set(IDP_POLICY.USE_OR_CONDITION, idpPolicy.getUseOrCondition())
					.set(IDP_POLICY.GROUP_NAME, idpPolicy.getGroupName())
					.returning().fetchOne().into(IdpPolicy.class);
			// The policy id logged here is the one just assigned by the database, taken from the
			// returned row.
			LOGGER.debug("saveIdpPolicy with id: " + policy.getPolicyId());
			return policy;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during saveIdpPolicy: Customer: " + idpPolicy.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public IdpPolicy updateIdpPolicy(IdpPolicy idpPolicy) {
		LOGGER.info("JdbcIdpPolicyDao updateIdpPolicy");
		try {
			// Changes only the columns set here, for the single row matching both customer and
			// policy id. ACS_URL, SP_ENTITY_ID, APP_UUID, UUID, POLICY_NAME, IS_DEFAULT and
			// APPLICATION_PROVIDER_NAME keep their stored values.
			dslContext.update(IDP_POLICY)
					.set(IDP_POLICY.APPLICATION_NAME, idpPolicy.getApplicationName())
					.set(IDP_POLICY.FIRST_FACTOR_AUTH_TYPE, idpPolicy.getFirstFactorAuthType())
					.set(IDP_POLICY.SECOND_FACTOR_AUTH_TYPE, idpPolicy.getSecondFactorAuthType())
					.set(IDP_POLICY.GROUP_ID, idpPolicy.getGroupId())
					.set(IDP_POLICY.GROUP_NAME, idpPolicy.getGroupName())
					.set(IDP_POLICY.IS_SECOND_FACTOR_MANDATORY, idpPolicy.getIsSecondFactorMandatory())
					.set(IDP_POLICY.IS_END_USER_SECOND_FACTOR_ENABLED, idpPolicy.getIsEndUserSecondFactorEnabled())
					.set(IDP_POLICY.ENABLE_RBA_DEVICE, idpPolicy.getEnableRbaDevice())
					.set(IDP_POLICY.ENABLE_RBA_LOCATION, idpPolicy.getEnableRbaLocation())
					.set(IDP_POLICY.ENABLE_RBA_TIME_OF_ACCESS, idpPolicy.getEnableRbaTimeOfAccess())
					.set(IDP_POLICY.CHECK_DEVICE_ID, idpPolicy.getCheckDeviceId())
					.set(IDP_POLICY.CUSTOMER_RBA_CONFIGURATION_ID, idpPolicy.getCustomerRbaConfigurationId())
					.set(IDP_POLICY.ALLOW_MULTIPLE_ACCOUNT_LOGINS, idpPolicy.getAllowMultipleAccountLogins())
				    .set(IDP_POLICY.ENABLE_RBA_IP, idpPolicy.getEnableRbaIp())
				    .set(IDP_POLICY.USE_OR_CONDITION, idpPolicy.getUseOrCondition())
				    .set(IDP_POLICY.FORCE_2FA_ON_LOGIN, idpPolicy.getForce_2faOnLogin())
					.where(IDP_POLICY.CUSTOMER_ID.equal(idpPolicy.getCustomerId()).and(IDP_POLICY.POLICY_ID.equal(idpPolicy.getPolicyId()))).execute();
			// Returns the argument, not a reread row; the affected-row count is ignored, so a
			// customer and policy id pair that matches nothing still returns normally.
			return idpPolicy;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateSecretKey: Customer: " + idpPolicy.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteAllIdpPoliciesForCustomer(Long customerId) {
		LOGGER.info("JdbcIdpPolicyDao deleteDefaultIdpPolicy");
		try {
			// Removes only the customer's rows whose IS_DEFAULT is true; policies without that
			// flag stay.
			dslContext.delete(IDP_POLICY).where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.IS_DEFAULT.equal(true)))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteDefaultIdpPolicy: Customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	@Override
	public void deleteIdpPolicy(Long customerId, Long policyId) {
		LOGGER.info("JdbcIdpPolicyDao deleteIdpPolicy");
		try {
			// Both keys must match, so a policy id belonging to another customer is left alone and
			// nothing happens.
			dslContext.delete(IDP_POLICY).where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.POLICY_ID.equal(policyId)))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteDefaultIdpPolicy: Customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}


	@Override
	public List<IdpPolicy> getAllIdpPoliciesOfApplication(String applicationName) {
		LOGGER.info("JdbcIdpPolicyDao getAllIdpPoliciesOfApplication {}", applicationName);
		try {
			// Has no customer filter: returns the named application's policies across all
			// customers.
			return dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.APPLICATION_NAME.equal(applicationName))
					.fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllIdpPoliciesOfApplication: " + applicationName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public List<IdpPolicy> getAllIdpPoliciesByApplicationTypeForCustomer(long customerId, String applicationProviderName) {
		LOGGER.info("JdbcIdpPolicyDao getAllIdpPoliciesByApplicationForCustomer {}, {}", customerId, applicationProviderName);
		try {
			// The second argument is compared against the APPLICATION_NAME column, scoped to one
			// customer.
			return dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.APPLICATION_NAME.equal(applicationProviderName).and(IDP_POLICY.CUSTOMER_ID.equal(customerId)))
					.fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllIdpPoliciesOfApplication: " + customerId + " " + applicationProviderName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<Map<String, String>>  getAllIdpPoliciesByApplicationNameForCustomer(long customerId) {
		LOGGER.debug("getAllIdpPoliciesByApplicationNameForCustomer for customer: {}", customerId);
		try {
			// Selects only the two name columns, in group-then-application order, and turns each
			// row into its own map.
			return dslContext.select(IDP_POLICY.GROUP_NAME, IDP_POLICY.APPLICATION_NAME)
					.from(IDP_POLICY).where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.orderBy(IDP_POLICY.GROUP_NAME, IDP_POLICY.APPLICATION_NAME)
					.fetch()
					.map(record -> {
						// Each row becomes a one-entry map from group name to application name, so
						// repeated group names survive as separate list entries. Rows (Admins,
						// Portal) and (Admins, VPN) give [{Admins=Portal}, {Admins=VPN}].
						Map<String, String> map = new HashMap<>();
						map.put(record.get(IDP_POLICY.GROUP_NAME), record.get(IDP_POLICY.APPLICATION_NAME));
						return map;
					});
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllIdpPoliciesByApplicationNameForCustomer for customer: "
					+ customerId,  e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public Boolean hasExistingPolicyForGroupByApplicationName(Long customerId, Long groupId, String appName) {
		LOGGER.info("JdbcIdpPolicyDao hasExistingPolicyForGroupByApplicationName");
		try {
			// Counts rows for the customer, application and group; fetchOne(0, int.class) reads
			// the single count value.
			int count = dslContext.selectCount().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(appName))
					.and(IDP_POLICY.GROUP_ID.equal(groupId)).fetchOne(0, int.class); 
					// Any count of one or more means a policy exists; duplicates also report true.
					if (count > 0) {
						return true;
					} else {
						return false;
					}
		} catch (DataAccessException e) {
			throw new SystemException("Exception during hasExistingPolicyForGroupByApplicationName for Customer: "
					+ customerId,  e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public IdpPolicy getExistingPolicyForGroupByApplicationName(Long customerId, Long groupId, String appName) {
		LOGGER.info("JdbcIdpPolicyDao hasExistingPolicyForGroupByApplicationName");
		try {
			// Same filter as the count above, but returns the first matching row and tolerates
			// duplicates.
			JooqIdpPolicyRecord record = (JooqIdpPolicyRecord) dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(appName))
					.and(IDP_POLICY.GROUP_ID.equal(groupId)).fetchAny();
			// An empty IdpPolicy stands for "no policy" here, as in getIdpPolicy.
			return record != null ? record.into(IdpPolicy.class) : new IdpPolicy();
		} catch (DataAccessException e) {
			throw new SystemException("Exception during hasExistingPolicyForGroupByApplicationName for Customer: "
					+ customerId,  e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	@Override
	public void deletePoliciesOfGroup(Long customerId, Long groupId) {
		LOGGER.info("JdbcIdpPolicyDao deletePoliciesOfGroup customer {}, group {}", customerId, groupId);
		try {
			// Removes every application's policy for this group, limited to the customer.
			dslContext.delete(IDP_POLICY).where(IDP_POLICY.CUSTOMER_ID.equal(customerId)).and(IDP_POLICY.GROUP_ID.equal(groupId)).execute();
	
		} catch (DataAccessException e) {
			throw new SystemException("Exception during deletePoliciesOfGroup: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpPolicy> getPolicyForDefaultGroup(Long customerId, String spEntityId, String appUuid, Long defaultGroupId) {
		LOGGER.info("JdbcIdpPolicyDao getPolicyForDefaultGroup {}, appUuid {}", customerId, appUuid);
		List<IdpPolicy> defaultGroupPolicies;
		try {
			// A non-blank app UUID takes priority and SP entity id is ignored. UUID.fromString
			// throws IllegalArgumentException on a malformed value, which neither catch below
			// handles.
			if (StringUtils.isNotBlank(appUuid)) {
				defaultGroupPolicies = dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.APP_UUID.equal(UUID.fromString(appUuid))))
					.and(IDP_POLICY.GROUP_ID.equal(defaultGroupId)).fetchInto(IdpPolicy.class);
			} else {
				defaultGroupPolicies = dslContext.select().from(IDP_POLICY)
						.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.SP_ENTITY_ID.equal(spEntityId)))
						.and(IDP_POLICY.GROUP_ID.equal(defaultGroupId)).fetchInto(IdpPolicy.class);
			}
			// The fallback below runs only when the customer itself has no policy for the
			// application in the given default group.
			if (defaultGroupPolicies.size() == 0) {

				// Subquery for the customer's SUPERADMIN_ID; it is embedded in the queries below
				// rather than run on its own.
				SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext
						.select(CUSTOMER.SUPERADMIN_ID)
						.from(CUSTOMER)
						.where(CUSTOMER.ID.equal(customerId));

				// Subquery for the default user groups owned by the superadmin customer found
				// above.
				SelectConditionStep<Record1<Long>> defalutGroupStep = dslContext
						.select(USER_GROUP.ID)
						.from(USER_GROUP)
						.where(USER_GROUP.CUSTOMER_ID.in(superadminIdCondition)
								.and(USER_GROUP.IS_DEFAULT.equal(true)));

				// Same UUID-or-entity-id choice as before, now against the superadmin customer's
				// policies. GROUP_ID is compared with equal against the default-group subquery, so
				// that subquery is used as a single value.
				if (StringUtils.isNotBlank(appUuid)) {
					defaultGroupPolicies = dslContext.select().from(IDP_POLICY)
						.where(IDP_POLICY.CUSTOMER_ID.in(superadminIdCondition)
								.and(IDP_POLICY.APP_UUID.equal(UUID.fromString(appUuid)))
										.and(IDP_POLICY.GROUP_ID.equal(defalutGroupStep)))
						.fetchInto(IdpPolicy.class);
				} else {
					defaultGroupPolicies = dslContext.select().from(IDP_POLICY)
							.where(IDP_POLICY.CUSTOMER_ID.in(superadminIdCondition)
									.and(IDP_POLICY.SP_ENTITY_ID.equal(spEntityId))
											.and(IDP_POLICY.GROUP_ID.equal(defalutGroupStep)))
							.fetchInto(IdpPolicy.class);
				}
				
			}
		} catch (InvalidResultException e) {
			
			// InvalidResultException is a subclass of DataAccessException, so its catch must come
			// first or Java rejects the later one as unreachable; it is reported as a policy
			// configuration BusinessException instead of a SystemException.
			throw new BusinessException(
					Messages.getMessage("error.policy.configuration.incorrect"),
					BusinessErrorCode.IDP_POLICY_ERROR);

		} catch (DataAccessException e) {

			throw new SystemException("Exception during getPolicyForDefaultGroup: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		
		// May be empty when neither the customer nor its superadmin customer has a matching
		// default-group policy.
		return defaultGroupPolicies;
	}

	@Override
	public List<IdpPolicy> getSuperadminPolicyForDefaultGroup(Long customerId, String spEntityId, String appUuid, Long defaultSuperAdminGroupId) {
		List<IdpPolicy> defaultGroupPolicies;
		try {
			// Same lookup as the first step of getPolicyForDefaultGroup, with no superadmin
			// fallback: a non-blank app UUID wins over the SP entity id.
			if (StringUtils.isNotBlank(appUuid)) {
				defaultGroupPolicies = dslContext.select().from(IDP_POLICY)
						.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.APP_UUID.equal(UUID.fromString(appUuid))))
						.and(IDP_POLICY.GROUP_ID.equal(defaultSuperAdminGroupId)).fetchInto(IdpPolicy.class);
			} else {

				defaultGroupPolicies = dslContext.select().from(IDP_POLICY)
						.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.SP_ENTITY_ID.equal(spEntityId)))
						.and(IDP_POLICY.GROUP_ID.equal(defaultSuperAdminGroupId)).fetchInto(IdpPolicy.class);
			}
		} catch (InvalidResultException e) {

			// Caught ahead of DataAccessException for the same subclass reason as in
			// getPolicyForDefaultGroup.
			throw new BusinessException(
					Messages.getMessage("error.policy.configuration.incorrect"),
					BusinessErrorCode.IDP_POLICY_ERROR);

		} catch (DataAccessException e) {

			throw new SystemException("Exception during getPolicyForDefaultGroup: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

		return defaultGroupPolicies;
	}

	@Override
	public IdpPolicy getPolicyForDefaultGroupByApplicationName(Long customerId, String appName, Long defaultGroup) {
		LOGGER.info("JdbcIdpPolicyDao getPolicyForDefaultGroupByApplicationName {}, appName {},defaultGroupId:{} ", customerId, appName, defaultGroup);
		try {
			// fetchOne throws InvalidResultException when more than one row matches; being a
			// DataAccessException, it is caught below and reported as a SystemException.
			JooqIdpPolicyRecord record = (JooqIdpPolicyRecord) dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(appName))
					.and(IDP_POLICY.GROUP_ID.equal(defaultGroup)).fetchOne();
			// No match yields an empty IdpPolicy.
			return record != null ? record.into(IdpPolicy.class) : new IdpPolicy();
			
		} catch (DataAccessException e) {
			
			throw new SystemException("Exception during getPolicyForDefaultGroup: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public IdpPolicy getPolicyForDefaultGroupByApplicationName(Long customerId, String appName) {
		LOGGER.info("JdbcIdpPolicyDao getPolicyForDefaultGroupByApplicationName {}, appName {}", customerId, appName);
		try {
			// Finds the default group through a join on USER_GROUP.IS_DEFAULT instead of taking a
			// group id. fetchAnyInto returns null when nothing matches, unlike the overload above,
			// and picks one row if several default groups qualify.
			return dslContext.select().from(IDP_POLICY.join(USER_GROUP).on(IDP_POLICY.GROUP_ID.equal(USER_GROUP.ID)))
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(appName)
							.and(USER_GROUP.IS_DEFAULT.equal(true)))
					.fetchAnyInto(IdpPolicy.class);
		} catch (DataAccessException e) {

			throw new SystemException("Exception during getPolicyForDefaultGroup: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	@Override
	public List<IdpPolicy> getPoliciesExceptForDefaultGroup(Long customerId, String primaryEmail, String spEntityId, String appUuid, List<Long> groupIds) {
		LOGGER.debug("JdbcIdpPolicyDao getPoliciesExceptForDefaultGroup");
		List<IdpPolicy> policies;
		try {

			// Non-blank app UUID again takes priority over SP entity id. An empty groupIds list
			// matches no rows, because jOOQ renders an empty IN list as a false condition.
			if (StringUtils.isNotBlank(appUuid)) {
				policies = dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.APP_UUID.equal(UUID.fromString(appUuid)))
					.and(IDP_POLICY.GROUP_ID.in(groupIds))).fetchInto(IdpPolicy.class);
			} else {
				policies = dslContext.select().from(IDP_POLICY)
						.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.SP_ENTITY_ID.equal(spEntityId))
								.and(IDP_POLICY.GROUP_ID.in(groupIds))).fetchInto(IdpPolicy.class);
			}
			
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getPolicyForDefaultGroup: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		return policies;
	}

	@Override
	public List<IdpPolicy> getPoliciesExceptForDefaultGroupByApplicationName(Long customerId, String appName,
			List<Long> groupIds) {
		LOGGER.debug("JdbcIdpPolicyDao getPoliciesExceptForDefaultGroup");
		LOGGER.debug("\ncustomerId:{} application:{} groupIds:{}", customerId, appName,
				groupIds);
		List<IdpPolicy> policies;
		try {
			// Keeps only the named application's policies whose group is in the given list; an
			// empty list returns an empty result.
			policies = dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(appName))
					.and(IDP_POLICY.GROUP_ID.in(groupIds)).fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {

			throw new SystemException("Exception during getPolicyForDefaultGroup: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		return policies;
	}



	/**
	 * Resolves a user's policies for one application within one customer, using that customer's
	 * group-membership rows keyed by primary email.
	 */
	private List<IdpPolicy> getPoliciesForGroups(Long customerId, String username, String appName) {
		LOGGER.debug("Fetching policies for user: {}, customerId: {}, appName: {}", username, customerId, appName);

		try {
			// Subquery of the user's group ids; it is nested into the policy query and not
			// executed separately.
			SelectConditionStep<Record1<Long>> getGroupListStep = dslContext
					.select(END_USER_GROUP_DETAILS.GROUP_ID)
					.from(END_USER_GROUP_DETAILS)
					.where(END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId)
							.and(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(username)));

			// A policy qualifies only if its group is one of the user's groups and it belongs to
			// the same customer and application.
			return dslContext.select()
					.from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.eq(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.eq(appName))
					.and(IDP_POLICY.GROUP_ID.in(getGroupListStep))
					.fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			LOGGER.error("Error fetching policies for user: {}, appName: {}", username, appName, e);
			throw new SystemException("Exception during getPoliciesForGroups for user: " + username, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public IdpPolicy getPolicyByApplicationName(Long customerId, String appName) {
		try {
			// fetchAnyInto returns null when the customer has no policy for the application; with
			// several groups' policies, one arbitrary row is returned.
			return dslContext.select()
					.from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(appName)).fetchAnyInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getPolicyByApplicationName: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpPolicy> getAllIdpPoliciesByCustomApplicationName(Long customerId, String username, String appName,
			Long superadminAssociatedCustomer) {
		LOGGER.debug("Fetching IDP policies for customerId: {}, application: {}, username: {}, superadminAssociatedCustomer: {}",
				customerId, appName, username, superadminAssociatedCustomer);

		try {
			// First looks in the customer's own groups for this user.
			List<IdpPolicy> policies = getPoliciesForGroups(customerId, username, appName);

			// Only when that finds nothing and a superadmin-associated customer id is given does
			// it repeat the lookup under that customer id, with the same username and application.
			if (CollectionUtils.isEmpty(policies) && superadminAssociatedCustomer != null) {
				policies = getPoliciesForGroups(superadminAssociatedCustomer, username, appName);
			}

			return policies;
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getAllIdpPoliciesByCustomApplicationName: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	public String getParentIdpApplicationName(String appName) {
		try {
			// Subquery of the LINKED_APP_ID values of applications with the given name.
			SelectConditionStep<Record1<Long>> appIdCond = dslContext
					.select(IDP_APPLICATIONS.LINKED_APP_ID)
					.from(IDP_APPLICATIONS)
					.where(IDP_APPLICATIONS.APPLICATION_NAME.equal(appName));
			// Compares APPLICATION_ID with equal against the subquery, so it is used as a single
			// value; fetchOne expects at most one matching application.
			JooqIdpApplicationsRecord record = (JooqIdpApplicationsRecord) dslContext.select().from(IDP_APPLICATIONS).where(IDP_APPLICATIONS.APPLICATION_ID.equal(appIdCond)).fetchOne();
			// When no linked application is found, the returned name is whatever a freshly
			// constructed IdpApplications holds.
			IdpApplications idpApp = record != null? record.into(IdpApplications.class) : new IdpApplications();
			return idpApp.getApplicationName();
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getParentIdpApplication: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpPolicy> getAllIdpPoliciesByUserName(Long customerId, String username) {
		LOGGER.debug("JdbcIdpPolicyDao getAllIdpPoliciesByUserName");
		LOGGER.debug("\ncustomerId: " + customerId + ", username: " + username + "\n");
		List<IdpPolicy> policies;
		try {
			// Subquery of the groups the user belongs to within this customer.
			SelectConditionStep<Record1<Long>> getGroupListStep = dslContext
					.select(END_USER_GROUP_DETAILS.GROUP_ID)
					.from(END_USER_GROUP_DETAILS)
					.where(END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
							.and(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(username)));
			// Returns the user's policies for every application, one entry per matching policy
			// row.
			policies = dslContext.select().from(IDP_POLICY).where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.GROUP_ID.in(getGroupListStep)).fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getPolicyForDefaultGroup: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		return policies;
	}

	@Override
	public void updateACSUrlForSamlApp(Long customerId, String applicationName, String acsUrl, String spEntityId) {
		LOGGER.debug("JdbcIdpPolicyDao updateACSUrlForSamlApp");
		try {

			// Sets ACS URL and SP entity id on every policy row of this application for the
			// customer, across all its groups.
			dslContext.update(IDP_POLICY).set(IDP_POLICY.ACS_URL,acsUrl).set(IDP_POLICY.SP_ENTITY_ID, spEntityId)
			.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.APPLICATION_NAME.equal(applicationName)))
			.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateACSUrlForSamlApp: Customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteIdpPoliciesForAppByCustomer(Long customerId, String applicationName) {
		LOGGER.debug("JdbcIdpPolicyDao deleteIdpPoliciesForAppByCustomer - " + applicationName);
		try {

			// Removes the application's policies in every group of the customer.
			dslContext.delete(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId)).and(IDP_POLICY.APPLICATION_NAME.equal(applicationName))
					.execute();

		} catch (DataAccessException e) {
			throw new SystemException("Exception during deleteIdpPoliciesForAppByCustomer: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	@Override
	public void deleteAllPoliciesOfGroups(Long customerId, List<Long> groupIdsList) {
		LOGGER.debug("JdbcIdpPolicyDao deletePoliciesOfGroup");
		try {

			// Removes the customer's policies whose group is in the list; an empty list deletes
			// nothing.
			dslContext.delete(IDP_POLICY).where(IDP_POLICY.CUSTOMER_ID.equal(customerId)).and(IDP_POLICY.GROUP_ID.in(groupIdsList)).execute();

		} catch (DataAccessException e) {
			throw new SystemException("Exception during deleteAllPoliciesOfGroups: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	@Override
	public void updateSSCAppEntityId(Long customerId, String spEntityId) {
		LOGGER.debug("updateSSCAppEntityId with customerId: {} and spEntityId: {}", customerId, spEntityId);
		try {
			// The target application is fixed by name, so only the customer's rows with that exact
			// application name get the new SP entity id.
			dslContext.update(IDP_POLICY)
					.set(IDP_POLICY.SP_ENTITY_ID, spEntityId)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.APPLICATION_NAME
							.equal("Self Service Console")))
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateSSCAppEntityId: Customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpPolicy> getIdpPoliciesByGroupId(Long customerId, Long groupId) {
		LOGGER.info("getIdpPoliciesByGroup");
		try {
			// Returns all of the group's policies for the customer, in no set order.
			return dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.GROUP_ID.equal(groupId))
					.fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getIdpPoliciesByGroup: Customer: " + customerId + ", groupId: " + groupId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}



	@Override
	public List<IdpPolicy> getIdpPoliciesByGroupIds(Long customerId, List<Long> groupIds) {
		LOGGER.info("getIdpPoliciesByGroupIds");
		try {
			// Same as the single-group lookup but over a list; an empty list returns no rows.
			return dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.GROUP_ID.in(groupIds))
					.fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getIdpPoliciesByGroupIds: Customer: " + customerId + ", groupIds: " + groupIds, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<String> getPolicyApplicationName(Long customerId, String primaryEmail) {
		LOGGER.debug("getPolicyApplicationName");
		try {
			// Subquery of the user's group ids within the customer, keyed by primary email.
			SelectConditionStep<Record1<Long>> groupCondition = dslContext.select(END_USER_GROUP_DETAILS.GROUP_ID)
					.from(END_USER_GROUP_DETAILS)
					.where(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmail)
							.and(END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)));
			// selectDistinct lists each application once even when several of the user's groups
			// have a policy for it.
			return dslContext.selectDistinct(IDP_POLICY.APPLICATION_NAME).from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.GROUP_ID.in(groupCondition)))
					.fetchInto(String.class);
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getPolicyApplicationName", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	
	@Override
	public List<Long> getPolicyGroupIdByApplicationName(Long customerId, String applicationName, String primaryEmail) {
		LOGGER.info("JdbcIdpPolicyDao getPolicyGroupIdByApplicationName");
		try {
			// Subquery of the user's group ids within the customer.
			SelectConditionStep<Record1<Long>> groupCondition = dslContext.select(END_USER_GROUP_DETAILS.GROUP_ID)
					.from(END_USER_GROUP_DETAILS)
					.where(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmail)
							.and(END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)));

			// Returns the ids of the user's groups that have a policy for the application; a group
			// appears once per matching policy row.
			return dslContext.select(IDP_POLICY.GROUP_ID)
					.from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(applicationName))
					.and(IDP_POLICY.GROUP_ID.in(groupCondition)).fetchInto(Long.class);
		} catch (DataAccessException e) {

			throw new SystemException("Exception during getPolicyGroupIdByApplicationName", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<UserGroup> getallGroupsByApplicationName(Long customerId, String applicationName) {
		LOGGER.info("JdbcIdpPolicyDao getallGroupsByApplicationName For CustomerID : " + customerId + " With ApplicationName : " + applicationName);
		try{
			// Subquery of the group ids that hold a policy for the application within the
			// customer.
			SelectConditionStep<Record1<Long>> policyCondition = dslContext
					.select(IDP_POLICY.GROUP_ID)
					.from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(applicationName));

			// Because the match uses IN rather than a join, each group appears once even when it
			// has several policies for the application.
			return dslContext.select().from(USER_GROUP)
					.where(USER_GROUP.CUSTOMER_ID.equal(customerId))
					.and(USER_GROUP.ID.in(policyCondition))
					.fetchInto(UserGroup.class);
		}catch(DataAccessException e){
			throw new SystemException("Exception during getallGroupsByApplicationName", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void updateApplicationNameByUuid(Long customerId, String appName, UUID uuid) {
		LOGGER.debug("updateApplicationNameByUuid");
		try {

			// Renames the application on every policy row that carries this app UUID for the
			// customer.
			dslContext.update(IDP_POLICY)
			.set(IDP_POLICY.APPLICATION_NAME,appName)
			.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.APP_UUID.equal(uuid)))
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateApplicationNameByUuid: Customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public boolean checkIfPolicyIsCreatedByCustomer(Long customerId) throws SystemException {             
		try {
			LOGGER.debug("checkIfPolicyIsCreatedByCustomer:{}",
					customerId);
			// Counts all policy rows of the customer; fetchOne(0, int.class) reads the single
			// count value.
			int count = dslContext.selectCount().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.fetchOne(0, int.class);
			// True only for more than two rows: a customer with 2 policies gets false, one with 3
			// gets true.
			if (count > 2) {
				return true;
			}
		} catch (DataAccessException e) {
			LOGGER.error("Exception occurred during checkIfPolicyIsCreatedByCustomer", e);
			throw new  SystemException(
					"Exception during checkIfPolicyIsCreatedByCustomer",
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		return false;
	}





	@Override
	public void updateIdpPolicy(List<IdpPolicy> idpPolicy, Long customerId, String appName) {
		try {
			LOGGER.debug("JdbcIdpPolicyDao updateIdpPolicy, appName : {}, customerId : {}", appName, customerId);
			// Collects one UPDATE per non-null policy so they can be sent together as one batch.
			List<UpdateConditionStep<JooqIdpPolicyRecord>> updates = new ArrayList<>();
			idpPolicy.forEach(idpAppPolicy -> {
							if (idpAppPolicy != null) {
								// A missing ACS URL is stored as an empty string rather than null.
								String acsUrl = idpAppPolicy.getAcsUrl() != null ? idpAppPolicy.getAcsUrl() : "";
								UpdateSetFirstStep<JooqIdpPolicyRecord>  update = dslContext.update(IDP_POLICY);
								// Every update uses the same WHERE on customer and application
								// name, so each rewrites the same rows. With ACS URLs a then b in
								// the list, the batch runs in list order and the rows end with b.
								updates.add(update.set(IDP_POLICY.ACS_URL, acsUrl)
										.where(IDP_POLICY.CUSTOMER_ID.equal(customerId).and(IDP_POLICY.APPLICATION_NAME.equal(appName))));
							} else {
								// Null entries are logged and skipped; they add no statement to
								// the batch.
								LOGGER.warn("idpAppPolicy is null for customerId: {}, appName: {}", customerId, appName);
							}
				});
				// Sends all collected updates in one batch after the loop, so a failure in any of
				// them surfaces here.
				dslContext.batch(updates).execute();
		} catch (DataAccessException e) {
			LOGGER.error("Error occurred while updating idp applications", e);
			throw new SystemException("Exception during updateIdpApplication", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<UserGroup> getallGroupsByApplicationUuid(Long customerId, UUID applicationUuid) {
		LOGGER.info("JdbcIdpPolicyDao getallGroupsByApplicationUuid For CustomerID : {}, ApplicationUuid : {}", customerId, applicationUuid);
		try{
			// A join, so a group appears once for each of its policies carrying this app UUID;
			// both tables' columns are selected and mapped into UserGroup by name.
			return dslContext.select().from(USER_GROUP)
					.join(IDP_POLICY).on(USER_GROUP.ID.equal(IDP_POLICY.GROUP_ID))
					.where(USER_GROUP.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APP_UUID.equal(applicationUuid))
					.fetchInto(UserGroup.class);
		}catch(DataAccessException e){
			throw new SystemException("Exception during getallGroupsByApplicationUuid", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Must be called before any query method, since every method dereferences the field without a
	 * null check.
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public List<IdpPolicy> getAllPoliciesByAppUUID(Long customerId, UUID uuid) {
		LOGGER.debug("getAllPoliciesByAppUUID for customerID: {}, and app UUID: {}", customerId, uuid);
		try {
			// Returns every group's policy for the application identified by its UUID within the
			// customer.
			return dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APP_UUID.equal(uuid))
					.fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllPoliciesByAppUUID - Customer : "
					+ customerId + " and appUuid : "  + uuid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteAllPoliciesByAppUUID(Long customerId, UUID uuid) {
		LOGGER.debug("deleteAllPoliciesByAppUUID for customerID: {}, and app UUID: {}", customerId, uuid);
		try {
			// Deletes every group's policy for the application identified by its UUID, limited to
			// the customer.
			dslContext.delete(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APP_UUID.equal(uuid))
					.execute();
			
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteAllPoliciesByAppUUID - Customer : "
					+ customerId + " and appUuid : "  + uuid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpPolicy> getAllPoliciesByGroupIdAndApplicationName(Long customerId, String appName,
			List<Long> groupIds) {
		LOGGER.debug("JdbcIdpPolicyDao getAllPoliciesByGroupIdAndApplicationName for customerId:{}, application:{}, groupIds:{}", customerId, appName, groupIds);
		 List<IdpPolicy> policies;
		try {
			// Runs the same filter as getPoliciesExceptForDefaultGroupByApplicationName: customer,
			// application name and group ids from the list, with an empty list matching nothing.
			policies = dslContext.select().from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.APPLICATION_NAME.equal(appName))
					.and(IDP_POLICY.GROUP_ID.in(groupIds)).fetchInto(IdpPolicy.class);
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getAllPoliciesByGroupIdAndApplicationName: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		return policies;
	}
	
	
}
