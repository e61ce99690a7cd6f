/*
 * Reads and writes rows of the IDP customer applications table through jOOQ, and answers the
 * lookups that services need for admin listings, end-user dashboards, approval flows and SAML/OIDC
 * metadata. Many queries are scoped to one customer and widened to its super-admin through a
 * subquery on CUSTOMER.SUPERADMIN_ID. For end users, access is decided through the IDP_POLICY
 * table: a policy row links a group to an application, matched either by custom application name
 * or by application UUID. Every method uses the shared dslContext, so setDslContext must run
 * before any other call. jOOQ DataAccessException is rethrown as SystemException with
 * SQL_EXCEPTION_ERROR; the UUID lookup near the end is the one method that lets it propagate.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApprovalRequestStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.SortField;
import org.jooq.UpdateConditionStep;
import org.jooq.UpdateSetFirstStep;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.jooq.tools.StringUtils;

import static com.lanvirio.mobileauth.otp.dao.jdbc.JdbcEndUserGroupDetailsDao.getUserGroupIdCondition;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequest.APPROVAL_REQUEST;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails.END_USER_GROUP_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications.IDP_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy.IDP_POLICY;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientDetails.OIDC_CLIENT_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup.USER_GROUP;

/**
 * jOOQ-backed implementation of IdpCustomerApplicationsDao. It keeps no state apart from the
 * injected DSLContext, and each call runs its own statements against it.
 */
public class JdbcIdpCustomerApplicationsDao implements IdpCustomerApplicationsDao {

    private static final Logger LOGGER = LogManager.getLogger(IdpCustomerApplicationsDao.class.getName());
    /**
     * Stays null until setDslContext is called. A method called before then fails with a
     * NullPointerException on its first query.
     */
    private DSLContext dslContext = null;

    /**
     * Injection point for the DSLContext that all queries below use. Calling it again swaps the
     * context for later calls.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Runs one SELECT COUNT over the customer's application rows. fetchOne(0, int.class) reads the
     * count from the first column of the single result row, and the boolean is decided from that
     * number.
     */
    @Override
    public boolean checkIfIdpCustomerApplicationIsConfigured(Long customerId) throws SystemException {

        LOGGER.debug("checkIfIdpCustomerApplicationIsConfigured by:{}", customerId);

        try {
            int count = dslContext.selectCount().from(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId)).fetchOne(0,int.class);

            return count > 1;
        } catch(DataAccessException e) {
            LOGGER.error("Exception occurred during checkIfCustomerConfigurationIsConfigured");
            throw new SystemException("Exception during checkIfCustomerConfigurationIsConfigured", e,
                                               SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds the admin view of a customer's apps as two separately sorted blocks. Inherited
     * super-admin apps come first, then the customer's own rows. For a customer that is its own
     * super-admin, only the second block is fetched.
     */
    @Override
    public List<IdpCustomerApplications> getAllIdpCustomerApplications(Long customerId) throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getAllIdpCustomerApplications: customerId: {}",customerId);

        try {
            List<IdpCustomerApplications> result = new ArrayList<>();
            // CustomerKeysRegistry maps the customer to its super-admin id. If the two ids are
            // equal, the customer is the top-level tenant and the first query is skipped, so no
            // row is listed twice.
            if(!CustomerKeysRegistry.getSuperAdminId(customerId).equals(customerId)){
                result.addAll(fetchSuperAdminApplications(customerId,CustomerKeysRegistry.getSuperAdminId(customerId)));
            }
            result.addAll(fetchCustomerApplications(customerId));
            return result;
        } catch (DataAccessException e) {
            LOGGER.error("Error fetching IDP Customer Applications for customerId: {} - {}", customerId, e.getMessage(), e);
            throw new SystemException("Exception during getAllIdpCustomerApplications for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Returns rows owned by the super-admin that the given customer has referenced from its own
     * IDP_POLICY rows by application UUID. Super-admin apps without such a policy stay hidden.
     * Failures are converted to SystemException here, so the caller's catch block does not see
     * them again.
     */
    private List<IdpCustomerApplications> fetchSuperAdminApplications(Long customerId, Long superadminId) {
        LOGGER.debug("Fetching superadmin applications for customerId: {}, superadminId: {}", customerId, superadminId);
        try {
            // The inner join with IDP_APPLICATIONS adds the catalog provider name to each row. A
            // customer app whose APP_ID has no catalog entry is dropped from the result.
            return dslContext
                    .select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .select(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .join(IDP_APPLICATIONS)
                    .on(IDP_APPLICATIONS.APPLICATION_ID.eq(IDP_CUSTOMER_APPLICATIONS.APP_ID))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(superadminId)
                            .and(IDP_CUSTOMER_APPLICATIONS.UUID.in(
                                    dslContext.select(IDP_POLICY.APP_UUID)
                                            .from(IDP_POLICY)
                                            .where(IDP_POLICY.CUSTOMER_ID.eq(customerId))
                            )))
                    .orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
                    .fetchInto(IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            LOGGER.error("Error fetching superadmin applications for customerId: {}, superadminId: {}", customerId, superadminId, e);
            throw new SystemException("Error in fetchSuperAdminApplications for superadminId: " + superadminId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every row the customer owns, with the catalog provider name attached, sorted by
     * APPLICATION_NAME. Rows with no matching IDP_APPLICATIONS entry are left out by the inner
     * join.
     */
    private List<IdpCustomerApplications> fetchCustomerApplications(Long customerId) {
        LOGGER.debug("Fetching customer applications for customerId: {}", customerId);
        try {
            return dslContext
                    .select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .select(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .join(IDP_APPLICATIONS)
                    .on(IDP_APPLICATIONS.APPLICATION_ID.eq(IDP_CUSTOMER_APPLICATIONS.APP_ID))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId))
                    .orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
                    .fetchInto(IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            LOGGER.error("Error fetching customer applications for customerId: {}", customerId, e);
            throw new SystemException("Error in fetchCustomerApplications for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists dashboard-visible apps of the chosen types that the user's groups can reach through a
     * policy. Both the customer's own apps and its super-admin's apps are candidates.
     */
    @Override
    public List<IdpCustomerApplications> getAppsWithAppTypesForUser(Long customerId,Long superAdminId, List<Long> groupIds, List<String> appTypes) {

        LOGGER.debug("getAppsWithAppTypesForUser of customerId: {} and superAdminId: {}", customerId, superAdminId);
        try {
            // Policy names are collected for the given group ids. The subquery does not filter
            // IDP_POLICY by customer, so the group ids alone decide which names are matched.
            SelectConditionStep<Record1<String>> applicationNameCondition = dslContext
                    .selectDistinct(IDP_POLICY.APPLICATION_NAME)
                    .from(IDP_POLICY)
                    .where(IDP_POLICY.GROUP_ID.in(groupIds));
            // Only six columns are projected, so every other property of the mapped
            // IdpCustomerApplications objects keeps its default. The conditions read as: dashboard
            // flag true AND type in appTypes AND (owner is superAdminId OR owner is customerId)
            // AND custom name in the policy names.
            List<IdpCustomerApplications> allApps = dslContext
                    .select(
                            IDP_CUSTOMER_APPLICATIONS.ID,
                            IDP_CUSTOMER_APPLICATIONS.APP_ID,
                            IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME,
                            IDP_CUSTOMER_APPLICATIONS.APP_TYPE,
                            IDP_CUSTOMER_APPLICATIONS.LOGO_PATH,
                            IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.SHOW_ON_ENDUSER_DASHBOARD.eq(true))
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.in(appTypes))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(superAdminId).or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId)).and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationNameCondition)))
                    .fetchInto(IdpCustomerApplications.class);

            return allApps;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAppsWithAppTypesForUser", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the user's dashboard-visible SAML apps keyed by customer-app ID. Each value carries
     * the linked-apps setting from SAML_APPS_CONFIGURATION.
     */
    @Override
    public Map<Long, IdpCustomerSamlApplication> getSamlAppsForUser(Long customerId,Long superAdminId, List<Long> groupIds) {
        LOGGER.debug("getSamlAppsForUser of customerId: {} and superAdminId: {}", customerId, superAdminId);
        try {
            // Policy application names reachable from the given groups. Apps are matched to
            // policies by CUSTOM_APPLICATION_NAME, not by id.
            SelectConditionStep<Record1<String>> applicationNameCondition = dslContext
                    .selectDistinct(IDP_POLICY.APPLICATION_NAME)
                    .from(IDP_POLICY)
                    .where(IDP_POLICY.GROUP_ID.in(groupIds));
            // The inner join keeps only apps that have a SAML configuration row, and the dashboard
            // flag is tested in the ON clause. APP_ID is aliased as applicationId for the mapping
            // into IdpCustomerSamlApplication. fetchMap keys the result by
            // IDP_CUSTOMER_APPLICATIONS.ID.
            return  dslContext
                    .select(
                            IDP_CUSTOMER_APPLICATIONS.ID,
                            IDP_CUSTOMER_APPLICATIONS.APP_ID.as("applicationId"),
                            IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME,
                            IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME,
                            IDP_CUSTOMER_APPLICATIONS.LOGO_PATH,
                            SAML_APPS_CONFIGURATION.ENABLED_LINKED_APPS
                    )
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .join(SAML_APPS_CONFIGURATION)
                    .on(IDP_CUSTOMER_APPLICATIONS.ID.eq(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID)
                            .and(IDP_CUSTOMER_APPLICATIONS.SHOW_ON_ENDUSER_DASHBOARD.eq(true)))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(superAdminId)
                            .or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId))
                            .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationNameCondition)
                            ))
                    .fetchMap(IDP_CUSTOMER_APPLICATIONS.ID, IdpCustomerSamlApplication.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getSamlAppsForUser", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists apps with approval enabled that the user identified by email might request access to.
     * Apps the user's groups already reach through policy, or already hold an approved request
     * for, are excluded from the customer's own rows.
     */
    @Override
    public List<IdpCustomerApplications> getAppsAllowedForApproval(Long customerId, Long superAdminId, String email) {
        LOGGER.debug("getAppsAllowedForApproval for customerId: {}, superAdminId: {}, email: {}", customerId, superAdminId, email);
        try {
            // Subquery of resource UUIDs from APPROVED approval requests whose requester GUID
            // belongs to an end user with this primary email.
            SelectConditionStep<Record1<String>> approvedApplicationsCondition = dslContext
                    .select(APPROVAL_REQUEST.RESOURCE_UUID)
                    .from(APPROVAL_REQUEST)
                    .where(APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.APPROVED.name()))
                    .and(APPROVAL_REQUEST.REQUESTER_UUID.in(
                            dslContext.select(END_USER.GUID)
                                    .from(END_USER)
                                    .where(END_USER.PRIMARY_EMAIL.eq(email))
                    ));

            // Subquery of policy application names reachable through the groups the email belongs
            // to within this customer. Group membership comes from END_USER_GROUP_DETAILS.
            SelectConditionStep<Record1<String>> applicationNameCondition = dslContext
                    .selectDistinct(IDP_POLICY.APPLICATION_NAME)
                    .from(IDP_POLICY)
                    .where(IDP_POLICY.GROUP_ID.in(
                            dslContext.select(END_USER_GROUP_DETAILS.GROUP_ID)
                                    .from(END_USER_GROUP_DETAILS)
                                    .where(END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                                    .and(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(email))));
            // Condition nesting: approval enabled AND (owner is superAdminId OR (owner is
            // customerId AND custom name not in policy names AND UUID not in approved resources)).
            // The two exclusions therefore apply only inside the customerId branch. UUID is cast
            // to a string because RESOURCE_UUID is compared as text.
            return dslContext
                    .select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.ENABLE_APP_APPROVAL.equal(true))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(superAdminId)
                            .or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId)
                            .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.notIn(applicationNameCondition))
                            .and(IDP_CUSTOMER_APPLICATIONS.UUID.cast(String.class).notIn(approvedApplicationsCondition))))
                    .fetchInto(IdpCustomerApplications.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAppsAllowedForApproval", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

        /**
         * Returns the customer's apps bound to one external identity source, leaving out
         * PROVISIONING-type rows.
         */
        @Override
    public List<IdpCustomerApplications> getAllIdpCustomerApplicationsForCustomerForExternalIdentitySource
            (Long customerId, Long externalIdentitySourceId) throws SystemException {

        LOGGER.debug("customerId: {}",customerId);
        LOGGER.debug("externalIdentitySourceId: {}",externalIdentitySourceId);

        try {
            // All three conditions must hold: matching EXTERNAL_IDP_ID, matching customer, and
            // APP_TYPE different from the PROVISIONING type string.
            List<IdpCustomerApplications> result = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.EXTERNAL_IDP_ID.equal(externalIdentitySourceId)
                            .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                            .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.notEqual(ApplicationType.PROVISIONING.getAppType()))
                    ).fetchInto(IdpCustomerApplications.class);
            LOGGER.debug("IdpCustomerApplications result size: {}",(result != null)? result.size() : 0);
            return result;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllIdpCustomerApplicationsForGroup: " +customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's apps whose custom name appears in any policy of the given group id.
     */
    @Override
    public List<IdpCustomerApplications> getAllIdpCustomerApplicationsForGroup(Long customerId, Long userGroupId)
            throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getAllIdpCustomerApplicationsForGroup: customerId: {}",customerId);
        try {
            // The name list comes from IDP_POLICY rows of the group. An app belongs to the group
            // when its CUSTOM_APPLICATION_NAME is in that list and it belongs to customerId.
            SelectConditionStep<Record1<String>> applicationNameCondition = dslContext.select(IDP_POLICY.APPLICATION_NAME).from(IDP_POLICY).
                    where(IDP_POLICY.GROUP_ID.equal(userGroupId));
             List<IdpCustomerApplications> result = dslContext.select().from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationNameCondition)
                            .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                    )).fetchInto(IdpCustomerApplications.class);

            return result;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllIdpCustomerApplicationsForGroup: " +customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Group-name variant. It concatenates two result sets: policy-matched apps of any type, then
     * EXTENSION_SSO or FORM_POST rows tagged with the group name directly. An app that meets both
     * conditions appears twice.
     */
    @Override
    public List<IdpCustomerApplications> getListOfAllIdpCustomerApplicationsForGroup(Long customerId,
                                                                                     String userGroupName)
                                                                                    throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getListOfAllIdpCustomerApplicationsForGroup: customerId: " +
                customerId + ", groupName: " + userGroupName);
        try {
            // Policy names are filtered by both group name and customer, since group names are
            // only matched as text.
            SelectConditionStep<Record1<String>> applicationNameCondition = dslContext
                    .select(IDP_POLICY.APPLICATION_NAME)
                    .from(IDP_POLICY).where(IDP_POLICY.GROUP_NAME.equal(userGroupName))
                    .and(IDP_POLICY.CUSTOMER_ID.equal(customerId));
            List<IdpCustomerApplications> result = dslContext
                    .select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationNameCondition)
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)))
                    .fetchInto(IdpCustomerApplications.class);
            LOGGER.debug("SAML APP RESULT: {}", result != null ? result.size() : 0);
            // Browser-extension style apps are stored with a GROUP_NAME column. The condition
            // nests as group name AND (EXTENSION_SSO OR FORM_POST) AND customer.
            List<IdpCustomerApplications> extSSOApps = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.GROUP_NAME.equal(userGroupName)
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.EXTENSION_SSO.getAppType())
                    .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.FORM_POST.getAppType())))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)))
                    .fetchInto(IdpCustomerApplications.class);
            // The second list is appended only when both lists are non-null. Otherwise only the
            // first list is returned.
            if (extSSOApps != null && result != null) {
                LOGGER.debug("EXT SSO RESULT: {}", extSSOApps.size());
                result.addAll(extSSOApps);
            }
            return result;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllIdpCustomerApplicationsForGroup: " +customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets ENABLE_APP_APPROVAL on the customer's app identified by UUID text. The UUID column is
     * cast to a string so it can be compared with the string argument. An unknown UUID updates no
     * rows and raises no error.
     */
    @Override
    public void enableDisableAppApproval(Long customerId, String uuid, boolean isAppApprovalEnabled) {
        try {
            LOGGER.debug("enableDisableAppApproval for customerId : {}, UUID : {}, isAppApprovalEnabled : {}", customerId, uuid, isAppApprovalEnabled);
            dslContext.update(IDP_CUSTOMER_APPLICATIONS)
                      .set(IDP_CUSTOMER_APPLICATIONS.ENABLE_APP_APPROVAL, isAppApprovalEnabled)
                      .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                      .and(IDP_CUSTOMER_APPLICATIONS.UUID.cast(String.class).equal(uuid))).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during enableDisableAppApproval", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Fetches one app by primary key, limited to the given customer. fetchAnyInto yields null when
     * no row matches, for example when the id belongs to another customer.
     */
    @Override
    public IdpCustomerApplications getIdpCustomerApp(Long customerId, Long id) {
        LOGGER.debug("getIdpCustomerApp {} for customer: {}", id, customerId);
        try {
            return dslContext.select().
                    from(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.ID.equal(id)).
                    and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                    fetchAnyInto(IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getIdpCustomerApp", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Resolves an app for an end user. A super-admin row with this id is returned without checks,
     * while a customer row is returned only when a policy of one of the user's groups names it.
     * The result is null otherwise.
     */
    @Override
    public IdpCustomerApplications getIdpCustomerAppForUser(Long superAdminId, Long customerId, Long appId, String userEmail) {

        LOGGER.debug("getIdpCustomerAppForUser {} for customer: {}", appId, customerId);
        try {
            // Correlated EXISTS subquery: it compares IDP_POLICY.APPLICATION_NAME with the outer
            // row's CUSTOM_APPLICATION_NAME. It therefore has meaning only inside the outer query
            // below. The user's group ids come from getUserGroupIdCondition.
            SelectConditionStep<Record1<Integer>> appPolicyExistsCondition = dslContext
                    .selectOne()
                    .from(IDP_POLICY)
                    .where(IDP_POLICY.CUSTOMER_ID.equal(customerId)
                    .and(IDP_POLICY.GROUP_ID.in(getUserGroupIdCondition(dslContext, customerId, userEmail)))
                    .and(IDP_POLICY.APPLICATION_NAME.equal(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME)));


        // The WHERE nests as id = appId AND (owner is superAdminId OR (owner is customerId AND
        // EXISTS policy)). andExists binds only to the customerId branch.
        return dslContext.select().
                from(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.ID.equal(appId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(superAdminId).or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID
                                                                                    .equal(customerId).andExists(appPolicyExistsCondition)))
                    .fetchAnyInto(IdpCustomerApplications.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getIdpCustomerAppForUser", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Group-id variant. The policy-matched part is limited to SAML apps, and EXTENSION_SSO or
     * FORM_POST rows carrying the group id are appended.
     */
    @Override
    public List<IdpCustomerApplications> getListOfAllIdpCustomerApplicationsForGroup(Long customerId,
                                                                                     Long userGroupId)
                                                                                    throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getListOfAllIdpCustomerApplicationsForGroup: customerId: {}",customerId);
        try {
            SelectConditionStep<Record1<String>> applicationNameCondition = dslContext
                    .select(IDP_POLICY.APPLICATION_NAME)
                    .from(IDP_POLICY)
                    .where(IDP_POLICY.GROUP_ID.equal(userGroupId));

            // Policy names for the group, matched by custom name within the customer, keeping only
            // rows whose APP_TYPE is the SAML type string.
            List<IdpCustomerApplications> result = dslContext.select().from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationNameCondition)
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.SAML.getAppType()))))
                    .fetchInto(IdpCustomerApplications.class);


            // This query matches on GROUP_ID and the two types alone, with the type alternatives
            // nested inside the group condition as group AND (EXTENSION_SSO OR FORM_POST).
            List<IdpCustomerApplications> extSSOApps = dslContext.select()
                            .from(IDP_CUSTOMER_APPLICATIONS)
                            .where(IDP_CUSTOMER_APPLICATIONS.GROUP_ID.equal(userGroupId)
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.EXTENSION_SSO.getAppType())
                    .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.FORM_POST.getAppType())))
                            ).fetchInto(IdpCustomerApplications.class);


            // The extension apps are added after the SAML apps, so callers see SAML rows first.
            result.addAll(extSSOApps);

            return result;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllIdpCustomerApplicationsForGroup: " +customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Exact, case-sensitive match on APPLICATION_NAME, the catalog name, rather than on the custom
     * name. Several rows can match, so a list is returned.
     */
    @Override
    public List<IdpCustomerApplications> getIdpCustomerApplicationsWithName(Long customerId , String applicationName)
                                                                            throws  SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getIdpCustomerApplicationsWithName: customerId: {}, applicationName: {}",customerId, applicationName);
        try {

            List<IdpCustomerApplications> idpCustomerApplicationsList =
                    dslContext.select().from(IDP_CUSTOMER_APPLICATIONS).
                            where(
                                    IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId).
                                            and(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.equal(applicationName))).
                            fetchInto(IdpCustomerApplications.class);
            return idpCustomerApplicationsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getIdpCustomerApplicationsWithName: " +customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Looks up an app by primary key alone, with no customer scoping. fetchAny returns null when
     * no row exists, and the null check returns null instead of mapping.
     */
    @Override
    public IdpCustomerApplications getIdpCustomerApplication(Long applicationId) throws  SystemException {
        LOGGER.debug("getIdpCustomerApplication appId: {}", applicationId);
        try {
            JooqIdpCustomerApplicationsRecord record = (JooqIdpCustomerApplicationsRecord) dslContext.select().from(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.ID.equal(applicationId)).
                    fetchAny();
            return record != null ? record.into(IdpCustomerApplications.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getIdpCustomerApplication: " + applicationId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Primary key plus customer. fetchOneInto returns null on no match. The ID condition
     * identifies at most one row, so the single-row expectation of fetchOne holds.
     */
    @Override
    public IdpCustomerApplications getIdpCustomerApplication(Long customerId, Long applicationId)
                                                                        throws SystemException {
        LOGGER.debug("getIdpCustomerApplication for customerId: {} and appId: {}", customerId, applicationId);

        try {
            return dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.ID.equal(applicationId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId))
                    .fetchOneInto(IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getIdpCustomerApplication",
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts one app and fills in defaults for missing flags and UUID. The argument is mutated:
     * its UUID is set before the insert, so the caller can read the stored UUID from its own
     * object.
     */
    @Override
    public IdpCustomerApplications addIdpCustomerApplication(IdpCustomerApplications idpCustomerApplication) throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao addIdpCustomerApplication: idpCustomerApplication: {}", idpCustomerApplication);

        try {

            // A null shared-account flag is stored as false. For example, an app created without
            // the flag is treated as non-shared.
            Boolean isSharedAccount = (idpCustomerApplication.getIsSharedAccount() != null) ? idpCustomerApplication.getIsSharedAccount() : false;

            // A null dashboard flag defaults to true, so new apps show on the end-user dashboard
            // unless the caller says otherwise.
            Boolean isShowApp = (idpCustomerApplication.getShowOnEnduserDashboard() != null) ? idpCustomerApplication.getShowOnEnduserDashboard() : true;


            Boolean sloEnabled = idpCustomerApplication.getSloEnabled() != null ? idpCustomerApplication.getSloEnabled():true;
            // Keeps a caller-supplied UUID and generates a random one only when none is set.
            // Callers that need to link other rows to this app before insert can pre-assign it.
            UUID uuid = Optional.ofNullable(idpCustomerApplication.getUuid()).orElse(UUID.randomUUID());
            idpCustomerApplication.setUuid(uuid);

            // Every column other than ID is written explicitly. CREATED_DTTM and LAST_UPDATED_DTTM
            // both take the current timestamp from Utility.
            Record idpCustomerApplicationsRecord = dslContext.insertInto(IDP_CUSTOMER_APPLICATIONS).
                    set(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME, idpCustomerApplication.getApplicationName()).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID, idpCustomerApplication.getCustomerId()).
                    set(IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT, isSharedAccount).
                    set(IDP_CUSTOMER_APPLICATIONS.SHOW_ON_ENDUSER_DASHBOARD, isShowApp).
                    set(IDP_CUSTOMER_APPLICATIONS.GROUP_ID, idpCustomerApplication.getGroupId()).
                    set(IDP_CUSTOMER_APPLICATIONS.GROUP_NAME, idpCustomerApplication.getGroupName()).
                    set(IDP_CUSTOMER_APPLICATIONS.APP_TYPE, idpCustomerApplication.getAppType()).
                    set(IDP_CUSTOMER_APPLICATIONS.LOGO_PATH,idpCustomerApplication.getLogoPath()).
                    set(IDP_CUSTOMER_APPLICATIONS.CREATED_DTTM, Utility.getCurrentTimestamp()).
                    set(IDP_CUSTOMER_APPLICATIONS.LAST_UPDATED_DTTM,Utility.getCurrentTimestamp()).
                    set(IDP_CUSTOMER_APPLICATIONS.APP_ID,idpCustomerApplication.getAppId()).
                    set(IDP_CUSTOMER_APPLICATIONS.IS_APP_CONFIGURED,idpCustomerApplication.getIsAppConfigured()).
                    set(IDP_CUSTOMER_APPLICATIONS.HAS_MOBILE_APP,idpCustomerApplication.getHasMobileApp()).
                    set(IDP_CUSTOMER_APPLICATIONS.IS_LOGIN_ONLY_INVITED_USERS,idpCustomerApplication.getIsLoginOnlyInvitedUsers()).
                    set(IDP_CUSTOMER_APPLICATIONS.EXTERNAL_IDP_ID,idpCustomerApplication.getExternalIdpId()).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME,idpCustomerApplication.getCustomApplicationName()).
                    set(IDP_CUSTOMER_APPLICATIONS.USE_CUSTOMERS_IDP,idpCustomerApplication.getUseCustomersIdp()).
                            set(IDP_CUSTOMER_APPLICATIONS.UUID,idpCustomerApplication.getUuid()).
                            set(IDP_CUSTOMER_APPLICATIONS.SLO_ENABLED,sloEnabled).
                            set(IDP_CUSTOMER_APPLICATIONS.SSO_FLOWS, idpCustomerApplication.getSsoFlows()).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOM_LOGIN_PAGE_URL,idpCustomerApplication.getCustomLoginPageUrl()).
                    set(IDP_CUSTOMER_APPLICATIONS.IS_MULTIVALUED_ATTRIBUTES_ENABLED,idpCustomerApplication.getIsMultivaluedAttributesEnabled()).
                    returning(IDP_CUSTOMER_APPLICATIONS.ID).
                    fetchOne();
            // The record comes from RETURNING, which names only the ID column. The mapped object
            // therefore carries the new id, and its other properties keep their defaults.
            return idpCustomerApplicationsRecord.into(IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during addIdpCustomerApplication: "+ idpCustomerApplication, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites the editable columns of one app, matched by customer and id. Null fields of the
     * argument are written as nulls, except SLO (defaults to true) and logo (kept when blank).
     */
    @Override
    public void updateIdpCustomerApplication(IdpCustomerApplications idpCustomerApplication) throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao updateIdpCustomerApplication: idpCustomerApplication: {}", idpCustomerApplication);
        try {
            // The update builder is kept in a variable so that the logo column can be added
            // conditionally before the WHERE clause is attached.
            UpdateSetFirstStep<JooqIdpCustomerApplicationsRecord> updateSetFirstStep = dslContext.update(IDP_CUSTOMER_APPLICATIONS);

            // A missing SLO flag is written as true, the same default addIdpCustomerApplication
            // uses.
            Boolean sloEnabled = idpCustomerApplication.getSloEnabled() != null ? idpCustomerApplication.getSloEnabled():true;
            updateSetFirstStep.set(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME, idpCustomerApplication.getApplicationName()).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID, idpCustomerApplication.getCustomerId()).
                    set(IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT,idpCustomerApplication.getIsSharedAccount()).
                    set(IDP_CUSTOMER_APPLICATIONS.GROUP_ID, idpCustomerApplication.getGroupId()).
                    set(IDP_CUSTOMER_APPLICATIONS.GROUP_NAME, idpCustomerApplication.getGroupName()).
                    set(IDP_CUSTOMER_APPLICATIONS.LAST_UPDATED_DTTM,Utility.getCurrentTimestamp()).
                    set(IDP_CUSTOMER_APPLICATIONS.SHOW_ON_ENDUSER_DASHBOARD,idpCustomerApplication.getShowOnEnduserDashboard()).
                    set(IDP_CUSTOMER_APPLICATIONS.IS_APP_CONFIGURED, idpCustomerApplication.getIsAppConfigured()).
                    set(IDP_CUSTOMER_APPLICATIONS.HAS_MOBILE_APP, idpCustomerApplication.getHasMobileApp()).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME, idpCustomerApplication.getCustomApplicationName()).
                    set(IDP_CUSTOMER_APPLICATIONS.IS_LOGIN_ONLY_INVITED_USERS, idpCustomerApplication.getIsLoginOnlyInvitedUsers()).
                    set(IDP_CUSTOMER_APPLICATIONS.USE_CUSTOMERS_IDP,idpCustomerApplication.getUseCustomersIdp()).
                    set(IDP_CUSTOMER_APPLICATIONS.SSO_FLOWS,idpCustomerApplication.getSsoFlows()).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOM_LOGIN_PAGE_URL,idpCustomerApplication.getCustomLoginPageUrl()).
                    set(IDP_CUSTOMER_APPLICATIONS.SLO_ENABLED,sloEnabled).
                    set(IDP_CUSTOMER_APPLICATIONS.IS_MULTIVALUED_ATTRIBUTES_ENABLED,idpCustomerApplication.getIsMultivaluedAttributesEnabled());

            // A blank or null logo path leaves the stored LOGO_PATH untouched. For example,
            // editing only the name with no new logo keeps the old image.
            if (!StringUtils.isBlank(idpCustomerApplication.getLogoPath())) {
                updateSetFirstStep.set(IDP_CUSTOMER_APPLICATIONS.LOGO_PATH, idpCustomerApplication.getLogoPath());
            }
            // The earlier chain's return value is ignored. The remaining set and the WHERE are
            // added through the same updateSetFirstStep reference, and execution happens here. A
            // change to the WHERE affects the whole statement.
            updateSetFirstStep.
                    set(IDP_CUSTOMER_APPLICATIONS.EXTERNAL_IDP_ID,idpCustomerApplication.getExternalIdpId()).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(idpCustomerApplication.getCustomerId()).
                                    and(IDP_CUSTOMER_APPLICATIONS.ID.equal(idpCustomerApplication.getId()))).
                    execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during updateIdpCustomerApplication: "+idpCustomerApplication, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Updates only IS_APP_CONFIGURED for the app with the given id. The row may belong to the
     * customer or to that customer's super-admin.
     */
    @Override
    public void updateAppConfigOfIdpCustomerApp(IdpCustomerApplications idpCustomerApplication)
                                            throws  SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao updateAppCOnfigOfIdpCustomerApp: " +
                idpCustomerApplication.getId());

        try {
            // Subquery yielding the super-admin id of the app's customer. The OR lets a customer
            // mark an inherited super-admin app as configured by its id.
            SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext.select(CUSTOMER.SUPERADMIN_ID).from(CUSTOMER).where(CUSTOMER.ID.equal(idpCustomerApplication.getCustomerId()));
            dslContext.update(IDP_CUSTOMER_APPLICATIONS)
                    .set(IDP_CUSTOMER_APPLICATIONS.IS_APP_CONFIGURED, idpCustomerApplication.getIsAppConfigured()).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(idpCustomerApplication.getCustomerId()).
                    or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.in(superadminIdCondition)))
                    .and(IDP_CUSTOMER_APPLICATIONS.ID.equal(idpCustomerApplication.getId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during updateAppConfigOfIdpCustomerApp: "+idpCustomerApplication, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes one app by customer and id. A mismatched customer deletes nothing and raises no
     * error.
     */
    @Override
    public void deleteIdpCustomerApplication(Long customerId, Long applicationId) throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao deleteIdpCustomerApplication: customerId: {}, applicationId: {}", customerId, applicationId);

        try {
            dslContext.delete(IDP_CUSTOMER_APPLICATIONS).
                        where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                        and(IDP_CUSTOMER_APPLICATIONS.ID.equal(applicationId)).
                        execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
                throw new SystemException("Exception during deleteIdpCustomerApplication application id: "
                    + applicationId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every app row of the customer in one DELETE.
     */
    @Override
    public void deleteIdpCustomerApplications(Long customerId) throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao deleteIdpCustomerApplication: customerId: {}", customerId);

        try {
            dslContext.delete(IDP_CUSTOMER_APPLICATIONS).
                              where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteIdpCustomerApplications", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's apps whose GROUP_ID is one of the groups the user (matched by primary
     * email against username) belongs to. Errors are rethrown without logging.
     */
    @Override
    public List<IdpCustomerApplications> getAllIdpCustomerApplicationsForEndUser(Long customerId, String username) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getAllIdpCustomerApplicationsForEndUser: customerId: {}, endUsername: {}", customerId, username);
        try {
            // Subquery of the user's group ids within this customer. It is embedded as IN, so no
            // separate round trip is made.
            SelectConditionStep<Record1<Long>> getGroupListStep = dslContext.select(END_USER_GROUP_DETAILS.GROUP_ID).from(END_USER_GROUP_DETAILS)
                    .where(END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(username));
            List<IdpCustomerApplications> customerApplicatios = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.GROUP_ID.in(getGroupListStep))
                    .fetchInto(IdpCustomerApplications.class);
            return customerApplicatios;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getAllIdpCustomerApplicationsForEndUser: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds one app by catalog name, compared case-insensitively, restricted to the customer and
     * to rows whose GROUP_ID is in userGroups. When several rows match, fetchAny picks an
     * arbitrary one, and null is returned when none match.
     */
    @Override
    public IdpCustomerApplications getIdpCustomerApplicationFromAppName(Long customerId, String applicationName, List<Long> userGroups) {

        try {
            JooqIdpCustomerApplicationsRecord record = (JooqIdpCustomerApplicationsRecord) dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID
                            .equal(customerId)
                            .and(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.equalIgnoreCase(applicationName))
                            .and(IDP_CUSTOMER_APPLICATIONS.GROUP_ID.in(userGroups))
                    )
                    .fetchAny();
            return record != null ? record.into(IdpCustomerApplications.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpCustomerApplicationFromAppName: Customer: " +
                    customerId + " App: " + applicationName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's apps of ten configured types: SAML, OpenID, API, HTTP identity
     * broker, JWT, WS-Fed, RADIUS, passwordless, extension SSO and form post. For super-admins,
     * the row named Default API App is removed.
     */
    @Override
    public List<IdpCustomerApplications> getConfiguredAppsForCustomer(Long customerId, Boolean isSuperAdmin) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getAllIdpCustomerApplications: customerId: {}", customerId);

        // The extra condition is either the Default API App exclusion or a TRUE condition, so the
        // query shape stays the same for both callers. isSuperAdmin must be non-null because it is
        // unboxed in the if.
        Condition condition = null;
        if(isSuperAdmin)
            condition=IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.notEqual("Default API App");
        else
            condition=DSL.trueCondition();
        try {
            return dslContext.select().
                    from(IDP_CUSTOMER_APPLICATIONS).where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                    and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.SAML.getAppType()).
                    or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.OpenID.getAppType()).
                    or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.API.getAppType())).
                    or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.HTTP_IDENTITY_BROKER.getAppType())).
                    or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.JWT.getAppType())).
                    or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.WSFED.getAppType())).
                    or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.RADIUS.getAppType()))
                            .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.PASSWORD_LESS.getAppType())
                                    .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.EXTENSION_SSO.getAppType())
                                            .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.FORM_POST.getAppType())))))
                            .and(condition)).
                    fetchInto(IdpCustomerApplications.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllIdpCustomerApplications: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * True when the customer has at least one row whose custom name matches exactly. The count is
     * read from the first column of the single COUNT row, and zero gives false.
     */
    @Override
    public boolean isAppConfigured(Long customerId, String customApplicationName) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao isAppConfigured");
        int count=0;
        try {
            count = dslContext.selectCount().
                    from(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                    and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equal(customApplicationName)).
                    fetchOne(0,int.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during isAppConfigured for Customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return count > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Lists the customer's apps in the given groups that have a mobile app and are not shared
     * accounts, sorted by catalog name. userName appears only in the error message.
     */
    @Override
    public List<IdpCustomerApplications> getMobileApplicationsForEndUser(Long customerId, String userName,
                                                                         List<Long> userGroups) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getMobileApplicationsForEndUser");
        try {
            List<IdpCustomerApplications> applicationsList = dslContext.select().from(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                    and(IDP_CUSTOMER_APPLICATIONS.GROUP_ID.in(userGroups)).
                    and(IDP_CUSTOMER_APPLICATIONS.HAS_MOBILE_APP.eq(true)).
                    and(IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT.eq(false)).
                    orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME).
                    fetchInto(IdpCustomerApplications.class);
            return  applicationsList;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getMobileApplicationsForEndUser for user: " + userName, e,
                                      SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns rows of every customer that use the given catalog application, matched by APP_ID and
     * sorted by APPLICATION_NAME. The argument must be non-null because its name is read for
     * logging.
     */
    @Override
    public List<IdpCustomerApplications>
    getAllIdpCustomerApplicationsByApplication(IdpApplications idpApplication) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao - getAllIdpCustomerApplicationsByApplication: "
                                                                        + idpApplication.getApplicationName());
        try {
            List<IdpCustomerApplications> appList = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(idpApplication.getApplicationId()))
                    .orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
                    .fetchInto(IdpCustomerApplications.class);
            return appList;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getAllIdpCustomerApplicationsByApplication: "
                    + idpApplication.getApplicationName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists browser-extension apps (EXTENSION_SSO or FORM_POST) visible to an end user. The
     * customer's own policy-matched apps come first, followed by super-admin apps matched by the
     * super-admin's own policies.
     */
    @Override
    public List<IdpCustomerApplications> getAllBrowserIdpCustomerApplicationsForEndUser(Long customerId, String userName) {
        LOGGER.debug("getAllBrowserIdpCustomerApplicationsForEndUser: customerId"+ customerId +
                                                " EndUser: " + userName);

        try {
            // Distinct policy names of the customer reachable from the user's groups, resolved
            // through getUserGroupIdCondition.
            SelectConditionStep<Record1<String>> policyCondition = dslContext
                    .selectDistinct(IDP_POLICY.APPLICATION_NAME)
                    .from(IDP_POLICY)
                    .where(IDP_POLICY.CUSTOMER_ID.equal(customerId)
                            .and(IDP_POLICY.GROUP_ID.in(getUserGroupIdCondition(dslContext, customerId, userName))));

            // The condition nests as customer AND (EXTENSION_SSO OR FORM_POST) AND custom name in
            // the user's policy names.
            List<IdpCustomerApplications> allApplications = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.EXTENSION_SSO.getAppType())
                    .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.FORM_POST.getAppType())))
                            .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(policyCondition)))
                            .fetchInto(IdpCustomerApplications.class);

            // Yields the super-admin id only when it differs from customerId. For a top-level
            // customer the subquery is empty, so the super-admin queries below return nothing and
            // no app is listed twice.
            SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext
                    .select(CUSTOMER.SUPERADMIN_ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId)
                    .and(CUSTOMER.SUPERADMIN_ID.notEqual(customerId)));
            // All group ids owned by the super-admin, which feed the super-admin policy filter.
            SelectConditionStep<Record1<Long>> superadminGroupCondition = dslContext
                    .select(USER_GROUP.ID)
                    .from(USER_GROUP)
                    .where(USER_GROUP.CUSTOMER_ID.in(superadminIdCondition));

            SelectConditionStep<Record1<String>> superadminPolicycondition = dslContext
                    .selectDistinct(IDP_POLICY.APPLICATION_NAME)
                    .from(IDP_POLICY)
                    .where(IDP_POLICY.CUSTOMER_ID.in(superadminIdCondition))
                    .and(IDP_POLICY.GROUP_ID.in(superadminGroupCondition));

            // Super-admin extension apps named by any of the super-admin's group policies, sorted
            // by catalog name. These policies are not tied to the end user's own groups.
            List<IdpCustomerApplications> superAdminApplications = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.in(superadminIdCondition))
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.EXTENSION_SSO.getAppType())
                    .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(ApplicationType.FORM_POST.getAppType())))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(superadminPolicycondition))
                    .orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
                    .fetchInto(IdpCustomerApplications.class);
            allApplications.addAll(superAdminApplications);

            return allApplications;

        } catch (DataAccessException e) {
            throw new SystemException("Exception during getAllBrowserIdpCustomerApplicationsForEndUser", e,
                                      SystemErrorCode.SQL_EXCEPTION_ERROR);

        }

    }

    /**
     * Two-step lookup by exact custom name. The customer's own row wins; otherwise the
     * super-admin's row is used, and null is returned when neither exists. When several rows match
     * a step, the first returned row is chosen.
     */
    @Override
    public IdpCustomerApplications getApplicationNameByCustomApplicationName(Long customerId, String customApplicationName) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao - getApplicationNameByCustomApplicationName: customApplicationName"
                                + customApplicationName + " customerId: " + customerId);
        try {
            List<IdpCustomerApplications> apps = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equal(customApplicationName))
                    .fetchInto(IdpCustomerApplications.class);
            // Early return: an own app shadows a super-admin app with the same custom name.
            if (apps.size() > 0 )
                return   apps.get(0);

            // Super-admin of the customer, used as an IN subquery. For a customer that is its own
            // super-admin this repeats the first lookup and returns nothing new.
            SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext
                    .select(CUSTOMER.SUPERADMIN_ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId));
            apps = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.in(superadminIdCondition))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equal(customApplicationName))
                    .fetchInto(IdpCustomerApplications.class);
            if(apps.size()<=0)
                return null;
            return  apps.get(0);

        } catch (DataAccessException e) {
            throw new SystemException("Exception during getApplicationNameByCustomApplicationName: "+ customApplicationName + " for customer: " +customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same two-step own-then-super-admin lookup as the method above, but each row also carries
     * SAML entity id, public key and app UUID, the provider name and certificate name and type.
     */
    @Override
    public IdpCustomerApplications getApplicationNameByCustomApplicationNameWithCertificates(Long customerId, String customApplicationName) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao - getApplicationNameByCustomApplicationNameWithCertificates: customApplicationName"
                + customApplicationName + " customerId: " + customerId);
        try {
            // SAML configuration and certificate attributes are left-joined, so non-SAML apps
            // still match with those fields null. IDP_APPLICATIONS is inner-joined, which drops
            // rows without a catalog entry. Several attribute rows per catalog app give several
            // rows, and only the first is returned.
            List<IdpCustomerApplications> apps = dslContext.select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .select(SAML_APPS_CONFIGURATION.IDP_ENTITY_ID, SAML_APPS_CONFIGURATION.PUBLIC_KEY,
                            SAML_APPS_CONFIGURATION.APP_UUID)
                    .select(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME)
                    .select(SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_NAME, SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_TYPE)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .leftOuterJoin(SAML_APPS_CONFIGURATION)
                    .on(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID))
                    .join(IDP_APPLICATIONS)
                    .on(IDP_APPLICATIONS.APPLICATION_ID.equal(IDP_CUSTOMER_APPLICATIONS.APP_ID))
                    .leftOuterJoin(SAML_APP_CONFIG_ATTRIBUTES)
                    .on(SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equal(customApplicationName))
                    .fetchInto(IdpCustomerApplications.class);
            // An own match returns immediately, before the super-admin query runs.
            if (apps.size() > 0)
                return apps.get(0);

            SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext
                    .select(CUSTOMER.SUPERADMIN_ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId));
            apps = dslContext.select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .select(SAML_APPS_CONFIGURATION.IDP_ENTITY_ID, SAML_APPS_CONFIGURATION.PUBLIC_KEY,
                            SAML_APPS_CONFIGURATION.APP_UUID)
                    .select(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME)
                    .select(SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_NAME, SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_TYPE)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .leftOuterJoin(SAML_APPS_CONFIGURATION)
                    .on(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID))
                    .join(IDP_APPLICATIONS)
                    .on(IDP_APPLICATIONS.APPLICATION_ID.equal(IDP_CUSTOMER_APPLICATIONS.APP_ID))
                    .leftOuterJoin(SAML_APP_CONFIG_ATTRIBUTES)
                    .on(SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.in(superadminIdCondition))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equal(customApplicationName))
                    .fetchInto(IdpCustomerApplications.class);
            if (apps.size() <= 0)
                return null;
            return apps.get(0);

        } catch (DataAccessException e) {
            throw new SystemException("Exception during getApplicationNameByCustomApplicationNameWithCertificates: " +
                    customApplicationName + " for customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Case-insensitive custom name match, combined with an exact group-name match, within one
     * customer. null is returned when no row exists; with several matches fetchAny returns any
     * one.
     */
    @Override
    public IdpCustomerApplications getCustomerApplicationByCustomAppName(Long customerId, String userGroupName, String customAppName) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getCustomerApplicationByCustomAppName: userGroup: "
                                 + userGroupName + ",app: " + customAppName);
        try {
            JooqIdpCustomerApplicationsRecord record = (JooqIdpCustomerApplicationsRecord) dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equalIgnoreCase(customAppName))
                    .and(IDP_CUSTOMER_APPLICATIONS.GROUP_NAME.equal(userGroupName))
                    .fetchAny();
            if (record == null)
                return null;
            return record.into(IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getCustomerApplicationByCustomAppName: " + customAppName + " for customer: " +customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same lookup without the group-name condition.
     */
    @Override
    public IdpCustomerApplications getCustomerApplicationByCustomAppName(Long customerId, String customAppName) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getCustomerApplicationByCustomAppName: app: " + customAppName);
        try {
            JooqIdpCustomerApplicationsRecord record = (JooqIdpCustomerApplicationsRecord) dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equalIgnoreCase(customAppName))
                    .fetchAny();
            if (record == null)
                return null;
            return record.into(IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getCustomerApplicationByCustomAppName: " + customAppName + " for customer: " +customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * True when the customer has a row with this exact custom name whose APP_TYPE equals the
     * literal SAML.
     */
    @Override
    public boolean isSamlApp(Long customerId, String customAppName) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao isSamlApp");
        try {
            JooqIdpCustomerApplicationsRecord record = (JooqIdpCustomerApplicationsRecord) dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equal(customAppName))
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal("SAML"))
                    .fetchAny();
            return record != null;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during isSamlApp: " + customAppName + " for customer: " +
                    customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * True when the named app of the customer has IS_LOGIN_ONLY_INVITED_USERS set to true. A null
     * flag does not count, since the comparison with TRUE does not match it.
     */
    @Override
    public boolean checkIfLoginAllowedForInvitedUsers(Long customerId, String application) throws SystemException{
        LOGGER.debug("JdbcIdpCustomerApplicationsDao isSamlApp");
        try {
            int count= dslContext.selectCount().from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.equal(application))
                    .and(IDP_CUSTOMER_APPLICATIONS.IS_LOGIN_ONLY_INVITED_USERS.eq(Boolean.TRUE)).fetchOne(0, int.class);
            return count>0?Boolean.TRUE:Boolean.FALSE;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during checkIfLoginAllowedForInvitedUsers: " + application + " for customer: " +
                    customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's SAML-type apps together with SP_ENTITY_ID. The inner join leaves out
     * SAML apps that have no configuration row.
     */
    @Override
    public List<IdpCustomerApplications> getIdpCustomerSAMLApplications(Long customerId) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getIdpCustomerSAMLApplications");
        try {
            List<IdpCustomerApplications> idpApplications = dslContext.select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .select(SAML_APPS_CONFIGURATION.SP_ENTITY_ID)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .join(SAML_APPS_CONFIGURATION)
                    .on(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.eq("SAML")).fetchInto(IdpCustomerApplications.class);
            LOGGER.debug("IdpApplicationsSize: {}",idpApplications !=  null ? idpApplications.size():0);
            return idpApplications;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getIdpCustomerApplications: " + " for customer: " +
                    customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Full admin listing of a customer's apps, with SAML configuration, provider name, certificate
     * info, and OIDC client id and issuer flag.
     */
    @Override
    public List<IdpCustomerApplications> getIdpCustomerApplications(Long customerId) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getIdpCustomerApplications");
        try {
            // Every optional table is left-joined, so apps of any type are kept. IDP_APPLICATIONS
            // is inner-joined and removes rows without a catalog entry. Multiple certificate or
            // OIDC rows for one app multiply its rows in the list.
            List<IdpCustomerApplications> idpApplications = dslContext.select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .select(SAML_APPS_CONFIGURATION.IDP_ENTITY_ID, SAML_APPS_CONFIGURATION.PUBLIC_KEY
                            , SAML_APPS_CONFIGURATION.APP_UUID)
                    .select(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME)
                    .select(SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_NAME, SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_TYPE)
                    .select(OIDC_CLIENT_DETAILS.CLIENT_ID, OIDC_CLIENT_DETAILS.USE_NEW_ISSUER)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .leftOuterJoin(SAML_APPS_CONFIGURATION)
                        .on(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID))
                    .join(IDP_APPLICATIONS)
                        .on(IDP_APPLICATIONS.APPLICATION_ID.equal(IDP_CUSTOMER_APPLICATIONS.APP_ID))
                    .leftOuterJoin(SAML_APP_CONFIG_ATTRIBUTES)
                        .on(SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
                    .leftOuterJoin(OIDC_CLIENT_DETAILS)
                        .on(IDP_CUSTOMER_APPLICATIONS.ID.equal(OIDC_CLIENT_DETAILS.APPLICATION_ID))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .fetchInto(IdpCustomerApplications.class);
            LOGGER.debug("IdpApplicationsSize: {}",idpApplications !=  null ? idpApplications.size():0);
            return idpApplications;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getIdpCustomerApplications: " + " for customer: " +
                    customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns one page of apps owned by the customer (id) or its super-admin, filtered by a search
     * string across catalog name, custom name and type. The page is sorted by a caller-chosen
     * column.
     */
    @Override
    public List<IdpCustomerApplications> getAdminAppsForPage(Long id, Long superAdminId, String filter, int count, String order, String column, int limit, int page) {
        LOGGER.debug("getAdminAppsForPage : {}, {}, {}, {}, {}, {}, {}, {}", id, superAdminId, filter, count, order ,column, limit ,page);
        try {
            // Page numbers are 1-based. For example, limit 10 and page 3 give offset 20.
            int offset = limit * (page-1);
            // A page past the end falls back to the first page. With count 15 and offset 20, the
            // offset becomes 0, so rows 1 to 10 are shown instead of an empty page.
            if(count<offset) offset=0;
            // The sort column is resolved by name on the table. A blank or unknown name falls back
            // to CUSTOM_APPLICATION_NAME, so only real columns of this table are used for sorting.
            Field<?> field = !StringUtils.isBlank(column) && IDP_CUSTOMER_APPLICATIONS.field(column) != null ? IDP_CUSTOMER_APPLICATIONS.field(column) : IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME;
            // Descending only for the case-insensitive value desc. Null or any other value sorts
            // ascending.
            SortField<?> sort = order!= null && order.equalsIgnoreCase("desc") ? field.desc(): field.asc();
            // A non-blank filter is trimmed and lowercased before the LIKE pattern is built. A
            // blank filter is passed to Utility unchanged.
            filter = StringUtils.isBlank(filter)? filter: filter.trim().toLowerCase();
            String search = Utility.generateLikeClauseStringWithBlank(filter);
            // The owner test (id OR superAdminId) and the three-way LIKE match are separate AND
            // terms, so the search never widens the owner scope.
            List<IdpCustomerApplications> idpApplications = dslContext.select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .select(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .join(IDP_APPLICATIONS).on(IDP_APPLICATIONS.APPLICATION_ID.equal(IDP_CUSTOMER_APPLICATIONS.APP_ID))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(id).or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(superAdminId)))
                    .and(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.likeIgnoreCase(search)
                            .or(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.likeIgnoreCase(search))
                            .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.likeIgnoreCase(search)))
                    .orderBy(sort)
                    .limit(limit).offset(offset)
                    .fetchInto(IdpCustomerApplications.class);
            LOGGER.debug("IdpApplicationsSize: {}",idpApplications !=  null ? idpApplications.size():0);
            return idpApplications;
        } catch (DataAccessException e) {
            throw new SystemException("Exception for customer: " + id, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the rows getAdminAppsForPage pages through, using the same owner scope and the same
     * filter normalisation. Pass the result as that method's count argument.
     */
    @Override
    public Integer getCustomerAppsCount(Long customerId, Long superAdminId, String filter) {
        LOGGER.debug("getCustomerAppsCount for : {}, {}", customerId, filter);
        try {
            filter = StringUtils.isBlank(filter) ? filter: filter.trim().toLowerCase();
            String search = Utility.generateLikeClauseStringWithBlank(filter);
            return dslContext.selectCount().from(IDP_CUSTOMER_APPLICATIONS).where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId).or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(superAdminId)))
                    .and(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.likeIgnoreCase(search)
                            .or(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.likeIgnoreCase(search))
                            .or(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.likeIgnoreCase(search)))
                    .fetchOne(0, int.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception for customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists the super-admin's own apps with SAML and certificate details, leaving out the row
     * named Default API App. The whole list is written to the debug log through toString.
     */
    @Override
    public List<IdpCustomerApplications> getIdpCustomerApplicationsForSuperAdmin(Long superAdminId) {
        LOGGER.debug("getIdpCustomerApplicationsForSuperAdmin");
        try {
            List<IdpCustomerApplications> idpApplications = dslContext.select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .select(SAML_APPS_CONFIGURATION.IDP_ENTITY_ID, SAML_APPS_CONFIGURATION.PUBLIC_KEY
                                        , SAML_APPS_CONFIGURATION.APP_UUID)
                    .select(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME)
                    .select(SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_NAME, SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_TYPE)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .leftOuterJoin(SAML_APPS_CONFIGURATION).on(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID))
                    .join(IDP_APPLICATIONS).on(IDP_APPLICATIONS.APPLICATION_ID.equal(IDP_CUSTOMER_APPLICATIONS.APP_ID))
                    .leftOuterJoin(SAML_APP_CONFIG_ATTRIBUTES)
                                                    .on(SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(superAdminId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.notEqual("Default API App"))
                    .fetchInto(IdpCustomerApplications.class);
            LOGGER.debug("IdpApplicationsSize: {}",idpApplications.size());
            LOGGER.debug(idpApplications.toString());
            return idpApplications;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getIdpCustomerApplications: " + " for customer: " +
                    superAdminId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Exact APP_TYPE match within one customer.
     */
    @Override
    public List<IdpCustomerApplications> getAllAppsForCustomerByAppType(Long customerId, String appType) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao - getAllAppsForCustomerByAppType: "+ appType);
        try {
            List<IdpCustomerApplications> appList = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(appType)))
                    .fetchInto(IdpCustomerApplications.class);
            return appList;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getAllAppsForCustomerByAppType: "+ appType, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns apps of the given types. Apps of the customer qualify only when a policy of the
     * user's groups names them. Apps of a distinct super-admin qualify without a policy check.
     */
    @Override
    public List<IdpCustomerApplications> getIdpCustomerApplicationsByAppTypesAndPolicy(Long customerId, List<String> appTypes,
            String primaryEmail) {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao - getIdpCustomerApplicationsByAppTypesAndPolicy: " + appTypes);
        try {
            // Group ids of the user, matched by primary email within the customer.
            SelectConditionStep<Record1<Long>> groupCondition = 
                dslContext.select(END_USER_GROUP_DETAILS.GROUP_ID).from(END_USER_GROUP_DETAILS)
                    .where(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmail))
                    .and(END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId));
            
            // Empty when the customer is its own super-admin, so the OR branch adds nothing for
            // top-level customers.
            SelectConditionStep<Record1<Long>> superAdminIdCondition = 
                dslContext.select(CUSTOMER.SUPERADMIN_ID).from(CUSTOMER).where(CUSTOMER.ID.equal(customerId))
                .and(CUSTOMER.SUPERADMIN_ID.notEqual(customerId));
        
            // Distinct policy names of the customer reachable from those groups.
            SelectConditionStep<Record1<String>> applicationCondition = 
                dslContext.selectDistinct(IDP_POLICY.APPLICATION_NAME).from(IDP_POLICY)
                    .where(IDP_POLICY.CUSTOMER_ID.equal(customerId)
                    .and(IDP_POLICY.GROUP_ID.in(groupCondition)));
            // Condition nesting: type in appTypes AND ((owner is customerId AND custom name in
            // policy names) OR owner in super-admin subquery).
            List<IdpCustomerApplications> appList = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.in(appTypes)
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationCondition))
                    .or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.in(superAdminIdCondition))))
                    .fetchInto(IdpCustomerApplications.class);
            return appList;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getIdpCustomerApplicationsByAppTypesAndPolicy: "+ appTypes, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds a browser-extension-type app for a catalog APP_ID with the given shared-account flag,
     * owned by the customer or its distinct super-admin. null is returned when none match, and any
     * one row is returned when several match.
     */
    @Override
    public IdpCustomerApplications getCustomerBrowExtApp(Long customerId, Long appId, boolean isShared) {

        LOGGER.debug("getCustomerBrowExtApp for customerId: {}, appId: {}, isShared: {}", customerId, appId, isShared);
        try {
            SelectConditionStep<Record1<Long>> superAdminIdCondition = dslContext
                    .select(CUSTOMER.SUPERADMIN_ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId)
                    .and(CUSTOMER.SUPERADMIN_ID.notEqual(customerId)));
            // ApplicationType.EXT_APP_TYPES supplies the allowed type strings. The owner OR is
            // wrapped in its own and(...), so it cannot loosen the type, appId or shared
            // conditions.
            return dslContext
                    .select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.in(ApplicationType.EXT_APP_TYPES))
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(appId))
                    .and(IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT.equal(isShared))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                    .or(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.in(superAdminIdCondition)))
                    .fetchAnyInto(IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getCustomerBrowExtApp",
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Renames one app's custom name by primary key within the customer.
     */
    @Override
    public void updateCustomApplicationName(Long customerId, String customApplicationName, Long id) {
        LOGGER.debug("updateCustomApplicationName : " + customApplicationName);
        try {
            dslContext.update(IDP_CUSTOMER_APPLICATIONS).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME, customApplicationName).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                    and(IDP_CUSTOMER_APPLICATIONS.ID.equal(id)).
                    execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during updateCustomApplicationName"+ customerId + e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Renames by catalog APP_ID. Every row of the customer using that catalog app receives the
     * same custom name.
     */
    @Override
    public void updateCustomApplicationNameByAppId(Long customerId, String customApplicationName, Long appId) {
        LOGGER.debug("updateCustomApplicationNameByAppId: " + customApplicationName);
        try {
            dslContext.update(IDP_CUSTOMER_APPLICATIONS).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME, customApplicationName).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                    and(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(appId)).
                    execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during updateCustomApplicationNameByAppId"+ customerId + e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets both APPLICATION_NAME and CUSTOM_APPLICATION_NAME to the same value for one app by
     * primary key.
     */
    @Override
    public void updateApplicationName(Long customerId, String applicationName, Long Id) {
        LOGGER.debug("updateApplicationName : " + applicationName);
        try {
            dslContext.update(IDP_CUSTOMER_APPLICATIONS).
                    set(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME, applicationName).
                    set(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME, applicationName).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                    and(IDP_CUSTOMER_APPLICATIONS.ID.equal(Id)).
                    execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during updateApplicationName"+ customerId + e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Maps each requested UUID to the customer's app row. UUIDs with no row are absent from the
     * map. fetchMap needs each UUID to occur once in the result.
     */
    @Override
    public Map<UUID, IdpCustomerApplications> getIdpApps(Long customerId, Set<UUID> uuidSet) {
        try {
            LOGGER.debug("getIdpApps customerId:{} uuidSet:{}", customerId, uuidSet);
            // An empty set returns a fresh empty map without any query.
            if (uuidSet.isEmpty()) {
                return new HashMap<>();
            }
            return dslContext.select().
                    from(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId)).
                    and(IDP_CUSTOMER_APPLICATIONS.UUID.in(uuidSet)).
                    fetchMap(IDP_CUSTOMER_APPLICATIONS.UUID, IdpCustomerApplications.class);
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Single app by customer and UUID. The result is null when none exists.
     */
    @Override
    public IdpCustomerApplications getIdpApp(Long customerId, UUID uuid) {
        try {
            LOGGER.debug("getIdpApp customerId:{} uuid:{}", customerId, uuid);
            return dslContext.select().
                    from(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId)).
                    and(IDP_CUSTOMER_APPLICATIONS.UUID.eq(uuid)).
                    fetchAnyInto(IdpCustomerApplications.class);
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Resolves an app from its OIDC client id. The join matches on both application id and
     * customer id, so only a client registered under this customer and pointing at this customer's
     * app qualifies.
     */
    @Override
    public IdpCustomerApplications getAppByOIDCClientID(Long customerId, String clientID) {
        LOGGER.debug("getAppByOIDCClientID for customerId: {}, clientID: {}", customerId,clientID);
        try {
            return dslContext.select(IDP_CUSTOMER_APPLICATIONS.fields())
                    .from(IDP_CUSTOMER_APPLICATIONS).join(OIDC_CLIENT_DETAILS)
                    .on(IDP_CUSTOMER_APPLICATIONS.ID.equal(OIDC_CLIENT_DETAILS.APPLICATION_ID)
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(OIDC_CLIENT_DETAILS.CUSTOMER_ID)))
                    .where(OIDC_CLIENT_DETAILS.CLIENT_ID.equal(clientID)
                    .and(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)))
                    .fetchOne(0,IdpCustomerApplications.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppByOIDCClientID" + customerId + e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Bulk-inserts apps in one JDBC batch, then returns application name to UUID for those names
     * within customerId. UUIDs are read back after the insert instead of generated here.
     */
    @Override
    public Map<String, UUID> insertIdpCustomerApplications(List<IdpCustomerApplications> idpCustomerApps, Long customerId) {
        List<JooqIdpCustomerApplicationsRecord> insertedRecords = new ArrayList<>();
        List<String> applicationNames = new ArrayList<>();
        try {
            // The batch is built from a template insert with 25 null placeholders, one per listed
            // column. The first one is cast to Long to select the values overload. Each bind call
            // must supply its 25 values in the same column order.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(IDP_CUSTOMER_APPLICATIONS,
                    IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID,
                    IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME,
                    IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT,
                    IDP_CUSTOMER_APPLICATIONS.GROUP_ID,
                    IDP_CUSTOMER_APPLICATIONS.GROUP_NAME,
                    IDP_CUSTOMER_APPLICATIONS.CREATED_DTTM,
                    IDP_CUSTOMER_APPLICATIONS.LAST_UPDATED_DTTM,
                    IDP_CUSTOMER_APPLICATIONS.APP_ID,
                    IDP_CUSTOMER_APPLICATIONS.APP_TYPE,
                    IDP_CUSTOMER_APPLICATIONS.LOGO_PATH,
                    IDP_CUSTOMER_APPLICATIONS.IS_APP_CONFIGURED,
                    IDP_CUSTOMER_APPLICATIONS.IS_USER_APP,
                    IDP_CUSTOMER_APPLICATIONS.HAS_MOBILE_APP,
                    IDP_CUSTOMER_APPLICATIONS.USERNAME,
                    IDP_CUSTOMER_APPLICATIONS.PASSWORD,
                    IDP_CUSTOMER_APPLICATIONS.CUSTOM_LOGIN_PAGE_URL,
                    IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME,
                    IDP_CUSTOMER_APPLICATIONS.HAS_LINKED_APPS,
                    IDP_CUSTOMER_APPLICATIONS.IS_LOGIN_ONLY_INVITED_USERS,
                    IDP_CUSTOMER_APPLICATIONS.EXTERNAL_IDP_ID,
                    IDP_CUSTOMER_APPLICATIONS.SHOW_ON_ENDUSER_DASHBOARD,
                    IDP_CUSTOMER_APPLICATIONS.USE_CUSTOMERS_IDP,
                    IDP_CUSTOMER_APPLICATIONS.UUID,
                    IDP_CUSTOMER_APPLICATIONS.SLO_ENABLED,
                    IDP_CUSTOMER_APPLICATIONS.IS_MULTIVALUED_ATTRIBUTES_ENABLED).
                    values((Long) null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null));

            // Values are taken from each item without defaults. A null UUID or flag is written as
            // null, unlike in addIdpCustomerApplication.
            for (IdpCustomerApplications idpCustApp : idpCustomerApps) {
                batchBindStep.bind(
                        idpCustApp.getCustomerId(),
                        idpCustApp.getApplicationName(),
                        idpCustApp.getIsSharedAccount(),
                        idpCustApp.getGroupId(),
                        idpCustApp.getGroupName(),
                        idpCustApp.getCreatedDttm(),
                        idpCustApp.getLastUpdatedDttm(),
                        idpCustApp.getAppId(),
                        idpCustApp.getAppType(),
                        idpCustApp.getLogoPath(),
                        idpCustApp.getIsAppConfigured(),
                        idpCustApp.getIsUserApp(),
                        idpCustApp.getHasMobileApp(),
                        idpCustApp.getUsername(),
                        idpCustApp.getPassword(),
                        idpCustApp.getCustomLoginPageUrl(),
                        idpCustApp.getCustomApplicationName(),
                        idpCustApp.getHasLinkedApps(),
                        idpCustApp.getIsLoginOnlyInvitedUsers(),
                        idpCustApp.getExternalIdpId(),
                        idpCustApp.getShowOnEnduserDashboard(),
                        idpCustApp.getUseCustomersIdp(),
                        idpCustApp.getUuid(),
                        idpCustApp.getSloEnabled(),
                        idpCustApp.getIsMultivaluedAttributesEnabled());
                applicationNames.add(idpCustApp.getApplicationName());
            }
            // Runs all bound rows in one batch. The read-back query sees them only after this
            // call.
            batchBindStep.execute();
            // Looks rows up by APPLICATION_NAME and customerId. Any existing row of the customer
            // with one of these names is included as well.
            return dslContext.select(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME,IDP_CUSTOMER_APPLICATIONS.UUID)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.in(applicationNames)
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId)))
                    .fetchMap(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME, IDP_CUSTOMER_APPLICATIONS.UUID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during insertIdpCustomerApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Map of custom application name to UUID for all of the customer's apps. fetchMap needs custom
     * names to be unique within the customer.
     */
    @Override
    public Map<String, UUID> getAllIdpCustomerApplicationsUUIDAndAppName(Long customerId) {
        LOGGER.debug("JdbcIdpCustomerApplicationDao getAllIdpCustomerApplicationsUUIDAndAppName customerId : {}", customerId);
        try {
            return dslContext.select(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME,IDP_CUSTOMER_APPLICATIONS.UUID)
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId))
                    .fetchMap(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME, IDP_CUSTOMER_APPLICATIONS.UUID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllIdpCustomerApplicationsUUIDAndAppName", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes the customer's rows whose catalog APPLICATION_NAME is in the list.
     */
    @Override
    public void deleteIdpCustomerApplications(List<String> idpCustomerApps, Long customerId) {
        LOGGER.debug("Inside JdbcIdpCustomerApplicationDao deleteIdpCustomerApplications customerId : {}", customerId);
        try {
            dslContext.deleteFrom(IDP_CUSTOMER_APPLICATIONS).
                    where(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.in(idpCustomerApps)).
                    and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).
                    execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during deleteIdpCustomerApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * UUID lookup returning null when absent. It has no try block, so jOOQ exceptions reach the
     * caller unconverted.
     */
    @Override
    public IdpCustomerApplications getIdpCustomerApplication(Long customerId, UUID uuid) {
        return dslContext.select()
                .from(IDP_CUSTOMER_APPLICATIONS)
                .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                .and(IDP_CUSTOMER_APPLICATIONS.UUID.equal(uuid)))
                .fetchOneInto(IdpCustomerApplications.class);
    }

    /**
     * Sets IS_SHARED_ACCOUNT from each list element through batched UPDATE statements. Every
     * statement targets the rows matching customerId and appName.
     */
    @Override
    public void updateIdpCustomerApplications(List<IdpCustomerApplications> idpCustomerApplication, Long customerId, String appName) {
        try {
            LOGGER.debug("JdbcIdpCustomerApplicationsDao updateIdpCustomerApplications customerId : {}", customerId);
            List<UpdateConditionStep<JooqIdpCustomerApplicationsRecord>> updates = new ArrayList<>();
            // One UPDATE is built per non-null element, in list order. Null elements are logged
            // and skipped.
            idpCustomerApplication.forEach(idpCustomerApp -> {
                if (idpCustomerApp != null) {
                    Boolean isSharedAccount = idpCustomerApp.getIsSharedAccount();
                    UpdateSetFirstStep<JooqIdpCustomerApplicationsRecord> update = dslContext.update(IDP_CUSTOMER_APPLICATIONS);
                    updates.add(update.set(IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT, isSharedAccount)
                            .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                            .and(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.equal(appName))));
                } else {
                    LOGGER.warn("updateIdpCustomerApplications is null for customerId: {}, appName: {}", customerId, appName);
                }
            });
            // All collected statements run as one batch, in list order.
            dslContext.batch(updates).execute();
        } catch (DataAccessException e) {
            LOGGER.error("Error occurred while updating idp customer applications", e);
            throw new SystemException("Exception during updateIdpCustomerApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Apps of the customer bound to one external IDP and of one exact type.
     */
    @Override
    public List<IdpCustomerApplications> getIdpCustomerApplicationForExternalIdpIdByAppType(Long customerId, Long externalIdpId, String appType) {
        LOGGER.debug("getIdpCustomerApplicationForExternalIdpIdByAppType for customerId: {}, externalIdpId: {}, appType: {}", customerId, externalIdpId, appType);
        try {
            List<IdpCustomerApplications> result = dslContext.select()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.EXTERNAL_IDP_ID.equal(externalIdpId)
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.APP_TYPE.equal(appType)))
                    .fetchInto(IdpCustomerApplications.class);
            LOGGER.debug("IdpCustomerApplications result size: {}", result != null ? result.size() : 0);
            return result;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpCustomerApplicationForExternalIdpIdByAppType: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * True when the customer's app is linked through EXTERNAL_IDP_ID to an external IDP
     * configuration whose type is the literal RADIUS.
     */
    @Override
    public boolean isRadiusExternalDirectory(Long customerId, Long customerAppId) {
        LOGGER.debug("isRadiusExternalDirectory for customerId: {}, customerAppId: {}", customerId, customerAppId);
        try {
            // fetchExists wraps the SELECT 1 in EXISTS. The inner join means an app with no
            // external IDP, or a dangling id, yields false.
            boolean exists = dslContext.fetchExists(
                    dslContext.selectOne()
                            .from(IDP_CUSTOMER_APPLICATIONS)
                            .join(EXTERNAL_IDP_CONFIGURATION)
                            .on(IDP_CUSTOMER_APPLICATIONS.EXTERNAL_IDP_ID.eq(EXTERNAL_IDP_CONFIGURATION.ID))
                            .where(IDP_CUSTOMER_APPLICATIONS.ID.eq(customerAppId))
                            .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.eq(customerId))
                            .and(EXTERNAL_IDP_CONFIGURATION.IDP_TYPE.eq("RADIUS"))
            );
            return exists;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isRadiusExternalDirectory : " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
