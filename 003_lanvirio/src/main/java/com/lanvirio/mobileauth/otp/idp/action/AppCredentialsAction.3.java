package com.lanvirio.mobileauth.otp.idp.action;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomVendorHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.RadiusAppAttributesHandler;
import com.lanvirio.mobileauth.otp.business.RadiusAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.radius.RadiusVendor;
import com.lanvirio.mobileauth.otp.tacacs.TacacsVendor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;
import org.tinyradius.dictionary.DefaultDictionary;

/**
 * Struts action that saves and shows OAuth/OIDC, RADIUS and TACACS application configurations for
 * the current customer. Fields that are created up front give form binding a target, so they are
 * not null on a fresh request.
 */
public class AppCredentialsAction extends BaseAction implements Preparable
{
	private static final Logger LOGGER=LogManager.getLogger(AppCredentialsAction.class.getName());
	private IdpPolicy idpPolicy=new IdpPolicy();
	private AppCredentialsHandler appCredentialsHandler;
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	private List<IdpCustomerApplications> idpCustomerApplicationsList;
	private IdpCustomerApplications idpCustomerApplications=new IdpCustomerApplications();
	private OidcClientDetails oidcClientDetails=new OidcClientDetails();
	private OidcAppResponseAttributes oidcAppResponseAttributes=new OidcAppResponseAttributes();
	private RadiusAppsConfiguration radiusAppsConfiguration=new RadiusAppsConfiguration();
	private TacacsAppsConfiguration tacacsAppsConfiguration=new TacacsAppsConfiguration();
	@Autowired
	private CustomerHandler customerHandler;
	private List<String> customUserProfileAttributes;
	private List<ExternalIdpConfiguration> identitySourceList=new ArrayList<>();
	private Long externalIdentitySourceId;
	private RadiusAppsConfigurationHandler radiusAppsConfigurationHandler;
	private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;
	private CustomVendorHandler customVendorHandler;
	private IdpPolicyHandler idpPolicyHandler;
	private OAuth2ClientHandler oauth2ClientHandler;
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	private List<Vendor> vendorlist;
	private String currentVendor;
	private String oldCustomAppName;
	private IdpApplications idpApplication=new IdpApplications();
	private IdpApplicationsHandler idpApplicationsHandler;
	private RadiusAppAttributes radiusAppAttributes;
	private TacacsAppAttributes tacacsAppAttributes;
	private List<RadiusAppAttributes> radiusAppAttributesList=new ArrayList<>();
	@Autowired
	private RadiusAppAttributesHandler radiusAppAttributesHandler;
	/**
	 * Audited as "app.add". The success and failure paths each set their own status, value and
	 * target before returning.
	 */
	@Auditing(event="app.add")
	@HttpPost
	public String saveOAuthApp()
	{
		String exception;
		// Actor and customer are set before the try block, so the failure audit written after the
		// catch blocks also records who acted.
		EndUser actor=customerHandler.getEndUserDetailsByName(getCurrentCustomerId(),getCurrentUsername());
		if(StringUtils.isNotBlank(actor.getUsername()))
		{
			AuditManager.getStore().setActor(actor.getUsername(),super.getCurrentUserRole(),"%s %s".formatted(actor.getFname(),actor.getLname()));
		}
		else
		{
			AuditManager.getStore().setActor(super.getCurrentUsername(),getCurrentUserRole(),"%s".formatted(super.getCurrentUsername()));
		}
		AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
		try
		{
			LOGGER.info("save oauth app configuration- {}",oidcClientDetails.toString());
			idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
			// The name is trimmed first, so the validity check, the uniqueness check and the
			// stored value all see the same string.
			oidcClientDetails.setClientName(oidcClientDetails.getClientName().trim());
			validateCustomApplicationName(oidcClientDetails.getClientName());
			checkCustomApplicationName(oidcClientDetails.getClientName());
			// A logo is uploaded only for the generic OAuth2/OpenID Connect entry. iconPath
			// signals failure with the literal "error" rather than by throwing.
			if(StringUtils.equals(idpCustomerApplications.getApplicationName(),"OAuth2/OpenID Connect"))
			{
				String iconPathURL=iconPath(idpCustomerApplications.getCustomApplicationName());
				if(StringUtils.equals(iconPathURL,"error"))
					throw new BusinessException(getText("error.app.logo.upload"),BusinessErrorCode.ICON_UPLOAD_ERROR);
				else
				idpCustomerApplications.setLogoPath(iconPathURL);
			}
			// The policy is checked before any redirect handling or persistence, so a rejected
			// form stores nothing.
			if(!validateAppPolicy(oidcClientDetails.getClientName()))
			{
				throw new BusinessException(getText("error.policy.fields.required"),BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
			}
			oidcClientDetails.setAlgo("RSA-SHA256");
			// Redirect and logout URIs are normalised by generateUrlString before validation. The
			// validators therefore see the stored form, not the raw input.
			oidcClientDetails.setRedirectUri(oauth2ClientHandler.generateUrlString(oidcClientDetails.getRedirectUri()));
			oidcClientDetails.setLogoutRedirectUris(oauth2ClientHandler.generateUrlString(oidcClientDetails.getLogoutRedirectUris()));
			if(!oauth2ClientHandler.validateJwtAndOAuthRedirectUrl(oidcClientDetails.getRedirectUri()))
			{
				throw new BusinessException(getText("error.app.redirect.url.invalid"),BusinessErrorCode.INVALID_REDIRECT_URL);
			}
			if(!oauth2ClientHandler.validateOAuthLogoutRedirectUrl(oidcClientDetails.getLogoutRedirectUris()))
			{
				throw new BusinessException(getText("error.app.logout.redirect.url.invalid"),BusinessErrorCode.INVALID_LOGOUT_REDIRECT_URL);
			}
			String externalIdentitySourceId=getHttpServletRequest().getParameter("externalIdentitySourceId");
			String ssoFlowType=idpCustomerApplications.getSsoFlows();
			setExternalIdentitySourceIdOrThrow(externalIdentitySourceId,ssoFlowType);
			String subjAttributeValue=appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),oidcClientDetails.getSubject(),idpCustomerApplications.getAppType());
			oidcClientDetails.setSubjectAttributeValue(subjAttributeValue);
			// A false result means a client with this name already exists. It is reported as a
			// duplicate, not as a system error.
			Boolean registrationStatus=appCredentialsHandler.saveOAuthApp(oidcClientDetails,idpCustomerApplications,oidcAppResponseAttributes,idpPolicy);
			if(!registrationStatus)
			{
				throw new BusinessException(getText("error.app.openid.exists"),BusinessErrorCode.OPENID_APP_ALREADY_EXISTS);
			}
			// The list is re-read so the persisted record, with its generated id, can be picked by
			// name for the audit target.
			idpCustomerApplicationsList=appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
			idpCustomerApplications=idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList,idpCustomerApplications.getCustomApplicationName());
			addActionMessage(getText("msg.app.config.success"));
			AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),"OAUTH",idpCustomerApplications.getCustomApplicationName());
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getCustomApplicationName()));
			return "success";
		}
		catch(BusinessException | SystemException e)
		{
			LOGGER.debug("Exception during saving customer IDP app. ",e);
			addActionError(e.getMessage());
			// Both caught types implement IErrorCode. Their detail text becomes the audit reason,
			// while the user sees the plain message.
			exception=((IErrorCode)e).getMessageDetails();
		}
		catch(Throwable e)
		{
			// For unexpected errors the raw message goes only to the audit reason. The user gets
			// the generic request-failed text.
			exception=e.getMessage();
			LOGGER.debug("Exception during saving customer IDP app. ",e);
			addActionError(getText("error.process.request"));
		}
		// The target is emptied on failure, so the audit never points at a record that may not
		// exist.
		AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getCustomApplicationName())).emptyTarget();
		return INPUT;
	}
	// Drops incomplete attribute rows and rejects ids unknown to the RADIUS dictionary.
	private void verifyRadiusConfig()
	{
		// Runs only when sending attributes is enabled. Otherwise the list is left untouched.
		if(radiusAppsConfiguration.getSendAttributes())
		{
			// The explicit iterator lets incomplete rows be removed in place without a
			// ConcurrentModificationException.
			Iterator<RadiusAppAttributes> it=radiusAppAttributesList.iterator();
			while(it.hasNext())
			{
				RadiusAppAttributes attr=it.next();
				if(attr!=null&&attr.getAttrId()!=null&&!StringUtils.isBlank(attr.getValueType())&&!StringUtils.isBlank(attr.getAttrValue()))
				{
					// Vendor id -1 marks a standard attribute, looked up without a vendor. Any
					// other id must name a known vendor that defines this attribute code.
					if(attr.getVendorId()!=-1)
					{
						if(DefaultDictionary.getDefaultDictionary().getVendorName(attr.getVendorId())==null||DefaultDictionary.getDefaultDictionary().getAttributeTypeByCode(attr.getVendorId(),attr.getAttrId())==null)
						{
							// The default attribute is restored before throwing, so the re-shown
							// form still has a value to display.
							setDefaultRadiusVSA(idpCustomerApplications.getApplicationName());
							throw new BusinessException("Unsupported Vendor Id or Attribute Id!",BusinessErrorCode.INVALID_FORM_DATA);
						}
					}
					else
					{
						if(DefaultDictionary.getDefaultDictionary().getAttributeTypeByCode(attr.getAttrId())==null)
						{
							setDefaultRadiusVSA(idpCustomerApplications.getApplicationName());
							throw new BusinessException("Unsupported Attribute Id!",BusinessErrorCode.INVALID_FORM_DATA);
						}
					}
				}
				else
				{
					it.remove();
				}
			}
			// If every row was dropped as incomplete, sending is switched off instead of saving an
			// empty attribute set.
			if(radiusAppAttributesList.isEmpty())
			{
				radiusAppsConfiguration.setSendAttributes(false);
			}
		}
	}
	/**
	 * Reuses an existing attribute object if one is bound. Only the vendor id and attribute id are
	 * overwritten.
	 */
	private void setDefaultRadiusVSA(String applicationName)
	{
		radiusAppAttributes=radiusAppAttributes==null?new RadiusAppAttributes():radiusAppAttributes;
		RadiusVendor radiusVendor=RadiusVendor.getAppNameToVendorMap().get(applicationName);
		if(radiusVendor!=null)
		{
			radiusAppAttributes.setVendorId(radiusVendor.getVendorId());
			radiusAppAttributes.setAttrId(radiusVendor.getGroupAttrId());
		}
		else
		{
			// Applications missing from the vendor map fall back to vendor -1 with attribute id
			// 11.
			radiusAppAttributes.setVendorId(-1);
			radiusAppAttributes.setAttrId(11);
		}
	}
	/**
	 * Same fallback as the RADIUS version. Value type and value are always reset to "user" and
	 * "user_group", even for mapped vendors.
	 */
	private void setDefaultTacacsVSA(String applicationName)
	{
		tacacsAppAttributes=tacacsAppAttributes==null?new TacacsAppAttributes():tacacsAppAttributes;
		TacacsVendor tacacsVendor=TacacsVendor.getAppNameToVendorMap().get(applicationName);
		if(tacacsVendor!=null)
		{
			tacacsAppAttributes.setVendorId(tacacsVendor.getVendorId());
			tacacsAppAttributes.setAttrId(tacacsVendor.getGroupAttrId());
		}
		else
		{
			tacacsAppAttributes.setVendorId(-1);
			tacacsAppAttributes.setAttrId(11);
		}
		tacacsAppAttributes.setValueType("user");
		tacacsAppAttributes.setAttrValue("user_group");
	}
	@HttpGet
	public String viewRadiusApp()
	{
		LOGGER.trace("viewRadiusApp");
		try
		{
			// A missing or non-numeric appId throws NumberFormatException. It ends in the generic
			// error branch.
			Long appId=Long.parseLong(getHttpServletRequest().getParameter("appId"));
			Long customerId=getCurrentCustomerIdFromSession();
			// The lookup is scoped to the customer from the session. An id belonging to another
			// customer returns null and is reported as not authorized.
			idpCustomerApplications=idpCustomerApplicationsHandler.getIdpCustomerApplication(customerId,appId);
			if(idpCustomerApplications==null)
			{
				throw new BusinessException(getText(BusinessErrorCode.NOT_AUTHORIZED.getDescription()),BusinessErrorCode.NOT_AUTHORIZED);
			}
			customUserProfileAttributes=enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(customerId);
			idpApplication=idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId());
			identitySourceList=getSupportedUserStoreForRadius();
			radiusAppsConfiguration=radiusAppsConfigurationHandler.getRadiusAppsConfiguration(customerId,idpCustomerApplications.getId());
			radiusAppAttributesList=radiusAppAttributesHandler.getRadiusAppAttributes(idpCustomerApplications.getId());
			parseRadiusDictionary();
			// The form edits a single attribute. The first stored row is shown, or a vendor
			// default when none is stored.
			if(!radiusAppAttributesList.isEmpty())
			{
				radiusAppAttributes=radiusAppAttributesList.get(0);
			}
			else
			{
				setDefaultRadiusVSA(idpCustomerApplications.getApplicationName());
			}
			return "success";
		}
		catch(BusinessException | SystemException e)
		{
			LOGGER.error(e.getMessage(),e);
			addActionError(e.getMessage());
		}
		catch(Throwable e)
		{
			LOGGER.error("Exception during showing radius app.",e);
			addActionError(getText("error.process.request"));
		}
		return INPUT;
	}
	private String addRadiusApp()
	{
		try
		{
			LOGGER.debug("insert radius config ip: {}",radiusAppsConfiguration.getClientIp());
			// The trimmed name is written to both objects, so the application record and the
			// RADIUS client are stored under the same name.
			String customAppName=radiusAppsConfiguration.getClientName().trim();
			idpCustomerApplications.setCustomApplicationName(customAppName);
			radiusAppsConfiguration.setClientName(customAppName);
			idpCustomerApplications.setApplicationProviderName(ApplicationType.RADIUS.getAppType());
			validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
			checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
			// A failed policy check returns INPUT before anything is saved. No action error is
			// added here.
			if(!validateAppPolicy(radiusAppsConfiguration.getClientName())) return INPUT;
			idpCustomerApplications=radiusAppsConfigurationHandler.saveRadiusAppConfig(idpCustomerApplications,radiusAppsConfiguration,radiusAppAttributesList,idpPolicy,super.getCurrentCustomerId());
			idpCustomerApplicationsList=appCredentialsHandler.getAllCustomerApplicationsForCustomer(getCurrentCustomerId());
			addActionMessage(getText("msg.app.config.success"));
			return SUCCESS;
		}
		catch(BusinessException | SystemException e)
		{
			LOGGER.error(e.getMessage(),e);
			addActionError(e.getMessage());
		}
		catch(Throwable e)
		{
			LOGGER.error("Exception during adding or editing radius app.",e);
			addActionError(getText("error.process.request"));
		}
		return INPUT;
	}
	private String updateRadiusApp()
	{
		try
		{
			// The stored record is loaded first because its uuid keys the policy rename below.
			IdpCustomerApplications customerApp=idpCustomerApplicationsHandler.getIdpCustomerApp(getCurrentCustomerId(),idpCustomerApplications.getId());
			LOGGER.debug("update radius config ip: {}",radiusAppsConfiguration.getClientIp());
			radiusAppsConfiguration.setClientName(radiusAppsConfiguration.getClientName().trim());
			idpCustomerApplications.setCustomApplicationName(radiusAppsConfiguration.getClientName());
			validateCustomApplicationName(radiusAppsConfiguration.getClientName());
			// The uniqueness check runs only when the name changed. Otherwise the application
			// would collide with its own existing name. oldCustomAppName must be bound, or this
			// throws and ends in the generic error.
			if(!oldCustomAppName.equals(radiusAppsConfiguration.getClientName()))
			{
				checkCustomApplicationName(radiusAppsConfiguration.getClientName());
				idpPolicyHandler.updateApplicationNameByUuid(getCurrentCustomerId(),radiusAppsConfiguration.getClientName(),customerApp.getUuid());
			}
			// The configuration is saved before the name update. The list is then re-read and the
			// record re-selected by its new name.
			radiusAppsConfigurationHandler.updateRadiusAppConfig(idpCustomerApplications,radiusAppsConfiguration,radiusAppAttributesList);
			idpCustomerApplicationsHandler.updateCustomApplicationName(getCurrentCustomerId(),radiusAppsConfiguration.getClientName(),idpCustomerApplications.getId());
			addActionMessage(getText("msg.app.update.config.success"));
			idpCustomerApplicationsList=appCredentialsHandler.getAllCustomerApplicationsForCustomer(getCurrentCustomerId());
			idpCustomerApplications=idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList,idpCustomerApplications.getCustomApplicationName());
			return SUCCESS;
		}
		catch(BusinessException | SystemException e)
		{
			LOGGER.error(e.getMessage(),e);
			addActionError(e.getMessage());
		}
		catch(Throwable e)
		{
			LOGGER.error("Exception during adding or editing radius app.",e);
			addActionError(getText("error.process.request"));
		}
		return INPUT;
	}
	@HttpGet
	public String viewTacacsApp()
	{
		LOGGER.debug("viewTacacsApp");
		try
		{
			Long appId=Long.parseLong(getHttpServletRequest().getParameter("appId"));
			Long customerId=getCurrentCustomerIdFromSession();
			idpCustomerApplications=idpCustomerApplicationsHandler.getIdpCustomerApplication(customerId,appId);
			if(idpCustomerApplications==null)
			{
				throw new BusinessException(getText(BusinessErrorCode.NOT_AUTHORIZED.getDescription()),BusinessErrorCode.NOT_AUTHORIZED);
			}
			customUserProfileAttributes=enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(customerId);
			idpApplication=idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId());
			// TACACS reuses the RADIUS identity-source list.
			identitySourceList=getSupportedUserStoreForRadius();
			tacacsAppsConfiguration=tacacsAppsConfigurationHandler.getTacacsAppsConfiguration(customerId,idpCustomerApplications.getId());
			vendorlist=customVendorHandler.getAllVendors(getCurrentCustomerId());
			LOGGER.debug("vendor ID saved in tacacsAppsConfiguration: {}",tacacsAppsConfiguration.getVendorId());
			// A stored vendor id with no matching vendor shows as "DEFAULT".
			currentVendor=getVendorNameFromId(tacacsAppsConfiguration.getVendorId());
			LOGGER.debug("vendor ID saved in tacacsAppsConfiguration: {} and name {}",tacacsAppsConfiguration.getVendorId(),currentVendor);
			return "success";
		}
		catch(BusinessException | SystemException e)
		{
			LOGGER.error(e.getMessage(),e);
			addActionError(e.getMessage());
		}
		catch(Throwable e)
		{
			LOGGER.error("Exception during showing tacacs app.",e);
			addActionError(getText("error.process.request"));
		}
		return INPUT;
	}
	/**
	 * Also refreshes vendorlist as a side effect. Names match case-insensitively, and 0 is
	 * returned when none match.
	 */
	private Long getVendorIdFromName(String vendorName)
	{
		vendorlist=customVendorHandler.getAllVendors(getCurrentCustomerId());
		return vendorlist.stream().filter(element->StringUtils.equalsIgnoreCase(element.getVendorName(),vendorName)).map(Vendor::getVendorId).findFirst().orElse(0L);
	}
	private String getVendorNameFromId(Long vendorId)
	{
		// Compares with Long.equals. A null vendorId matches nothing and yields "DEFAULT".
		vendorlist=customVendorHandler.getAllVendors(getCurrentCustomerId());
		for(Vendor element:vendorlist)
		{
			if(element.getVendorId().equals(vendorId))
			{
				return element.getVendorName();
			}
		}
		return "DEFAULT";
	}
}
