/*
 * Struts action behind an end user's application list. It lets the user view apps, store per-app
 * credentials, add their own apps, hide, restore, delete and reorder apps, and save logo paths.
 * Before each action method, prepare loads the user's app list and the invite flag into fields,
 * and the view reads these fields afterwards. Form values bind through setters and the ModelDriven
 * model, while ids and flags are read straight from request parameters. Each action method returns
 * SUCCESS, INPUT or "redirect" and adds action messages or errors for the view.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.InvitationConfigHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

/**
 * Handlers are supplied through the setters below. Each action method only reads what prepare and
 * parameter binding have already put in the fields.
 */
public class IdpEnduserAppsAction extends BaseAction implements ModelDriven<IdpCustomerApplications>,Preparable {

	private static final Logger LOGGER = LogManager.getLogger(IdpEnduserAppsAction.class.getName());
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	private EndUserHandler userHandler;
	private IdpApplicationsHandler idpApplicationsHandler;
	private AppCredentialsHandler appCredentialsHandler;
	/**
	 * Filled by prepare for every request, and filled again after a successful
	 * configureOrUpdateIdpApp so the view shows the updated configured flags.
	 */
	private List<IdpCustomerApplications> idpCustomerApplicationsList;
	private IdpCustomerApplications idpCustomerApplications;
	/**
	 * Starts as an empty object so that addUserApp has a target for bound form values. viewUserApp
	 * replaces it with the stored application.
	 */
	private IdpApplications idpApplications = new IdpApplications();
	private IdpUserAddedApplications idpUserAddedApplications = new IdpUserAddedApplications();
	/**
	 * Bound from the submitted form in configureOrUpdateIdpApp and loaded from the handler in
	 * viewIdpApp.
	 */
	private List<AppCredentials> appCredentialsList;
	private String secretKey;
	private String secondFactorChoice;
	/**
	 * Set only on the consumer Gmail "auto" path in setMessageForConsumer, and read back through
	 * getAppId by the "redirect" result.
	 */
	private String appId;
	private String applicationName;
	private String logoUrl;
	/**
	 * Computed in prepare, so it is available to every view of this action.
	 */
	private Boolean userCanInvite;

	/**
	 * Only returns SUCCESS, because prepare has already loaded the list this view needs.
	 */
	public String showlist(){
		LOGGER.debug("IdpEnduserAppAction Show");
		return SUCCESS;
	}

	/**
	 * Loads the catalog application by the appId parameter, then replaces its name with the name
	 * the current user gave that app. A missing or non-numeric appId throws NumberFormatException,
	 * which these catch clauses do not cover, so it propagates.
	 */
	public String viewUserApp() {
		LOGGER.debug("IdpEnduserAppAction viewEditableUserApp: " + getHttpServletRequest().getParameter("appId"));
		try {
			Long appId = Long.parseLong(getHttpServletRequest().getParameter("appId"));
			idpApplications=idpApplicationsHandler.getIdpApplicationByAppId(appId);
			IdpUserAddedApplications idpUserAddedApplications=idpApplicationsHandler
					.getUserAddedApplicationForEndUser(getCurrentCustomerIdFromSession(),getCurrentUsername(),appId);
			// The user's own label replaces the catalog name for display. The other catalog fields
			// stay as they are.
			idpApplications.setApplicationName(idpUserAddedApplications.getApplicationName());
			return SUCCESS;
		} catch (SystemException | BusinessException e) {
			LOGGER.debug("Exception during showing enduser app. ", e);
			addActionError(e.getMessage());
			return INPUT;
		}
	}

	/**
	 * Looks up the customer application by id, then fetches this user's credentials for it by
	 * application name rather than by id. The Throwable branch catches parse failures and returns
	 * INPUT without adding an action error.
	 */
	public String viewIdpApp() {
		LOGGER.debug("IdpEnduserAppAction viewEditableIdpApp: " + getHttpServletRequest().getParameter("appId"));
		try {
			Long appId = Long.parseLong(getHttpServletRequest().getParameter("appId"));
			Long customerId = getCurrentCustomerIdFromSession();
			idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(appId);
			appCredentialsList = appCredentialsHandler.getAppCredentialsListForEndUserByAppName(customerId,
					getCurrentUsername(), idpCustomerApplications.getApplicationName());
			return SUCCESS;
		} catch (SystemException | BusinessException e) {
			LOGGER.debug("Exception during showing enduser app. ", e);
			addActionError(e.getMessage());
			return INPUT;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return INPUT;
		}
	}

	@HttpPost
	public String configureOrUpdateIdpApp() {
		LOGGER.debug("\n\n\nIdpEnduserAppAction configure Or edit EndUser app" + appCredentialsList.size());
		try {
			Long customerId = getCurrentCustomerIdFromSession();
			// Rejects an empty list and also a single row whose username is empty. For example,
			// one row with username "" yields the blank-credentials error. Two rows pass this
			// check even if both are blank.
			if (appCredentialsList.size()==0 || (appCredentialsList.size()==1 && appCredentialsList.get(0).getUserName().isEmpty())) {
				addActionError(getText("error.username.password.blank"));
				return INPUT;
			}
			// The customer id comes from the session, so the saved configuration is tied to the
			// logged-in customer whatever the form submitted.
			idpCustomerApplications.setCustomerId(customerId);
			appCredentialsHandler.updateAppCredentialsForEndUser(customerId, appCredentialsList,
					idpCustomerApplications, super.getCurrentUsername(), secondFactorChoice);
			// The flag is set only after the credential update returned without throwing.
			idpCustomerApplications.setIsAppConfigured(Boolean.TRUE);
			idpCustomerApplicationsHandler.updateIdpCustomerAppConfig(idpCustomerApplications,
					super.getCurrentUsername());
			idpCustomerApplicationsList = idpCustomerApplicationsHandler.getIdpApplicationsListForEnduser(customerId,
					super.getCurrentUsername());

			LOGGER.debug("\n\n\nIdpEnduserAppAction configureOrUpdateIdpApp - isAppConfigured "
					+ idpCustomerApplicationsList.toString());
			String returnAction = setMessageForConsumer();
			return returnAction;
		} catch (SystemException | BusinessException e) {
			LOGGER.debug("Exception during editing enduser app. ", e);
			addActionError(e.getMessage());
			return INPUT;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return INPUT;
		}
	}

	/**
	 * Chooses the result after a successful configuration. Only a session whose enduser_type is
	 * "CONSUMER", with the app "Gmail Personal" and secondFactorChoice "auto", gets "redirect".
	 * Every other case adds the success message and returns SUCCESS.
	 */
	private String setMessageForConsumer() {
		LOGGER.debug("IdpEndUserAppsAction Set Message For Consumer to redirect app");
		Session session = org.apache.shiro.SecurityUtils.getSubject().getSession();
		// The null check comes first, so sessions without the attribute take the non-consumer
		// branch.
		if ((session.getAttribute("enduser_type") != null)
				&& (session.getAttribute("enduser_type").equals("CONSUMER"))) {
			String appName = idpCustomerApplications.getApplicationName().toLowerCase();
			LOGGER.debug("IdpEndUserAppsAction app to redirect to is: " + appName);

			// The comparison ignores case, so lowercasing above does not affect the match. For
			// example, "GMAIL Personal" becomes "gmail personal" and still matches.
			if (appName.equalsIgnoreCase("Gmail Personal")) {
				// StringUtils.equalsIgnoreCase returns false for a null choice, so a request
				// without secondFactorChoice falls through to the success message.
				if (StringUtils.equalsIgnoreCase(secondFactorChoice,"auto")) {
					// The id is stored as a string so that the redirect result can read it through
					// getAppId.
					appId = idpCustomerApplications.getId().toString();
					LOGGER.debug("Redirecting to: " + idpCustomerApplications.getApplicationName());
					return "redirect";
				}
				appName = "gmail";
			}
			String appRedirectUrl = "http://www.apps-portal.example/" + appName;
			LOGGER.debug("IdpEndUserAppsAction app redirect url is: " + appRedirectUrl);
			addActionMessage(getText("success.app.credentials.updated"));
		} else {
			LOGGER.debug("IdpEndUserAppsAction current user is not consumer");
			addActionMessage(getText("success.app.credentials.updated"));
		}
		return SUCCESS;
	}

	@HttpPost
	public String addUserApp() {
		LOGGER.debug("IdpEnduserAppAction appName and Url : " + idpApplications.getApplicationName() + " "
				+ idpApplications.getAcsUrl());
		LOGGER.debug("IdpEndUserAppsAction viewEditableUserApp: " + idpApplications.getApplicationId());
		try {
			// The handler derives this path from the application name. The same value is passed to
			// addUserApplication and returned to the view as logoUrl.
			String path=idpApplicationsHandler.getDefaultApplicationName(idpApplications.getApplicationName());
			idpApplicationsHandler.addUserApplication(idpApplications, getCurrentCustomerIdFromSession(),
					getCurrentUsername(), path);
			setLogoUrl(path);
			addActionMessage(getText("msg.idp.add.app.success"));
			return SUCCESS;
		} catch (SystemException | BusinessException e) {
			LOGGER.debug("Exception during adding user app", e);
			addActionError(e.getMessage());
			return INPUT;
		}
	}
	
	/**
	 * Boolean.parseBoolean gives true only for "true" in any case, so a missing or other type
	 * value is treated as false. Any failure is reported as an action message, not an action
	 * error, and the result is INPUT.
	 */
	public String hideAppForEndUser(){
		try{
			Long appId=Long.parseLong(getHttpServletRequest().getParameter("appId"));
			Boolean appType=Boolean.parseBoolean(getHttpServletRequest().getParameter("type"));
			LOGGER.debug("IdpEnduserAppAction hideAppForEndUser app" + appId + " User: " + getCurrentUsername()+" UserAddedApp : "+appType);
			idpCustomerApplicationsHandler.hideIdpCustomerAppForEndUser(getCurrentCustomerIdFromSession(),appId,getCurrentUsername(),appType);
			addActionMessage(getText("msg.app.hide"));
			return SUCCESS;
		}catch(Throwable t){
			LOGGER.debug("An error occurred while hiding the app for user: " + t);
			addActionMessage(getText("error.app.hide"));
			return INPUT;
		}

	}
	
	/**
	 * Mirrors hideAppForEndUser, with the same type parsing and failure handling, but calls the
	 * restore operation.
	 */
	public String restoreAppForEndUser(){
		try{
			Long appId=Long.parseLong(getHttpServletRequest().getParameter("appId"));
			Boolean appType=Boolean.parseBoolean(getHttpServletRequest().getParameter("type"));
			LOGGER.debug("IdpEnduserAppAction restoreAppForEndUser app" + appId + " User: " + getCurrentUsername()+" UserAddedApp : "+appType);
			idpCustomerApplicationsHandler.restoreIdpCustomerAppForEndUser(getCurrentCustomerIdFromSession(),appId,getCurrentUsername(),appType);
			addActionMessage(getText("msg.app.restore"));
			return SUCCESS;
		}catch(Throwable t){
			LOGGER.debug("An error occurred while restoring the app for user: " + t);
			addActionMessage(getText("error.app.restore"));
			return INPUT;
		}

	}

	/**
	 * Unlike the other methods here, this one identifies the user by end-user id rather than
	 * username, and it adds no message on either outcome.
	 */
	public String deleteUserAddedApp () {
		try {
			String appName = getHttpServletRequest().getParameter("appId");
			// the parameter carries a four-character prefix before the numeric id
			Long appId = appName != null && appName.length() >= 4 ? Long.parseLong(appName.substring(4)) : null;
			Long customerId = getCurrentCustomerIdFromSession();
			Long endUserId = getCurrentEndUserIdFromSession();
			// All three ids are needed by the delete call. A missing one is turned into a business
			// error, which the catch below turns into INPUT.
			if (appId == null || customerId == null || endUserId == null) {
				throw new BusinessException(Messages.getMessage("error.throwable.msg"), BusinessErrorCode.ENDUSER_APP_DELETE_ERROR);
			}
			idpApplicationsHandler.deleteUserAddedApp(appId, customerId, endUserId);
		} catch (Throwable t) {
			LOGGER.debug("An error occurred while deleting the app for user: {}", t);
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * Moves an app from the start position to the end position in the user's ordering. All four
	 * parameters are parsed before the handler is called, so a missing or non-numeric start or end
	 * value changes nothing and returns INPUT with the error message.
	 */
	public String updateAppPositionForEndUser(){
		try{
			Long appId=Long.parseLong(getHttpServletRequest().getParameter("appId"));
			Integer endPosition=Integer.parseInt(getHttpServletRequest().getParameter("end"));
			Integer startPosition=Integer.parseInt(getHttpServletRequest().getParameter("start"));
			Boolean isUserApp=Boolean.parseBoolean(getHttpServletRequest().getParameter("type"));
			LOGGER.debug("IdpEnduserAppAction updateAppPositionForEndUser app" + appId + " User: " + getCurrentUsername()+" startPos: "+startPosition+" endPos: "+endPosition+" UserApp : "+isUserApp);
			idpCustomerApplicationsHandler.updateIdpCustomerAppPositionForEndUser(getCurrentCustomerIdFromSession(),appId,getCurrentUsername(),startPosition,endPosition,isUserApp);
			addActionMessage(getText("msg.app.position.update"));
			return SUCCESS;
		}catch(Throwable t){
			addActionMessage(getText("error.app.position.update"));
			LOGGER.error(t.getMessage(), t);
			return INPUT;
		}

	}
	
	@HttpPost
	public String saveLogoPath() {
		try{
			LOGGER.debug("saveLogoPath : " + getHttpServletRequest().getParameter("acsUrl") + " logopath : "
					+ getHttpServletRequest().getParameter("logopath")+" applicationName: "+getHttpServletRequest().getParameter("appName"));
			String acsUrl = getHttpServletRequest().getParameter("acsUrl");
			String logoPath = getHttpServletRequest().getParameter("logopath");
			String appName = getHttpServletRequest().getParameter("appName");
			idpApplicationsHandler.saveUserAppLogoPath(getCurrentCustomerIdFromSession(), getCurrentUsername(), acsUrl,
					logoPath, appName);
			addActionMessage(getText("msg.idp.add.app.success"));
			return SUCCESS;
		}catch(Throwable t){
			addActionError(getText("error.app.logo.save"));
			LOGGER.error(t.getMessage(), t);
			return INPUT;
		}

	}

	/**
	 * Read by the "redirect" result. It is null unless setMessageForConsumer took the Gmail "auto"
	 * path.
	 */
	public String getAppId() {
		return appId;
	}

	public void setSecondFactorChoice(String secondFactorChoice) {
		this.secondFactorChoice = secondFactorChoice;
	}

	@Override
	public void prepare() throws Exception {
		LOGGER.debug("\n\n\n\nIdpEnduserAppsAction prepare");
		String username = (String) org.apache.shiro.SecurityUtils.getSubject().getPrincipal();
		LOGGER.debug("End User Name is " + username);
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(),username,true);
		idpCustomerApplicationsList = idpCustomerApplicationsHandler.getIdpApplicationsListForEnduser(endUser.getCustomerId(), username);

		userCanInvite = InvitationConfigHandlerProvider.checkIfAllUsersCanInvite(endUser.getCustomerId()) ? Boolean.TRUE
				: InvitationConfigHandlerProvider.checkIfEndUserCanInvite(endUser);

	}

	public IdpCustomerApplicationsHandler getIdpCustomerApplicationsHandler() {
		return idpCustomerApplicationsHandler;
	}

	public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

	public IdpApplicationsHandler getIdpApplicationsHandler() {
		return idpApplicationsHandler;
	}

	public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
		this.idpApplicationsHandler = idpApplicationsHandler;
	}

	@Override
	public IdpCustomerApplications getModel() {
		return idpCustomerApplications;
	}

	public List<IdpCustomerApplications> getIdpCustomerApplicationsList() {
		return idpCustomerApplicationsList;
	}

	public void setIdpCustomerApplicationsList(List<IdpCustomerApplications> idpCustomerApplicationsList) {
		this.idpCustomerApplicationsList = idpCustomerApplicationsList;
	}

	public IdpCustomerApplications getIdpCustomerApplications() {
		return idpCustomerApplications;
	}

	public void setIdpCustomerApplications(IdpCustomerApplications idpCustomerApplications) {
		this.idpCustomerApplications = idpCustomerApplications;
	}

	public EndUserHandler getUserHandler() {
		return userHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public IdpApplications getIdpApplications() {
		return idpApplications;
	}

	public void setIdpApplications(IdpApplications idpApplications) {
		this.idpApplications = idpApplications;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public IdpUserAddedApplications getIdpUserAddedApplications() {
		return idpUserAddedApplications;
	}

	public void setIdpUserAddedApplications(IdpUserAddedApplications idpUserAddedApplications) {
		this.idpUserAddedApplications = idpUserAddedApplications;
	}

	/**
	 * Static, so the shared class logger is returned rather than any per-instance state.
	 */
	public static Logger getLogger() {
		return LOGGER;
	}

	public AppCredentialsHandler getAppCredentialsHandler() {
		return appCredentialsHandler;
	}

	public void setAppCredentialsHandler(AppCredentialsHandler appCredentialsHandler) {
		this.appCredentialsHandler = appCredentialsHandler;
	}

	public List<AppCredentials> getAppCredentialsList() {
		return appCredentialsList;
	}

	public void setAppCredentialsList(List<AppCredentials> appCredentialsList) {
		this.appCredentialsList = appCredentialsList;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public Boolean getUserCanInvite() {
		return userCanInvite;
	}

	public void setUserCanInvite(Boolean userCanInvite) {
		this.userCanInvite = userCanInvite;
	}
}
