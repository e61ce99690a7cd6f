/*
 * Serves the admin screens that import groups from a configured app and that view and store two
 * semicolon-separated lists of sync URLs per customer. prepare runs in the Struts prepare step: it
 * enforces the admin role and loads the premium-license flag. importGroupsFromApp loads the app's
 * stored provisioning details and passes them, wrapped, to the group handler. The view action
 * splits the stored URL strings into the two list fields. The save action joins the submitted
 * lists back into strings after the handler checks them, then reruns the view so the lists mirror
 * what was stored.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroupProvisioning;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.provisioning.dto.AppProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class UserGroupProvisioningAction extends BaseAction implements Preparable
{

	private static final long serialVersionUID = -4418438112130940667L;
	private static final Logger LOGGER = LogManager.getLogger(UserGroupProvisioningAction.class.getName());

	/**
	 * Bound from the request and used as the lookup key (app name and config id) for the import;
	 * replaced by the fetched details once they are found.
	 */
	private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();
	/**
	 * Carries the fetched details into the group import; the same instance is reused, only its
	 * contents are set.
	 */
	private final AppProvisioningWrapper appProvisioningWrapper = new AppProvisioningWrapper();
	private UserGroupProvisioningHandler userGroupProvisioningHandler;
	private UserProvisioningHandler userProvisioningHandler;

	/**
	 * Set in prepare from the license handler's answer for the current customer and exposed
	 * through the getter.
	 */
	private boolean isPremium;
	private CustomerLicenseHandler customerLicenseHandler;

	private UserGroupProvisioning userGroupProvisioning = new UserGroupProvisioning();

	/**
	 * One URL per entry; the view fills it by splitting the stored string on ';' and the save
	 * action joins it back the same way, so entries must not themselves contain ';'.
	 */
	private ArrayList<String> userGroupProvisioningList = new ArrayList<>();
	/**
	 * Same shape and round trip as the list above, for the groups sync URLs.
	 */
	private ArrayList<String> groupsProvisioningList = new ArrayList<>();

	@Override
	public void prepare() throws Exception
	{
		LOGGER.debug("UserGroupProvisioning Prepare");

		// Runs before the customer id and license lookups are reached.
		SecurityHelper.checkRoleAdmin();
		final Long customerId = super.getCurrentCustomerId();

		LOGGER.debug("CustomerId: " + customerId);

		LOGGER.debug("UserProvisioning Prepare complete");

		isPremium = customerLicenseHandler.isAnyActualOrPremiumLicenseExist(customerId);

	}

	@HttpPost
	public String importGroupsFromApp()
	{
		LOGGER.debug("UserGroupProvisioningAction import groups for app " + this.appUserProvisioningDetails.getAppName());
		LOGGER.debug("appUserProvisioningDetails: " + this.appUserProvisioningDetails.toString());

		try
		{
			final long currentCustomerId = super.getCurrentCustomerIdFromSession();
			// fetch app details
			final AppUserProvisioningDetails appProvisioningDetails = this.userProvisioningHandler.getAppProvisioningDetails(super.getCurrentCustomerId(),
					this.appUserProvisioningDetails.getAppName(), this.appUserProvisioningDetails.getAppConfigId());
			// A missing app configuration is raised as a business error, so it takes the first
			// catch and shows that error code's description.
			if (appProvisioningDetails == null)
			{
				throw new BusinessException(Messages.getMessage("msg.ldap.authentication.no.config.exists"), BusinessErrorCode.DEFAULT_LDAP_NOT_CONFIGURED);
			}
			// From here on the action holds the stored details rather than the submitted ones, so
			// the generic error message below names the stored app.
			this.setAppUserProvisioningDetails(appProvisioningDetails);

			// set data gotten in wrapper
			this.appProvisioningWrapper.setAppUserProvisioningDetails(appProvisioningDetails);

			LOGGER.debug("App Provisioning Wrapper: " + this.appProvisioningWrapper);

			// importing groups
			this.userGroupProvisioningHandler.importGroupsFromApp(this.appProvisioningWrapper);

			this.addActionMessage("Import Groups Successful.");

			return "success";
		}
		catch (final BusinessException | SystemException e)
		{
			LOGGER.debug("Error while importing groups from this app.", e);
			// Both exception types carry an error code whose description is a message key resolved
			// through getText.
			this.addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return "input";
		}
		catch (final Throwable t)
		{
			LOGGER.debug("Error while importing groups from this app.", t);
			// Any other failure, including a runtime error inside the handlers, ends in a generic
			// message that names the app.
			this.addActionError(getText("error.user.provisioning.get.details", new String[] {this.appUserProvisioningDetails.getAppName()}));
			return "input";
		}
	}

	/**
	 * Fills the two list fields from the stored sync URLs. A null record or a blank string leaves
	 * the matching list as it was, which on a fresh action is empty. For example, 'u1;u2' becomes
	 * [u1, u2].
	 */
	public String viewUserGroupMappingSyncUrl()
	{
		try
		{
			LOGGER.debug("viewUserGroupMappingSyncUrl");

			final long customerId = super.getCurrentCustomerIdFromSession();
			LOGGER.debug("viewUserGroupMappingSyncUrl " + customerId);

			this.userGroupProvisioning = this.userGroupProvisioningHandler.getUserGroupMappingSyncUrl(customerId);
			LOGGER.debug("userGroupProvisioning" + this.userGroupProvisioning);

			if (this.userGroupProvisioning != null)
			{
				if (StringUtils.isNotBlank(this.userGroupProvisioning.getUserGroupMappingSyncUrl()))
				{
					final String url = this.userGroupProvisioning.getUserGroupMappingSyncUrl();
					// Copied into an ArrayList because Arrays.asList returns a fixed-size list and
					// the field type is ArrayList.
					this.userGroupProvisioningList = new ArrayList<>(Arrays.asList(url.split(";")));
				}
				if (StringUtils.isNotBlank(this.userGroupProvisioning.getGroupsSyncUrl()))
				{
					final String groupUrl = this.userGroupProvisioning.getGroupsSyncUrl();
					this.groupsProvisioningList = new ArrayList<>(Arrays.asList(groupUrl.split(";")));
					LOGGER.debug("UserGroupProvisioningAction viewUserGroupMappingSyncUrl URL list" + this.groupsProvisioningList);
				}
			}

			return "success";
		}
		catch (final Throwable e)
		{
			LOGGER.error("Exception during showing urls. ", e);
			this.addActionError(getText("error.process.request"));
			return "input";
		}
	}

	/**
	 * Rebuilds the stored record from the submitted lists and saves it for the current customer.
	 * An empty first entry skips a list, and a list the handler's existence check rejects is left
	 * unset on the new record. An empty list makes get(0) throw, which lands in the generic error
	 * branch.
	 */
	@HttpPost
	public String saveUserGroupMappingSyncUrl()
	{
		try
		{
			final long customerId = super.getCurrentCustomerIdFromSession();
			String userGroupMappingSyncUrls = "";
			String groupsSyncUrls = "";
			// Counts loop passes so the last URL gets no trailing separator; it is reset to zero
			// before the second list.
			int flag = 0;

			LOGGER.debug("saveUserGroupMappingSyncUrl userGroupProvisioningList" + this.userGroupProvisioningList);

			final UserGroupProvisioning userGroupProvisioning = new UserGroupProvisioning();

			userGroupProvisioning.setCustomerId(customerId);

			// Only the first entry is checked, so a form that submits one blank field skips the
			// whole list.
			if (!this.userGroupProvisioningList.get(0).isEmpty())
			{
				final boolean userGroupUrlExists = this.userGroupProvisioningHandler.checkExistenceOfService(this.userGroupProvisioningList);
				if (userGroupUrlExists)
				{
					for (final String url : this.userGroupProvisioningList)
					{
						// The post-increment compares the old value. For [u1, u2, u3] the string
						// grows to 'u1;', then 'u1;u2;', then 'u1;u2;u3'.
						if ((flag++) == this.userGroupProvisioningList.size() - 1)
						{
							userGroupMappingSyncUrls = userGroupMappingSyncUrls + url;
						}
						else
						{
							userGroupMappingSyncUrls = userGroupMappingSyncUrls + url + ";";
						}
					}
					userGroupProvisioning.setUserGroupMappingSyncUrl(userGroupMappingSyncUrls);
					LOGGER.debug("saveUserGroupMappingSyncUrl userGroupMappingSyncUrls" + userGroupMappingSyncUrls);
				}

			}

			// Required because the groups loop relies on the same counter starting at zero.
			flag = 0;
			if (!this.groupsProvisioningList.get(0).isEmpty())
			{
				final boolean groupUrlExists = this.userGroupProvisioningHandler.checkExistenceOfServiceForGroups(this.groupsProvisioningList);
				if (groupUrlExists)
				{
					for (final String url : this.groupsProvisioningList)
					{
						if ((flag++) == this.groupsProvisioningList.size() - 1)
						{
							groupsSyncUrls = groupsSyncUrls + url;
						}
						else
						{
							groupsSyncUrls = groupsSyncUrls + url + ";";
						}
					}
					userGroupProvisioning.setGroupsSyncUrl(groupsSyncUrls);
					LOGGER.debug("saveUserGroupMappingSyncUrl Group Sync Urls" + groupsSyncUrls);
				}
			}

			// Saved even when both lists were skipped, in which case only the customer id is set
			// on the record.
			this.userGroupProvisioningHandler.saveUserGroupMappingSyncUrl(userGroupProvisioning);

			// Reloading through the view action re-splits what the handler stored, so the page
			// shows the saved state. Its return value ('input' if the reload fails) is passed
			// through, and the success message is added either way.
			final String output = viewUserGroupMappingSyncUrl();
			this.addActionMessage(getText("msg.user.group.mapping.config.success"));

			return output;

		}
		catch (final BusinessException | SystemException e)
		{
			LOGGER.error(new LogMessage("Exception during showing urls."), e);
			this.addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return "input";
		}
		catch (final Throwable e)
		{
			LOGGER.error("Exception during showing urls. ", e);
			this.addActionError(getText("error.process.request"));
			return "input";
		}
	}

	private boolean checkDuplicationOfUrls()
	{

		// HashMap to record each string already seen
		final HashMap<String, Integer> counts = new HashMap<String, Integer>();

		// Loop over the strings of both lists
		// and record each one in the hashmap
		for (final String str : this.userGroupProvisioningList)
		{

			// If the string is already
			// present in the hashmap
			// then it is a duplicate
			if (counts.containsKey(str))
			{
				return true;
			}
			else
			{

				// Otherwise record it
				counts.put(str, 1);
			}
		}

		for (final String str : this.groupsProvisioningList)
		{

			// If the string is already
			// present in the hashmap
			// then it is a duplicate
			if (counts.containsKey(str))
			{
				return true;
			}
			else
			{

				// Otherwise record it
				counts.put(str, 1);
			}
		}

		return false;

	}

	// getters and setters

	public UserGroupProvisioningHandler getUserGroupProvisioningHandler()
	{
		return userGroupProvisioningHandler;
	}

	public void setUserGroupProvisioningHandler(UserGroupProvisioningHandler userGroupProvisioningHandler)
	{
		this.userGroupProvisioningHandler = userGroupProvisioningHandler;
	}

	public ArrayList<String> getUserGroupProvisioningList()
	{
		return userGroupProvisioningList;
	}

	public void setUserGroupProvisioningList(ArrayList<String> userGroupProvisioningList)
	{
		this.userGroupProvisioningList = userGroupProvisioningList;
	}

	public UserGroupProvisioning getUserGroupProvisioning()
	{
		return userGroupProvisioning;
	}

	public void setUserGroupProvisioning(UserGroupProvisioning userGroupProvisioning)
	{
		this.userGroupProvisioning = userGroupProvisioning;
	}

	public ArrayList<String> getGroupsProvisioningList()
	{
		return groupsProvisioningList;
	}

	public void setGroupsProvisioningList(ArrayList<String> groupsProvisioningList)
	{
		this.groupsProvisioningList = groupsProvisioningList;
	}

	public AppUserProvisioningDetails getAppUserProvisioningDetails()
	{
		return appUserProvisioningDetails;
	}

	public void setAppUserProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails)
	{
		this.appUserProvisioningDetails = appUserProvisioningDetails;
	}

	public boolean isPremium()
	{
		return isPremium;
	}

	public void setPremium(boolean premium)
	{
		isPremium = premium;
	}

	public CustomerLicenseHandler getCustomerLicenseHandler()
	{
		return customerLicenseHandler;
	}

	/**
	 * Must be injected before prepare runs, since prepare calls it.
	 */
	public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler)
	{
		this.customerLicenseHandler = customerLicenseHandler;
	}

	public UserProvisioningHandler getUserProvisioningHandler() {
		return userProvisioningHandler;
	}

	public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
		this.userProvisioningHandler = userProvisioningHandler;
	}

}
