package com.lanvirio.mobileauth.otp.idp.action;
import com.lanvirio.mobileauth.otp.business.ApiProvisioningConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomVendorHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.RadiusAppAttributesHandler;
import com.lanvirio.mobileauth.otp.business.RadiusAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.ScimConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppAttributesHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.handler.PublicMetadataAccessHandler;
import com.lanvirio.mobileauth.otp.data.dto.MetadataData;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OpenIDConnectClientHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import org.apache.struts2.Preparable;
import org.springframework.beans.factory.annotation.Autowired;
import org.tinyradius.dictionary.AttributeType;

/**
 * Struts action holding the request-bound state for application configuration. As a Preparable
 * action, Struts calls its prepare step before the action method, so anything set up there is
 * ready when the method runs.
 */
public class AppCredentialsAction extends BaseAction implements Preparable {

	/*
	 * samlAppConfigAttributes holds Saml app information.
	 */
	@Getter
	private SamlAppConfigAttributes samlAppConfigAttributes;

	/*
	 * tacacsAppsConfiguration holds Tacacs app information.
	 */
	@Setter
	private TacacsAppsConfiguration tacacsAppsConfiguration = new TacacsAppsConfiguration();

	/**
	 * Starts empty, so a view that reads it before it is filled gets an empty list instead of
	 * null.
	 */
	@Getter
	private List<SamlAppAssertionAttributes> samlAppAssertionAttrList = new ArrayList<>();

	@Getter
	private List<OidcAppResponseAttributes> oidcAppResponseAttrList = new ArrayList<>();

	@Setter
	private List<JwtAppResponseAttributes> jwtAppResponseAttrList = new ArrayList<>();

	/**
	 * Created up front so request parameters that address its nested properties have an object to
	 * fill in rather than a null.
	 */
	@Setter
	private ScimConfiguration scimConfiguration = new ScimConfiguration();

	/**
	 * Created up front for the same reason as scimConfiguration: nested request parameters need an
	 * existing object.
	 */
	@Setter
	private AppAdminCredentials appAdminCredentials = new AppAdminCredentials();

	/**
	 * No initializer, so this stays null until something sets it. Code that reads it must allow
	 * for null.
	 */
	@Setter
	private List<IdpPolicy> idpPolicies;

	/**
	 * Created up front so nested request parameters have an object to bind into.
	 */
	@Setter
	private Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();

	/**
	 * Spring injects this field directly. The Lombok setter also allows it to be assigned by hand.
	 */
	@Autowired
	@Setter
	private CustomerHandler customerHandler;

	@Setter
	private List<String> customUserProfileAttributes;

	@Setter
	private File idpMetadataFile;

	@Setter
	private File spMetadataFile;

	@Setter
	private File federateDomainScriptFile;

	/**
	 * Struts' file upload binds the uploaded temporary file here and the client's file name into
	 * fileFileName. The two names must stay paired as "file" and "fileFileName", or the name is no
	 * longer bound.
	 */
	@Setter
	private File file;

	@Setter
	private InputStream fileInputStream;

	@Setter
	private String certificateFileName;

	@Setter
	private String fileFileName;

	/*
	 * identity source details
	 */
	@Setter
	private List<ExternalIdpConfiguration> identitySourceList = new ArrayList<>();

	/**
	 * ebsUserStoreList
	 */
	@Setter
	private List<ExternalIdpConfiguration> oracleEBSUserStoreList = new ArrayList<>();
	@Setter
	private Long externalIdentitySourceId;

	@Setter
	private String signingCertificateFileName;

	/**
	 * Pairs with signingCertificateFileName by the same upload naming rule, so renaming either one
	 * breaks the binding.
	 */
	@Setter
	private File signingCertificate;

	/**
	 * Pairs with federationMetadataFileFileName by the upload naming rule. Keep the names in step.
	 */
	@Setter
	private File federationMetadataFile;

	@Setter
	private String federationMetadataFileFileName;

	@Setter
	private MetadataData metadataData;

	@Setter
	private String discoveryEndpoint;

	@Setter
	private String baseURL;

	/**
	 * appLogo, appLogoFileName and appLogoContentType are filled together by the upload naming
	 * convention. Renaming any one of them leaves it unset.
	 */
	@Setter
	private File appLogo;
	@Setter
	private String appLogoFileName;
	@Setter
	private String appLogoContentType;

	@Setter
	private String state;

	@Setter
	private String attrList;

	@Setter
	private UserGroupHandler userGroupHandler;

	@Setter
	private AppsConfigurationHandler appsConfigurationHandler;

	@Setter
	private OidcAuthenticationHandler oidcAuthenticationHandler;

	@Setter
	private CustomerApiConfigHandler customerApiConfigHandler;

	@Setter
	private RadiusAppsConfigurationHandler radiusAppsConfigurationHandler;

	@Setter
	private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;

	@Setter
	private CustomVendorHandler customVendorHandler;

	@Setter
	private IdpPolicyHandler idpPolicyHandler;

	@Setter
	private OAuth2ClientHandler oauth2ClientHandler;

	@Setter
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

	@Setter
	private SamlAppsConfigurationHandler samlAppsConfigurationHandler;

	@Setter
	private OpenIDConnectClientHandler openIDConnectClientHandler;

	@Setter
	private ScimConfigurationHandler scimConfigurationHandler;

	@Setter
	private ApiProvisioningConfigHandler apiProvisioningConfigHandler;

	@Setter
	private String oldIdpPolicyAppName;

	@Setter
	private String jwtAppId;

	/**
	 * Primitive int, so it reads 0 when never set, never null.
	 */
	@Getter
	@Setter
	private int downloadZipSize;

	@Getter
	@Setter
	private ByteArrayInputStream inputStream;

	@Getter
	@Setter
	private List<Vendor> vendorlist;

	@Getter
	@Setter
	private String currentVendor;

	@Getter
	@Setter
	private Map<String, String> userProfileFieldMap;

	@Getter
	@Setter
	private Map<String, String> groupProfileFieldMap;

	@Setter
	private String oldCustomAppName;

	@Setter
	private String apiProvisioningAppUuid;

	/**
	 * Injected by Spring on the field, like customerHandler.
	 */
	@Autowired
	@Setter
	private PublicMetadataAccessHandler publicMetadataAccessHandler;

	/**
	 * Created up front so nested request parameters have an object to fill in.
	 */
	@Setter
	private IdpApplications idpApplication = new IdpApplications();

	@Setter
	private IdpApplicationsHandler idpApplicationsHandler;

	/**
	 * linkedApps - applications that can be linked.
	 */
	@Setter
	private List<IdpApplications> linkedApps;

	/**
	 * enabledLinkedAppsIds - IDs of currently enabled linked applications.
	 */
	@Setter
	private Set<Long> enabledLinkedAppsIds;

	/**
	 * browserAppTypes - List of browser-based application types.
	 */
	@Setter
	private List<String> browserAppTypes;

	/*
	radius & tacacs app of groups
	 */
	@Setter
	private Integer groupRadiusAttrId;
	/**
	 * Unlike radiusAppAttributesList, radiusAppAttributes and tacacsAppAttributes start as null
	 * and stay that way until set.
	 */
	@Setter
	private RadiusAppAttributes radiusAppAttributes;
	@Setter
	private TacacsAppAttributes tacacsAppAttributes;
	@Setter
	private List<RadiusAppAttributes> radiusAppAttributesList = new ArrayList<>();

	/**
	 * Spring injects this handler and tacacsAppAttributesHandler on the field. Both also have
	 * setters.
	 */
	@Autowired
	@Setter
	private RadiusAppAttributesHandler radiusAppAttributesHandler;
	@Autowired
	@Setter
	private TacacsAppAttributesHandler tacacsAppAttributesHandler;

	/**
	 * appUserProvisioningDetails - user provisioning details of the app
	 */
	@Getter
	private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();

	/**
	 * scimAppUuid - Unique identifier for the SCIM application
	 */
	@Getter
	private String scimAppUuid;

	@Setter
	private String apiProvisioningUrl;

	/**
	 * userCustomAttributesMapping - custom attribute mapping of users
	 */
	@Getter
	private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();

	/**
	 * groupMembershipCustomAttributesMappingList - custom attribute mapping of
	 * group memberships
	 */
	@Setter
	private List<CustomFields> groupMembershipCustomAttributesMappingList = new ArrayList<>();

	/**
	 * groupCustomAttributesMappingList - custom attribute mapping of groups
	 */
	@Getter
	@Setter
	private List<EnduserCustomAttributesMapping> groupCustomAttributesMappingList = new ArrayList<>();

	/**
	 * defaultVendorList is the list of vendors who has predefined dictionary
	 */
	@Setter
	private Map<Integer, String> defaultVendorList;

	/**
	 * defaultRadiusAttrList is the list of attributes in default dictionary
	 */
	@Setter
	private Map<Integer, Map<Integer, AttributeType>> defaultRadiusAttrList;

	/**
	 * vendorDictionaryAttrList holds the attributes of each vendor dictionary
	 */
	@Setter
	private Map<Integer, Map<Integer, String>> vendorDictionaryAttrList = new HashMap<>();

	/**
	 * vendorSpecificAttrList is the list of vendor specific attributes
	 */
	@Setter
	List<Map<Integer, String>> vendorSpecificAttrList = new ArrayList<>();

	/**
	 * Stores the HTML content for the API inbound provisioning configuration page.
	 */
	@Setter
	private String apiInboundProvPage;

	/**
	 * Stores the HTML content for the API outbound provisioning configuration page.
	 */
	@Setter
	private String apiOutboundProvPage;

	/**
	 * Flag indicates whether API outbound provisioning is already configured.
	 */
	@Setter
	private Boolean isOutboundProvExists;

	/**
	 * Flag indicates whether API inbound provisioning is already configured.
	 */
	@Setter
	private Boolean isInboundProvExists;

	/**
	 * List of supported authentication types.
	 */
	@Getter
	@Setter
	private List<AuthenticationType> authenticationTypes;

	@Getter
	@Setter
	private List<String> endUserAttributes;

}
