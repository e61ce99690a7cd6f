package com.lanvirio.mobileauth.otp.idp.action;
import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.business.ApiProvisioningConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomVendorHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerScopesHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.RadiusAppAttributesHandler;
import com.lanvirio.mobileauth.otp.business.RadiusAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.ScimConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppAttributesHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.PublicMetadataAccessHandler;
import com.lanvirio.mobileauth.otp.data.dto.MetadataData;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OpenIDConnectClientHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.WindowMfaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ScimTargetAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;
import org.tinyradius.dictionary.AttributeType;

/**
 * Struts action for application credentials and metadata screens. Each request gets its own
 * instance, so request data and download results live in instance fields.
 */
public class AppCredentialsAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());
    private static final String CREDENTIAL_PROVIDER_MSI_FILE = "mOCredentialProvider.msi";
    private static final String CREDENTIAL_PROVIDER_CONFIG_FILE = "config.json";
    /**
     * Built once at class load. It must be declared above scimTargetAttributesEnumJson, because
     * static initializers run in textual order and the JSON is derived from this map.
     */
    private static Map<String, String> mapscimAtrributes = ScimTargetAttributes.getScimAttributeMap();
    private static final String scimTargetAttributesEnumJson = ScimTargetAttributes
            .getScimAttributeJson(mapscimAtrributes);

    @Autowired
    UserGroupProvisioningHandler userGroupProvisioningHandler;
    private IdpPolicy idpPolicy = new IdpPolicy();
    private List<CustomerRbaConfiguration> customerRbaConfigurations;
    private RbaConfigurationHandler rbaConfigurationHandler;

    private AppCredentialsHandler appCredentialsHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;

    private List<String> nameIdFormats;
    private CustomerScopes customerScopes;
    private CustomerScopesHandler customerScopesHandler;
    private List<IdpApplications> idpApplications = new ArrayList<>();
    private List<AppCredentials> appCredentialsList;
    /**
     * Form-bound objects start as empty instances so that nested request parameters and view
     * lookups always have an object to read or fill.
     */
    private AppCredentials appCredentials = new AppCredentials();
    private List<IdpCustomerApplications> idpCustomerApplicationsList;
    private List<IdpCustomerApplications> superAdminIdpCustomerApplicationsList;
    private IdpApplications staticApplication;
    private List<OidcClientDetails> oidcClientDetailsList;
    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();

    private BrowserExtensionAppFields browserExtensionAppFields = new BrowserExtensionAppFields();

    private List<UserGroup> userGroupList;

    private SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
    private OidcClientDetails oidcClientDetails = new OidcClientDetails();
    private CustomerApiConfig customerApiConfig = new CustomerApiConfig();
    private SamlAppAssertionAttributes samlAppAssertionAttributes = new SamlAppAssertionAttributes();
    private OidcAppResponseAttributes oidcAppResponseAttributes = new OidcAppResponseAttributes();
    private JwtAppResponseAttributes jwtAppResponseAttributes = new JwtAppResponseAttributes();
    private SamlAppConfigAttributes samlAppConfigAttributes;
    private RadiusAppsConfiguration radiusAppsConfiguration = new RadiusAppsConfiguration();
    private TacacsAppsConfiguration tacacsAppsConfiguration = new TacacsAppsConfiguration();
    private List<SamlAppAssertionAttributes> samlAppAssertionAttrList = new ArrayList<>();
    private List<OidcAppResponseAttributes> oidcAppResponseAttrList = new ArrayList<>();
    private List<JwtAppResponseAttributes> jwtAppResponseAttrList = new ArrayList<>();
    private ScimConfiguration scimConfiguration = new ScimConfiguration();
    private AppAdminCredentials appAdminCredentials = new AppAdminCredentials();
    private List<IdpPolicy> idpPolicies;
    private Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();
    @Autowired
    private CustomerHandler customerHandler;
    private List<String> customUserProfileAttributes;

    private File idpMetadataFile;
    private File spMetadataFile;
    private File federateDomainScriptFile;
    private File file;
    private InputStream fileInputStream;
    private String certificateFileName;
    private String fileFileName;
    private List<ExternalIdpConfiguration> identitySourceList = new ArrayList<>();
    private List<ExternalIdpConfiguration> oracleEBSUserStoreList = new ArrayList<>();
    private Long externalIdentitySourceId;
    private String signingCertificateFileName;
    private File signingCertificate;

    private File federationMetadataFile;
    private String federationMetadataFileFileName;
    private MetadataData metadataData;
    private String discoveryEndpoint;
    private String baseURL;

    private File appLogo;
    private String appLogoFileName;
    private String appLogoContentType;

    private String state;
    private String attrList;
    private UserGroupHandler userGroupHandler;
    private AppsConfigurationHandler appsConfigurationHandler;
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    private CustomerApiConfigHandler customerApiConfigHandler;
    private RadiusAppsConfigurationHandler radiusAppsConfigurationHandler;
    private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;
    private CustomVendorHandler customVendorHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private OAuth2ClientHandler oauth2ClientHandler;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    private OpenIDConnectClientHandler openIDConnectClientHandler;
    private ScimConfigurationHandler scimConfigurationHandler;
    private ApiProvisioningConfigHandler apiProvisioningConfigHandler;
    private String oldIdpPolicyAppName;
    private String jwtAppId;
    private int downloadZipSize;
    private ByteArrayInputStream inputStream;

    private List<Vendor> vendorlist;
    private String currentVendor;

    private Map<String, String> userProfileFieldMap;
    private Map<String, String> groupProfileFieldMap;
    private String oldCustomAppName;

    private String apiProvisioningAppUuid;

    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();

    @Autowired
    private PublicMetadataAccessHandler publicMetadataAccessHandler;

    private IdpApplications idpApplication = new IdpApplications();

    private IdpApplicationsHandler idpApplicationsHandler;

    private List<IdpApplications> linkedApps;
    private Set<Long> enabledLinkedAppsIds;
    private List<String> browserAppTypes;
    private Integer groupRadiusAttrId;
    private RadiusAppAttributes radiusAppAttributes;
    private TacacsAppAttributes tacacsAppAttributes;
    private List<RadiusAppAttributes> radiusAppAttributesList = new ArrayList<>();
    @Autowired
    private RadiusAppAttributesHandler radiusAppAttributesHandler;
    @Autowired
    private TacacsAppAttributesHandler tacacsAppAttributesHandler;
    private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();
    private String scimAppUuid;
    private Map<String, String> openIDJWTClientIDMap = new HashMap<>();

    private String apiProvisioningUrl;

    private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
    private List<CustomFields> groupMembershipCustomAttributesMappingList = new ArrayList<>();
    private List<EnduserCustomAttributesMapping> groupCustomAttributesMappingList = new ArrayList<>();
    private Map<Integer, String> defaultVendorList;
    private Map<Integer, Map<Integer, AttributeType>> defaultRadiusAttrList;
    private Map<Integer, Map<Integer, String>> vendorDictionaryAttrList = new HashMap<Integer, Map<Integer, String>>();
    List<Map<Integer, String>> vendorSpecificAttrList = new ArrayList<>();
    private String apiInboundProvPage;
    private String apiOutboundProvPage;
    private Boolean isOutboundProvExists;
    private Boolean isInboundProvExists;
    private List<AuthenticationType> authenticationTypes;
    private List<String> endUserAttributes;

    public String showlist() {
        LOGGER.trace("AppCredentialsAction Show");
        return SUCCESS;
    }

    /**
     * The SP entity ID and ACS URL must both be present, and the ACS URL must also be a valid URL.
     * The single logout URL only has its format checked. The response time is checked last. Each
     * message names the field through getText.
     */
    private void validateSamlAppsConfiguration() {
        Util.checkIfNotEmpty(samlAppsConfiguration.getSpEntityId(),
                getText("error.cannot.be.empty", new String[]{"SP Entity ID"}));
        Util.checkIfNotEmpty(samlAppsConfiguration.getAcsUrl(),
                getText("error.cannot.be.empty", new String[]{"ACS Url"}));
        Util.checkIfValidUrl(samlAppsConfiguration.getAcsUrl(),
                getText("error.not.valid.url.format", new String[]{"ACS Url"}));
        Util.checkIfValidUrl(samlAppsConfiguration.getSpSingleLogoutUrl(),
                getText("error.not.valid.url.format", new String[]{"Single Logout Url"}));
        Util.checkResponseTimeValidity(samlAppsConfiguration, getText("error.not.valid.authentication.time", new String[]{"saml_authentication_validity_time"}));
    }

    /**
     * Builds a zip holding the credential provider installer and its config.json for the current
     * customer. Any failure while building it returns INPUT with an error message instead of a
     * partial download.
     */
    @HttpGet
    public String downloadCredentialProvider() {
        String loginPageUrl;
        String apiKey;
        String appName;
        byte[] bytes;
        String configJson;
        loginPageUrl = getBrandingFromSession().getLoginPageUrl();
        // On-premise builds replace the branded login page URL with the customer's BASEURL option,
        // so the installed provider points at that server.
        if (getIsOnPremiseBuild()) {
            loginPageUrl = customerOptionsHandler.getCustomerOptionValue(super.getCurrentCustomerId(), CustomerOptionType.BASEURL.name());
        }
        apiKey = CustomerKeysRegistry.getKey(super.getCurrentCustomerId(), "API");
        // The name is passed on as given. It is null when the request has no appName parameter.
        appName = getHttpServletRequest().getParameter("appName");
        WindowMfaConfiguration windowMfaConfiguration = new WindowMfaConfiguration(super.getCurrentCustomerId(),
                loginPageUrl, apiKey, appName);
        try {
            // The two lists are paired by index: each byte array is stored under the file name at
            // the same position. Entries must therefore be added to both lists in the same order.
            ArrayList<byte[]> byteArrays = new ArrayList<>();
            ArrayList<String> fileNames = new ArrayList<>();

            bytes = appCredentialsHandler.getCredentialApplicationBytes();
            byteArrays.add(bytes);
            fileNames.add(CREDENTIAL_PROVIDER_MSI_FILE);
            configJson = appCredentialsHandler.getCredentialFileBytes(windowMfaConfiguration);
            // The config is written into the zip as UTF-8 bytes.
            bytes = configJson.getBytes(StandardCharsets.UTF_8);
            byteArrays.add(bytes);
            fileNames.add(CREDENTIAL_PROVIDER_CONFIG_FILE);
            inputStream = Utility.createZip(byteArrays, fileNames);
            // A ByteArrayInputStream reports its unread byte count. Nothing has been read from it
            // yet, so this is the full zip size, for example 2,048 for a 2,048-byte zip. It must
            // be taken before anything consumes the stream.
            downloadZipSize = inputStream.available();
            addActionMessage("msg.app.window.mocp.success");
            return SUCCESS;
        } catch (Exception e) {
            addActionError("msg.app.window.mocp.error");
            LOGGER.error(e.getMessage(), e);
        }
        return INPUT;
    }

    @HttpGet
    public String showmetadata() {
        try {
            LOGGER.trace("AppCredentialsAction Show idp metadata");
            // A missing or non-numeric appId makes parseLong throw. That is caught below and
            // returns INPUT with error.process.request.
            Long id = Long.parseLong(getHttpServletRequest().getParameter("appId"));
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(id);
            // Metadata is generated for the id of the loaded application and the session's
            // customer, using that application's own type.
            metadataData = publicMetadataAccessHandler.generateMetadataForDisplay(idpCustomerApplications.getId(),
                    super.getCurrentCustomerIdFromSession(), false, true, idpCustomerApplications.getAppType());
            LOGGER.info("AppCredentialsAction Show idp metadata -: {}", metadataData.toString());
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        addActionError(getText("error.process.request"));
        return INPUT;
    }

    /**
     * On failure the exception message itself is shown to the user as an action message.
     */
    public String showspmetadata() {
        try {
            LOGGER.trace("AppCredentialsAction Show lanvirio as sp metadata");
            metadataData = publicMetadataAccessHandler.generateSSCMetadataForDisplay(
                    super.getCurrentCustomerIdFromSession(), true, "SAML", "");
            LOGGER.info("AppCredentialsAction Show sp metadata :{}", metadataData.toString());
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionMessage(e.getMessage());
        }
        return INPUT;
    }

    private String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    @HttpPost
    public String downloadSscMetadata() {
        LOGGER.info("AppCredentialsAction download lanviRio SPMetadata");
        String metadataFileString;
        // Passed straight to metadata generation. It is null when the parameter is absent.
        String isSpInitiated = getHttpServletRequest().getParameter("isSpInitiated");
        try {
            MetadataData data = publicMetadataAccessHandler.generateSSCMetadataForDisplay(
                    super.getCurrentCustomerIdFromSession(), false, "SAML", isSpInitiated);
            // spMetadataFile is an XML template whose ##NAME## placeholders are filled from the
            // generated metadata.
            FileInputStream metadataFileInputStream = new FileInputStream(spMetadataFile);
            metadataFileString = org.apache.commons.io.IOUtils.toString(metadataFileInputStream, StandardCharsets.UTF_8);
            // The placeholder tokens contain only '#', letters and '_', so as regular expressions
            // they match literally. A null value here, or a null flag below, throws and ends in
            // the error.file.not.found message.
            metadataFileString = metadataFileString.replaceAll("##ENTITYID##", data.getEntityId());
            metadataFileString = metadataFileString.replaceAll("##ACSURL##", data.getAcsUrl());
            metadataFileString = metadataFileString.replaceAll("##SLOURL##", data.getSloUrl());
            metadataFileString = metadataFileString.replaceAll("##SIGNATURE##", data.getSignature());
            metadataFileString = metadataFileString.replaceAll("##ENCRYPTIONKEY##", data.getEncryptionKey());
            metadataFileString = metadataFileString.replaceAll("##AUTHNREQUESTSIGNED##", data.getAuthnRequestSigned().toString());
            metadataFileString = metadataFileString.replaceAll("##ASSERTION_SIGNED##", data.getWantAssertionSigned().toString());

            fileInputStream = org.apache.commons.io.IOUtils.toInputStream(metadataFileString);
            // Holds the whole Content-Disposition value, not just a file name, so the browser
            // saves the response as mo-sp-metadata.xml.
            certificateFileName = "attachment;filename=" + "mo-sp-metadata.xml";
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        addActionMessage(getText("error.file.not.found"));
        return INPUT;
    }

    /**
     * Resets the name to empty and fixes the type to custom extension SSO, so the form opens blank
     * for a new custom browser app.
     */
    @HttpGet
    public String showCustomBrowserAppForm() {
        LOGGER.trace("Create CustomBrowserApp request.");
        idpCustomerApplications.setApplicationName("");
        idpCustomerApplications.setAppType(ApplicationType.CUSTOM_EXT_SSO.getAppType());
        return SUCCESS;
    }

}
