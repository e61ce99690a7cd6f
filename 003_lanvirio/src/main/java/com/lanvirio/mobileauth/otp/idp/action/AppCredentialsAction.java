/*
 * Serves the admin screens for a customer's identity-provider applications: preparing add forms,
 * saving, viewing, editing and deleting each app type, and streaming metadata, certificates and an
 * installer zip. Struts runs prepare() first, which fills fields with the customer's policies,
 * catalog apps, groups, configured apps and attribute mappings. Save paths trim and validate the
 * custom name, check it against the configured-app list that prepare loaded, check the policy,
 * call the handlers, then reload that list and select the stored row by name to get its id and
 * uuid. Audited methods set the actor first, then record SUCCESS with a target or FAILED with a
 * reason.
 */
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

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.saml.linkedapps.LinkedAppsUtils;
import com.lanvirio.saml.CertificateUtility;
import java.util.Comparator;
import java.util.UUID;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import com.lanvirio.mobileauth.otp.radius.RadiusVendor;
import com.lanvirio.mobileauth.otp.tacacs.TacacsVendor;
import java.util.Iterator;
import org.tinyradius.dictionary.DefaultDictionary;
import java.util.Arrays;
import java.util.Collections;
import org.apache.commons.lang3.ObjectUtils;
import com.lanvirio.mobileauth.otp.business.dto.AppAuthorizationResponse;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.oauth.AppAuthorizationRegistry;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.enums.IconType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.io.FilenameUtils;
import com.lanvirio.mobileauth.otp.business.BrowserExtensionAppFieldsRegistry;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import java.util.stream.Collectors;
import lombok.Getter;
import org.apache.hc.core5.http.ContentType;
import org.json.JSONObject;
import lombok.Setter;

/**
 * Struts action for application credentials and metadata screens. Each request gets its own
 * instance, so request data and download results live in instance fields.
 * <p>
 * Struts action that prepares the new-app form for a catalog application (or the password-less
 * default) and saves a SAML app together with its policy, provisioning settings and audit record.
 * <p>
 * Struts action that saves and shows OAuth/OIDC, RADIUS and TACACS application configurations for
 * the current customer. Fields that are created up front give form binding a target, so they are
 * not null on a fresh request.
 * <p>
 * Struts action that creates JWT, desktop (API) and passwordless applications for the current
 * customer. Each save method returns "success" or "input" and records one audit entry through
 * AuditManager.
 * <p>
 * Struts action for adding provisioning apps. The request binds into the preset field objects, so
 * each field holds one request's input and the save methods change it in place.
 * <p>
 * Struts action behind the view page of one customer-configured IdP application. Every field it
 * fills is read by the result page, so a field a branch does not load keeps its initial value.
 * <p>
 * Struts action that saves edits to one of the current customer's IdP applications. editIdpApp
 * picks the form objects to read from the posted application type, so only the objects for that
 * type need to be filled in.
 * <p>
 * Struts action holding the request-bound state and injected handlers for application
 * configuration. Because it implements Preparable, Struts calls prepare() before the action method
 * when the prepare interceptor is in the stack.
 * <p>
 * Struts action holding the request-bound state for application configuration. As a Preparable
 * action, Struts calls its prepare step before the action method, so anything set up there is
 * ready when the method runs.
 */
@Getter
public class AppCredentialsAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());
    /**
     * Entry names inside the zip that downloadCredentialProvider builds. The installer bytes from
     * appCredentialsHandler go under the first name and the generated JSON configuration under the
     * second, in that order.
     */
    private static final String CREDENTIAL_PROVIDER_MSI_FILE = "mOCredentialProvider.msi";
    private static final String CREDENTIAL_PROVIDER_CONFIG_FILE = "config.json";
    /**
     * Static, so every instance shares it. viewIdpApp adds SCIM attribute names to it with
     * putIfAbsent, so an added name stays visible to later requests until the class is reloaded.
     * setMapscimAtrributes swaps the map for all instances at once.
     */
    private static Map<String, String> mapscimAtrributes = ScimTargetAttributes.getScimAttributeMap();
    /**
     * Built once at class load from the map as it is assigned on the line above. Static
     * initializers run in source order, so this JSON is fixed before the static block further down
     * reassigns mapscimAtrributes, and names added to the map later do not reach it.
     */
    private static final String scimTargetAttributesEnumJson = ScimTargetAttributes
            .getScimAttributeJson(mapscimAtrributes);

    /**
     * Spring-injected. saveSamlApp uses it to fire the group assignment event after the app and
     * its policy are stored.
     */
    @Autowired
    UserGroupProvisioningHandler userGroupProvisioningHandler;
    /**
     * Policy bound from the add forms. validateAppPolicy writes the application name and customer
     * id into it, and each save path then adds the group id and app uuid before the policy is
     * stored, so the whole policy for one request ends up in this single object.
     */
    private IdpPolicy idpPolicy = new IdpPolicy();
    /**
     * Risk-based policies for the current customer, loaded by initialize so the forms can offer
     * them.
     */
    private List<CustomerRbaConfiguration> customerRbaConfigurations;
    private RbaConfigurationHandler rbaConfigurationHandler;

    /**
     * Main handler. It supplies the customer's application lists, stores OAuth apps and browser
     * credentials, and resolves name ID or subject values from the request.
     */
    private AppCredentialsHandler appCredentialsHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;

    /**
     * Replaced on every getNameIdFormats call, so a value bound here is not what the page reads.
     */
    private List<String> nameIdFormats;
    private CustomerScopes customerScopes;
    private CustomerScopesHandler customerScopesHandler;
    /**
     * Catalog applications offered to the customer, replaced in prepare. saveBrowserApp puts a
     * newly created custom extension app at index 0 so it is listed first.
     */
    private List<IdpApplications> idpApplications = new ArrayList<>();
    private List<AppCredentials> appCredentialsList;
    private AppCredentials appCredentials = new AppCredentials();
    /**
     * Apps the customer has configured. prepare loads it, checkCustomApplicationName scans it for
     * duplicates, and save paths reload it after storing so that getIdpCustomerApplicationFromList
     * can find the new row by its custom name.
     */
    private List<IdpCustomerApplications> idpCustomerApplicationsList;
    /**
     * Configured apps of the customer's super admin, found in prepare through the superadminId on
     * the customer record.
     */
    private List<IdpCustomerApplications> superAdminIdpCustomerApplicationsList;
    /**
     * Catalog entry behind a passwordless app. viewIdpApp loads it, and editIdpApp reads the
     * posted name and logo from it.
     */
    private IdpApplications staticApplication;
    private List<OidcClientDetails> oidcClientDetailsList;
    /**
     * Customer app bound from the request. Many methods overwrite it with the stored row after a
     * save, so code that runs after that point sees database values such as id and uuid instead of
     * the posted ones.
     */
    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();

    /**
     * Login-form field settings for a browser-extension app. They are bound from the form on save
     * and reloaded by viewIdpApp.
     */
    private BrowserExtensionAppFields browserExtensionAppFields = new BrowserExtensionAppFields();

    /**
     * The customer's user groups, loaded in prepare. The browser-credential methods narrow it to
     * the groups of one app.
     */
    private List<UserGroup> userGroupList;

    /**
     * Form targets created up front so that parameter binding has an object to fill. The save
     * paths read and complete these objects in place.
     */
    private SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
    private OidcClientDetails oidcClientDetails = new OidcClientDetails();
    private CustomerApiConfig customerApiConfig = new CustomerApiConfig();
    /**
     * Single attribute row posted with the form. The SAML save and update handlers receive it
     * unchanged, as the OIDC and JWT handlers receive the two rows that follow.
     */
    @Getter
    private SamlAppAssertionAttributes samlAppAssertionAttributes = new SamlAppAssertionAttributes();
    @Getter
    private OidcAppResponseAttributes oidcAppResponseAttributes = new OidcAppResponseAttributes();
    @Getter
    private JwtAppResponseAttributes jwtAppResponseAttributes = new JwtAppResponseAttributes();
    /**
     * SAML defaults of a catalog app, such as its name ID format and audience marker. It is not
     * created up front, so it stays null until showappdata, saveSamlApp or viewIdpApp loads it by
     * application name.
     */
    @Getter
    private SamlAppConfigAttributes samlAppConfigAttributes;
    /**
     * RADIUS client settings. upsertRadiusApp and its helpers read the sendAttributes flag, the
     * client name and the IP from it.
     */
    @Getter
    private RadiusAppsConfiguration radiusAppsConfiguration = new RadiusAppsConfiguration();
    @Setter
    @Getter
    private TacacsAppsConfiguration tacacsAppsConfiguration = new TacacsAppsConfiguration();
    /**
     * Stored attribute rows shown on the view page. The explicit setters further down let form
     * binding replace these lists.
     */
    @Getter
    private List<SamlAppAssertionAttributes> samlAppAssertionAttrList = new ArrayList<>();
    @Getter
    private List<OidcAppResponseAttributes> oidcAppResponseAttrList = new ArrayList<>();
    @Setter
    @Getter
    private List<JwtAppResponseAttributes> jwtAppResponseAttrList = new ArrayList<>();
    /**
     * SCIM settings for provisioning apps. Before the form is shown, showappdata presets a fresh
     * app uuid and, for SCIM_CLIENT, a base URL and bearer token.
     */
    @Setter
    @Getter
    private ScimConfiguration scimConfiguration = new ScimConfiguration();
    /**
     * Admin credentials for an API provisioning app. Its app uuid is set when the add form is
     * prepared, and saveApiProvisioningConfig fills in the rest.
     */
    @Setter
    @Getter
    private AppAdminCredentials appAdminCredentials = new AppAdminCredentials();
    /**
     * Customer policies listed on the pages, loaded in prepare and again in viewIdpApp.
     */
    @Setter
    @Getter
    private List<IdpPolicy> idpPolicies;
    /**
     * OAuth client settings of an app. They are read on view and written back by editIdpApp for
     * OAUTH2_CLIENT apps.
     */
    @Setter
    @Getter
    private Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();
    /**
     * Injected. The audited save, edit and delete methods look up the current admin's end-user
     * record through it to name the audit actor.
     */
    @Setter
    @Getter
    @Autowired
    private CustomerHandler customerHandler;
    /**
     * Names of the customer's mapped custom profile attributes, loaded in prepare and reloaded by
     * the view methods.
     */
    @Setter
    @Getter
    private List<String> customUserProfileAttributes;

    /**
     * Metadata template read by downloadAppMetadata. Its ##ENTITYID##, ##SSOURL##, ##SLOURL##,
     * ##AUTHNREQUESTSIGNED## and ##SIGNATURE## markers are replaced with values generated for the
     * app.
     */
    @Setter
    @Getter
    private File idpMetadataFile;
    /**
     * Template read by downloadSscMetadata. Its markers are replaced with values generated for the
     * customer acting as a service provider.
     */
    @Setter
    @Getter
    private File spMetadataFile;
    /**
     * Script template read by downloadFederateDomainScript. The domain name, entity ID, SSO and
     * SLO URLs and the certificate fill its markers.
     */
    @Setter
    @Getter
    private File federateDomainScriptFile;
    /**
     * Uploaded encryption certificate. Struts file upload names the companion fields after this
     * one, so fileFileName holds the client's file name; saveUploadedSAMLCertificates checks that
     * name's extension before reading this file.
     */
    @Setter
    @Getter
    private File file;
    /**
     * Stream the download results send. Each download method sets it together with
     * certificateFileName.
     */
    @Setter
    @Getter
    private InputStream fileInputStream;
    /**
     * Holds the full Content-Disposition value, not a bare name, e.g.
     * "attachment;filename=My_App.xml".
     */
    @Setter
    @Getter
    private String certificateFileName;
    @Setter
    @Getter
    private String fileFileName;
    /**
     * All identity sources of the customer, loaded in initialize. The RADIUS and TACACS paths
     * replace it with the sources that getSupportedUserStoreForRadius accepts, and
     * fetchOracleEBSUserStoreList filters whatever the list holds when it is called.
     */
    @Setter
    @Getter
    private List<ExternalIdpConfiguration> identitySourceList = new ArrayList<>();
    /**
     * Database identity sources of type ORACLE_EBS, filled by fetchOracleEBSUserStoreList for the
     * JWT form.
     */
    @Setter
    @Getter
    private List<ExternalIdpConfiguration> oracleEBSUserStoreList = new ArrayList<>();
    /**
     * External identity source of the viewed app, copied from its stored externalIdpId by
     * viewIdpApp.
     */
    @Setter
    @Getter
    private Long externalIdentitySourceId;
    /**
     * Uploaded signing certificate and its client file name. saveUploadedSAMLCertificates stores
     * the file's text as the SP certificate.
     */
    @Setter
    @Getter
    private String signingCertificateFileName;
    @Setter
    @Getter
    private File signingCertificate;

    /**
     * Federation metadata file, used by importFederationMetadata when no URL is chosen.
     */
    @Setter
    @Getter
    private File federationMetadataFile;
    @Setter
    @Getter
    private String federationMetadataFileFileName;
    /**
     * Metadata generated for display by showmetadata and showspmetadata.
     */
    @Setter
    @Getter
    private MetadataData metadataData;
    /**
     * URL template from initialize that ends in
     * /discovery/v2.0/<customer_id>/.well-known/openid-configuration. showOauthEndpoints either
     * fills the placeholder or removes that segment.
     */
    @Setter
    @Getter
    private String discoveryEndpoint;
    /**
     * Rebranded base URL with "/moas" removed, set in initialize. testConnectionSCIM appends the
     * SCIM test path to it.
     */
    @Setter
    @Getter
    private String baseURL;

    /**
     * Uploaded app logo, with its client file name and content type. iconPath checks the name's
     * extension and the file's length before storing the logo.
     */
    @Setter
    @Getter
    private File appLogo;
    @Setter
    @Getter
    private String appLogoFileName;
    @Setter
    @Getter
    private String appLogoContentType;

    /**
     * Random UUID from initialize, also stored in the session as "stateParameterMS", so each
     * prepared request replaces the session value.
     */
    @Setter
    @Getter
    private String state;
    @Setter
    @Getter
    private String attrList;
    @Setter
    @Getter
    private UserGroupHandler userGroupHandler;
    @Setter
    @Getter
    private AppsConfigurationHandler appsConfigurationHandler;
    @Setter
    @Getter
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    @Setter
    @Getter
    private CustomerApiConfigHandler customerApiConfigHandler;
    @Setter
    @Getter
    private RadiusAppsConfigurationHandler radiusAppsConfigurationHandler;
    @Setter
    @Getter
    private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;
    @Setter
    @Getter
    private CustomVendorHandler customVendorHandler;
    @Setter
    @Getter
    private IdpPolicyHandler idpPolicyHandler;
    @Setter
    @Getter
    private OAuth2ClientHandler oauth2ClientHandler;
    @Setter
    @Getter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Setter
    @Getter
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    @Setter
    @Getter
    private OpenIDConnectClientHandler openIDConnectClientHandler;
    @Setter
    @Getter
    private ScimConfigurationHandler scimConfigurationHandler;
    @Setter
    @Getter
    private ApiProvisioningConfigHandler apiProvisioningConfigHandler;
    @Setter
    @Getter
    private String oldIdpPolicyAppName;
    @Setter
    @Getter
    private String jwtAppId;
    /**
     * Byte count of the zip in inputStream. It is taken from available() right after the stream is
     * built, so it equals the full length.
     */
    @Getter @Setter
    private int downloadZipSize;
    /**
     * Zip produced by downloadCredentialProvider.
     */
    @Getter @Setter
    private ByteArrayInputStream inputStream;

    /**
     * The customer's custom TACACS vendors. getVendorIdFromName and getVendorNameFromId both
     * reload this list as a side effect.
     */
    @Getter @Setter
    private List<Vendor> vendorlist;
    /**
     * Vendor name preselected on the TACACS form. It is "DEFAULT" when no vendor's id matches the
     * stored vendor id.
     */
    @Getter @Setter
    private String currentVendor;

    @Getter @Setter
    private Map<String, String> userProfileFieldMap;
    @Getter @Setter
    private Map<String, String> groupProfileFieldMap;
    /**
     * App name as shown when the edit form was opened. The update paths compare the posted name
     * with it to decide whether to run the uniqueness check and rename the policy. The code calls
     * equals on it directly, so it must be posted with every update.
     */
    @Setter
    @Getter
    private String oldCustomAppName;

    /**
     * UUID text for an API provisioning app. saveApiProvisioningConfig parses it with
     * UUID.fromString, which throws IllegalArgumentException for malformed text.
     */
    @Setter
    @Getter
    private String apiProvisioningAppUuid;

    /**
     * Attribute mapping rows for provisioning apps. They are bound from the form and passed to the
     * SCIM and API provisioning handlers.
     */
    @Getter
    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();

    @Setter
    @Getter
    @Autowired
    private PublicMetadataAccessHandler publicMetadataAccessHandler;

    /**
     * Catalog entry of the app being handled. Several methods replace it with a fresh lookup, so
     * its contents depend on which step ran last.
     */
    @Setter
    @Getter
    private IdpApplications idpApplication = new IdpApplications();

    @Setter
    @Getter
    private IdpApplicationsHandler idpApplicationsHandler;

    /**
     * Catalog apps linked to the SAML app's catalog entry, sorted by name for display.
     */
    @Setter
    @Getter
    private List<IdpApplications> linkedApps;
    /**
     * Ids of the linked apps that are turned on. LinkedAppsUtils packs them into one integer on
     * the SAML configuration when saving and unpacks them again on view.
     */
    @Setter
    @Getter
    private Set<Long> enabledLinkedAppsIds;
    @Setter
    private List<String> browserAppTypes;
    @Setter
    @Getter
    private Integer groupRadiusAttrId;
    /**
     * Attribute row shown first on the RADIUS form: the first stored row, or the default built by
     * setDefaultRadiusVSA.
     */
    @Setter
    @Getter
    private RadiusAppAttributes radiusAppAttributes;
    /**
     * TACACS attribute row shown on the form. saveTacacsApp clears it before saving.
     */
    @Setter
    @Getter
    private TacacsAppAttributes tacacsAppAttributes;
    /**
     * Attribute rows posted with the RADIUS form. Before they are stored, upsertRadiusApp removes
     * null entries and verifyRadiusConfig drops incomplete rows.
     */
    @Setter
    @Getter
    private List<RadiusAppAttributes> radiusAppAttributesList = new ArrayList<>();
    @Setter
    @Getter
    @Autowired
    private RadiusAppAttributesHandler radiusAppAttributesHandler;
    @Setter
    @Getter
    @Autowired
    private TacacsAppAttributesHandler tacacsAppAttributesHandler;
    /**
     * Provisioning details, bound from the form on save or loaded on view.
     */
    @Getter
    private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();
    /**
     * App uuid posted back from the form. When it is not blank, saveScimApp and editIdpApp copy it
     * onto scimConfiguration, so the uuid the form was prepared with is kept.
     */
    @Getter
    private String scimAppUuid;
    @Getter
    private Map<String, String> openIDJWTClientIDMap = new HashMap<>();

    /**
     * Provisioning endpoint shown for API provisioning apps. apiProvisioningConfigHandler builds
     * it from the lowercased catalog name, the app uuid and the branding company name.
     */
    @Setter
    @Getter
    private String apiProvisioningUrl;

    /**
     * Custom attribute mappings for user profiles and group membership. prepare gives each entry a
     * display label.
     */
    @Getter
    private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
    @Setter
    @Getter
    private List<CustomFields> groupMembershipCustomAttributesMappingList = new ArrayList<>();
    @Getter @Setter
    private List<EnduserCustomAttributesMapping> groupCustomAttributesMappingList = new ArrayList<>();
    /**
     * Maps each vendor code from the RADIUS dictionary to its vendor name. It also holds the key
     * -1, labelled "Default", which verifyRadiusConfig treats as "no vendor".
     */
    @Setter
    @Getter
    private Map<Integer, String> defaultVendorList;
    /**
     * Dictionary attribute types, grouped by vendor code.
     */
    @Setter
    @Getter
    private Map<Integer, Map<Integer, AttributeType>> defaultRadiusAttrList;
    /**
     * Same grouping as defaultRadiusAttrList, but with attribute names as values so the page can
     * list the names for each vendor.
     */
    @Setter
    @Getter
    private Map<Integer, Map<Integer, String>> vendorDictionaryAttrList = new HashMap<Integer, Map<Integer, String>>();
    /**
     * One entry per RADIUS attribute row, in row order: the name map of that row's vendor, or null
     * when the vendor has no entry.
     */
    @Setter
    @Getter
    List<Map<Integer, String>> vendorSpecificAttrList = new ArrayList<>();
    /**
     * Names of the inbound and outbound provisioning pages, plus flags saying whether each page
     * exists under the web root. All four are set by setProvPageParamerters.
     */
    @Setter
    @Getter
    private String apiInboundProvPage;
    @Setter
    @Getter
    private String apiOutboundProvPage;
    @Setter
    @Getter
    private Boolean isOutboundProvExists;
    @Setter
    @Getter
    private Boolean isInboundProvExists;
    /**
     * MFA methods enabled for the customer, loaded through getAllowedMfaMethods in prepare.
     */
    @Getter @Setter
    private List<AuthenticationType> authenticationTypes;
    /**
     * Profile field names offered as attributes on the OpenID, OAuth client and passwordless
     * forms.
     */
    @Getter @Setter
    private List<String> endUserAttributes;

    /**
     * Does no work of its own and returns SUCCESS; the page reads the lists that prepare loaded.
     */
    public String showlist() {
        LOGGER.trace("AppCredentialsAction Show");
        return SUCCESS;
    }

    /**
     * Checks run in this order, so the first failing field decides the message: entity ID and ACS
     * URL must be present, the ACS and single logout URLs must be well formed, and then the
     * response validity time is checked. Each message comes from the resource bundle with the
     * field label filled in.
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
     * Builds a zip holding the installer and a configuration JSON for the current customer. The
     * configuration carries the customer id, the login page URL, the customer's API key and the
     * posted appName. Any failure, including one inside the handler calls, becomes an action error
     * and the method returns INPUT.
     */
    @HttpGet
    public String downloadCredentialProvider() {
        String loginPageUrl;
        String apiKey;
        String appName;
        byte[] bytes;
        String configJson;
        loginPageUrl = getBrandingFromSession().getLoginPageUrl();
        // On-premise builds take the login URL from the BASEURL customer option instead of the
        // session branding.
        if (getIsOnPremiseBuild()) {
            loginPageUrl = customerOptionsHandler.getCustomerOptionValue(super.getCurrentCustomerId(), CustomerOptionType.BASEURL.name());
        }
        // API key registered for the customer under the "API" key type; it is written into the
        // configuration JSON.
        apiKey = CustomerKeysRegistry.getKey(super.getCurrentCustomerId(), "API");
        appName = getHttpServletRequest().getParameter("appName");
        WindowMfaConfiguration windowMfaConfiguration = new WindowMfaConfiguration(super.getCurrentCustomerId(),
                loginPageUrl, apiKey, appName);
        try {
            ArrayList<byte[]> byteArrays = new ArrayList<>();
            ArrayList<String> fileNames = new ArrayList<>();

            // The installer entry is added first and the JSON second. createZip receives the names
            // and byte arrays in matching positions.
            bytes = appCredentialsHandler.getCredentialApplicationBytes();
            byteArrays.add(bytes);
            fileNames.add(CREDENTIAL_PROVIDER_MSI_FILE);
            configJson = appCredentialsHandler.getCredentialFileBytes(windowMfaConfiguration);
            bytes = configJson.getBytes(StandardCharsets.UTF_8);
            byteArrays.add(bytes);
            fileNames.add(CREDENTIAL_PROVIDER_CONFIG_FILE);
            inputStream = Utility.createZip(byteArrays, fileNames);
            // available() on a freshly built byte-array stream equals its whole length, and the
            // result uses that as the download size.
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
            // A missing or non-numeric appId throws here, which ends in the generic error and
            // INPUT.
            Long id = Long.parseLong(getHttpServletRequest().getParameter("appId"));
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(id);
            // Metadata is generated for the stored app's id and type, scoped to the session
            // customer.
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
     * Shows the metadata of the customer acting as a service provider. On failure the exception
     * text is added as an action message, not an action error, and INPUT is returned.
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

    /**
     * Serializes with a new default Gson instance on each call.
     */
    private String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Fills the SP metadata template with values generated for the session customer and offers the
     * result as mo-sp-metadata.xml. The isSpInitiated parameter is passed to the generator as
     * text. Any failure, such as an unreadable template, returns INPUT with the file-not-found
     * message.
     */
    @HttpPost
    public String downloadSscMetadata() {
        LOGGER.info("AppCredentialsAction download lanviRio SPMetadata");
        String metadataFileString;
        String isSpInitiated = getHttpServletRequest().getParameter("isSpInitiated");
        try {
            MetadataData data = publicMetadataAccessHandler.generateSSCMetadataForDisplay(
                    super.getCurrentCustomerIdFromSession(), false, "SAML", isSpInitiated);
            FileInputStream metadataFileInputStream = new FileInputStream(spMetadataFile);
            metadataFileString = org.apache.commons.io.IOUtils.toString(metadataFileInputStream, StandardCharsets.UTF_8);
            // Each marker is replaced in turn. The two Boolean values are written as their
            // toString text, "true" or "false".
            metadataFileString = metadataFileString.replaceAll("##ENTITYID##", data.getEntityId());
            metadataFileString = metadataFileString.replaceAll("##ACSURL##", data.getAcsUrl());
            metadataFileString = metadataFileString.replaceAll("##SLOURL##", data.getSloUrl());
            metadataFileString = metadataFileString.replaceAll("##SIGNATURE##", data.getSignature());
            metadataFileString = metadataFileString.replaceAll("##ENCRYPTIONKEY##", data.getEncryptionKey());
            metadataFileString = metadataFileString.replaceAll("##AUTHNREQUESTSIGNED##", data.getAuthnRequestSigned().toString());
            metadataFileString = metadataFileString.replaceAll("##ASSERTION_SIGNED##", data.getWantAssertionSigned().toString());

            fileInputStream = org.apache.commons.io.IOUtils.toInputStream(metadataFileString);
            certificateFileName = "attachment;filename=" + "mo-sp-metadata.xml";
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        addActionMessage(getText("error.file.not.found"));
        return INPUT;
    }

    /**
     * Prepares an empty custom extension form: a blank name and the CUSTOM_EXT_SSO type, which
     * routes the later post into the custom branch of saveBrowserApp.
     */
    @HttpGet
    public String showCustomBrowserAppForm() {
        LOGGER.trace("Create CustomBrowserApp request.");
        idpCustomerApplications.setApplicationName("");
        idpCustomerApplications.setAppType(ApplicationType.CUSTOM_EXT_SSO.getAppType());
        return SUCCESS;
    }

	/**
	 * Prepares the add form. With an appId, it copies the chosen catalog app into
	 * idpCustomerApplications, suggests a numbered custom name and a policy name, and loads extras
	 * based on the app type and provisioning kind. Without an appId, it prepares the passwordless
	 * default. Customer scopes are loaded in both cases.
	 */
	@HttpGet
	public String showappdata() {

		LOGGER.trace("Create app request");
		// Only the presence of appId is tested here. A non-numeric value throws
		// NumberFormatException, which this method does not catch.
		if (getHttpServletRequest().getParameter("appId") != null) {
			LOGGER.info("appId not null");

			Long appId = Long.valueOf(getHttpServletRequest().getParameter("appId"));
			idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(appId);
			linkedApps = idpApplicationsHandler.getLinkedAppsForApplicationName(idpApplication.getApplicationName());

			// Sorted by name so the linked-app list has a stable order on the page.
			linkedApps.sort(Comparator.comparing(IdpApplications::getApplicationName));

			idpCustomerApplications.setAppId(idpApplication.getApplicationId());
			idpCustomerApplications.setApplicationName(idpApplication.getApplicationName());

			// Counts configured apps whose custom name contains the catalog name. For example,
			// catalog "Portal" with existing apps "Portal" and "Portal 1" gives 2, so the
			// suggested name becomes "Portal 2"; with no match the catalog name is used as is. The
			// test is a substring match, so "My Portal Test" also counts.
			int count = 0;
			for (IdpCustomerApplications customerApp : idpCustomerApplicationsList) {
				if (customerApp.getCustomApplicationName().contains(idpApplication.getApplicationName())) {
					count++;
				}
			}
			String customApplicationNameCount = count == 0 ? "" : " " + count;

			// Loaded here so the form can show the catalog app's SAML defaults.
			samlAppConfigAttributes = appsConfigurationHandler
					.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());

			idpCustomerApplications
					.setCustomApplicationName(idpCustomerApplications.getApplicationName() + customApplicationNameCount);
			// The policy name is built from the suggested custom name, e.g. "Portal 2 Policy".
			idpPolicy.setPolicyName(idpCustomerApplications.getCustomApplicationName() + " Policy");
			idpCustomerApplications.setAppType(idpApplication.getAppType());
			// Only the OpenID form needs the profile fields.
			if (ApplicationType.OpenID.getAppType().equals(idpApplication.getAppType())) {
				endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
			}

			// RADIUS forms need the dictionary lists, the identity sources RADIUS accepts, and a
			// default vendor attribute for the catalog app.
			if (idpApplication.getAppType().equals(ApplicationType.RADIUS.getAppType())) {
				parseRadiusDictionary();
				identitySourceList = getSupportedUserStoreForRadius();
				setDefaultRadiusVSA(idpApplication.getApplicationName());
			}

			// TACACS forms get the default vendor attribute, the customer's vendors, and "DEFAULT"
			// preselected.
			if (idpApplication.getAppType().equals(ApplicationType.TACACS.getAppType())) {
				setDefaultTacacsVSA(idpApplication.getApplicationName());
				vendorlist = customVendorHandler.getAllVendors(getCurrentCustomerId());
				currentVendor = "DEFAULT";
			}

			// For catalog apps that support provisioning, SCIM kinds get a new app uuid and API
			// provisioning gets a new admin-credentials uuid, so the form can show endpoints
			// before anything is stored.
			if (BooleanUtils.isTrue(idpApplication.getIsProvisioningSupported())) {

				if (StringUtils.equalsIgnoreCase("SCIM_CLIENT", idpApplication.getProvisioningType())
						|| StringUtils.equalsIgnoreCase("SCIM_SERVER",
						idpApplication.getProvisioningType())) {

					String scimConfigAppUuid = TransactionalUUID.getUUIDAsString();
					scimConfiguration.setAppUuid(scimConfigAppUuid);

					// A SCIM client also gets a base URL, built from the new uuid and the company
					// name, and a random bearer token, so both appear on the form.
					if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(),
							"SCIM_CLIENT")) {

						CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
						scimConfiguration.setBaseUrl(
								scimConfigurationHandler.getScimBaseUrl(scimConfigAppUuid, branding.getCompanyName()));

						scimConfiguration.setBearerToken(Utility.getRandomTokenForBytes(48));
					}

				} else if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(),
						"API")) {
					// The customer id is set before setProvPageParamerters runs, because that
					// method passes idpCustomerApplications to constructProvPageName.
					idpCustomerApplications.setCustomerId(super.getCurrentCustomerIdFromSession());

					final UUID apiProvisioningAppUuid = TransactionalUUID.getUUID();
					appAdminCredentials.setAppUuid(apiProvisioningAppUuid);

					setProvPageParamerters(apiProvisioningAppUuid.toString());
				}
			}

			// This catalog app's form lists the customer's ORACLE_EBS database sources. When there
			// are none, an action error is added but SUCCESS is still returned.
			if (idpApplication.getApplicationName().equals("Oracle EBS")) {

				fetchOracleEBSUserStoreList();

			}

		} else {

			// No appId means the passwordless app. Its policy name is built from the app type as
			// "<type> App Policy".
			LOGGER.info("no specific app found, showing password-less app.");

			endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
			idpCustomerApplications.setApplicationName("PASSWORD LESS");
			idpCustomerApplications.setAppType(ApplicationType.PASSWORD_LESS.getAppType());
			idpPolicy.setPolicyName(idpCustomerApplications.getAppType() + " App Policy");
		}

		// Runs on both the catalog path and the passwordless path.
		customerScopes = customerScopesHandler.getCustomerScopes(super.getCurrentCustomerId());

		return SUCCESS;
	}



	/**
	 * Adds a SAML or WS-Fed app together with its policy, certificates, linked apps and
	 * provisioning settings, then records the audit entry. Some validation failures return INPUT
	 * directly; thrown errors are caught and recorded as FAILED.
	 */
	@Auditing(event = "app.add")
	@HttpPost
	public String saveSamlApp() {

		String exceptionDescription;

		// The audit actor is the admin's end-user record, with full name, when that record has a
		// username; otherwise the session username serves as both name and display name. Each
		// audited save, edit and delete method here starts with this same setup.
		final EndUser actor = customerHandler.getEndUserDetailsByName(super.getCurrentCustomerId(),
				super.getCurrentUsername());

		if (StringUtils.isNotBlank(actor.getUsername())) {
			AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
					"%s %s".formatted(actor.getFname(), actor.getLname()));
		} else {
			AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
					"%s".formatted(super.getCurrentUsername()));
		}

		// Audit entries are scoped to the current customer before any step can fail, so failures
		// are recorded against that customer too.
		AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

		try {
			LOGGER.debug("save saml app configuration- " + samlAppsConfiguration.toString());

			idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());



			// Catalog entry looked up by application name or provider name; it is replaced again
			// after the save.
			idpApplication = idpApplicationsHandler
					.getIdpApplicationByAppNameOrProviderName(idpCustomerApplications.getApplicationName());

			// The SAML fields are checked before the name, so a missing entity ID or ACS URL is
			// reported first.
			validateSamlAppsConfiguration();

			// The trimmed name is stored back, so validation, the uniqueness check and the saved
			// row all use the same text. The blank and length checks run before the uniqueness
			// scan.
			String customAppName = idpCustomerApplications.getCustomApplicationName().trim();
			idpCustomerApplications.setCustomApplicationName(customAppName);

			validateCustomApplicationName(customAppName);
			checkCustomApplicationName(customAppName);

			// An empty value means no external source. Otherwise the value must parse as a Long;
			// non-numeric text falls through to the generic error handler.
			if (StringUtils.isEmpty(getHttpServletRequest().getParameter("externalIdentitySourceId"))) {
				idpCustomerApplications.setExternalIdpId(null);
			} else {
				idpCustomerApplications.setExternalIdpId(
						Long.valueOf(getHttpServletRequest().getParameter("externalIdentitySourceId")));
			}

			LOGGER.info("save saml app configuration for customer :{}", idpCustomerApplications.toString());

			// validateAppPolicy has already added its error, so INPUT is returned at once. This
			// path leaves the method before the failure audit at the end.
			if (!validateAppPolicy(customAppName)) {

				return INPUT;
			}

			// Resolves the value behind the chosen name ID attribute from the request parameters,
			// through the handler, for this app type.
			samlAppsConfiguration.setNameIdAttributeValue(appCredentialsHandler.getNameIDOrSubjectAttributeValue(
					getHttpServletRequest(), samlAppsConfiguration.getNameIdAttribute(),
					idpCustomerApplications.getAppType()));

			// Each custom relay state option reads its own request parameter. Any other option
			// keeps the relayStateValue bound from the form.
			if (StringUtils.equals(samlAppsConfiguration.getRelayState(),
					"CUSTOM_ATTRIBUTE")) {
				String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomAttributeValue");
				samlAppsConfiguration.setRelayStateValue(relayStateValue);
			} else if (StringUtils.equals(samlAppsConfiguration.getRelayState(),
					"CUSTOM_PROFILE_ATTRIBUTE")) {
				String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomProfileAttributeValue");
				samlAppsConfiguration.setRelayStateValue(relayStateValue);
			} else if (StringUtils.equals(samlAppsConfiguration.getRelayState(),
					"CUSTOM_GROUP_ATTRIBUTES")) {
				String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomGroupAttributeValue");
				samlAppsConfiguration.setRelayStateValue(relayStateValue);
			}

			// The policy carries the SP entity ID of this service provider.
			idpPolicy.setSpEntityId(samlAppsConfiguration.getSpEntityId());

			samlAppConfigAttributes = appsConfigurationHandler
					.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());

			// A blank name ID format falls back to the catalog app's format, and then to the
			// unspecified URN. A non-blank form value is kept as posted.
			if (StringUtils.isBlank(samlAppsConfiguration.getNameIdFormat())) {

				String appSpecificNameIDFormat = samlAppConfigAttributes.getNameIdFormat();

				samlAppsConfiguration
						.setNameIdFormat(StringUtils.isNotBlank(appSpecificNameIDFormat) ? appSpecificNameIDFormat
								: "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
			}

			if (StringUtils.isBlank(samlAppsConfiguration.getAudienceUri())) {

				String appSpecificAudienceURI = samlAppConfigAttributes.getAudience();

				if (StringUtils.equalsIgnoreCase(appSpecificAudienceURI, "ACS_URL")) {
					samlAppsConfiguration.setAudienceUri(samlAppsConfiguration.getAcsUrl());
				} else {
					samlAppsConfiguration.setAudienceUri((samlAppsConfiguration.getSpEntityId()));
				}

			}

			// Reads uploaded certificate files into the configuration. A bad extension adds an
			// error and returns false, so INPUT is returned without the failure audit.
			Boolean saved = saveUploadedSAMLCertificates(samlAppsConfiguration);
			if (!saved) {
				return INPUT;
			}

			// Validate certificates
			if (StringUtils.isNotBlank(samlAppsConfiguration.getSpCertificate())
					&& !CertificateUtility.isValidCertificate(samlAppsConfiguration.getSpCertificate())) {
				// A non-blank certificate that CertificateUtility rejects stops the save. Blank
				// values pass, so a missing certificate is allowed.
				throw new BusinessException(getText("error.invalid.certificate", new String[] { "Signing" }),
						BusinessErrorCode.INVALID_CERTIFICATE);
			}
			if (StringUtils.isNotBlank(samlAppsConfiguration.getSpEncryptionCertificate()) && !CertificateUtility
					.isValidCertificate(samlAppsConfiguration.getSpEncryptionCertificate())) {
				throw new BusinessException(getText("error.invalid.certificate", new String[] { "Encryption" }),
						BusinessErrorCode.INVALID_CERTIFICATE);
			}

			// The ids of the linked apps that are switched on are packed into one integer for this
			// catalog app.
			samlAppsConfiguration.setEnabledLinkedApps(LinkedAppsUtils.enabledAppIdsToInt(
					idpCustomerApplications.getApplicationName(), enabledLinkedAppsIds));

			// Only the generic custom SAML and WS-Fed catalog apps take an icon here. iconPath
			// returns the default image path when no logo was uploaded, and "error" when storing
			// failed.
			if (StringUtils.equals(idpCustomerApplications.getApplicationName(), "Custom SAML App")
					|| StringUtils.equals(idpCustomerApplications.getApplicationName(), "Custom WS-Fed App")) {
				String iconPathURL = iconPath(customAppName);

				if (StringUtils.equals(iconPathURL, "error")) {
					return INPUT;
				} else {
					idpCustomerApplications.setLogoPath(iconPathURL);
				}
			}

			// The group named in the policy supplies its id. The same group object is later passed
			// to the assignment event.
			UserGroup userGroup = userGroupHandler.getUserGroupFromGroupName(super.getCurrentCustomerId(),
					idpPolicy.getGroupName());
			idpPolicy.setGroupId(userGroup.getId());

			// Stores the customer app, SAML configuration, assertion attribute and policy in one
			// handler call.
			appsConfigurationHandler.saveSamlAppConfiguration(idpCustomerApplications,
					samlAppsConfiguration, samlAppAssertionAttributes, idpPolicy, super.getCurrentCustomerId());

			// The catalog entry is re-read by the saved app's appId. This is the entry the SCIM
			// step and the audit use.
			idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId());

			LOGGER.info("idpCustomerApplicationsList :{} ", idpCustomerApplicationsList);

			// Reloads the list and then selects by custom name, so the field holds the stored row
			// with its id, which the SCIM save and the audit target need.
			idpCustomerApplicationsList = appCredentialsHandler
					.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
			idpCustomerApplications = idpCustomerApplicationsHandler
					.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, customAppName);

			// Called for every SAML app with the catalog entry, the stored row and the posted
			// provisioning settings and mappings.
			scimConfigurationHandler.saveScimConfiguration(this.idpApplication, this.idpCustomerApplications,
					scimConfiguration, appUserProvisioningDetails, userProvisioningAttrsMappingList);

			// Fires the group assignment event for the stored app and the policy's group, with the
			// flag true.
			userGroupProvisioningHandler.fireAppGroupAssignmentUnAssignmentEvent(idpCustomerApplications, userGroup,
					true);
			addActionMessage(getText("msg.app.saml.config.success"));

			AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(), idpApplication.getAppType(),
					idpCustomerApplications.getCustomApplicationName());
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages
					.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),
							idpApplication.getAppType(), idpCustomerApplications.getCustomApplicationName()));
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Exception during saving customer IDP app. ", e);
			addActionError(e.getMessage());
			samlAppConfigAttributes = appsConfigurationHandler
					.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());
			exceptionDescription = ((IErrorCode) e).getMessageDetails();
		} catch (Throwable e) {
			LOGGER.debug("Exception during saving customer IDP app. ", e);
			addActionError(getText("error.process.request"));
			samlAppConfigAttributes = appsConfigurationHandler
					.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());
			exceptionDescription = e.getMessage();
		}

		// The failure entry names the posted app type and catalog name and clears the target.
		AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exceptionDescription).setAuditValue(Messages
				.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),
						idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
				.emptyTarget();

		return INPUT;
	}

	/**
	 * Copies the customer id, trimmed custom name and id from idpCustomerApplications into both
	 * provisioning objects, then stores them with the attribute mappings. Callers run it after
	 * idpCustomerApplications holds the stored row, since only that row has an id. A null
	 * apiProvisioningAppUuid makes UUID.fromString throw.
	 */
	private void saveApiProvisioningConfig() {

		appAdminCredentials.setCustomerId(this.idpCustomerApplications.getCustomerId());
		appAdminCredentials.setAppName(this.idpCustomerApplications.getCustomApplicationName().trim());
		appAdminCredentials.setAppConfigId(this.idpCustomerApplications.getId());
		appAdminCredentials.setAppUuid(UUID.fromString(this.apiProvisioningAppUuid));

		appUserProvisioningDetails.setCustomerId(this.idpCustomerApplications.getCustomerId());
		appUserProvisioningDetails.setAppName(this.idpCustomerApplications.getCustomApplicationName().trim());
		appUserProvisioningDetails.setAppConfigId(this.idpCustomerApplications.getId());

		apiProvisioningConfigHandler.saveApiProvisioningConfig(appAdminCredentials, appUserProvisioningDetails,
				userProvisioningAttrsMappingList);

	}
	/**
	 * Adds an OAuth/OIDC app. Unlike saveSamlApp, each failed check here throws a
	 * BusinessException, so every failure inside the try block ends in a FAILED audit entry.
	 */
	@Auditing(event="app.add")
	@HttpPost
	public String saveOAuthApp()
	{
		String exception;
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
			// Here the client name serves as the custom name. It is trimmed in place before the
			// blank, length and uniqueness checks.
			oidcClientDetails.setClientName(oidcClientDetails.getClientName().trim());
			validateCustomApplicationName(oidcClientDetails.getClientName());
			checkCustomApplicationName(oidcClientDetails.getClientName());
			// The generic OAuth2/OpenID Connect catalog app takes an icon, whose file is named
			// from customApplicationName, not the client name.
			if(StringUtils.equals(idpCustomerApplications.getApplicationName(),"OAuth2/OpenID Connect"))
			{
				String iconPathURL=iconPath(idpCustomerApplications.getCustomApplicationName());
				if(StringUtils.equals(iconPathURL,"error"))
					throw new BusinessException(getText("error.app.logo.upload"),BusinessErrorCode.ICON_UPLOAD_ERROR);
				else
				idpCustomerApplications.setLogoPath(iconPathURL);
			}
			if(!validateAppPolicy(oidcClientDetails.getClientName()))
			{
				throw new BusinessException(getText("error.policy.fields.required"),BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
			}
			// The signing algorithm for new clients is fixed, whatever the form posted.
			oidcClientDetails.setAlgo("RSA-SHA256");
			// Redirect and logout URIs are normalized by generateUrlString before they are
			// validated, so the checks see the form that gets stored.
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
			// Broker flows need an external source and IdP flows must not have one.
			// setExternalIdentitySourceIdOrThrow applies that rule and sets the id.
			String externalIdentitySourceId=getHttpServletRequest().getParameter("externalIdentitySourceId");
			String ssoFlowType=idpCustomerApplications.getSsoFlows();
			setExternalIdentitySourceIdOrThrow(externalIdentitySourceId,ssoFlowType);
			String subjAttributeValue=appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),oidcClientDetails.getSubject(),idpCustomerApplications.getAppType());
			oidcClientDetails.setSubjectAttributeValue(subjAttributeValue);
			// When the handler returns false the client was not registered, and this is reported
			// as an existing OpenID app.
			Boolean registrationStatus=appCredentialsHandler.saveOAuthApp(oidcClientDetails,idpCustomerApplications,oidcAppResponseAttributes,idpPolicy);
			if(!registrationStatus)
			{
				throw new BusinessException(getText("error.app.openid.exists"),BusinessErrorCode.OPENID_APP_ALREADY_EXISTS);
			}
			idpCustomerApplicationsList=appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
			idpCustomerApplications=idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList,idpCustomerApplications.getCustomApplicationName());
			addActionMessage(getText("msg.app.config.success"));
			// The audit target type is the fixed "OAUTH", while the audit value text uses the
			// app's own type.
			AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),"OAUTH",idpCustomerApplications.getCustomApplicationName());
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getCustomApplicationName()));
			return "success";
		}
		catch(BusinessException | SystemException e)
		{
			LOGGER.debug("Exception during saving customer IDP app. ",e);
			addActionError(e.getMessage());
			exception=((IErrorCode)e).getMessageDetails();
		}
		catch(Throwable e)
		{
			exception=e.getMessage();
			LOGGER.debug("Exception during saving customer IDP app. ",e);
			addActionError(getText("error.process.request"));
		}
		AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getCustomApplicationName())).emptyTarget();
		return INPUT;
	}
	// Drops incomplete attribute rows and rejects ids unknown to the RADIUS dictionary.
	private void verifyRadiusConfig()
	{
		// Checking runs only when sendAttributes is on. A row is kept when it has an attribute id,
		// a value type and a value; otherwise it is removed through the iterator, which avoids a
		// ConcurrentModificationException during the loop.
		if(radiusAppsConfiguration.getSendAttributes())
		{
			Iterator<RadiusAppAttributes> it=radiusAppAttributesList.iterator();
			while(it.hasNext())
			{
				RadiusAppAttributes attr=it.next();
				if(attr!=null&&attr.getAttrId()!=null&&!StringUtils.isBlank(attr.getValueType())&&!StringUtils.isBlank(attr.getAttrValue()))
				{
					// Vendor -1 means a standard attribute, looked up by its id alone. Any other
					// vendor must exist and must define that attribute id. On a miss the default
					// vendor attribute is reset so the redrawn form has one, and then the save is
					// rejected.
					if(attr.getVendorId()!=-1)
					{
						if(DefaultDictionary.getDefaultDictionary().getVendorName(attr.getVendorId())==null||DefaultDictionary.getDefaultDictionary().getAttributeTypeByCode(attr.getVendorId(),attr.getAttrId())==null)
						{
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
			// When every row was dropped, sendAttributes is turned off so an empty attribute set
			// is not stored as enabled.
			if(radiusAppAttributesList.isEmpty())
			{
				radiusAppsConfiguration.setSendAttributes(false);
			}
		}
	}
	/**
	 * Fills radiusAppAttributes, creating it first if null, with the vendor id and group attribute
	 * id of the RADIUS vendor mapped to this catalog app name. Names with no mapping get vendor -1
	 * and attribute 11.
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
			radiusAppAttributes.setVendorId(-1);
			radiusAppAttributes.setAttrId(11);
		}
	}
	/**
	 * Same defaulting for TACACS, with value type "user" and value "user_group" added.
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
	/**
	 * Shows a stored RADIUS app. The app is looked up by session customer and appId together, and
	 * a null result is rejected as not authorized.
	 */
	@HttpGet
	public String viewRadiusApp()
	{
		LOGGER.trace("viewRadiusApp");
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
			// The identity source list is narrowed to the sources RADIUS accepts.
			identitySourceList=getSupportedUserStoreForRadius();
			radiusAppsConfiguration=radiusAppsConfigurationHandler.getRadiusAppsConfiguration(customerId,idpCustomerApplications.getId());
			radiusAppAttributesList=radiusAppAttributesHandler.getRadiusAppAttributes(idpCustomerApplications.getId());
			// Must run after radiusAppAttributesList is loaded, because it builds
			// vendorSpecificAttrList from those rows.
			parseRadiusDictionary();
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
	/**
	 * Inserts a RADIUS app, using the trimmed client name as the custom name and the RADIUS type
	 * as the provider name. The handler returns the stored app, which replaces the field, and the
	 * list is then reloaded.
	 */
	private String addRadiusApp()
	{
		try
		{
			LOGGER.debug("insert radius config ip: {}",radiusAppsConfiguration.getClientIp());
			String customAppName=radiusAppsConfiguration.getClientName().trim();
			idpCustomerApplications.setCustomApplicationName(customAppName);
			radiusAppsConfiguration.setClientName(customAppName);
			idpCustomerApplications.setApplicationProviderName(ApplicationType.RADIUS.getAppType());
			validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
			checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
			// On a policy failure, returns INPUT with the error that validateAppPolicy added.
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
	/**
	 * Updates a RADIUS app. The stored row is fetched first for its uuid, which identifies the
	 * policy to rename when the client name differs from oldCustomAppName. An unchanged name skips
	 * the uniqueness check, so the app does not clash with its own entry.
	 */
	private String updateRadiusApp()
	{
		try
		{
			IdpCustomerApplications customerApp=idpCustomerApplicationsHandler.getIdpCustomerApp(getCurrentCustomerId(),idpCustomerApplications.getId());
			LOGGER.debug("update radius config ip: {}",radiusAppsConfiguration.getClientIp());
			radiusAppsConfiguration.setClientName(radiusAppsConfiguration.getClientName().trim());
			idpCustomerApplications.setCustomApplicationName(radiusAppsConfiguration.getClientName());
			validateCustomApplicationName(radiusAppsConfiguration.getClientName());
			if(!oldCustomAppName.equals(radiusAppsConfiguration.getClientName()))
			{
				checkCustomApplicationName(radiusAppsConfiguration.getClientName());
				idpPolicyHandler.updateApplicationNameByUuid(getCurrentCustomerId(),radiusAppsConfiguration.getClientName(),customerApp.getUuid());
			}
			radiusAppsConfigurationHandler.updateRadiusAppConfig(idpCustomerApplications,radiusAppsConfiguration,radiusAppAttributesList);
			// The custom name is written to the customer app row separately from the RADIUS
			// configuration.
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
	/**
	 * Shows a stored TACACS app using the same customer-scoped lookup as viewRadiusApp, then
	 * resolves the stored vendor id to a name for the vendor selector.
	 */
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
			identitySourceList=getSupportedUserStoreForRadius();
			tacacsAppsConfiguration=tacacsAppsConfigurationHandler.getTacacsAppsConfiguration(customerId,idpCustomerApplications.getId());
			vendorlist=customVendorHandler.getAllVendors(getCurrentCustomerId());
			LOGGER.debug("vendor ID saved in tacacsAppsConfiguration: {}",tacacsAppsConfiguration.getVendorId());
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
	 * Reloads vendorlist, then returns the id of the first vendor whose name matches
	 * case-insensitively. Returns 0 when none matches, e.g. for "DEFAULT" unless some vendor has
	 * that name.
	 */
	private Long getVendorIdFromName(String vendorName)
	{
		vendorlist=customVendorHandler.getAllVendors(getCurrentCustomerId());
		return vendorlist.stream().filter(element->StringUtils.equalsIgnoreCase(element.getVendorName(),vendorName)).map(Vendor::getVendorId).findFirst().orElse(0L);
	}
	/**
	 * Reloads vendorlist and returns the name of the vendor whose id equals vendorId, or "DEFAULT"
	 * when no vendor matches.
	 */
	private String getVendorNameFromId(Long vendorId)
	{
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

	/**
	 * Adds or updates TACACS apps. The vendorName parameter is stored as given, and its id is
	 * resolved against the customer's vendors (0 when unknown). A null id on the posted app means
	 * insert.
	 */
	@HttpPost
	public String saveTacacsApp() {
		LOGGER.debug("update or insert tacacsApp: {}", idpCustomerApplications);
		try {
			
			Long customerId = getCurrentCustomerIdFromSession();
			idpCustomerApplications.setCustomerId(customerId);
			tacacsAppsConfiguration.setCustomerId(customerId);
			tacacsAppsConfiguration.setVendorId(getVendorIdFromName(getHttpServletRequest().getParameter("vendorName")));
			tacacsAppsConfiguration.setVendorName(getHttpServletRequest().getParameter("vendorName"));
			tacacsAppAttributes = null;
			
			if (idpCustomerApplications.getId() == null) {
				LOGGER.debug("insert tacacs config ip: {}",tacacsAppsConfiguration.getClientIp());
				idpCustomerApplications.setCustomApplicationName(tacacsAppsConfiguration.getClientName());
				idpCustomerApplications.setApplicationProviderName(ApplicationType.TACACS.getAppType());
				// The policy is checked once, with the base name, before the loop.
				if(!validateAppPolicy(tacacsAppsConfiguration.getClientName()))
					return INPUT;
				String[] ipList = Arrays.stream(tacacsAppsConfiguration.getClientIp().split(";")).filter(e -> e.trim().length() > 0).toArray(String[]::new);
				String sharedSecret = tacacsAppsConfiguration.getSharedSecret();
				String customApplicationName = idpCustomerApplications.getCustomApplicationName();
				for(String ip : ipList){
					ip = ip.trim();
					tacacsAppsConfiguration.setClientIp(ip);
					// Clearing the uuid on each pass keeps an app from carrying over the uuid of
					// the previous pass.
					idpCustomerApplications.setUuid(null);
					idpCustomerApplications.setCustomApplicationName(customApplicationName + " [" +ip+ "]");
					tacacsAppsConfiguration.setClientName(customApplicationName + " [" +ip+ "]");
					idpPolicy.setApplicationName(idpCustomerApplications.getCustomApplicationName());
					validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
					checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
					// The secret read before the loop is set again on each pass, so every IP's app
					// gets the posted secret.
					tacacsAppsConfiguration.setSharedSecret(sharedSecret);
					// The handler receives idpApplicationsHandler just before each save.
					tacacsAppsConfigurationHandler.setIdpApplicationsHandler(idpApplicationsHandler);
					tacacsAppsConfigurationHandler.saveTacacsAppConfig(idpCustomerApplications, tacacsAppsConfiguration, idpPolicy, super.getCurrentCustomerId());
				}
				addActionMessage(getText("msg.app.config.success"));
			} else {
				LOGGER.debug("update tacacs config ip: {}",tacacsAppsConfiguration.getClientIp());	
				// The update path mirrors updateRadiusApp: the stored row supplies the uuid for
				// the policy rename when the client name has changed.
				IdpCustomerApplications customerApp = idpCustomerApplicationsHandler.getIdpCustomerApp(getCurrentCustomerId(), idpCustomerApplications.getId());
				validateCustomApplicationName(tacacsAppsConfiguration.getClientName());
				if(!oldCustomAppName.equals(tacacsAppsConfiguration.getClientName())) {
					checkCustomApplicationName(tacacsAppsConfiguration.getClientName());
					idpPolicyHandler.updateApplicationNameByUuid(customerId, tacacsAppsConfiguration.getClientName(), customerApp.getUuid());
				}
				idpCustomerApplications.getCustomApplicationName();
				tacacsAppsConfigurationHandler.updateTacacsAppConfig(idpCustomerApplications, tacacsAppsConfiguration);
				idpCustomerApplicationsHandler.updateCustomApplicationName(customerId, tacacsAppsConfiguration.getClientName(), idpCustomerApplications.getId());
				addActionMessage(getText("msg.app.update.config.success"));
			}

			// Reloaded after both insert and update so the page lists the result.
			idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(customerId);
			
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			addActionError(e.getMessage());
		} catch (Throwable e) {
			LOGGER.debug("Exception during adding or editing tacacs app.", e);
			addActionError(getText("error.process.request"));
		}
		return INPUT;
	}
	

	
	/**
	 * Adds or updates a RADIUS app after verifying the posted attribute rows. Errors from the
	 * verification are handled here; errors from the add or update are handled inside addRadiusApp
	 * and updateRadiusApp.
	 */
	@HttpPost
	public String upsertRadiusApp() {
		LOGGER.debug("update or insert radiusApp: {}", idpCustomerApplications);
		try {
			
			Long customerId = getCurrentCustomerIdFromSession();
			idpCustomerApplications.setCustomerId(customerId);
			radiusAppsConfiguration.setCustomerId(customerId);
			// Indexed form binding can leave null gaps in the list, so they are removed before
			// verification reads each row.
			radiusAppAttributesList.removeAll(Collections.singleton(null));
			
			//verify Radius configuration details
			verifyRadiusConfig();
			
			if (idpCustomerApplications.getId() == null) 
				return addRadiusApp();
			else
				return updateRadiusApp();
			
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			addActionError(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Exception during adding or editing radius app.", e);
			addActionError(getText("error.process.request"));
		}
		return INPUT;
	}

	/**
	 * Adds a browser app. Extension and form-post types create a customer app tied to a group,
	 * with either shared or per-user credentials, plus its policy. The custom extension type
	 * creates a new hidden catalog app together with its login-field settings.
	 */
	@HttpPost
	@Auditing(event = "app.add")
	public String saveBrowserApp() {
		EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
		if (StringUtils.isNotBlank(actor.getUsername()))
			AuditManager.getStore().setActor(actor.getUsername(),
					super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
		else
			AuditManager.getStore().setActor(super.getCurrentUsername(),
					getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
		AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

		String applicationName = null;
		String exception;
		try {

			LOGGER.info("save browser app configuration- {}", idpCustomerApplications.toString());
			// Here the catalog application name, not the custom name, is trimmed.
			String customAppName = idpCustomerApplications.getApplicationName().trim();
			idpCustomerApplications.setApplicationName(customAppName);
			idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
			LOGGER.debug("Fetched IDPPolicy Config : {}", idpPolicy);
			String appsSelected = getHttpServletRequest().getParameter("appsSelected");
			LOGGER.debug("AppsSelected : {}", appsSelected);

			if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.EXTENSION_SSO.getAppType())
					|| idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.FORM_POST.getAppType())) {

				// The group comes from the posted policy. Its id is resolved once and used for
				// both the app and the policy.
				idpCustomerApplications.setGroupName(idpPolicy.getGroupName());
				Long groupId = userGroupHandler
						.getGroupIdFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName());
				idpCustomerApplications.setGroupId(groupId);

				// Boolean.parseBoolean returns true only for "true" in any case, so a missing
				// parameter means per-user credentials.
				Boolean isShared = Boolean.parseBoolean(getHttpServletRequest().getParameter("isSharedAccount"));
				LOGGER.debug("isShared {}", isShared);
				idpCustomerApplications.setIsSharedAccount(isShared);

				idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName().trim());
				validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
				checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
				

				// An empty group is rejected only after the name checks.
				if (StringUtils.isEmpty(idpPolicy.getGroupName())) {
					LOGGER.debug("Group Name empty");
					throw new BusinessException(getText("error.policy.fields.required"), BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
				}

				// Shared credentials create one customer app marked as configured, with appId
				// re-resolved from the catalog. Otherwise addBrowserApps receives the appsSelected
				// parameter.
				if (isShared) {
					IdpApplications idpApplication = idpApplicationsHandler
							.getIdpApplicationByAppId(idpCustomerApplications.getAppId());
					idpCustomerApplications.setIsAppConfigured(Boolean.TRUE);
					idpCustomerApplications.setAppId(idpApplication.getApplicationId());
					idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
					appCredentialsHandler.addIdpCustomerApplication(idpCustomerApplications);
					idpCustomerApplicationsList = appCredentialsHandler
							.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
				} else {
					LOGGER.debug("idpCustomerApplications groupName: {}", idpCustomerApplications.getGroupName());
					idpCustomerApplicationsHandler.addBrowserApps(idpCustomerApplications, appsSelected);
					idpCustomerApplicationsList = appCredentialsHandler
							.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
				}
				// The policy is tied to the app through the app's uuid, and both of its name
				// fields take the custom name.
				idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
				idpPolicy.setGroupId(groupId);
				idpPolicy.setCustomerId(super.getCurrentCustomerId());
				idpPolicy.setApplicationName(idpCustomerApplications.getCustomApplicationName());
				idpPolicy.setApplicationProviderName(idpCustomerApplications.getCustomApplicationName());

				// Stored with the flag true, unlike the other save paths, which call the
				// one-argument form.
				idpPolicyHandler.saveIdpPolicy(idpPolicy, true);
				// Selecting the stored row gives the success audit the app's saved name.
				idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(
						idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
				applicationName = idpCustomerApplications.getCustomApplicationName();
				addActionMessage(getText("msg.app.config.success"));

			} else if (StringUtils.equalsIgnoreCase(idpCustomerApplications.getAppType(),
					ApplicationType.CUSTOM_EXT_SSO.getAppType())) {
				// The existence check receives the lowercased name, which is also the provider
				// name set below.
				final String appName = idpCustomerApplications.getApplicationName().trim();
				if (appCredentialsHandler.isApplicationExists(super.getCurrentCustomerId(), appName.toLowerCase()))
					throw new BusinessException(getText("error.not.unique", new String[] { "Application Name" }),
							BusinessErrorCode.APP_ALREADY_EXIST);

				idpApplication.setApplicationName(appName);
				idpApplication.setApplicationProviderName(appName.toLowerCase());
				idpApplication.setCustomerId(getCurrentCustomerIdFromSession());
				// The new app is hidden from the catalog list. The logo is optional, and an icon
				// path is set only when a file was uploaded.
				idpApplication.setShowInList(Boolean.FALSE);

				if (ObjectUtils.notEqual(appLogo, null)) {
					String iconPathURL = iconPath(appName);
					if (StringUtils.equals(iconPathURL, "error"))
						throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
					idpApplication.setLogoPath(iconPathURL);
				}

				// The returned entry replaces the field, so its new id feeds the field settings
				// and the audit.
				idpApplication = idpApplicationsHandler.addCustomBrowserExtensionApp(idpApplication);
				idpApplications.add(0, idpApplication);
				
				browserExtensionAppFields.setAppId(idpApplication.getApplicationId());
				browserExtensionAppFields.setAppName(appName);
				browserExtensionAppFields.setAppDomain(appName);
				browserExtensionAppFieldsHandler.saveExtensionAppFields(browserExtensionAppFields);
				// Caches and registries are reloaded after the new app and its fields are stored.
				refreshRegistry();
				applicationName = appName;
				addActionMessage(getText("msg.app.custom.extension.success"));
			}
			// When idpApplication carries an id, the audit targets that catalog entry; otherwise
			// it targets the customer app's appId.
			if (idpApplication.getApplicationId() != null) {
				AuditManager.getStore().setTarget(idpApplication.getApplicationId().toString(),
						idpCustomerApplications.getAppType(), applicationName);
				AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
						.setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),
								idpApplication.getAppType(), idpApplication.getApplicationName()));
				return SUCCESS;
			}
			AuditManager.getStore().setTarget(idpCustomerApplications.getAppId().toString(),
					idpCustomerApplications.getAppType(), idpCustomerApplications.getCustomApplicationName());
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(
					Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),
							idpCustomerApplications.getAppType(), applicationName));
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			// A duplicate custom name is reported with the custom-name wording; other errors keep
			// their own message.
			if(((IErrorCode) e).getErrorCode() == BusinessErrorCode.NOT_UNIQUE_ERROR)
				exception = getText("error.not.unique",new String[]{"Custom Application Name"});
			else {
				LOGGER.debug("Exception during saving customer IDP app. ", e);
				exception = e.getMessage();
			}
			addActionError(exception);
		} catch (Throwable e) {
			LOGGER.debug("Exception during saving customer IDP app. ", e);
			addActionError(getText("error.process.request"));
			exception = e.getMessage();
		}
		AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
				.setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),
						idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
				.emptyTarget();
		return INPUT;
	}

    /**
     * Adds a JWT app. It validates the name, token timeout and return URL, generates a secret and,
     * except for the EBS catalog app, a client id, then stores the configuration, the response
     * attribute and the policy.
     */
    @HttpPost
    @Auditing(event = "app.add")
    public String saveJwtApp(){
        final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(),getCurrentUsername());
        if(StringUtils.isNotBlank(actor.getUsername())){
            AuditManager.getStore().setActor(actor.getUsername(),
                    super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        }else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            LOGGER.debug("save jwt app configuration- {}",customerApiConfig.toString());
            idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
            customerApiConfig.setAppName(customerApiConfig.getAppName().trim());
            idpCustomerApplications.setCustomApplicationName(customerApiConfig.getAppName());
            validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            // The timeout must be set and must not be negative: 0 passes, -1 fails. This check
            // returns INPUT directly, before any audit status is set.
            if(customerApiConfig.getJwtTokenTimeout() == null || customerApiConfig.getJwtTokenTimeout() < 0 ){
                addActionError(getText("msg.app.jwt.tokentimeout.error"));
                return "input";
            }
            // The return URL is normalized and then validated by the same rule as OAuth redirect
            // URLs.
            customerApiConfig.setReturnUrl(oauth2ClientHandler.generateUrlString(customerApiConfig.getReturnUrl()));
            if(!oauth2ClientHandler.validateJwtAndOAuthRedirectUrl(customerApiConfig.getReturnUrl())){
                throw new BusinessException(getText("error.app.redirect.url.invalid"),
                        BusinessErrorCode.INVALID_REDIRECT_URL);
            }
            if(StringUtils.isEmpty(getHttpServletRequest().getParameter("externalIdentitySourceId"))){
                idpCustomerApplications.setExternalIdpId(null);
            }else{
                idpCustomerApplications.setExternalIdpId(Long.valueOf(getHttpServletRequest().getParameter("externalIdentitySourceId")));
            }
            if (!validateAppPolicy(idpCustomerApplications.getCustomApplicationName())) {
                throw new BusinessException(getText("error.policy.fields.required"),
                        BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
            }
            String appName = idpCustomerApplications.getApplicationName();

            // The generic catalog apps "External App" and "JWT App" take an icon here.
            if(StringUtils.equals(appName,"External App") || StringUtils.equals(appName,"JWT App")){
                String iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
                if(StringUtils.equals(iconPathURL,"error")){
                    throw new BusinessException(getText("error.app.logo.upload"),
                            BusinessErrorCode.ICON_UPLOAD_ERROR);
                }else{
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }
            }

            customerApiConfig.setAlgo("RSA-SHA256");
            // A new 24-character alphanumeric secret is generated on every add, so any posted
            // secret is not kept.
            customerApiConfig.setAppSecret(EncryptionUtils.generateRandomAlphaNumericKey(24));
            customerApiConfig.setAppType(idpCustomerApplications.getAppType());
            // For the EBS catalog app, the posted client id must be the numeric id of an existing
            // identity-source configuration. A missing or unknown id returns INPUT with the
            // sources reloaded, and non-numeric text goes to the generic handler. Other apps get a
            // random 16-character client id.
            if (StringUtils.equals(appName, "Oracle EBS")) {
                if(StringUtils.isEmpty(customerApiConfig.getClientId()) ||
                        IdpConfigurationHandlerProvider.getIdpConfigurationForId(
                                Long.valueOf(customerApiConfig.getClientId())) == null){
                    addActionError(Messages.getMessage("oracle.ebs.database.instance.not.mapped"));
                    fetchOracleEBSUserStoreList();
                    return "input";
                }
            }else {
                customerApiConfig.setClientId(EncryptionUtils.generateRandomAlphaNumericKey(16));
            }

            customerApiConfig.setSubjectAttributeValue(appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),customerApiConfig.getSubject(),idpCustomerApplications.getAppType()));
            // The stored configuration replaces the field, so its id links the response
            // attributes.
            customerApiConfig = customerApiConfigHandler.saveCustomerAPIConfig(idpCustomerApplications, customerApiConfig);
            customerApiConfigHandler.saveJwtAppResponseAttributes(jwtAppResponseAttributes, customerApiConfig.getId());
            // The policy gets the group id from its group name and the uuid of the customer app.
            Long groupId = userGroupHandler.getGroupIdFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName());
            LOGGER.debug("Group Id for policy: {}", groupId);
            idpPolicy.setGroupId(groupId);
            idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
            LOGGER.debug("IdpPolicyAction currentCustomerid: {}", idpPolicy);
            idpPolicyHandler.saveIdpPolicy(idpPolicy);
            idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
            addActionMessage(getText("msg.app.custom.extension.success"));
            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),"JWT",idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),"JWT",idpCustomerApplications.getCustomApplicationName()));
            return "success";
        }catch(BusinessException | SystemException e){
            LOGGER.debug("Exception during saving customer IDP app. ", e);
            addActionError(e.getMessage());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) e).getMessageDetails()).setAuditValue( Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
           return "input";
        }catch(Throwable e){
            LOGGER.debug("Exception during saving customer IDP app. ", e);
            addActionError(getText("error.process.request"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }
    }

    /**
     * Adds a desktop (API type) app from customerApiConfig. A posted secret is kept, and a blank
     * one is replaced by 16 random alphanumeric characters. No URL is checked for this type.
     */
    @HttpPost
    @Auditing(event = "app.add")
    public String saveDesktopApp(){
        final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(),getCurrentUsername());
        if(StringUtils.isNotBlank(actor.getUsername())){
            AuditManager.getStore().setActor(actor.getUsername(),
                    super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        }else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            LOGGER.debug("Create Desktop app with config: {}", customerApiConfig);
            idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
            customerApiConfig.setAppName(customerApiConfig.getAppName().trim());
            idpCustomerApplications.setCustomApplicationName(customerApiConfig.getAppName());
            validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            customerApiConfig.setCustomerId(getCurrentCustomerIdFromSession());
            if(StringUtils.isBlank(customerApiConfig.getAppSecret())) {
                customerApiConfig.setAppSecret(EncryptionUtils.generateRandomAlphaNumericKey(16));
            }
            customerApiConfig.setAppType(ApplicationType.API.getAppType());
            if (!validateAppPolicy(idpCustomerApplications.getCustomApplicationName())) {
                throw new BusinessException(getText("error.policy.fields.required"),
                        BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
            }
            customerApiConfigHandler.saveCustomerAPIConfig(idpCustomerApplications, customerApiConfig);
            Long groupId = userGroupHandler.getGroupIdFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName());
            LOGGER.debug("Group Id for policy: {}", groupId);
            idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
            idpPolicy.setGroupId(groupId);
            idpPolicyHandler.saveIdpPolicy(idpPolicy);
            idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
            addActionMessage(getText("msg.app.custom.extension.success"));
            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),ApplicationType.API.getAppType(),idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),ApplicationType.API.getAppType(),idpCustomerApplications.getCustomApplicationName()));
            return "success";
        }catch(BusinessException | SystemException e){
            LOGGER.debug("Exception during saving customer IDP app. ", e);
            addActionError(e.getMessage());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) e).getMessageDetails()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }catch(Throwable e){
            LOGGER.debug("Exception during saving customer IDP app. ", e);
            addActionError(getText("error.process.request"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }
    }

    /**
     * Adds a passwordless app. The type is forced, an icon path is always set (the default image
     * when nothing was uploaded), and the handler stores the app with its description and return
     * URL before the policy is saved.
     */
    @HttpPost
    @Auditing(event = "app.add")
    public String savePwdLessApp() {
        final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(),getCurrentUsername());
        if(StringUtils.isNotBlank(actor.getUsername())){
            AuditManager.getStore().setActor(actor.getUsername(),
                    super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        }else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            LOGGER.debug("save pwdless app configuration- {}",customerApiConfig.toString());
            idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
            // The custom name comes from customerApiConfig.appName, trimmed, not from
            // idpCustomerApplications.
            idpCustomerApplications.setCustomApplicationName(customerApiConfig.getAppName().trim());
            idpCustomerApplications.setAppType(ApplicationType.PASSWORD_LESS.getAppType());
            validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            if (!validateAppPolicy(idpCustomerApplications.getCustomApplicationName())) {
                throw new BusinessException(getText("error.policy.fields.required"),
                        BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
            }
            String iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
            if(StringUtils.equals(iconPathURL,"error")){
                throw new BusinessException(getText("error.app.logo.upload"),
                        BusinessErrorCode.ICON_UPLOAD_ERROR);
            }else{
                idpCustomerApplications.setLogoPath(iconPathURL);
            }
            LOGGER.debug("CustomerApp: {}", idpCustomerApplications.toString());
            idpCustomerApplicationsHandler.addStaticAppForEndUsers(
                    idpCustomerApplications,
                    customerApiConfig.getAppDescription(),
                    idpCustomerApplications.getCustomerId(),
                    customerApiConfig.getReturnUrl());
            idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
            idpPolicy.setGroupId(userGroupHandler.getGroupIdFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName()));
            idpPolicyHandler.saveIdpPolicy(idpPolicy);
            idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
            addActionMessage(getText("msg.app.config.success"));
            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),ApplicationType.PASSWORD_LESS.getAppType(),idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),ApplicationType.PASSWORD_LESS.getAppType(),idpCustomerApplications.getCustomApplicationName()));
            return "success";
        }catch(BusinessException | SystemException e){
            LOGGER.debug("Exception during saving pwdless app. ", e);
            addActionError(e.getMessage());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) e).getMessageDetails()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }catch(Throwable e){
            LOGGER.debug("Exception during saving pwdless app. ", e);
            addActionError(getText("error.process.request"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }
    }

    /**
     * The base URL is required. Catalog apps whose auth type is "oauth" (any case) need an
     * authorization already recorded in AppAuthorizationRegistry for this customer and app name;
     * other apps need a bearer token. The customer id must be set on the configuration before this
     * call.
     */
    private void validateRequiredScimFields(ScimConfiguration scimConfiguration, IdpApplications idpApplications) {
        if(StringUtils.isBlank(scimConfiguration.getBaseUrl())){
            throw BusinessException.wrap(new Exception("The SCIM Base URL field is required"));
        }

        if(StringUtils.equalsIgnoreCase(idpApplications.getAuthenticationType(),"oauth")){
            AppAuthorizationResponse appAuthorizationResponse = AppAuthorizationRegistry.getInstance().getAppAuthorizationResponseForCustomerIdApp(scimConfiguration.getCustomerId(),idpApplications.getApplicationName());
            if(appAuthorizationResponse == null){
                throw BusinessException.wrap(new Exception("You have not verified credential with "+idpApplications.getApplicationName()+" app"));
            }
        }else {
            if (StringUtils.isBlank(scimConfiguration.getBearerToken())) {
                throw BusinessException.wrap(new Exception("The Bearer Token field is required"));
            }
        }
    }

    /**
     * Adds a SCIM provisioning app. The catalog entry is looked up by name and PROVISIONING type,
     * the fields are validated, the customer app is stored hidden from the end-user dashboard, and
     * the SCIM settings are saved against the stored row.
     */
    @Auditing(event = "app.add")
    @HttpPost
    public String saveScimApp() {

        final EndUser actor = customerHandler
                .getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

        try {

            // Keeps the uuid the form was prepared with, so the stored settings match what the
            // form showed.
            if (StringUtils.isNotBlank(scimAppUuid)) {
                scimConfiguration.setAppUuid(scimAppUuid);
            }

            LOGGER.debug("save scim app configuration- " + scimConfiguration.toString());

            Long customerId = super.getCurrentCustomerIdFromSession();
            idpCustomerApplications.setCustomerId(customerId);
            scimConfiguration.setCustomerId(customerId);

            //Getting the app details based on the applicationName
            idpCustomerApplications.setAppType(ApplicationType.PROVISIONING.getAppType());
            // The customer id is already set on scimConfiguration at this point, so
            // validateRequiredScimFields can key its authorization lookup on it.
            idpApplication = idpApplicationsHandler.getIdpApplication(idpCustomerApplications.getApplicationName(),
                    ApplicationType.PROVISIONING.getAppType());

            validateRequiredScimFields(scimConfiguration, idpApplication);

            idpCustomerApplications.setCustomApplicationName(idpCustomerApplications
                    .getCustomApplicationName().trim());
            String customApplicationName = idpCustomerApplications.getCustomApplicationName();
            validateCustomApplicationName(customApplicationName);
            checkCustomApplicationName(customApplicationName);
            idpCustomerApplications.setShowOnEnduserDashboard(false);
            idpCustomerApplications.setAppId(idpApplication.getApplicationId());
            LOGGER.debug("CustomerApp: {}", idpCustomerApplications.toString());
            idpCustomerApplicationsHandler.addIdpCustomerApplication(idpCustomerApplications);
            idpCustomerApplicationsList = appCredentialsHandler
                    .getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());

            idpCustomerApplications = idpCustomerApplicationsHandler
                    .getIdpCustomerApplicationFromList(idpCustomerApplicationsList, customApplicationName);
            scimConfigurationHandler.saveScimConfiguration(idpApplication, idpCustomerApplications, scimConfiguration, appUserProvisioningDetails, userProvisioningAttrsMappingList);

            // SCIM server apps get their own success message; all others get the generic one.
            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(),
                    "SCIM_SERVER")) {
                addActionMessage(getText("msg.scim.app.config.success"));
            } else {
                addActionMessage(getText("msg.add.app.success"));
            }

            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),
                    ApplicationType.PROVISIONING.getAppType(), idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(), ApplicationType.PROVISIONING.getAppType(), idpCustomerApplications.getCustomApplicationName()));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Exception during saving scim app. ", e);
            addActionError(e.getMessage());

            final String exception = ((IErrorCode) e).getMessageDetails();
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
                    .setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
                    .emptyTarget();
            return INPUT;
        } catch (Throwable e) {
            LOGGER.debug("Exception during saving scim app. ", e);
            addActionError(getText("error.process.request"));

            final String exception = e.getMessage();
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
                    .setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
                    .emptyTarget();
            return INPUT;
        }
    }

    /**
     * Adds an API provisioning app. The catalog entry comes from the posted appId. Provisioning
     * credentials are saved only when that entry's provisioning type is "API" (any case), and only
     * after the stored row is selected, so the row has an id.
     */
    @Auditing(event = "app.add")
    @HttpPost
    public String saveApiProvisioningApp() {

        final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

        try {

            LOGGER.debug("Save API Provisioning app configuration- {}", appAdminCredentials.toString());

            idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
            idpCustomerApplications.setAppType(ApplicationType.PROVISIONING.getAppType());

            //Removing spaces from custom application name end and beginning
            String customApplicationName = idpCustomerApplications.getCustomApplicationName().trim();
            idpCustomerApplications.setCustomApplicationName(customApplicationName);
            validateCustomApplicationName(customApplicationName);
            checkCustomApplicationName(customApplicationName);
            idpCustomerApplications.setShowOnEnduserDashboard(false);
            IdpApplications idpApplications = idpApplicationsHandler
                    .getIdpApplicationByAppId(idpCustomerApplications.getAppId());
            LOGGER.debug("idpApplications instance- {}", idpApplications.toString());

            idpCustomerApplications.setAppId(idpApplications.getApplicationId());
            LOGGER.debug("CustomerApp: {}", idpCustomerApplications.toString());
            idpCustomerApplicationsHandler.addIdpCustomerApplication(idpCustomerApplications);
            idpCustomerApplicationsList = appCredentialsHandler
                    .getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            idpCustomerApplications = idpCustomerApplicationsHandler
                    .getIdpCustomerApplicationFromList(idpCustomerApplicationsList, customApplicationName);

            if (StringUtils.equalsIgnoreCase(idpApplications.getProvisioningType(),
                    "API")) {
                saveApiProvisioningConfig();
            }

            addActionMessage(getText("msg.app.config.success"));

            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),
                    ApplicationType.PROVISIONING.getAppType(), idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(), ApplicationType.PROVISIONING.getAppType(), idpCustomerApplications.getCustomApplicationName()));

            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception during saving API Provisioning app. ", e);
            addActionError(e.getMessage());

            final String exception = ((IErrorCode) e).getMessageDetails();
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
                    .setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
                    .emptyTarget();
            return INPUT;
        } catch (Throwable e) {
            LOGGER.error("Exception during saving API Provisioning app. ", e);
            addActionError(getText("error.process.request"));

            final String exception = e.getMessage();
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
                    .setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
                    .emptyTarget();
            return INPUT;
        }
    }

    /**
     * Writes the app name and customer id into idpPolicy, then returns true only when the group
     * name, application name and first-factor type are all non-empty; otherwise it adds the
     * policy-required error and returns false. For example, a policy with group "DEFAULT" and type
     * "PASSWORD" passes for any non-empty name.
     */
    private Boolean validateAppPolicy(String appName) {
        idpPolicy.setApplicationName(appName);
        idpPolicy.setCustomerId(super.getCurrentCustomerId());
        LOGGER.debug("GroupName: {} Application Name: {} FirstFactorAuthType: {}",
                idpPolicy.getGroupName(),
                idpPolicy.getApplicationName(),
                idpPolicy.getFirstFactorAuthType());
        if (!StringUtils.isEmpty(idpPolicy.getGroupName())
                && !StringUtils.isEmpty(idpPolicy.getApplicationName())
                && !StringUtils.isEmpty(idpPolicy.getFirstFactorAuthType())) {
            return true;
        } else {
            LOGGER.debug("Group Name or App Name or First factor auth type empty");
            addActionError(getText("error.policy.fields.required"));
            return false;
        }
    }

    static {
        // Runs after the field initializers above, so mapscimAtrributes gets a second result of
        // getScimAttributeMap while scimTargetAttributesEnumJson keeps the JSON built from the
        // first.
        mapscimAtrributes = ScimTargetAttributes.getScimAttributeMap();
    }

    /*
     * @return String
     * */

    @HttpGet
    public String viewIdpApp() {
        // Loads one configured app of the session customer for the view page. After an ownership
        // check it loads the catalog entry and extension fields, then the data for the app's type,
        // then provisioning data based on the catalog entry's provisioning type. Any failure shows
        // the generic error and returns INPUT.
        LOGGER.debug("AppCredentialsAction viewEditableIdpApp: {}", this.getHttpServletRequest().getParameter("appId"));

        try {

            Long currentCustomerID = super.getCurrentCustomerIdFromSession();
            idpPolicies = idpPolicyHandler.getIdpPolicyListForCustomer(currentCustomerID);
            LOGGER.debug("IdpPolicies: {}", idpPolicies.toString());
            Long appId = Long.parseLong(this.getHttpServletRequest().getParameter("appId"));

            customUserProfileAttributes = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(getCurrentCustomerIdFromSession());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(appId);

            // An app that belongs to another customer is refused here instead of being shown.
            if (!idpCustomerApplications.getCustomerId().equals(currentCustomerID)) {
                LOGGER.debug("Error during showing customer IDP app with Invalid customerId. ");
                this.addActionError(this.getText("error.process.request"));
                return "input";
            }
            idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId());
            browserExtensionAppFields = browserExtensionAppFieldsHandler.getAppFieldsByApplicationId(idpCustomerApplications.getAppId());
            // Shown preselected as the app's external identity source.
            externalIdentitySourceId = idpCustomerApplications.getExternalIdpId();
            /*SAML Application */
            if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.SAML.getAppType()) || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.WSFED.getAppType())) {
                // SAML and WS-Fed share one configuration. Certificates are reformatted for
                // display, and a blank name ID format or audience gets the same defaults as in
                // saveSamlApp.
                samlAppsConfiguration = appsConfigurationHandler.getSamlAppConfiguration(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId());
                linkedApps = idpApplicationsHandler.getLinkedAppsForApplicationName(idpCustomerApplications.getApplicationName());
                // sorting the details by name
                linkedApps.sort(Comparator.comparing(IdpApplications::getApplicationName));
                enabledLinkedAppsIds = LinkedAppsUtils.getEnabledLinkedAppIds(idpCustomerApplications.getApplicationName(), samlAppsConfiguration.getEnabledLinkedApps());
                samlAppsConfiguration.setSpCertificate(CertificateUtility.formatCertificate(samlAppsConfiguration.getSpCertificate()));
                samlAppsConfiguration.setSpEncryptionCertificate(CertificateUtility.formatCertificate(samlAppsConfiguration.getSpEncryptionCertificate()));
                samlAppAssertionAttrList = appsConfigurationHandler.getSamlAppAssertionAttributeList(samlAppsConfiguration.getId());
                samlAppConfigAttributes = appsConfigurationHandler.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());
                if (StringUtils.isBlank(samlAppsConfiguration.getNameIdFormat())) {
                    String appSpecificNameIDFormat = samlAppConfigAttributes.getNameIdFormat();
                    samlAppsConfiguration.setNameIdFormat(StringUtils.isNotBlank(appSpecificNameIDFormat) ? appSpecificNameIDFormat : "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
                }
                if(StringUtils.isBlank(samlAppsConfiguration.getAudienceUri())){
                    String appSpecificAudienceURI = samlAppConfigAttributes.getAudience();
                    if(StringUtils.equalsIgnoreCase(appSpecificAudienceURI,"ACS_URL")){
                        samlAppsConfiguration.setAudienceUri(samlAppsConfiguration.getAcsUrl());
                    }else{
                        samlAppsConfiguration.setAudienceUri(samlAppsConfiguration.getSpEntityId());
                    }
                }

                samlAppAssertionAttrList = appsConfigurationHandler.getSamlAppAssertionAttributeList(samlAppsConfiguration.getId());
            }
            /*OIDC Application */
            else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.OpenID.getAppType())) {
                // The app with this reserved name cannot be viewed here.
                if(idpCustomerApplications.getCustomApplicationName().equals("Password Vault Application")){
                    addActionError(this.getText("error.app.password.vault.not.viewable"));
                    return "input";
                }

                oidcClientDetailsList = oidcAuthenticationHandler.getOidcClientDetailsByAppName(idpCustomerApplications);
                // The id comes from getVarId and the algorithm from the first client row. An empty
                // row list throws here and ends in the generic error.
                oidcClientDetails.setId(oidcAuthenticationHandler.getVarId(idpCustomerApplications));
                oidcClientDetails.setAlgo(oidcClientDetailsList.get(0).getAlgo());
                oidcAppResponseAttrList = oidcAuthenticationHandler.getOidcAppResponseAttributeList(oidcClientDetails.getId());
                customerScopes = customerScopesHandler.getCustomerScopes(super.getCurrentCustomerId());
                endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
            }
            /* OAuth Client Application*/
            else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.OAUTH2_CLIENT.getAppType())) {
                oauth2IdpConfig = oauth2ClientHandler.getOAuthClientIdpApp(super.getCurrentCustomerIdFromSession(), idpCustomerApplications.getAppId());
                customerScopes = customerScopesHandler.getCustomerScopes(super.getCurrentCustomerId());
                endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
            }
            /*Browser Extension Application */
            else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.EXTENSION_SSO.getAppType()) || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.FORM_POST.getAppType())) {
                // Extension apps load the stored credentials for the app's group, for display.
                idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(appId);
                idpApplication = new IdpApplications(idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId()));
                appCredentialsList = appCredentialsHandler.getAppCredentialsByAppIdForCustomer(super.getCurrentCustomerId(), idpCustomerApplications.getAppId(), idpCustomerApplications.getGroupName());
                LOGGER.debug("viewEditableIdpApp: {}", appCredentialsList.toString());
            }
            /*Jwt/Api Application */
            else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.API.getAppType()) || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.HTTP_IDENTITY_BROKER.getAppType()) || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.JWT.getAppType())) {
                LOGGER.debug("idpCustomerApplications.getCustomApplicationName() : " + idpCustomerApplications.getCustomApplicationName());
                customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByCustomAppName(getCurrentCustomerIdFromSession(), idpCustomerApplications.getCustomApplicationName());
                jwtAppResponseAttrList = customerApiConfigHandler.getJwtAppAttributes(customerApiConfig);

                // The EBS catalog app needs its database sources on the view page too.
                if(idpApplication.getApplicationName().equals("Oracle EBS")){
                    fetchOracleEBSUserStoreList();
                }


            } else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.PASSWORD_LESS.getAppType())) {
                staticApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId());
                endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
                LOGGER.debug("Static App: {}" ,staticApplication);
                } else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.TACACS.getAppType())) {
                LOGGER.debug("idpCustomerApplications.getCustomApplicationName : {}", idpCustomerApplications.getCustomApplicationName());
                tacacsAppsConfiguration = tacacsAppsConfigurationHandler.getTacacsAppsConfiguration(getCurrentCustomerIdFromSession(),idpCustomerApplications.getId());
                LOGGER.debug("tacacsAppsConfiguration: {}", tacacsAppsConfiguration);
                //Setting TACACS+ VSA (Vendor Specific Attributes)
                List<TacacsAppAttributes> tacacsAppAttributesList = tacacsAppAttributesHandler.getTacacsAppAttributes(idpCustomerApplications.getId());
                if(!tacacsAppAttributesList.isEmpty())
                    tacacsAppAttributes = tacacsAppAttributesList.get(0);
                else {
                    setDefaultTacacsVSA(idpCustomerApplications.getApplicationName());
                }
            }

            // SCIM apps load their settings, mappings and details by custom name. Mapped attribute
            // names missing from the shared static map are added to it, and they stay there for
            // later requests.
            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_SERVER")
                    || StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_CLIENT")) {
                scimConfiguration = scimConfigurationHandler.getScimConfiguration(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId());
                userProvisioningAttrsMappingList = scimConfigurationHandler.getUserProvisioningAttributesByAppName(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getCustomApplicationName());
                appUserProvisioningDetails = scimConfigurationHandler.getAppProvisioningDetailsByAppName(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getCustomApplicationName());
                for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
                    mapscimAtrributes.putIfAbsent(userProvisioningAttrsMapping.getAttributeName(), userProvisioningAttrsMapping.getAttributeName());
                }
            }

            // API provisioning apps load their admin credentials and set the provisioning URL and
            // page flags from the stored uuid.
            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "API")) {
                Long customerId = idpCustomerApplications.getCustomerId();
                String appName = idpCustomerApplications.getCustomApplicationName();
                appAdminCredentials = apiProvisioningConfigHandler.getAppAdminCredentials(customerId, appName);
                setProvPageParamerters(appAdminCredentials.getAppUuid().toString());
                appUserProvisioningDetails = apiProvisioningConfigHandler.getAppProvisioningDetailsByAppName(customerId, appName);
                userProvisioningAttrsMappingList = apiProvisioningConfigHandler.getUserProvisioningAttributes(customerId, appName);
            }

            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "API")) {
                Long customerId = idpCustomerApplications.getCustomerId();
                String appName = idpCustomerApplications.getCustomApplicationName();
                CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
                appAdminCredentials = apiProvisioningConfigHandler.getAppAdminCredentials(customerId, appName);
                apiProvisioningUrl = apiProvisioningConfigHandler.getProvisioningDomainUrl(StringUtils.lowerCase(idpCustomerApplications.getApplicationName()), appAdminCredentials.getAppUuid().toString(), branding.getCompanyName());
                appUserProvisioningDetails = apiProvisioningConfigHandler.getAppProvisioningDetailsByAppName(customerId, appName);
                userProvisioningAttrsMappingList = apiProvisioningConfigHandler.getUserProvisioningAttributes(customerId, appName);
            }

        } catch (Throwable e) {
            LOGGER.debug("Exception during showing customer IDP app. ", e);
            this.addActionError(this.getText("error.process.request"));
            return "input";

        }

        return "success";
    }

    /**
     * Sets Provisioning parameters.
     *
     * @param appUuid variable
     */
    private void setProvPageParamerters(String appUuid) {
        // Builds the provisioning URL from the lowercased catalog name on idpCustomerApplications,
        // the given uuid and the company name. It then names the inbound and outbound pages for
        // that app and checks whether each exists under the servlet context's real root path.
        // idpCustomerApplications must already hold the app.
        CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
        apiProvisioningUrl = apiProvisioningConfigHandler.getProvisioningDomainUrl(StringUtils.lowerCase(idpCustomerApplications.getApplicationName()), appUuid, branding.getCompanyName());
        apiInboundProvPage = apiProvisioningConfigHandler.constructProvPageName(idpCustomerApplications, "inbound");
        apiOutboundProvPage = apiProvisioningConfigHandler.constructProvPageName(idpCustomerApplications, "outbound");
        isInboundProvExists = apiProvisioningConfigHandler.isProvPageExists(apiInboundProvPage, getHttpServletRequest().getServletContext().getRealPath(""));
        isOutboundProvExists = apiProvisioningConfigHandler.isProvPageExists(apiOutboundProvPage, getHttpServletRequest().getServletContext().getRealPath(""));
    }


    /**
     * These explicit setters let form binding replace the lists, because the class-level Lombok
     * annotation adds getters only.
     */
    public void setSamlAppAssertionAttrList(List<SamlAppAssertionAttributes> samlAppAssertionAttrList) {
        this.samlAppAssertionAttrList = samlAppAssertionAttrList;
    }


    public void setOidcAppResponseAttrList(List<OidcAppResponseAttributes> oidcAppResponseAttrList) {
        this.oidcAppResponseAttrList = oidcAppResponseAttrList;
    }

    /**
     * Saves edits to one app. Each type branch reads the posted name from that type's form object,
     * checks uniqueness only when the name differs from oldCustomAppName, and stores the change.
     * Shared steps then rename the policy if the name changed and update SCIM or API provisioning
     * settings. A failure records an audit entry named from the same form object.
     */
    @HttpPost
	@Auditing(event = "app.update")
	public String editIdpApp() {
		// Set by a branch when the custom name changed. It triggers the policy rename by uuid
		// after the branches.
		Boolean customAppNameChanged = false;
		LOGGER.debug("AppCredentialsAction editIdpApp: {}", idpCustomerApplications.toString());

		final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
		if (StringUtils.isNotBlank(actor.getUsername())) AuditManager.getStore().setActor(actor.getUsername(),
				super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
		else AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
                "%s".formatted(super.getCurrentUsername()));
		AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

		String exception;
		try {

          idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
          // The stored row is fetched with the session customer and supplies the uuid, so any
          // posted uuid is not used.
          IdpCustomerApplications customerApp = idpCustomerApplicationsHandler
                  .getIdpCustomerApp(getCurrentCustomerIdFromSession(), idpCustomerApplications.getId());
          idpCustomerApplications.setUuid(customerApp.getUuid());

			if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.SAML.getAppType())
					|| idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.WSFED.getAppType())) {
                LOGGER.debug("AppCredentialsAction app type is saml/wsfed.");

				LOGGER.debug(samlAppsConfiguration.toString());

                // SAML edits take the new name from samlAppsConfiguration.appName, trimmed.
                samlAppsConfiguration.setAppName(samlAppsConfiguration.getAppName().trim());
                validateCustomApplicationName(samlAppsConfiguration.getAppName());

                if(!oldCustomAppName.equals(samlAppsConfiguration.getAppName())){
                    checkCustomApplicationName(samlAppsConfiguration.getAppName());
                    customAppNameChanged = true;
                }

                idpCustomerApplications.setCustomApplicationName(samlAppsConfiguration.getAppName());
                // The stored assertion rows are loaded so the form can redraw.
                samlAppAssertionAttrList = appsConfigurationHandler
                        .getSamlAppAssertionAttributeList(samlAppsConfiguration.getId());

                if (StringUtils.isEmpty(getHttpServletRequest().getParameter("externalIdentitySourceId"))) {
                    idpCustomerApplications.setExternalIdpId(null);
                } else {
                    idpCustomerApplications.setExternalIdpId(
                            Long.valueOf(getHttpServletRequest().getParameter("externalIdentitySourceId")));
                }
               
                String nameIdAttrValue = appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),
                        samlAppsConfiguration.getNameIdAttribute(),idpCustomerApplications.getAppType());
                samlAppsConfiguration.setNameIdAttributeValue(nameIdAttrValue);

                if (StringUtils.equals(samlAppsConfiguration.getRelayState(), "CUSTOM_ATTRIBUTE")) {
                    String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomAttributeValue");
                    samlAppsConfiguration.setRelayStateValue(relayStateValue);
                } else if (StringUtils.equals(samlAppsConfiguration.getRelayState(), "CUSTOM_PROFILE_ATTRIBUTE")) {
                    String relayStateValue = getHttpServletRequest()
                            .getParameter("relayStateCustomProfileAttributeValue");
                    samlAppsConfiguration.setRelayStateValue(relayStateValue);
                } else if (StringUtils.equals(samlAppsConfiguration.getRelayState(), "CUSTOM_GROUP_ATTRIBUTES")) {
                    String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomGroupAttributeValue");
                    samlAppsConfiguration.setRelayStateValue(relayStateValue);
                }
                
                // Uploaded certificates are read before validation. A bad extension returns INPUT
                // before any audit status is set.
                Boolean saved=saveUploadedSAMLCertificates(samlAppsConfiguration);
                if (!saved) {
                	return "input";
                }

                if (StringUtils.isNotBlank(samlAppsConfiguration.getSpCertificate()) && !CertificateUtility.isValidCertificate(samlAppsConfiguration.getSpCertificate()))
                	throw new BusinessException(getText("error.invalid.certificate", new String[] {"Signing"}), BusinessErrorCode.INVALID_CERTIFICATE);
                if (StringUtils.isNotBlank(samlAppsConfiguration.getSpEncryptionCertificate()) && !CertificateUtility.isValidCertificate(samlAppsConfiguration.getSpEncryptionCertificate()))
                	throw new BusinessException(getText("error.invalid.certificate", new String[] {"Encryption"}), BusinessErrorCode.INVALID_CERTIFICATE);
                
			// add/remove applications from linked-apps attribute
                samlAppsConfiguration.setEnabledLinkedApps(LinkedAppsUtils.enabledAppIdsToInt(idpCustomerApplications.getApplicationName(), enabledLinkedAppsIds));
                
                // The logo path is set only when a file was uploaded.
                if (ObjectUtils.notEqual(appLogo, null)) {
                    final String iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }

			// Unlike saveSamlApp, the SAML field checks run after the certificate and logo steps.
			validateSamlAppsConfiguration();
                appsConfigurationHandler.updateSamlAppConfiguration(idpCustomerApplications, samlAppsConfiguration,
                        samlAppAssertionAttributes);

			}
			if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.OpenID.getAppType())) {
            LOGGER.debug("AppCredentialsAction editIdpApp - app type is openid.");
                oidcClientDetailsList = oidcAuthenticationHandler
                        .getOidcClientDetailsByAppName(idpCustomerApplications);

                // The custom name is set back to oldCustomAppName so the stored client can be
                // found under its current name, and the reserved password-vault client is refused.
                // The stored id and client id are then copied onto the posted details, so the
                // update targets that client.
                idpCustomerApplications.setCustomApplicationName(oldCustomAppName);
                final OidcClientDetails existingOidcClientDetails = oidcAuthenticationHandler
                        .getOidcClientDetailsByAppName(idpCustomerApplications.getCustomApplicationName(), idpCustomerApplications.getCustomerId());
                if (existingOidcClientDetails.getClientId().equals("PASSWORD_VAULT_SSO_EXTENSION_APP")) {
                    addActionError(getText("error.app.password.vault.not.editable"));
                    return "input";
                }
                oidcClientDetails.setId(existingOidcClientDetails.getId());
                oidcClientDetails.setClientId(existingOidcClientDetails.getClientId());
                oidcAppResponseAttrList = oidcAuthenticationHandler
                        .getOidcAppResponseAttributeList(oidcClientDetails.getId());

                // The same broker/IdP rule as in saveOAuthApp applies to the external identity
                // source.
                String externalIdentitySourceId = getHttpServletRequest().getParameter("externalIdentitySourceId");
                final String ssoFlowType = idpCustomerApplications.getSsoFlows();
                setExternalIdentitySourceIdOrThrow(externalIdentitySourceId, ssoFlowType);

                oidcClientDetails.setClientName(oidcClientDetails.getClientName().trim());
                // The algorithm keeps the posted value.
                oidcClientDetails.setAlgo(oidcClientDetails.getAlgo());
                oidcClientDetails.setRedirectUri(oauth2ClientHandler.generateUrlString(oidcClientDetails.getRedirectUri()));
                oidcClientDetails.setLogoutRedirectUris(oauth2ClientHandler.generateUrlString(oidcClientDetails.getLogoutRedirectUris()));
                if (!oauth2ClientHandler.validateJwtAndOAuthRedirectUrl(oidcClientDetails.getRedirectUri()))
                    throw new BusinessException(getText("error.app.redirect.url.invalid"), BusinessErrorCode.INVALID_REDIRECT_URL);

                String subjAttributeValue = appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),
                        oidcClientDetails.getSubject(),idpCustomerApplications.getAppType());
                oidcClientDetails.setSubjectAttributeValue(subjAttributeValue);

                if (!oauth2ClientHandler.validateOAuthLogoutRedirectUrl(oidcClientDetails.getLogoutRedirectUris())) {
                    throw new BusinessException(getText("error.app.logout.redirect.url.invalid"), BusinessErrorCode.INVALID_LOGOUT_REDIRECT_URL);
                }

                validateCustomApplicationName(oidcClientDetails.getClientName());

                if(!oldCustomAppName.equals(oidcClientDetails.getClientName())){
                    checkCustomApplicationName(oidcClientDetails.getClientName());
                    customAppNameChanged = true;
                }

                // The new client name becomes the custom name only after all checks have passed.
                idpCustomerApplications.setCustomApplicationName(oidcClientDetails.getClientName());
                String iconPathURL = null;

                if (ObjectUtils.notEqual(appLogo, null)) {
                    iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }

                final String oldAppName = idpCustomerApplications.getApplicationName();
                // The customer app row gets the new name before the client details are updated.
                idpCustomerApplicationsHandler.updateApplicationName(getCurrentCustomerIdFromSession(),
                        idpCustomerApplications.getCustomApplicationName(), idpCustomerApplications.getId());
              
                oidcAuthenticationHandler.updateOidcClientDetails(idpCustomerApplications, oidcClientDetails,
                        oidcAppResponseAttributes);
            } else if (StringUtils.equalsIgnoreCase(idpCustomerApplications.getAppType(),
                    ApplicationType.OAUTH2_CLIENT.getAppType())) {
                LOGGER.debug("clientId: {} scope: {} applicationName: {} AppId: {}",
                        oauth2IdpConfig.getClientId(), oauth2IdpConfig.getScope(),
                        idpCustomerApplications.getApplicationName(), idpCustomerApplications.getAppId());

                // OAuth client apps take the catalog application name and the session customer.
                // Their name is not checked.
                oauth2IdpConfig.setAppName(idpCustomerApplications.getApplicationName());
                oauth2IdpConfig.setCustomerId(super.getCurrentCustomerIdFromSession());
                oauth2ClientHandler.updateOAuth2ClientApplication(oauth2IdpConfig);
            } else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.EXTENSION_SSO.getAppType())
                    || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.FORM_POST.getAppType())) {

            // Browser extension edits keep the posted group, shared flag, name and display flags,
            // reload the stored row, and apply those values to it, so columns not on the form keep
            // their stored values.
            idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName().trim());
                validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());

                if(!oldCustomAppName.equals(idpCustomerApplications.getCustomApplicationName())){
                    checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
                    customAppNameChanged = true;
                }
                final String groupName = idpCustomerApplications.getGroupName();
                final Boolean isSharedAccount = idpCustomerApplications.getIsSharedAccount();
                final Long groupId = userGroupHandler.getGroupIdFromGroupName(super.getCurrentCustomerId(), groupName);
                LOGGER.debug("Group Id for app is: {}", groupId + " and groupName is " + groupName);
                final String customName = idpCustomerApplications.getCustomApplicationName();
                // A null user-app flag is stored as false.
                final Boolean isUserApp = idpCustomerApplications.getIsUserApp() != null ? idpCustomerApplications.getIsUserApp() : Boolean.FALSE ;
                final Boolean isShowApp = idpCustomerApplications.getShowOnEnduserDashboard();

                idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(idpCustomerApplications.getId());

                idpCustomerApplications.setCustomApplicationName(customName);
                idpCustomerApplications.setIsUserApp(isUserApp);
                idpCustomerApplications.setShowOnEnduserDashboard(isShowApp);
                
                if (ObjectUtils.notEqual(appLogo, null)) {
                    final String iconPathURL = iconPath(customName);
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }

				// The ACS URL is taken from the posted catalog entry before the field is replaced
				// by the stored entry.
				final String acsUrl = idpApplication.getAcsUrl();
                
                idpApplication = new IdpApplications(idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId()));
                // Only custom catalog apps get the posted ACS URL, logo and login-field settings
                // written back to the catalog.
                if (idpApplication.getIsCustomApp()) {
                	idpApplication.setAcsUrl(acsUrl);
                	idpApplication.setLogoPath(idpCustomerApplications.getLogoPath());
                    browserExtensionAppFields.setAppId(idpCustomerApplications.getAppId());
                	browserExtensionAppFieldsHandler.updateAppFields(browserExtensionAppFields.getAppId(), browserExtensionAppFields);
                	idpApplicationsHandler.updateIdpApplication(idpApplication, null, null);
                } else {
                    LOGGER.debug("Application Name: {} Group Name: {} Shared Account: {} id: {}",
                            idpCustomerApplications.getApplicationName(),
                            idpCustomerApplications.getGroupName(),
                            idpCustomerApplications.getIsSharedAccount(),
                            idpCustomerApplications.getId());

                    idpCustomerApplications.setCustomerId(super.getCurrentCustomerIdFromSession());
                    idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
                }
                LOGGER.debug("Application Name: {} Group Name: {} Shared Account: {} id: {}",
                        idpCustomerApplications.getApplicationName(),
                        idpCustomerApplications.getGroupName(),
                        idpCustomerApplications.getIsSharedAccount(),
                        idpCustomerApplications.getId());

                idpCustomerApplications.setCustomerId(super.getCurrentCustomerIdFromSession());
                idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
                idpCustomerApplications.setGroupId(groupId);
                idpCustomerApplications.setGroupName(groupName);
                idpCustomerApplications.setIsSharedAccount(isSharedAccount);
                // The configured flag mirrors the shared flag: true for shared credentials, false
                // for per-user credentials.
                idpCustomerApplications.setIsAppConfigured(idpCustomerApplications.getIsSharedAccount());
                idpCustomerApplicationsHandler.updateIdpCustomerApplication(getCurrentCustomerId(), idpCustomerApplications);

                refreshRegistry();
            } else if(ApplicationType.API.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType())
                    || ApplicationType.HTTP_IDENTITY_BROKER.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType())
                    || ApplicationType.JWT.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType())){

                LOGGER.debug("editIdpApp AppName - {} ", customerApiConfig.getAppName());
                // For JWT apps the timeout must be set and must not be negative. API and broker
                // types skip this check.
                if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.JWT.getAppType()) && (customerApiConfig.getJwtTokenTimeout() == null || customerApiConfig.getJwtTokenTimeout() < 0)) {
                    addActionError(getText("msg.app.jwt.tokentimeout.error"));
                    return "input";
                }
                customerApiConfig.setReturnUrl(oauth2ClientHandler.generateUrlString(customerApiConfig.getReturnUrl()));
                // API apps skip return URL validation; broker and JWT apps must pass it.
                if(!ApplicationType.API.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType()) &&
                        !oauth2ClientHandler.validateJwtAndOAuthRedirectUrl(customerApiConfig.getReturnUrl()))
                    throw new BusinessException(getText("error.app.redirect.url.invalid"), BusinessErrorCode.INVALID_REDIRECT_URL);

                customerApiConfig.setAppName(customerApiConfig.getAppName().trim());
                validateCustomApplicationName(customerApiConfig.getAppName());

                if (!oldCustomAppName.equals(customerApiConfig.getAppName())) {
                    checkCustomApplicationName(customerApiConfig.getAppName());
                    customAppNameChanged = true;
                }
                customerApiConfig.setCustomerId(getCurrentCustomerIdFromSession());

                // The EBS catalog app needs a client id that names an existing identity-source
                // configuration, as in saveJwtApp.
                if (StringUtils.equals(idpCustomerApplications.getApplicationName(), "Oracle EBS") && (StringUtils.isEmpty(customerApiConfig.getClientId())
                        ||
                        IdpConfigurationHandlerProvider.getIdpConfigurationForId(Long.valueOf(customerApiConfig.getClientId())) == null)) {
                    addActionError(Messages.getMessage("oracle.ebs.database.instance.not.mapped"));
                    fetchOracleEBSUserStoreList();
                    return INPUT;
                }

                String subjAttributeValue = appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),
                        customerApiConfig.getSubject(),idpCustomerApplications.getAppType());
                customerApiConfig.setSubjectAttributeValue(subjAttributeValue);

                customerApiConfig.setAppType(idpCustomerApplications.getAppType());
                LOGGER.debug("AppCredentialsAction editIdpApp: externalIdentitySourceIds"+getHttpServletRequest().getParameter("externalIdentitySourceId"));
                // Unlike the OAuth path, a posted source id is accepted here without any flow
                // check.
                if (StringUtils.isEmpty(getHttpServletRequest().getParameter("externalIdentitySourceId"))) {
                    LOGGER.info("externalIdentitySourceIds are null");
                    idpCustomerApplications.setExternalIdpId(null);
                } else {
                    LOGGER.info("externalIdentitySourceIds: {}", getHttpServletRequest().getParameter("externalIdentitySourceId"));
                    idpCustomerApplications.setExternalIdpId(Long.valueOf(getHttpServletRequest().getParameter("externalIdentitySourceId")));
                }
                
                if (ObjectUtils.notEqual(appLogo, null)) {
                    final String iconPathURL = iconPath(customerApiConfig.getAppName());
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }
                // The name is set on the customer app only after the logo step, which names the
                // icon file from customerApiConfig.
                idpCustomerApplications.setCustomApplicationName(customerApiConfig.getAppName());

                idpCustomerApplicationsHandler.updateIdpCustomerApplication(super.getCurrentCustomerIdFromSession(), idpCustomerApplications);
                customerApiConfigHandler.updateCustomerAPIConfig(customerApiConfig);
                // Response attributes are saved for broker and JWT apps, but not for API apps.
                if(!ApplicationType.API.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType())) {
                    customerApiConfigHandler.saveJwtAppResponseAttributes(jwtAppResponseAttributes, customerApiConfig.getId());
                }
            } else if(idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.TACACS.getAppType())){
                LOGGER.debug("AppCredentialsAction editIdpApp - app type is tacacs.");
                LOGGER.debug("tacacsAppsConfiguration ip: {}", tacacsAppsConfiguration.getClientIp());

                // TACACS edits check the name posted on the customer app. The policy and custom
                // name are updated from the client name in the TACACS configuration.
                validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());

                if (!oldCustomAppName.equals(idpCustomerApplications.getCustomApplicationName())) {
                    checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
                    customAppNameChanged = true;
                }

                final String oldAppName = idpCustomerApplications.getCustomApplicationName();

                tacacsAppsConfigurationHandler.updateTacacsAppConfig(idpCustomerApplications, tacacsAppsConfiguration);
                idpPolicyHandler.updateApplicationNameByUuid(getCurrentCustomerIdFromSession(),tacacsAppsConfiguration.getClientName(), idpCustomerApplications.getUuid());
                idpCustomerApplicationsHandler.updateCustomApplicationName(getCurrentCustomerIdFromSession(),
                        tacacsAppsConfiguration.getClientName(), idpCustomerApplications.getId());
            } else if (StringUtils.equalsIgnoreCase(idpCustomerApplications.getAppType(), ApplicationType.CUSTOM_EXT_SSO.getAppType())) {
                // Custom extension edits take the name from the appName parameter and write it to
                // the catalog entry, its provider name (lowercased), and the login-field settings.
                String appName = getHttpServletRequest().getParameter("appName");
                appName = appName.trim();
                validateCustomApplicationName(appName);

                if(!oldCustomAppName.equals(appName)){
                    checkCustomApplicationName(appName);
                    customAppNameChanged = true;
                }

                idpCustomerApplications.setApplicationName(appName);
                idpApplication.setApplicationName(appName);
                idpApplication.setApplicationProviderName(appName.toLowerCase());
                idpApplication.setCustomerId(getCurrentCustomerIdFromSession());
                idpApplication.setShowInList(Boolean.FALSE);

                idpApplication = idpApplicationsHandler.addCustomBrowserExtensionApp(idpApplication);

                browserExtensionAppFields.setAppId(idpApplication.getApplicationId());
                browserExtensionAppFields.setAppName(appName);
                browserExtensionAppFields.setAppDomain(appName);
                browserExtensionAppFieldsHandler.updateAppFields(browserExtensionAppFields);
                refreshRegistry();
                addActionMessage(getText("Application edited successfully."));
            } else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.PASSWORD_LESS.getAppType())) {
				// Passwordless edits read the new name and logo from the posted staticApplication.
				// The name goes to the catalog entry, to the customer app, and, by app id, to the
				// custom names.
				LOGGER.debug("Updating Static Customer App: {}", staticApplication.toString());

                staticApplication.setApplicationName(staticApplication.getApplicationName().trim());
                validateCustomApplicationName(staticApplication.getApplicationName());

                if (!oldCustomAppName.equals(staticApplication.getApplicationName())) {
                    checkCustomApplicationName(staticApplication.getApplicationName());
                    customAppNameChanged = true;
                }

                idpCustomerApplications.setCustomApplicationName(staticApplication.getApplicationName());

                if (ObjectUtils.notEqual(appLogo, null)) {
                    final String iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }

                    staticApplication.setLogoPath(iconPathURL);
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }

				idpCustomerApplicationsHandler.updateStaticAppByCustomerAdmin(staticApplication);
                idpCustomerApplicationsHandler.updateIdpCustomerApplication(super.getCurrentCustomerIdFromSession(),
                        idpCustomerApplications);
                idpCustomerApplicationsHandler.updateCustomApplicationNameByAppId(getCurrentCustomerIdFromSession(),
                        staticApplication.getApplicationName(), staticApplication.getApplicationId());

                refreshRegistry();
			}

            // Policies are found by the app's uuid, so renaming here keeps them attached under the
            // new name.
            if(customAppNameChanged) {
                idpPolicyHandler.updateApplicationNameByUuid(getCurrentCustomerId(), idpCustomerApplications.getCustomApplicationName(), idpCustomerApplications.getUuid());
            }

            // The catalog entry and the customer's app list are reloaded for the provisioning
            // steps and the page.
            idpApplication = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName(idpCustomerApplications.getApplicationName());
            idpCustomerApplicationsList = appCredentialsHandler
                    .getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());

            // Provisioning-type apps and SCIM server catalog apps update their SCIM settings. A
            // provisioning app may not change its custom name, and this check runs after the type
            // branch has already stored its changes.
            if(idpApplication != null && (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.PROVISIONING.getAppType()) || StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_SERVER") )) {
                if (StringUtils.isNotBlank(scimAppUuid)) {
                    scimConfiguration.setAppUuid(scimAppUuid);
                }

                if( !oldCustomAppName.equals(idpCustomerApplications.getCustomApplicationName()) && ApplicationType.PROVISIONING.getAppType().equals(idpCustomerApplications.getAppType()) ) {
                    throw new BusinessException(getText("error.app.custom.name.change"), BusinessErrorCode.CUSTOM_APP_NAME_CHANGE);
                }

                LOGGER.debug("update scim app configuration - {}", scimConfiguration.toString());
                // The stored row is selected by custom name so the SCIM save receives its id.
                idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
                scimConfigurationHandler.saveScimConfiguration(idpApplication, idpCustomerApplications, scimConfiguration, appUserProvisioningDetails, userProvisioningAttrsMappingList);
            }

            // API provisioning catalog apps refresh their admin credentials and details against
            // the stored row.
            if (idpApplication != null && StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "API")) {
                LOGGER.debug("update api provisioning app configuration - {}", appAdminCredentials.toString());
                idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
                saveApiProvisioningConfig();
            }

			addActionMessage(getText("msg.app.update.config.success"));
			// The audit type falls back to the catalog provisioning type if no customer app is
			// held.
			final String appType = (idpCustomerApplications == null) ? idpApplication.getProvisioningType() : idpCustomerApplications.getAppType();
			AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(), appType, idpCustomerApplications.getCustomApplicationName());
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.update.success.value").formatted(super.getCurrentUsername(), appType, idpCustomerApplications.getCustomApplicationName()));
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Exception during updating customer IDP app. ", e);
			addActionError(e.getMessage());
            exception = ((IErrorCode) e).getMessageDetails();
		} catch (Throwable e) {
			LOGGER.debug("Exception during editing customer IDP app. ", e);
			addActionError(getText("error.process.request"));
            exception = e.getMessage();
		}

        // The failure entry uses the customer app's type, or the catalog provisioning type when
        // that is null. It takes the app name from the form object the matching branch reads, so
        // the entry names what was submitted.
        final String appType = (StringUtils.equalsIgnoreCase(idpCustomerApplications.getAppType(), null)) ? idpApplication.getProvisioningType() : idpCustomerApplications.getAppType();
        String appName;
        switch (ApplicationType.getApplicationType(appType)) {
            case SAML, WSFED -> appName = samlAppsConfiguration.getAppName();
            case OAUTH2_CLIENT, OpenID -> appName = oidcClientDetails.getClientName();
            case EXTENSION_SSO, FORM_POST, PROVISIONING -> appName = idpCustomerApplications.getCustomApplicationName();
            case PASSWORD_LESS -> appName = staticApplication.getApplicationName();
            case CUSTOM_EXT_SSO -> appName = getHttpServletRequest().getParameter("appName");
            case HTTP_IDENTITY_BROKER, JWT -> appName = customerApiConfig.getAppName();
            case API -> {
                if (idpCustomerApplications.equals(null))
                    appName = idpCustomerApplications.getCustomApplicationName();
                else appName = customerApiConfig.getAppName();
            }
            default -> appName = null;
        }
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception).setAuditValue(Messages.getMessage("msg.app.update.failure").formatted(super.getCurrentUsername(), appType, appName)).emptyTarget();
		return INPUT;
	}



    /**
     * Shows the credentials of a browser extension or form-post app for one group: the groupName
     * parameter, or else the first group named by the app's policies. Other app types and any
     * failure, including an app with no groups, return ERROR with the generic message.
     */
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

        // The catalog entry is loaded first because its provisioning type decides which
        // provisioning settings are deleted.
        try {
            idpApplication = idpApplicationsHandler
                    .getIdpApplicationByAppId(idpCustomerApplications.getAppId());

            // Type-specific cleanup runs first. SAML and WS-Fed remove their configuration, OIDC
            // removes its client, browser apps remove credentials and refresh the registry, OAuth
            // client apps remove their settings, and RADIUS or TACACS remove their configuration.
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

            // Passwordless apps also remove their static catalog app.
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

            // Common cleanup for every type: the customer app configuration and the policies named
            // after the custom name.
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

    /**
     * Fills in the discovery endpoint for one OAuth client. With the new issuer, the placeholder
     * becomes the client's customer id, e.g.
     * .../discovery/v2.0/42/.well-known/openid-configuration. Otherwise the whole
     * /discovery/v2.0/<customer_id> segment is removed, leaving
     * .../.well-known/openid-configuration. Relies on initialize having built the template.
     */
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
        // Builds the vendor and attribute lookups for the RADIUS form from the default dictionary,
        // and adds one vendor attribute map per row in radiusAppAttributesList. Failures add the
        // generic error and are not rethrown, so the caller carries on.
        LOGGER.trace("AppCredentialsAction parseRadiusDictionary");
        try {
            defaultVendorList = DefaultDictionary.getVendorsByCode();
            // -1 is added as "Default", the vendor id that verifyRadiusConfig and
            // setDefaultRadiusVSA use for standard attributes.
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

            // Entries follow row order; a row whose vendor has no map adds null.
            for (RadiusAppAttributes attr : radiusAppAttributesList) {
                vendorSpecificAttrList.add(vendorDictionaryAttrList.get(attr.getVendorId()));
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.process.request"));
        }
    }

    /**
     * Fills the IdP metadata template for one configured app and offers it as a file. A
     * metadataType of "broker" (any case) selects broker metadata, and protocol is passed through.
     * The file name replaces each whitespace character with "_", so "My App" gives My_App.xml.
     */
    @HttpPost
    public String downloadAppMetadata() {

        LOGGER.info("AppCredentialsAction downloadAppMetadata");
        // A missing or non-numeric customerAppId throws here, before the try block.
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

    /**
     * Fills the federation script template for the posted domain, using metadata generated from
     * the app bound in the form, and offers it as federate_domain.ps1.
     */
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

    /**
     * Offers the public key of one SAML app of the session customer as <app name>.crt, with
     * whitespace replaced by "_". Failures return INPUT without an action error.
     */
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

    /**
     * Offers the SP certificate of the customer's own service-provider configuration as <app
     * name>.crt.
     */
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

    /**
     * Same as downloadSscCertificate, but offers the configuration's public key and adds
     * "_encrypt" to the name, e.g. My_SP_encrypt.crt.
     */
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

    /**
     * Offers the fixed certificate file RSA256Cert.crt from XMLUtility. The header value is set
     * before the lookup, so it is set even when INPUT is returned.
     */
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

    /**
     * Offers the public key of the OpenID app named by the appName parameter, looked up for the
     * current customer and the user's capabilities.
     */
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

    /**
     * Replaces the signing certificate of one OpenID app. The audit actor is the customer record,
     * not the end user. The app is matched by custom name (case-insensitive) among the customer's
     * apps of type "OpenID". Both the not-found path and the refresh path return "success"; they
     * differ only in the action message or error and the audit status.
     */
    @Auditing(event = "oidc.certificate.update")
    public String refreshOidcCertificate() {
        LOGGER.debug("AppCredentialsAction downloadJwtAppCertificate");
        Boolean isRefreshed = Boolean.FALSE;

        Customer customer = customerHandler.getCustomerDetailsByCustomerId(getCurrentCustomerId());
        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));

        String appName  = getHttpServletRequest().getParameter("appName");
        List<IdpCustomerApplications> idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplicationsListForCustomer(customer.getId(), getCurrentUserCapabilities());
        IdpCustomerApplications application = null;
        for (IdpCustomerApplications app : idpCustomerApplications) {
            if (StringUtils.equalsIgnoreCase(app.getCustomApplicationName(), appName) && StringUtils.equalsIgnoreCase(app.getAppType(), "OpenID")) {
                application = app;
                break;
            }
        }

        if (application == null) {
            AuditManager.getStore()
                    .setCustomerId(customer.getId())
                    .emptyTarget()
                    .setReason(Messages.getMessage("error.app.not.found"))
                    .setStatus(AuditStatus.FAILED)
                    .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(appName, null));

            addActionError(Messages.getMessage("error.openid.certificate.update.fail"));
            return "success";
        }
        AuditManager.getStore()
                .setTarget(application.getCustomApplicationName(), application.getAppType(), application.getCustomApplicationName());

        // A NoSuchAlgorithmException is logged and leaves isRefreshed false, so it is reported as
        // a failure.
        try {
            isRefreshed = oidcAuthenticationHandler.refreshOidcCertificate(appName, customer.getId(), application);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error(e.getMessage(), e);
        }

        if (isRefreshed) {
            addActionMessage(Messages.getMessage("msg.openid.certificate.update.success"));
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setCustomerId(customer.getId())
                        .setAuditValue(Messages.getMessage("msg.certificate.update.success.value").formatted(application.getCustomApplicationName(), application.getAppType()));
        } else {
            addActionError(Messages.getMessage("error.openid.certificate.update.fail"));
            AuditManager.getStore()
                    .setStatus(AuditStatus.FAILED)
                    .setCustomerId(customer.getId())
                    .setReason(Messages.getMessage("error.client.app.not.found"))
                    .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(application.getCustomApplicationName(), application.getAppType()));
        }

        return "success";
    }

    /**
     * Parses SP metadata and writes the parsed fields as JSON straight to the response. The
     * metadata is fetched from spMetadataUrl when metadataInputType is "true" (any case), and
     * otherwise taken from spMetadataText. Errors, including a null map, are also written as JSON:
     * the exception object serialized by Jackson.
     */
    @HttpPost
    public String importSPMetadata() {
        LOGGER.info("Importing SP's Metadata");
        try {
            HttpServletRequest request = getHttpServletRequest();
            String inputType = request.getParameter("metadataInputType");
            String metadata = null;
            if (inputType.equalsIgnoreCase("true")) {
                String spMetadataUrl = request.getParameter("spMetadataUrl");
                LOGGER.debug("[importSPMetadata] SP Metadata URL: {}", spMetadataUrl);
                metadata = Http5Utils.sendGetRequest(spMetadataUrl);
            } else {
                metadata = request.getParameter("spMetadataText");
            }
            LOGGER.debug("SP Metadata: {}", metadata);
            Map<String, String> spParametersMap = XMLUtility.parseSPMetadata(metadata);
            if (spParametersMap == null) {
                throw new SystemException("SP Information not found in metadata", SystemErrorCode.SAML_ERROR);
            } else {
                ObjectMapper mapper = new ObjectMapper();
                HttpServletResponse response = getHttpServletResponse();
                response.setContentType("application/json");
                mapper.writeValue(response.getOutputStream(), spParametersMap);
            }
            return "success";
        } catch (Throwable e) {
            LOGGER.error(new LogMessage("Exception Occurred while Importing SP Metadata"), e);
            ObjectMapper mapper = new ObjectMapper();
            HttpServletResponse response = getHttpServletResponse();
            response.setContentType("application/json");
            try {
                mapper.writeValue(response.getOutputStream(), e);
            } catch (IOException ioe) {
                LOGGER.error(ioe.getMessage(), ioe);
            }
            return "input";
        }
    }

    /**
     * Throws NOT_UNIQUE_ERROR when any configured app already has exactly this custom name. The
     * comparison is case-sensitive, so "Portal" and "portal" can both exist. It reads
     * idpCustomerApplicationsList as prepare loaded it or as it was last reloaded.
     */
    public void checkCustomApplicationName(String customAppName) {
        for (IdpCustomerApplications customerApp : idpCustomerApplicationsList) {
            String appName = customerApp.getCustomApplicationName();
            customerApp.getAppId();
            if (appName.equals(customAppName)) {
                throw new BusinessException(getText("error.not.unique", new String[]{"Custom Application Name"}), BusinessErrorCode.NOT_UNIQUE_ERROR);
            }
        }
    }

    /**
     * Blank names are refused first, then names longer than 100 characters; so 100 characters pass
     * and 101 fail.
     */
    public void validateCustomApplicationName(String customAppName) {

        if (StringUtils.isBlank(customAppName)) {
            throw new BusinessException(getText("error.cannot.be.empty", new String[]{"Custom Application Name"}), BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
        } else if (customAppName.length() > 100) {
            throw new BusinessException(getText("appname.exceeded.max.length"), BusinessErrorCode.CUSTOM_APP_NAME_EXCEEDED_MAX_LENGTH);
        }
    }

    /**
     * Stores the uploaded logo and returns its path. Returns the default image path when nothing
     * was uploaded, and "error" when storing produced nothing. Extensions are compared in
     * lowercase against the four IconType values, and files over 300000 bytes are refused. The
     * stored name is the custom name plus the lowercased extension, so "Logo.PNG" for app "Portal"
     * becomes "Portal.png". A NullPointerException, such as from a missing file name, becomes
     * ICON_UPLOAD_ERROR.
     */
    private String iconPath(String customAppName) {
        LOGGER.debug("Upload App Icon Process Start");
        try {
            String iconPathURL;
            if (ObjectUtils.notEqual(appLogo, null)) {
                List<String> iconExtensions = Arrays.asList(IconType.SVG.getIconType(), IconType.PNG.getIconType(), IconType.JPG.getIconType(), IconType.JPEG.getIconType());
                if (!FilenameUtils.isExtension(StringUtils.lowerCase(appLogoFileName), iconExtensions)) {
                    throw new BusinessException(getText("invalid.icon.type"), BusinessErrorCode.INVALID_ICON_TYPE);
                }

                if (appLogo.length() > 300000) {
                    throw new BusinessException(getText("invalid.icon.size"), BusinessErrorCode.INVALID_ICON_SIZE);
                }

                // The Icon is saved in format- Customappname.extension
                appLogoFileName = customAppName + "." + FilenameUtils.getExtension(StringUtils.lowerCase(appLogoFileName));

                if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                    iconPathURL = saveIconToFolder(appLogo, appLogoFileName);
                    LOGGER.debug("IconPathURL after saving to tomcat: {}", iconPathURL);
                } else {
                    iconPathURL = uploadIconToAWS(appLogo, getCurrentCustomerIdFromSession(), appLogoFileName);
                    LOGGER.debug("IconPathURL after uploading to AWS : {}", iconPathURL);
                }
                if (StringUtils.equals(iconPathURL, "error") || StringUtils.isEmpty(iconPathURL)) {
                    return "error";
                }
            } else {
                iconPathURL = "images/solution-logos/customapp.png";
            }
            return iconPathURL;
        } catch (NullPointerException e) {
            LOGGER.debug("Null String found while saving Icon Path", e);
            throw new BusinessException(BusinessErrorCode.ICON_UPLOAD_ERROR);
        }

    }

    /**
     * Uploads into a folder named by the configured prefix plus the customer id, e.g. prefix
     * "icons/" with customer 42 gives "icons/42", and returns what FileUtils returns. A null file
     * gives "error".
     */
    private String uploadIconToAWS(File file, Long customerId, String appLogoFileName) {
        if (ObjectUtils.notEqual(file, null)) {
            String awsURL = PropertiesRegistry.getProperty("aws.image.bucket.url");
            String folder = PropertiesRegistry.getProperty("aws.icon.upload.folder.name") + customerId;
            String bucket = PropertiesRegistry.getProperty("aws.image.bucket.name");

            LOGGER.debug("folder - {}", folder);

            return FileUtils.uploadImageToAWS(file, appLogoFileName, folder, bucket, awsURL);
        }
        return "error";
    }

    /**
     * Writes the icon under the web root's logo folder and returns the relative path the page
     * uses. A SystemException while saving is reported as a file permission error.
     */
    private String saveIconToFolder(File file, String appLogoFileName) {
        LOGGER.debug("OnPremise build, saving icon to " + PropertiesRegistry.getProperty("env.build.version") + "/moas/images/consumer-logos folder");
        try {
            String moasDirectoryPath = getHttpServletRequest().getSession().getServletContext().getRealPath("/");
            String path = moasDirectoryPath + Constants.APP.LOGO_UPLOAD_PATH_ONPREMISE + File.separator + appLogoFileName;
            FileUtils.saveFileToFolder(file, appLogoFileName, path);
            return Constants.APP.LOGO_UPLOAD_PATH_ONPREMISE + appLogoFileName;
        } catch (SystemException e) {
            throw new BusinessException(getText("not.enough.permission.to.save.file"), BusinessErrorCode.FILE_PERMISSION_ERROR);
        }

    }

    /**
     * Deletes a stored icon. On-premise it deletes by the file part of the path; otherwise by the
     * folder key plus the last "/" segment of iconPath, so ".../42/Portal.png" gives folder +
     * "/Portal.png". Failures are only logged.
     */
    private void deleteAppIcon(String iconPath, Long customerId) {
        LOGGER.debug("IdpCustomerApplicationsHandler deleteAppIcon");
        try {
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                String path = System.getProperty("catalina.base") + File.separator + "moas" + iconPath;
                String fileName = path.substring(path.lastIndexOf(File.separator));
                FileUtils.deleteFileFromFolder(iconPath, fileName);
            } else {
                String awsURL = PropertiesRegistry.getProperty("aws.image.bucket.url");
                String folder = PropertiesRegistry.getProperty("aws.icon.upload.folder.name") + customerId;
                String bucketName = PropertiesRegistry.getProperty("aws.image.bucket.name");
                String fileName = folder + iconPath.substring(iconPath.lastIndexOf('/'));
                LOGGER.debug("folder - {} , keyName - {}", folder, fileName);
                FileUtils.deleteFileFromAWS(fileName, awsURL, bucketName);
            }
            LOGGER.debug("Icon file successfully deleted");
        } catch (SystemException e) {
            LOGGER.debug("Error while deleting the icon");
        }
    }

    /**
     * Imports every SP described in federation metadata, fetched from federationMetadataUrl when
     * federationMetadataInputType is "true" and otherwise read from the uploaded file. Each SP
     * becomes a SAML app through createSAMLApp, numbered from 1 for default names. A failure stops
     * the loop, and apps created before it stay stored.
     */
    @HttpPost
    public String importFederationMetadata() {
        LOGGER.info("Importing Federation Metadata");
        try {
            HttpServletRequest request = getHttpServletRequest();
            String inputType = request.getParameter("federationMetadataInputType");
            String metadata = null;
            if (inputType.equalsIgnoreCase("true")) {
                String federationMetadataUrl = request.getParameter("federationMetadataUrl");
                LOGGER.debug("[importSPMetadata] SP Metadata URL: {}", federationMetadataUrl);
                metadata = Http5Utils.sendGetRequest(federationMetadataUrl);
            } else {
                if (federationMetadataFile == null) {
                    addActionError("Federation Metadata URL and File are empty");
                    return "input";
                }
                metadata = IOUtils.toString(new FileInputStream(federationMetadataFile));
            }
            LOGGER.debug("Federation Metadata: {}", metadata);
            List<Map<String, String>> appConfigurationsList = XMLUtility.parseFederationMetadata(metadata);
            int count = 1;
            for (Map<String, String> spParameterMap : appConfigurationsList) {
                createSAMLApp(spParameterMap, count);
                count++;
            }
            addActionMessage(getText("msg.get.metadata.import.success"));
            return "success";
        } catch (SystemException e) {
            LOGGER.error(new LogMessage("Exception Occurred while Importing SP Metadata"), e);
            addActionError("An error occurred while importing federation metadata");
            return "input";
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception Occurred while Importing SP Metadata"), t);
            addActionError("An error occurred while importing federation metadata");
            return "input";
        }
    }

    /**
     * Updates the credentials of a shared browser app for the posted group. The group id is
     * resolved from the posted name, the stored app is reloaded and given that group, and the
     * posted credential list is stored. Groups and credentials are then reloaded for the page.
     */
    public String addSharedBrowserAppCredentials() {
        LOGGER.info("AppCredentialsAction : AddSharedBrowserAppCredentials");
        try {
            String groupName = idpCustomerApplications.getGroupName();
            Long groupId = userGroupHandler.getGroupIdFromGroupName(getCurrentCustomerId(), idpCustomerApplications.getGroupName());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplication(getCurrentCustomerId(), idpCustomerApplications.getId());
            idpCustomerApplications.setGroupName(groupName);
            idpCustomerApplications.setGroupId(groupId);
            appCredentialsHandler.updateAppCredentialsByCustomer(idpCustomerApplications, appCredentialsList);

            userGroupList = idpPolicyHandler.getallGroupsByApplicationName(super.getCurrentCustomerId(), idpCustomerApplications.getCustomApplicationName());
            appCredentialsList = appCredentialsHandler.getAppCredentialsByAppIdForCustomer(super.getCurrentCustomerId(), idpCustomerApplications.getAppId(), idpCustomerApplications.getGroupName());
            LOGGER.debug("AppCredentialsAction : Updated Shared Browser App Credentials Successfully.");
            addActionMessage("Credentials Were Updated Successfully for the Application.");
            return "success";
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception Occurred while Adding Browser App Credentials"), e);
            addActionError("An error occurred while Adding Browser App Login Credentials");
            return "error";
        }
    }

    /**
     * Turns one parsed SP map into a stored Custom SAML App with a DEFAULT-group PASSWORD policy
     * and an EMAIL name ID, reusing the action's form objects. Certificates are set only when
     * present and valid: a signing certificate also turns on signed requests, and an encryption
     * certificate turns on assertion encryption with fixed algorithms. The name is App_Name, or
     * "Federation <count>" when that is blank.
     */
    private void createSAMLApp(Map<String, String> spParameterMap, int count) {
        idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
        idpCustomerApplications.setAppType("SAML");
        LOGGER.debug("idpCustomerApplications: {}", idpCustomerApplications.toString());

        samlAppsConfiguration.setSpEntityId(spParameterMap.get("EntityID"));
        samlAppsConfiguration.setAcsUrl(spParameterMap.get("ACS_ENDPOINT"));
        samlAppsConfiguration.setSpSingleLogoutUrl(spParameterMap.get("SINGLE_LOGOUT_ENDPOINT"));

        String signinCertificate = CertificateUtility.deserializePublicCertificate(spParameterMap.get("X509_SIGNING"));
        String encryptionCertificate = CertificateUtility.deserializePublicCertificate(spParameterMap.get("X509_ENCRYPTION"));
        if (StringUtils.isNotBlank(signinCertificate) && CertificateUtility.isValidCertificate(signinCertificate)) {
            samlAppsConfiguration.setSpCertificate(signinCertificate);
            samlAppsConfiguration.setIsRequestSigned(Boolean.TRUE);
        }

        if (StringUtils.isNotBlank(encryptionCertificate) && CertificateUtility.isValidCertificate(encryptionCertificate)) {
            samlAppsConfiguration.setSpEncryptionCertificate(encryptionCertificate);
            samlAppsConfiguration.setAssertionEncryption(Boolean.TRUE);
            samlAppsConfiguration.setEncryptionAlgorithm("aes256-cbc");
            samlAppsConfiguration.setKeytransportAlgorithm("rsa-oaep-mgf1p");
        }

        LOGGER.debug(samlAppsConfiguration.toString());

        idpCustomerApplications.setApplicationName("Custom SAML App");

        String customAppName = StringUtils.isNotBlank(spParameterMap.get("App_Name")) ? spParameterMap.get("App_Name") : "Federation " + count;
        idpCustomerApplications.setCustomApplicationName(customAppName);
        idpCustomerApplications.setExternalIdpId(null);

        idpPolicy.setPolicyName(customAppName + "_POLICY");
        idpPolicy.setApplicationName((customAppName));
        idpPolicy.setCustomerId(super.getCurrentCustomerId());
        idpPolicy.setGroupName("DEFAULT");
        idpPolicy.setApplicationName(customAppName);
        idpPolicy.setFirstFactorAuthType("PASSWORD");
        LOGGER.debug("GroupName " + idpPolicy.getGroupName() + " Application Name: {}", idpPolicy.getApplicationName() + " FirstFactorAuthType: {}", idpPolicy.getFirstFactorAuthType());

        samlAppsConfiguration.setNameIdAttribute("EMAIL");
        idpPolicy.setSpEntityId(samlAppsConfiguration.getSpEntityId());

        // The IdP entity ID comes from the application properties for this customer and the
        // configuration's app uuid.
        String idpEntityId = ComponentAccessor.getApplicationProperties().getIdPEntityId(super.getCurrentCustomerId(), samlAppsConfiguration.getAppUuid());
        samlAppsConfiguration.setIdpEntityId(idpEntityId);

        appsConfigurationHandler.saveSamlAppConfiguration(idpCustomerApplications, samlAppsConfiguration,
                samlAppAssertionAttributes, idpPolicy, super.getCurrentCustomerId());

        // The list is reloaded after each imported app.
        idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
        LOGGER.debug("idpCustomerApplicationsList = " + idpCustomerApplicationsList);
    }

    /**
     * Reads uploaded certificate files into the given configuration. Extensions are compared in
     * lowercase, so "idp.CRT" passes; a file with no extension fails the check. With no encryption
     * file and inputType "same", the signing certificate is reused for encryption. A bad extension
     * adds an error and returns false.
     */
    private Boolean saveUploadedSAMLCertificates(SamlAppsConfiguration samlAppsConfiguration) throws IOException {
        List<String> certificateExtensionList = Arrays.asList("crt", "cer", "pem", "ca-bundle", "p7b", "p7s", "pfx", "der");
        if (signingCertificate != null) {
            LOGGER.debug("Filename: {}", signingCertificateFileName);
            String fileExtension = FilenameUtils.getExtension(signingCertificateFileName);
            if (!certificateExtensionList.contains(fileExtension.toLowerCase())) {
                addActionError(getText("error.upload.certificate.extension", new String[]{fileExtension.toLowerCase()}));
                return Boolean.FALSE;
            }
            String certificate = IOUtils.toString(new FileInputStream(signingCertificate));
            samlAppsConfiguration.setSpCertificate(certificate);
        }
        if (file != null) {
            LOGGER.debug("FileName: {}", fileFileName);
            String fileExtension = FilenameUtils.getExtension(fileFileName);
            if (!certificateExtensionList.contains(fileExtension.toLowerCase())) {
                addActionError(getText("error.upload.certificate.extension", new String[]{fileExtension.toUpperCase()}));
                return Boolean.FALSE;
            }
            String certificate = IOUtils.toString(new FileInputStream(file));
            samlAppsConfiguration.setSpEncryptionCertificate(certificate);
        } else if (StringUtils.isNotBlank(getHttpServletRequest().getParameter("inputType")) && getHttpServletRequest().getParameter("inputType").equalsIgnoreCase("same")) {
            samlAppsConfiguration.setSpEncryptionCertificate(samlAppsConfiguration.getSpCertificate());
        }
        return Boolean.TRUE;
    }

    /**
     * Retrieves the list of supported user stores for RADIUS authentication.
     * Filters out OAUTH user stores that don't have PASSWORD as grant type.
     *
     * @return List of ExternalIdpConfiguration objects representing supported RADIUS user stores
     */
    private List<ExternalIdpConfiguration> getSupportedUserStoreForRadius() {
        // Requests the six identity-source types, then drops OAUTH sources whose grant type is not
        // PASSWORD, keeping the order in which they were returned.
        List<String> userStoreList = new ArrayList<>(Arrays.asList("LDAP", "LANVIRIO", "DATABASE", "API", "OAUTH", "RADIUS"));
        List<ExternalIdpConfiguration> userStoreTypeList = IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomerByIdpTypes(super.getCurrentCustomerId(), userStoreList);

        List<ExternalIdpConfiguration> radiusUserStoreList = new ArrayList<>();
        for (ExternalIdpConfiguration userStore : userStoreTypeList) {
            if (StringUtils.equals(userStore.getIdpType(), "OAUTH")) {
                if (!StringUtils.equals(userStore.getGrantType(), "PASSWORD"))
                    continue;
            }
            radiusUserStoreList.add(userStore);
        }

        return radiusUserStoreList;
    }


    /**
     * This implemented method is used to initialize all the action variables.
     *
     * @throws Exception
     */
    public void prepare() throws Exception {
        // initialize runs first, setting baseURL, the discovery template and the state value. Any
        // Throwable is logged and swallowed, so the action method still runs with whatever fields
        // were set before the failure, possibly including null ones such as
        // idpCustomerApplicationsList.
        LOGGER.debug("AppCredentialsAction prepare before");
        try {
            initialize();
            idpPolicies = idpPolicyHandler.getIdpPolicyListForCustomer(super.getCurrentCustomerId());
            // An options key that is not an AuthenticationType constant throws here and ends
            // prepare early.
            authenticationTypes = getAllowedMfaMethods();
            LOGGER.debug("IdpPolicies: {}", idpPolicies);

            idpApplications = appCredentialsHandler.getAllApplicationsForCustomer(getCurrentCustomerId());
            userGroupList = userGroupHandler.getUserGroupListForCustomer(super.getCurrentCustomerId());
            idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            LOGGER.debug("getCurrentUserRole(): {}", getCurrentUserRole());
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerId());
            // The super admin's apps are found through the customer's superadminId.
            superAdminIdpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(customer.getSuperadminId());

            // Start: Fetch Mapped Customer Attributes
            customUserProfileAttributes = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(getCurrentCustomerIdFromSession());
            userCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(getCurrentCustomerIdFromSession(), "USER_PROFILE");
            groupMembershipCustomAttributesMappingList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(getCurrentCustomerIdFromSession(), "CUSTOM_USER_GROUP_FIELDS");
            groupCustomAttributesMappingList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingListForCustomer(getCurrentCustomerIdFromSession(), "CUSTOM_GROUP_FIELDS");

            // Start: Give each custom field a readable "Custom Attribute <n>" label.
            for (CustomFields customFields : userCustomAttributesMapping) {
                // For example, attribute number 3 becomes "Custom Attribute 3".
                customFields.setCustomAttribute("Custom Attribute " + customFields.getAttributeNumber());
            }
            for (CustomFields customField : groupMembershipCustomAttributesMappingList) {
                customField.setCustomAttribute("Custom Attribute " + customField.getAttributeNumber());
            }
            // End

            userProfileFieldMap = enduserCustomAttributesMappingHandler.getUserProfileFields(getCurrentCustomerIdFromSession());
            groupProfileFieldMap = enduserCustomAttributesMappingHandler.getGroupProfileFields(getCurrentCustomerIdFromSession());
            //............End: Fetch Mapped Customer Attributes code.

            LOGGER.debug("AppCredentialsAction prepare complete");
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
    }

    private void initialize() {

        LOGGER.debug("AppCredentialsAction prepare initialize................");
        baseURL = RebrandingUtil.getRebrandedURL(getBrandingFromSession().getCompanyName()).replace("/moas", "");
        customerRbaConfigurations = rbaConfigurationHandler.getRbaPoliciesForCustomer(super.getCurrentCustomerId());
        LOGGER.debug("customerRbaConfigurations : {}", customerRbaConfigurations);

        identitySourceList = DiscoveryHandlerProvider.getAllIdpConfigurationsForCustomer(super.getCurrentCustomerId());
        LOGGER.debug("list of the configure Identity Source for the customer id : {}", super.getCurrentCustomerId());
        for (ExternalIdpConfiguration idp : identitySourceList) {
            LOGGER.debug("Identity Source ID = " + idp.getId() + " Identity Source Display Name = " + idp.getIdpDisplayName());
        }
        // The <customer_id> placeholder is resolved later by showOauthEndpoints.
        discoveryEndpoint = RebrandingUtil.getRebrandedURL(getBrandingFromSession().getCompanyName()).concat("/discovery/v2.0/").concat("<customer_id>").concat("/.well-known/openid-configuration");

        // A new state value on each prepared request overwrites the session attribute, so only the
        // latest value is kept.
        state = TransactionalUUID.getUUID().toString();
        getHttpServletRequest().getSession().setAttribute("stateParameterMS", state);
    }

    /**
     * Returns a freshly built list on each call. The first entry is the fallback format used when
     * a SAML app has none.
     */
    public List<String> getNameIdFormats() {
        nameIdFormats = new ArrayList<>();
        nameIdFormats.add("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        nameIdFormats.add("urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress");
        nameIdFormats.add("urn:oasis:names:tc:SAML:2.0:nameid-format:persistent");
        nameIdFormats.add("urn:oasis:names:tc:SAML:2.0:nameid-format:transient");
        return nameIdFormats;
    }

    /**
     * Reloads the IdP applications cache, the browser extension app fields
     * registry and the supported locale registry.
     */
    public void refreshRegistry() {
        // Failures add the generic error and are not rethrown, so the calling method carries on
        // and may still report success.
        try {
            idpApplicationsHandler.refreshIdpApplicationsCache();
            BrowserExtensionAppFieldsRegistry.getInstance().refreshMap();
            SupportedLocaleRegistry.getStaticInstance().refresh();
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Error occurred in refreshing registry ", e);
            addActionError(getText("error.mobile"));
        }catch (Exception t){
            LOGGER.debug("Error occurred in refreshing registry ", t);
            addActionError(getText("error.mobile"));
        }
    }

    /**
     * Filters the current identitySourceList to DATABASE sources of type ORACLE_EBS. When none
     * match, earlier action errors are cleared and only the not-added message remains.
     */
    private void fetchOracleEBSUserStoreList() {
        this.oracleEBSUserStoreList = identitySourceList.stream().filter(identitySource -> StringUtils.equals(identitySource.getIdpType(), "DATABASE") && StringUtils.equals(identitySource.getDatabaseType(), "ORACLE_EBS")).collect(Collectors.toList());
        if (oracleEBSUserStoreList.isEmpty()) {
            LOGGER.warn("No Oracle EBS User Store added. Please add Oracle EBS User Store first before configuring the application.");
            clearActionErrors();
            addActionError(Messages.getMessage("oracle.ebs.database.instance.not.added"));
        }
    }

    /**
     * Rebuilt on each call; these are the three login-form variants offered for browser apps.
     */
    public List<String> getBrowserAppTypes() {
        this.browserAppTypes = new ArrayList<>();
        this.browserAppTypes.add("SIMPLE_LOGIN");
        this.browserAppTypes.add("LOGIN_WITH_DOMAIN");
        this.browserAppTypes.add("LOGIN_WITH_PRE_CLICK");
        return this.browserAppTypes;
    }

    /**
     * Tests the posted SCIM base URL and bearer token. A blank token or unreachable URL returns
     * INPUT. Otherwise the values are posted as JSON, with the customer's API key headers, to the
     * test-connection service under baseURL. A "status" equal to SUCCESS (any case) means success;
     * otherwise the response's message is shown. Unexpected response shapes end in the generic
     * SCIM error.
     */
    @HttpPost
    public String testConnectionSCIM() {
        try {
            Long customerId = getCurrentCustomerId();
            LOGGER.debug("SCIM test connection for customerId:{}", customerId);

            String scimBaseURL = getHttpServletRequest().getParameter("baseUrl");
            String scimBearerToken = getHttpServletRequest().getParameter("bearerToken");

            if (StringUtils.isBlank(scimBearerToken)) {
                LOGGER.error("SCIM test connection failed for customerId:{} Error:{}", getCurrentCustomerId(), getText("error.invalid.token.detail"));
                addActionError(getText("error.invalid.token.detail"));
                return INPUT;
            }

            if(!Utility.isURLReachable(scimBaseURL)){
                LOGGER.error("SCIM test connection failed for customerId:{} Error:{}", getCurrentCustomerId(), getText("error.scim.base.url.not.reachable"));
                addActionError(getText("error.scim.base.url.not.reachable"));
                return INPUT;
            }

            String url = baseURL.concat("/services/api/provisioning/scim/v2/client/test-connection");
            String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
            JSONObject jsonData = new JSONObject();
            jsonData.put("customerId", String.valueOf(customerId));
            jsonData.put("baseUrl", scimBaseURL);
            jsonData.put("bearerToken", scimBearerToken);

            String response = Http5Utils.sendPostRequest(url, jsonData.toString(), ContentType.APPLICATION_JSON, Utility.getRequestHeaders(customerId, apiKey));

            JSONObject jsonObject = new JSONObject(response);
            if (StringUtils.equalsIgnoreCase((CharSequence) jsonObject.get("status"), StatusCode.SUCCESS.toString())) {
                LOGGER.debug("SCIM test connection success for customerId:{}", customerId);
                addActionMessage(getText("msg.scim.test.connection.success"));
                return SUCCESS;
            } else {
                LOGGER.error("SCIM test connection failed for customerId:{} Error:{}", customerId, jsonObject.get("message"));
                addActionError(getText("error.scim.test.connection.failed", new String[]{(String) jsonObject.get("message")}));
                return INPUT;
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.unknown.scim.exception"));
            return INPUT;
        }

    }

    /**
     * Sets the external identity source of the application. A broker flow needs one,
     * an IdP flow must not have one.
     */
    public void setExternalIdentitySourceIdOrThrow(String externalIdentitySourceId, String ssoFlowType) {
        // An empty id with flow "broker" throws, and an empty id with any other flow clears the
        // source. A given id with flow "idp" throws; otherwise it is parsed as a Long. Flow names
        // are compared case-insensitively.
        if (StringUtils.isEmpty(externalIdentitySourceId)) {
            if (StringUtils.equalsIgnoreCase("broker", ssoFlowType)) {
                throw new BusinessException(getText("error.primary.idp.not.configured"),
                        BusinessErrorCode.PRIMARY_IDENTITY_PROVIDER_NOT_CONFIGURED);
            }
            idpCustomerApplications.setExternalIdpId(null);
        } else {
            if (StringUtils.equalsIgnoreCase("idp", ssoFlowType)) {
                throw new BusinessException(getText("error.primary.idp.configured"),
                        BusinessErrorCode.PRIMARY_IDENTITY_PROVIDER_CONFIGURED);
            }
            idpCustomerApplications.setExternalIdpId(Long.valueOf(externalIdentitySourceId));
        }
    }

    public String getScimTargetAttributesEnumJson() {
        return scimTargetAttributesEnumJson;
    }

    /**
     * Instance accessors for a static field, so setting it replaces the map for all instances.
     */
    public Map<String, String> getMapscimAtrributes() {
        return mapscimAtrributes;
    }

    public void setMapscimAtrributes(Map<String, String> mapscimAtrributes) {
        AppCredentialsAction.mapscimAtrributes = mapscimAtrributes;
    }

    /**
     * Joins the endpoint, session customer id and app name with "/", e.g. <endpoint>/42/MyApp. The
     * app name is inserted as given.
     */
    public String getAppAuthorizationUrl(String appName) {
        return ComponentAccessor.getApplicationProperties().getAppAuthorizeEndPoint()+"/"+getCurrentCustomerIdFromSession()+"/"+appName;
    }

    public void setUserProvisioningAttrsMappingList(List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList) {
        this.userProvisioningAttrsMappingList = userProvisioningAttrsMappingList;
    }

    public void setAppUserProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails) {
        this.appUserProvisioningDetails = appUserProvisioningDetails;
    }

    public void setSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes) {
        this.samlAppConfigAttributes = samlAppConfigAttributes;
    }

    public void setScimAppUuid(String scimAppUuid) {
        this.scimAppUuid = scimAppUuid;
    }

    public void setOpenIDJWTClientIDMap(Map<String, String> openIDJWTClientIDMap) {
        this.openIDJWTClientIDMap = openIDJWTClientIDMap;
    }

    public void setUserCustomAttributesMapping(List<CustomFields> userCustomAttributesMapping) {
        this.userCustomAttributesMapping = userCustomAttributesMapping;
    }
    /**
     * Converts each key of the customer's strong-auth options map, built with the flag TRUE, into
     * an AuthenticationType by exact constant name, keeping the map's order.
     */
    public List<AuthenticationType> getAllowedMfaMethods() throws IOException {
        List<AuthenticationType> authenticationTypesList = new ArrayList<>() ;
        EndUserStrongAuthMethods endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(getCurrentCustomerId());
        endUserStrongAuthMethods.toMap(Boolean.TRUE).forEach((key, value) -> authenticationTypesList.add(AuthenticationType.valueOf(key)));
        return authenticationTypesList ;
    }

	/**
	 * Explicit setters for fields that have no Lombok setter, so form binding and handler wiring
	 * can reach them.
	 */
	public void setUserGroupProvisioningHandler(UserGroupProvisioningHandler userGroupProvisioningHandler) {
		this.userGroupProvisioningHandler = userGroupProvisioningHandler;
	}

	public void setIdpPolicy(IdpPolicy idpPolicy) {
		this.idpPolicy = idpPolicy;
	}

	public void setCustomerRbaConfigurations(List<CustomerRbaConfiguration> customerRbaConfigurations) {
		this.customerRbaConfigurations = customerRbaConfigurations;
	}

	public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
		this.rbaConfigurationHandler = rbaConfigurationHandler;
	}

	public void setAppCredentialsHandler(AppCredentialsHandler appCredentialsHandler) {
		this.appCredentialsHandler = appCredentialsHandler;
	}

	public void setIdpCustomerApplicationsHandler(
			IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

	public void setBrowserExtensionAppFieldsHandler(
			BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler) {
		this.browserExtensionAppFieldsHandler = browserExtensionAppFieldsHandler;
	}

	public void setNameIdFormats(List<String> nameIdFormats) {
		this.nameIdFormats = nameIdFormats;
	}

	public void setCustomerScopes(CustomerScopes customerScopes) {
		this.customerScopes = customerScopes;
	}

	public void setCustomerScopesHandler(CustomerScopesHandler customerScopesHandler) {
		this.customerScopesHandler = customerScopesHandler;
	}

	public void setIdpApplications(List<IdpApplications> idpApplications) {
		this.idpApplications = idpApplications;
	}

	public void setAppCredentialsList(List<AppCredentials> appCredentialsList) {
		this.appCredentialsList = appCredentialsList;
	}

	public void setAppCredentials(AppCredentials appCredentials) {
		this.appCredentials = appCredentials;
	}

	public void setIdpCustomerApplicationsList(
			List<IdpCustomerApplications> idpCustomerApplicationsList) {
		this.idpCustomerApplicationsList = idpCustomerApplicationsList;
	}

	public void setSuperAdminIdpCustomerApplicationsList(
			List<IdpCustomerApplications> superAdminIdpCustomerApplicationsList) {
		this.superAdminIdpCustomerApplicationsList = superAdminIdpCustomerApplicationsList;
	}

	public void setStaticApplication(IdpApplications staticApplication) {
		this.staticApplication = staticApplication;
	}

	public void setOidcClientDetailsList(List<OidcClientDetails> oidcClientDetailsList) {
		this.oidcClientDetailsList = oidcClientDetailsList;
	}

	public void setIdpCustomerApplications(IdpCustomerApplications idpCustomerApplications) {
		this.idpCustomerApplications = idpCustomerApplications;
	}

	public void setBrowserExtensionAppFields(BrowserExtensionAppFields browserExtensionAppFields) {
		this.browserExtensionAppFields = browserExtensionAppFields;
	}

	public void setUserGroupList(List<UserGroup> userGroupList) {
		this.userGroupList = userGroupList;
	}

	public void setSamlAppsConfiguration(SamlAppsConfiguration samlAppsConfiguration) {
		this.samlAppsConfiguration = samlAppsConfiguration;
	}

	public void setOidcClientDetails(OidcClientDetails oidcClientDetails) {
		this.oidcClientDetails = oidcClientDetails;
	}

	public void setCustomerApiConfig(CustomerApiConfig customerApiConfig) {
		this.customerApiConfig = customerApiConfig;
	}

	public void setSamlAppAssertionAttributes(SamlAppAssertionAttributes samlAppAssertionAttributes) {
		this.samlAppAssertionAttributes = samlAppAssertionAttributes;
	}

	public void setOidcAppResponseAttributes(OidcAppResponseAttributes oidcAppResponseAttributes) {
		this.oidcAppResponseAttributes = oidcAppResponseAttributes;
	}

	public void setJwtAppResponseAttributes(JwtAppResponseAttributes jwtAppResponseAttributes) {
		this.jwtAppResponseAttributes = jwtAppResponseAttributes;
	}

	public void setRadiusAppsConfiguration(RadiusAppsConfiguration radiusAppsConfiguration) {
		this.radiusAppsConfiguration = radiusAppsConfiguration;
	}

}
