package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppGroup.APP_GROUP;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails.END_USER_GROUP_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications.IDP_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy.IDP_POLICY;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION;

import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerGroupApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.Result;
import org.jooq.SelectConditionStep;
import org.jooq.exception.DataAccessException;

public class JdbcEndUserDao implements EndUserDao {

	private static final Logger LOGGER= LogManager.getLogger(EndUserDao.class.getName());

	/**
	 * This must be assigned before either method is called, because both dereference it directly.
	 */
	private DSLContext dslContext = null;

	@Override
	public List<IdpCustomerSamlApplication> getRegisteredApplicationsForEndUser(Long customerId, String username) {
		try{
			SelectConditionStep<Record1<String>> applicationCondition = dslContext.selectDistinct(IDP_POLICY.APPLICATION_NAME)
					.from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.GROUP_ID.in(JdbcEndUserGroupDetailsDao.getUserGroupIdCondition(dslContext, customerId, username)));

			SelectConditionStep<Record1<Long>> applicationIdCond = dslContext.select(IDP_CUSTOMER_APPLICATIONS.ID)
					.from(IDP_CUSTOMER_APPLICATIONS)
					.where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationCondition));

			// The inner join on SAML_APPS_CONFIGURATION drops any application with no
			// configuration row for the same customer and customer app id.
			Result<Record> applications = dslContext.select()
					.from(IDP_CUSTOMER_APPLICATIONS).join(IDP_APPLICATIONS).on(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
                    .join(SAML_APPS_CONFIGURATION).on(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_ID).and(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID)))
                    .where(IDP_CUSTOMER_APPLICATIONS.ID.in(applicationIdCond))
					.and(IDP_APPLICATIONS.SHOW_ICON.equal(true))
					.and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
					.orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
					.fetch();

			//For SuperAdmin Group
			// Get superadminId for user
			SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext.select(CUSTOMER.SUPERADMIN_ID)
					.from(CUSTOMER).where(CUSTOMER.ID.equal(customerId))
					.and(CUSTOMER.SUPERADMIN_ID.notEqual(customerId));
			//get all applicationNames for usergroup ids belonging to superadmin
			SelectConditionStep<Record1<String>> superadminApplicationCondition = dslContext.selectDistinct(IDP_POLICY.APPLICATION_NAME)
					.from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.in(superadminIdCondition));
			//get idp_customer_applications ids from applicationNames for superadmin
			SelectConditionStep<Record1<Long>> superadminApplicationIdCond = dslContext.select(IDP_CUSTOMER_APPLICATIONS.ID)
					.from(IDP_CUSTOMER_APPLICATIONS)
					.where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(superadminApplicationCondition));

			Result<Record> superadminApplications = dslContext.select()
					.from(IDP_CUSTOMER_APPLICATIONS).join(IDP_APPLICATIONS).on(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
					.join(SAML_APPS_CONFIGURATION).on(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_ID).and(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID)))
					.where(IDP_CUSTOMER_APPLICATIONS.ID.in(superadminApplicationIdCond))
					.and(IDP_APPLICATIONS.SHOW_ICON.equal(true))
					.and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.in(superadminIdCondition))
					.orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
					.fetch();

			LOGGER.debug("Number of SuperAdminApplications: {}", superadminApplications.size());
			// The superadmin rows are appended after the customer's own rows and are not
			// deduplicated. Each part is sorted by application name on its own, so the combined
			// list is not sorted as a whole.
			applications.addAll(superadminApplications);
			//end superadmin group

			List<IdpCustomerSamlApplication> registeredApps = new ArrayList<IdpCustomerSamlApplication>();
			for (Record record : applications) {
				IdpCustomerSamlApplication app = new IdpCustomerSamlApplication();
				app.setCustomerId(record.getValue(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID));
				app.setApplicationId(record.getValue(IDP_CUSTOMER_APPLICATIONS.APP_ID));
				app.setApplicationName(record.getValue(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME));
				app.setCustomApplicationName(record.getValue(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME));
				app.setApplicationProviderName(record.getValue(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME));
				app.setLogoPath(record.getValue(IDP_CUSTOMER_APPLICATIONS.LOGO_PATH));
				// A blank customer-specific logo falls back to the logo of the shared application
				// entry.
				if(StringUtils.isBlank(app.getLogoPath())) {
					app.setLogoPath(record.getValue(IDP_APPLICATIONS.LOGO_PATH));
				}
				app.setLinkedAppId(record.getValue(IDP_APPLICATIONS.LINKED_APP_ID));
				app.setHasLinkedApps(record.getValue(IDP_CUSTOMER_APPLICATIONS.HAS_LINKED_APPS));
                app.setSpEntityId(record.getValue(SAML_APPS_CONFIGURATION.SP_ENTITY_ID));
                // This guards toString(). When the UUID is null, appUuid stays unset.
                if(record.getValue(SAML_APPS_CONFIGURATION.APP_UUID) != null)
                	app.setAppUuid(record.getValue(SAML_APPS_CONFIGURATION.APP_UUID).toString());
                app.setEnabledLinkedApps(record.getValue(SAML_APPS_CONFIGURATION.ENABLED_LINKED_APPS));
                app.setShowOnEnduserDashboard(record.getValue(IDP_CUSTOMER_APPLICATIONS.SHOW_ON_ENDUSER_DASHBOARD));
				registeredApps.add(app);
			}
			return registeredApps;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// Only DataAccessException is wrapped. Other runtime exceptions propagate unchanged.
			throw new SystemException("Exception during getRegisteredApplicationsForEndUser: " + customerId, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	@Override
	public List<IdpCustomerGroupApplication> getRegisteredGroupApplicationsForEndUser(Long customerId, String username, List<IdpCustomerApplications> registeredCustomerApplications) {
		try{

			// Group membership is matched by primary email alone, with no customer filter.
			SelectConditionStep<Record1<Long>> userGroupCondition = dslContext.select(END_USER_GROUP_DETAILS.GROUP_ID)
					.from(END_USER_GROUP_DETAILS)
					.where(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(username));


			Result<Record1<String>> appGroupNames = dslContext.selectDistinct(APP_GROUP.APP_GROUP_NAME).from(APP_GROUP).where(APP_GROUP.USER_GROUP_ID.in(userGroupCondition)).fetch();
			LOGGER.debug(" appGroups : "+appGroupNames);
			List<IdpCustomerGroupApplication> registeredGroupApps = new ArrayList<IdpCustomerGroupApplication>();

			for(Record1<String> appGroupName : appGroupNames) {
				// This fetches rows by app group name only, across all user groups. The group's
				// details are taken from the first row returned.
				List<AppGroup> appGroupList = dslContext.select().from(APP_GROUP).where(APP_GROUP.APP_GROUP_NAME.equal(appGroupName.value1())).fetchInto(AppGroup.class);

				AppGroup appGroup = new AppGroup();
				// This is normally non-empty because the name was read from the same table. When
				// it is empty, the group is skipped and only logged.
				if (appGroupList.size() > 0){
					appGroup = appGroupList.get(0);

					IdpCustomerGroupApplication idpCustomerGroupApplication = new IdpCustomerGroupApplication();

					idpCustomerGroupApplication.setGroupId(appGroup.getUserGroupId());
					idpCustomerGroupApplication.setGroupName(appGroup.getAppGroupName());

					if(StringUtils.isBlank(appGroup.getImage())){
						// A blank image gets the default group icon path.
						idpCustomerGroupApplication.setImagePath("images/group-icons/default.png");
					}else{
						idpCustomerGroupApplication.setImagePath(appGroup.getImage());
					}
					idpCustomerGroupApplication.setOpenInMultiTab(appGroup.getOpenInMultitab());
					idpCustomerGroupApplication.setRedirectUrl(appGroup.getRedirectUrl());

					//Saml apps
					// Using App Group Name to get customer app ids
					SelectConditionStep<Record1<Long>> customerAppIdsCondForGroup = dslContext.select(APP_GROUP.CUSTOMER_APP_ID)
							.from(APP_GROUP).where(APP_GROUP.APP_GROUP_NAME.equal(appGroupName.value1()));

					LOGGER.debug("customerAppIdsCondForGroup : "+customerAppIdsCondForGroup);

					// This condition does not depend on the current group and is the same on every
					// iteration.
					SelectConditionStep<Record1<String>> applicationCondition = dslContext.selectDistinct(IDP_POLICY.APPLICATION_NAME)
							.from(IDP_POLICY)
							.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
							.and(IDP_POLICY.GROUP_ID.in(userGroupCondition));

					SelectConditionStep<Record1<Long>> applicationIdCondForPolicy = dslContext.select(IDP_CUSTOMER_APPLICATIONS.ID)
							.from(IDP_CUSTOMER_APPLICATIONS)
							.where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationCondition));

					LOGGER.debug("applicationIdCondForPolicy : "+applicationIdCondForPolicy);
					// An application is listed only if it is both in this app group and named in
					// one of the user's policies for this customer. Unlike
					// getRegisteredApplicationsForEndUser, there is no SAML configuration join
					// here.
					Result<Record> applications = dslContext.select()
							.from(IDP_CUSTOMER_APPLICATIONS).join(IDP_APPLICATIONS).on(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
							.where(IDP_CUSTOMER_APPLICATIONS.ID.in(customerAppIdsCondForGroup)).and(IDP_CUSTOMER_APPLICATIONS.ID.in(applicationIdCondForPolicy))
							.and(IDP_APPLICATIONS.SHOW_ICON.equal(true))
							.and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
							.orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
							.fetch();

					List<IdpCustomerSamlApplication> registeredSamlApps = new ArrayList<IdpCustomerSamlApplication>();
					for (Record record: applications) {
						IdpCustomerSamlApplication app = new IdpCustomerSamlApplication();
						app.setCustomerId(record.getValue(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID));
						app.setApplicationId(record.getValue(IDP_CUSTOMER_APPLICATIONS.APP_ID));
						app.setApplicationName(record.getValue(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME));
						app.setCustomApplicationName(record.getValue(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME));
						app.setApplicationProviderName(record.getValue(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME));
						app.setLogoPath(record.getValue(IDP_CUSTOMER_APPLICATIONS.LOGO_PATH));
						if(StringUtils.isBlank(app.getLogoPath())) {
							app.setLogoPath(record.getValue(IDP_APPLICATIONS.LOGO_PATH));
						}
						app.setLinkedAppId(record.getValue(IDP_APPLICATIONS.LINKED_APP_ID));
						registeredSamlApps.add(app);
						LOGGER.debug("\n customAppName : "+app.getCustomApplicationName()+" App: "+app.getApplicationName()+
								" LinkedAppId: "+app.getLinkedAppId()+" app.getCustomerId()"+app.getCustomerId());
						// list of linked apps
						Result<Record> linkedApps = dslContext.select().from(IDP_APPLICATIONS)
								.where(IDP_APPLICATIONS.LINKED_APP_ID.equal(app.getLinkedAppId()))
								.and(IDP_APPLICATIONS.APPLICATION_NAME.notEqual(app.getApplicationName()))
								.and(IDP_APPLICATIONS.SHOW_ICON.equal(true))
								.orderBy(IDP_APPLICATIONS.APPLICATION_NAME)
								.fetch();


						LOGGER.debug("linkedApps count for "+app.getApplicationName() + "  : " + linkedApps.size());
						for (Record linkedAppRecord: linkedApps) {
							// Each linked entry copies the customer id, custom name and linked id
							// from its parent, and is added right after it. Its logo comes only
							// from the shared application entry.
							IdpCustomerSamlApplication linkedApp = new IdpCustomerSamlApplication();
							linkedApp.setCustomerId(app.getCustomerId());
							linkedApp.setApplicationId(linkedAppRecord.getValue(IDP_APPLICATIONS.APPLICATION_ID));
							linkedApp.setApplicationName(linkedAppRecord.getValue(IDP_APPLICATIONS.APPLICATION_NAME));
							linkedApp.setCustomApplicationName(app.getCustomApplicationName());
							linkedApp.setApplicationProviderName(linkedAppRecord.getValue(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME));
							linkedApp.setLogoPath(linkedAppRecord.getValue(IDP_APPLICATIONS.LOGO_PATH));
							linkedApp.setLinkedAppId(app.getLinkedAppId());
							registeredSamlApps.add(linkedApp);

						}
					}

					idpCustomerGroupApplication.setGroupApplications(registeredSamlApps); // Saml apps


					// Form Post Apps
					List<IdpCustomerApplications> registeredFormPostApps = new ArrayList<IdpCustomerApplications>();
					for (IdpCustomerApplications idpCustomerApplications : registeredCustomerApplications) {

						// This runs one count query per caller-supplied application per group. A
						// count query always returns exactly one row, so fetchOne is not null
						// here.
						int countOfRecords = dslContext.selectCount().from(APP_GROUP)
								.where(APP_GROUP.CUSTOMER_APP_ID.equal(idpCustomerApplications.getId())).and(APP_GROUP.APP_GROUP_NAME.equal(appGroupName.value1())).fetchOne(0, int.class);

						LOGGER.debug("countOfRecords : "+countOfRecords+" for idpCustomerApplications ID : "+idpCustomerApplications.getId());
						if(countOfRecords >0)
							registeredFormPostApps.add(idpCustomerApplications);
					}

					idpCustomerGroupApplication.setFormPostApplications(registeredFormPostApps); // Form Post Apps


					// All apps, either Form Post Apps or Saml Apps, assigned to this App Group.
					Result<Record> allApplications = dslContext.select()
							.from(IDP_CUSTOMER_APPLICATIONS)
							.where(IDP_CUSTOMER_APPLICATIONS.ID.in(customerAppIdsCondForGroup))
							.fetch();

					List<IdpCustomerApplications> allCustomerAppsInGroup = new ArrayList<IdpCustomerApplications>();
					for (Record allApps: allApplications) {
						allCustomerAppsInGroup.add(allApps.into(IdpCustomerApplications.class));
					}
					LOGGER.debug("All Customer Applications: " + allCustomerAppsInGroup);
					idpCustomerGroupApplication.setAllApplications(allCustomerAppsInGroup);

					registeredGroupApps.add(idpCustomerGroupApplication);
				}
				else
				{
					LOGGER.debug("couldn't find AppGroup with group name : "+appGroupName.value1());
				}
			}

			return registeredGroupApps;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getRegisteredGroupApplicationsForEndUser: " + customerId, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
