package com.lanvirio.mobileauth.otp.idp.action;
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
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import org.apache.struts2.Preparable;
import org.springframework.beans.factory.annotation.Autowired;
import org.tinyradius.dictionary.AttributeType;

/**
 * Struts action holding the request-bound state and injected handlers for application
 * configuration. Because it implements Preparable, Struts calls prepare() before the action method
 * when the prepare interceptor is in the stack.
 */
public class AppCredentialsAction extends BaseAction implements Preparable {
	/**
	 * This field is both autowired and settable, and both write the same reference, so whichever
	 * runs last wins.
	 */
	@Autowired UserGroupProvisioningHandler userGroupProvisioningHandler;
	/**
	 * Starts as an empty policy so nested request parameters can bind into it. setIdpPolicy can
	 * still replace it with null.
	 */
	private IdpPolicy idpPolicy = new IdpPolicy();
	private List<CustomerRbaConfiguration> customerRbaConfigurations;
	private RbaConfigurationHandler rbaConfigurationHandler;
	private AppCredentialsHandler appCredentialsHandler;
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	private BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;
	/**
	 * These attribute and configuration objects are created up front. Nested request parameters
	 * such as samlAppAssertionAttributes.x then fill an existing instance, and the getters return
	 * a non-null object until a setter passes null.
	 */
	@Getter
	private SamlAppAssertionAttributes samlAppAssertionAttributes = new SamlAppAssertionAttributes();
	@Getter
	private OidcAppResponseAttributes oidcAppResponseAttributes = new OidcAppResponseAttributes();
	@Getter
	private JwtAppResponseAttributes jwtAppResponseAttributes = new JwtAppResponseAttributes();
	@Getter
	private RadiusAppsConfiguration radiusAppsConfiguration = new RadiusAppsConfiguration();
	@Getter
	private TacacsAppsConfiguration tacacsAppsConfiguration = new TacacsAppsConfiguration();
	@Getter
	private List<JwtAppResponseAttributes> jwtAppResponseAttrList = new ArrayList<>();
	@Getter
	private ScimConfiguration scimConfiguration = new ScimConfiguration();
	@Getter
	private AppAdminCredentials appAdminCredentials = new AppAdminCredentials();
	/**
	 * Has no initializer, so the getter returns null, not an empty list, until it is assigned.
	 * customUserProfileAttributes and linkedApps behave the same way.
	 */
	@Getter
	private List<IdpPolicy> idpPolicies;
	@Getter
	private Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();
	@Getter
	@Autowired
	private CustomerHandler customerHandler;
	@Getter
	private List<String> customUserProfileAttributes;
	@Getter
	private File idpMetadataFile;
	@Getter
	private File spMetadataFile;
	@Getter
	private File federateDomainScriptFile;
	/**
	 * Struts file upload fills companion properties by suffix: file pairs with fileFileName.
	 * Renaming one side without the other leaves the name unset.
	 */
	@Getter
	private File file;
	@Getter
	private InputStream fileInputStream;
	@Getter
	private String certificateFileName;
	@Getter
	private String fileFileName;
	@Getter
	private List<ExternalIdpConfiguration> identitySourceList = new ArrayList<ExternalIdpConfiguration>();
	@Getter
	private List<ExternalIdpConfiguration> oracleEBSUserStoreList = new ArrayList<ExternalIdpConfiguration>();
	@Getter
	private Long externalIdentitySourceId;
	@Getter
	private String signingCertificateFileName;
	@Getter
	private File signingCertificate;
	/**
	 * Pairs with federationMetadataFileFileName by the same upload suffix rule.
	 */
	@Getter
	private File federationMetadataFile;
	@Getter
	private String federationMetadataFileFileName;
	@Getter
	private MetadataData metadataData;
	@Getter
	private String discoveryEndpoint;
	@Getter
	private String baseURL;
	/**
	 * appLogo, appLogoFileName and appLogoContentType form one upload group. The FileName and
	 * ContentType suffixes must stay attached to the base name appLogo.
	 */
	@Getter
	private File appLogo;
	@Getter
	private String appLogoFileName;
	@Getter
	private String appLogoContentType;
	@Getter
	private String state;
	@Getter
	private String attrList;
	@Getter
	private UserGroupHandler userGroupHandler;
	@Getter
	private AppsConfigurationHandler appsConfigurationHandler;
	@Getter
	private OidcAuthenticationHandler oidcAuthenticationHandler;
	@Getter
	private CustomerApiConfigHandler customerApiConfigHandler;
	@Getter
	private RadiusAppsConfigurationHandler radiusAppsConfigurationHandler;
	@Getter
	private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;
	@Getter
	private CustomVendorHandler customVendorHandler;
	@Getter
	private IdpPolicyHandler idpPolicyHandler;
	@Getter
	private OAuth2ClientHandler oauth2ClientHandler;
	@Getter
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	@Getter
	private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
	@Getter
	private OpenIDConnectClientHandler openIDConnectClientHandler;
	@Getter
	private ScimConfigurationHandler scimConfigurationHandler;
	@Getter
	private ApiProvisioningConfigHandler apiProvisioningConfigHandler;
	@Getter
	private String oldIdpPolicyAppName;
	@Getter
	private String jwtAppId;
	@Getter
	private String oldCustomAppName;
	@Getter
	private String apiProvisioningAppUuid;
	@Getter
	private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<UserProvisioningAttrsMapping>();
	@Getter
	@Autowired
	private PublicMetadataAccessHandler publicMetadataAccessHandler;
	@Getter
	private IdpApplications idpApplication = new IdpApplications();
	@Getter
	private IdpApplicationsHandler idpApplicationsHandler;
	@Getter
	private List<IdpApplications> linkedApps;
	@Getter
	private Set<Long> enabledLinkedAppsIds;
	/**
	 * Boxed, so it stays null when no value is bound. Unboxing it into an int would throw
	 * NullPointerException.
	 */
	@Getter
	private Integer groupRadiusAttrId;
	@Getter
	private RadiusAppAttributes radiusAppAttributes;
	@Getter
	private TacacsAppAttributes tacacsAppAttributes;
	@Getter
	private List<RadiusAppAttributes> radiusAppAttributesList = new ArrayList<RadiusAppAttributes>();
	@Getter
	@Autowired
	private RadiusAppAttributesHandler radiusAppAttributesHandler;
	@Getter
	@Autowired
	private TacacsAppAttributesHandler tacacsAppAttributesHandler;
	/**
	 * Starts empty, not null, so lookups and iteration work before anything is added.
	 */
	@Getter
	private Map<String, String> openIDJWTClientIDMap = new HashMap<>();
	@Getter
	private String apiProvisioningUrl;
	@Getter
	private List<CustomFields> groupMembershipCustomAttributesMappingList = new ArrayList<CustomFields>();
	@Getter
	private Map<Integer, String> defaultVendorList;
	/**
	 * Both maps are keyed by Integer. defaultRadiusAttrList holds no instance until assigned,
	 * unlike vendorDictionaryAttrList, which starts empty.
	 */
	@Getter
	private Map<Integer, Map<Integer, AttributeType>> defaultRadiusAttrList;
	@Getter
	private Map<Integer, Map<Integer, String>> vendorDictionaryAttrList = new HashMap<Integer, Map<Integer, String>>();
	/**
	 * Has package-private access, unlike the other fields, so code in the same package can read
	 * and replace it directly.
	 */
	@Getter
	List<Map<Integer, String>> vendorSpecificAttrList = new ArrayList<Map<Integer, String>>();
	@Getter
	private String apiInboundProvPage;
	@Getter
	private String apiOutboundProvPage;
	/**
	 * Boxed Boolean that starts null. Using it directly in an if or with ! throws
	 * NullPointerException until it is set. Compare with Boolean.TRUE.equals(...) instead.
	 */
	@Getter
	private Boolean isOutboundProvExists;
	@Getter
	private Boolean isInboundProvExists;

	/**
	 * These setters let the container and request binding assign state. None of them checks its
	 * argument, so null is stored as given.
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

	/**
	 * Stores the caller's list reference as is. Later changes to that list show through this
	 * field.
	 */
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

	/**
	 * Replaces the instance created at field initialization, so any values bound into the old
	 * object before this call are discarded.
	 */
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
