package com.lanvirio.mobileauth.otp.idp.action;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.ApiProvisioningConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.RadiusAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.ScimConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.handler.PublicMetadataAccessHandler;
import com.lanvirio.mobileauth.otp.data.dto.MetadataData;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;
import org.tinyradius.dictionary.AttributeType;
import org.tinyradius.dictionary.DefaultDictionary;

public class AppCredentialsAction extends BaseAction implements Preparable {


    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());

    private AppCredentialsHandler appCredentialsHandler;

    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;

    private List<AppCredentials> appCredentialsList;

    private List<IdpCustomerApplications> idpCustomerApplicationsList;

    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();

    private BrowserExtensionAppFields browserExtensionAppFields = new BrowserExtensionAppFields();

    private List<UserGroup> userGroupList;

    private OidcClientDetails oidcClientDetails = new OidcClientDetails();

    @Autowired
    private CustomerHandler customerHandler;

    private File idpMetadataFile;

    private File federateDomainScriptFile;

    private InputStream fileInputStream;

    private String certificateFileName;

    private String discoveryEndpoint;

    private AppsConfigurationHandler appsConfigurationHandler;

    private OidcAuthenticationHandler oidcAuthenticationHandler;

    private RadiusAppsConfigurationHandler radiusAppsConfigurationHandler;

    private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;

    private IdpPolicyHandler idpPolicyHandler;

    private OAuth2ClientHandler oauth2ClientHandler;

    private ScimConfigurationHandler scimConfigurationHandler;

    private ApiProvisioningConfigHandler apiProvisioningConfigHandler;

    @Autowired

    private PublicMetadataAccessHandler publicMetadataAccessHandler;

    private IdpApplications idpApplication = new IdpApplications();

    private IdpApplicationsHandler idpApplicationsHandler;

    private List<RadiusAppAttributes> radiusAppAttributesList = new ArrayList<RadiusAppAttributes>();

    private Map<Integer, String> defaultVendorList;

    private Map<Integer, Map<Integer, AttributeType>> defaultRadiusAttrList;

    private Map<Integer,Map<Integer, String>> vendorDictionaryAttrList=new HashMap<Integer,Map<Integer,String>>();

    List<Map<Integer, String>> vendorSpecificAttrList = new ArrayList<Map<Integer, String>>();



    public String assignGroupsandPolicyBrowserApp() {
        LOGGER.debug("AppCredentialsAction assignCredentialsByGroupsandPolicyToBrowserApp: {}", getHttpServletRequest().getParameter("appId"));
        try {
            Long appId = Long.parseLong(getHttpServletRequest().getParameter("appId"));
            String group = getHttpServletRequest().getParameter("groupName");
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(appId);
            browserExtensionAppFields = browserExtensionAppFieldsHandler.getAppFieldsByApplicationId(idpCustomerApplications.getAppId());
            if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.EXTENSION_SSO.getAppType())
                    || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.FORM_POST.getAppType())) {
                userGroupList.clear();
                userGroupList = idpPolicyHandler.getallGroupsByApplicationName(super.getCurrentCustomerId(),
                        idpCustomerApplications.getCustomApplicationName());
                idpCustomerApplications
                        .setGroupName(!StringUtils.isEmpty(group) ? group : userGroupList.get(0).getGroupName());
                idpApplication = new IdpApplications(
                        idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId()));
                appCredentialsList = appCredentialsHandler.getAppCredentialsByAppIdForCustomer(super.getCurrentCustomerId(),
                        idpCustomerApplications.getAppId(), idpCustomerApplications.getGroupName());
                LOGGER.debug("assignCredentialsByGroupsandPolicyToBrowserApp: {}", appCredentialsList.toString());
                return SUCCESS;
            }

            addActionError(getText("error.process.request"));
            return ERROR;
        } catch (Throwable e) {
            LOGGER.debug("Exception during assignCredentialsByGroupsandPolicyToBrowserApp: ", e);
            addActionError(getText("error.process.request"));
            return ERROR;
        }
    }

    /**
     * Action to delete Idp Application for a customer
     *
     * @return String success if deleted the app successfully,
     * otherwise it will return input
     */
    @Auditing(event = "app.delete")
    @HttpPost
    public String deleteIdpApp() {

        // Add customer Info
        idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());

        LOGGER.debug("deleteIdpApp idpCustomerApplications: {}", idpCustomerApplications);

        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());

        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        // Add customer Info
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

        try {
            idpApplication = idpApplicationsHandler
                    .getIdpApplicationByAppId(idpCustomerApplications.getAppId());

            if (!idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.SAML.getAppType())
                    && !idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.WSFED.getAppType())) {
                if (idpCustomerApplications.getAppType()
                        .equalsIgnoreCase(ApplicationType.OpenID.getAppType())) {
                    oidcAuthenticationHandler.deleteOidcClient(idpCustomerApplications);
                } else if (idpCustomerApplications.getAppType()
                        .equalsIgnoreCase(ApplicationType.EXTENSION_SSO.getAppType())
                        || idpCustomerApplications.getAppType()
                                .equalsIgnoreCase(ApplicationType.FORM_POST.getAppType())) {
                    appCredentialsHandler.deleteSharedOrIndividualBrowserAppCredentials(
                            idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId());
                    appCredentialsHandler.deleteAllAppCredentialsByCustomer(
                            idpCustomerApplications);
                    refreshRegistry();
                } else if (idpCustomerApplications.getAppType()
                        .equalsIgnoreCase(ApplicationType.OAUTH2_CLIENT.getAppType())) {
                    oauth2ClientHandler.deleteOAuth2ClientApp(super.getCurrentCustomerIdFromSession(),
                            idpCustomerApplications.getAppId());
                } else if (idpCustomerApplications.getAppType()
                        .equalsIgnoreCase(ApplicationType.RADIUS.getAppType())) {
                    radiusAppsConfigurationHandler.deleteConfiguration(idpCustomerApplications);
                } else if (idpCustomerApplications.getAppType()
                        .equalsIgnoreCase(ApplicationType.TACACS.getAppType())) {
                    tacacsAppsConfigurationHandler.deleteConfiguration(idpCustomerApplications);
                    appCredentialsHandler.deleteIdpPoliciesForAppByCustomer(
                            idpCustomerApplications.getCustomerId(), idpCustomerApplications.getCustomApplicationName());
                }
            } else {
                appsConfigurationHandler
                        .deleteSamlConfigurationForApp(idpCustomerApplications);
            }

            if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.PASSWORD_LESS.getAppType())) {
                idpCustomerApplicationsHandler.deleteStaticAppByCustomerAdmin(idpCustomerApplications.getCustomerId(),
                        idpCustomerApplications.getAppId());
                refreshRegistry();
            }

            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_SERVER")
                    || StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_CLIENT")) {
                scimConfigurationHandler.deleteScimAppConfiguration(idpCustomerApplications.getCustomerId(),
                        idpCustomerApplications.getCustomApplicationName());
            }

            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "API")) {
                apiProvisioningConfigHandler.deleteApiProvApp(idpCustomerApplications.getCustomerId(),
                        idpCustomerApplications.getCustomApplicationName(), null);
            }

            idpCustomerApplicationsHandler.deleteAppConfiguration(idpCustomerApplications);
            appCredentialsHandler.deleteIdpPoliciesForAppByCustomer(idpCustomerApplications.getCustomerId(),
                    idpCustomerApplications.getCustomApplicationName());
            idpCustomerApplicationsList = appCredentialsHandler
                    .getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());

            addActionMessage(getText("msg.app.config.delete"));
            String appType = idpCustomerApplications.equals(null) ? idpApplication.getProvisioningType()
                    : idpCustomerApplications.getAppType();
            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(), appType,
                    idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.app.delete.success.value").formatted(
                            super.getCurrentUsername(), appType, idpCustomerApplications.getCustomApplicationName()));
            return SUCCESS;

        } catch (Throwable e) {
            LOGGER.debug("Exception during deleting customer IDP app. ", e);
            addActionError(getText("error.process.request"));

            String appType = idpCustomerApplications.equals(null) ? idpApplication.getProvisioningType()
                    : idpCustomerApplications.getAppType();
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(getText("error.process.request"))
                    .setAuditValue(Messages.getMessage("msg.app.delete.failure").formatted(super.getCurrentUsername(),
                            appType, idpCustomerApplications.getApplicationName()))
                    .emptyTarget();

            return INPUT;
        }
    }

    @HttpGet
    public String showOauthEndpoints(){

        Long id = Long.parseLong(getHttpServletRequest().getParameter("appId"));
        idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
        oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByAppId(id,idpCustomerApplications.getCustomerId());
        if(oidcClientDetails.getUseNewIssuer()){
            discoveryEndpoint = discoveryEndpoint.replace("<customer_id>",oidcClientDetails.getCustomerId().toString());
        }else{
            discoveryEndpoint = discoveryEndpoint.replace("/discovery/v2.0/<customer_id>", "");
        }
        return SUCCESS;
    }

    /*
     * Method to parse Radius Attribute and Vendor Dictionary
     */
    public void parseRadiusDictionary() {
        LOGGER.trace("AppCredentialsAction parseRadiusDictionary");
        try {
            defaultVendorList = DefaultDictionary.getVendorsByCode();
            defaultVendorList.put(-1, "Default");
            defaultRadiusAttrList = DefaultDictionary.getAttributesByCode();

            for (Map.Entry<Integer, Map<Integer, AttributeType>> entry : defaultRadiusAttrList.entrySet()) {

                Integer outerKey = entry.getKey();
                Map<Integer, AttributeType> innerMap = entry.getValue();
                Map<Integer, String> attributes = new HashMap<Integer, String>();

                for (Map.Entry<Integer, AttributeType> innerEntry : innerMap.entrySet()) {
                    attributes.put(innerEntry.getKey(), innerEntry.getValue().getName());
                }

                vendorDictionaryAttrList.put(outerKey, attributes);

            }

            for (RadiusAppAttributes attr : radiusAppAttributesList) {
                vendorSpecificAttrList.add(vendorDictionaryAttrList.get(attr.getVendorId()));
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.process.request"));
        }
    }

    @HttpPost
    public String downloadAppMetadata() {

        LOGGER.info("AppCredentialsAction downloadAppMetadata");
        Long customerAppId = Long.parseLong(getHttpServletRequest().getParameter("customerAppId"));
        String metadataType = getHttpServletRequest().getParameter("metadataType");
        String protocol = getHttpServletRequest().getParameter("protocol");

        try {
            MetadataData data = publicMetadataAccessHandler.generateMetadataForDisplay(customerAppId, getCurrentCustomerId(),
                    metadataType.equalsIgnoreCase("broker"), Boolean.FALSE, protocol);
            FileInputStream metadataFileInputStream = new FileInputStream(idpMetadataFile);
            String metadataFileString = IOUtils.toString(metadataFileInputStream, StandardCharsets.UTF_8);

            metadataFileString = metadataFileString.replaceAll("##ENTITYID##", data.getEntityId());
            metadataFileString = metadataFileString.replaceAll("##SSOURL##", data.getSsoUrl());
            metadataFileString = metadataFileString.replaceAll("##SLOURL##", data.getSloUrl());
            metadataFileString = metadataFileString.replaceAll("##AUTHNREQUESTSIGNED##",data.getAuthnRequestSigned().toString());
            metadataFileString = metadataFileString.replaceAll("##SIGNATURE##", data.getSignature());

            fileInputStream = IOUtils.toInputStream(metadataFileString);
            certificateFileName = "attachment;filename=" + data.getAppName().replaceAll("\\s", "_") + ".xml";

            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionMessage(getText("error.file.not.found"));
            return INPUT;
        }
    }

    @HttpPost
    public String downloadFederateDomainScript() {

        LOGGER.info("downloadFederateDomainScript with domainName: {} and metadataType: {}",getHttpServletRequest().getParameter("domainName"),getHttpServletRequest().getParameter("metadataType"));
        String metadataType = getHttpServletRequest().getParameter("metadataType");
        String domainName = getHttpServletRequest().getParameter("domainName");
        try {
            MetadataData data = publicMetadataAccessHandler.generateMetadataForDisplay(idpCustomerApplications.getId(), getCurrentCustomerId(),
                    metadataType.equalsIgnoreCase("broker"), Boolean.FALSE, idpCustomerApplications.getAppType());
            FileInputStream federateDomainFileInputStream = new FileInputStream(federateDomainScriptFile);
            String federateDomainScriptFileString = IOUtils.toString(federateDomainFileInputStream, StandardCharsets.UTF_8);

            federateDomainScriptFileString = federateDomainScriptFileString.replaceAll("##DOMAIN NAME##", domainName);
            federateDomainScriptFileString = federateDomainScriptFileString.replaceAll("##ENTITY ID##", data.getEntityId());
            federateDomainScriptFileString = federateDomainScriptFileString.replaceAll("##SSO URL##", data.getSsoUrl());
            federateDomainScriptFileString = federateDomainScriptFileString.replaceAll("##SLO URL##", data.getSloUrl());
            federateDomainScriptFileString = federateDomainScriptFileString.replaceAll("##CERTIFICATE##", data.getSignature());

            fileInputStream = IOUtils.toInputStream(federateDomainScriptFileString);
            certificateFileName = "attachment;filename=federate_domain.ps1";
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred while downloading federate domain script"), e);
            addActionError(getText("error.file.not.found"));
            return INPUT;
        }
    }

    @HttpPost
    public String downloadAppCertificate() {
        LOGGER.info("Entered downloadAppCertificate ");
        try {
            Long customerAppId = Long.parseLong(getHttpServletRequest().getParameter("customerAppId"));
            SamlAppsConfiguration appConfig = publicMetadataAccessHandler.getSAMLAppsConfig(getCurrentCustomerIdFromSession(),
                    customerAppId,Boolean.TRUE);
            certificateFileName = "attachment;filename=" + appConfig.getAppName().replaceAll("\\s", "_") + ".crt";
            fileInputStream = IOUtils.toInputStream(appConfig.getPublicKey());
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }

    }

    @HttpPost
    public String downloadSscCertificate() {
        LOGGER.info("Entered downloadSscCertificate ");
        try {
            SamlAppsConfiguration appConfig = publicMetadataAccessHandler.getSSCSamlAppsConfig(getCurrentCustomerIdFromSession(),Boolean.TRUE);
            certificateFileName = "attachment;filename=" + appConfig.getAppName().replaceAll("\\s", "_") + ".crt";
            fileInputStream = IOUtils.toInputStream(appConfig.getSpCertificate());
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }

    }

    @HttpPost
    public String downloadSscEncryptionCertificate() {
        LOGGER.info("Entered downloadSscEncryptionCertificate ");
        try {
            SamlAppsConfiguration appConfig = publicMetadataAccessHandler.getSSCSamlAppsConfig(getCurrentCustomerIdFromSession(),Boolean.TRUE);
            certificateFileName = "attachment;filename=" + appConfig.getAppName().replaceAll("\\s", "_").concat("_encrypt") + ".crt";
            fileInputStream = IOUtils.toInputStream(appConfig.getPublicKey());
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }

    }

    @HttpPost
    public String downloadJwtAppCertificate() {

        LOGGER.debug("AppCredentialsAction downloadJwtAppCertificate");
        String certificateName = "RSA256Cert.crt";
        certificateFileName = "attachment;filename=" + certificateName;
        try {

            fileInputStream = XMLUtility.getCertificateFile(certificateName);
            return SUCCESS;
        } catch (Exception e) {
            addActionError(getText("error.file.not.found"));
            return INPUT;
        }
    }

    @HttpPost
    public String downloadOpenIDAppCertificate() {

        LOGGER.debug("AppCredentialsAction downloadJwtAppCertificate");
        String certificateName = "RSA256_OpenID_public_key.pem";
        certificateFileName = "attachment;filename=" + certificateName;
        try {

            fileInputStream = oidcAuthenticationHandler.getPublicKeyForApp(getHttpServletRequest().getParameter("appName"),
                    getCurrentCustomerId(), getCurrentUserCapabilities());
            return SUCCESS;
        } catch (Exception e) {
            addActionError(getText("error.file.not.found"));
            return INPUT;
        }
    }



}
