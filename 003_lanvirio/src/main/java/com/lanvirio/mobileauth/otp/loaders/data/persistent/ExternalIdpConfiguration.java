/*
 * Maps one row of table public.external_idp_configuration to a mutable JPA entity. The mapping
 * annotations sit on the getters, so the provider uses property access: it builds an instance with
 * the no-argument constructor, fills it through the setters, and reads it back through the
 * getters. Callers can also build instances with the all-values constructor or the copy
 * constructor, or copy values between objects with the from()/into() pair. The database assigns
 * the primary key on insert, rejects two rows with the same uuid value, and keeps an index on
 * customer_id for lookups by customer.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExternalIdpConfiguration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

/**
 * This class deals with objects for table <code>public.external_idp_configuration</code>.
 */
@Entity
@Table(
	name = "external_idp_configuration"
	, schema = "public"
	, uniqueConstraints = {
        @UniqueConstraint(name = "external_idp_configuration_uuid_key", columnNames = {"uuid"})
    }
	, indexes = {
        @Index(name = "index_external_idp_customer_id", columnList = "customer_id ASC")
    }
)
public class ExternalIdpConfiguration implements IExternalIdpConfiguration {

	// Java serialization compares this stamp when reading a serialized instance; if it changes,
	// instances serialized under the old value fail to deserialize with InvalidClassException.
	private static final long serialVersionUID = 1L;

	// Stays null on a new object until the provider has inserted the row and stored the
	// database-generated key through setId. The fields carry no annotations, so a field can be
	// renamed without touching the mapping as long as its getter and setter keep their names.
	private Long                      id;
    // Holds the indexed customer_id column and may be null, because its mapping sets no
    // nullable=false.
    private Long                      customerId;
    private String                    idpType;
    private String                    identifier;
    // A Boolean wrapper, as are all the flag fields below, so a NULL column arrives as null rather
    // than false; unboxing it into a boolean throws NullPointerException.
    private Boolean                   enabled;
    private String                    samlLoginUrl;
    private String                    samlLogoutUrl;
    private String                    samlIssuer;
    // Kept as plain text; nothing in this class parses or checks its contents.
    private String                    samlX509Certificate;
    // Nothing in this class fills this or lastUpdatedDttm automatically, because there are no
    // lifecycle callbacks; each holds only what a caller or the loaded row supplied.
    private Timestamp                 createdDttm;
    private Timestamp                 lastUpdatedDttm;
    private String                    acsUrl;
    private Boolean                   responseSigned;
    private Boolean                   assertionSigned;
    private Boolean                   isDefault;
    private String                    idpEntityId;
    private Boolean                   overrideReturnUrl;
    private String                    returnUrl;
    private String                    oauthClientId;
    private String                    oauthClientSecret;
    private String                    oauthScope;
    private String                    awsCognitoIdentityPoolId;
    private String                    awsCognitoRegion;
    private String                    awsCognitoUserPoolId;
    private String                    awsCognitoClientId;
    private String                    openidEndpoint;
    private Boolean                   endUserLogin;
    private Boolean                   customerLogin;
    private String                    idpDisplayName;
    private String                    domainMapping;
    private Boolean                   showIdpToUsers;
    private String                    oauthAuthorizeEndpoint;
    private String                    oauthTokenEndpoint;
    private String                    oauthUserInfoEndpoint;
    private String                    databaseUserTablename;
    private String                    databaseType;
    private String                    databaseHost;
    private String                    databaseAdminUsername;
    private String                    databaseAdminPassword;
    private String                    databaseUsernameColumn;
    private String                    databasePasswordColumn;
    private String                    databaseHashing;
    private String                    radiusHost;
    private String                    radiusSecret;
    // The only Integer field; no range check is applied, so null, zero or negative values pass
    // through unchanged.
    private Integer                   radiusPort;
    private String                    radiusNasIpAddress;
    private String                    databaseFirstname;
    private String                    databaseLastname;
    private Boolean                   sendConfiguredAttributes;
    private Boolean                   oauthClientCredentialsHeaderEnabled;
    private Boolean                   autoCreateUsers;
    private String                    databaseCustomAttributes;
    private String                    casLoginUrl;
    private String                    casVersion;
    private Boolean                   signRequest;
    private String                    signatureAlgo;
    private String                    binding;
    private String                    casLogoutUrl;
    private String                    casServiceValidateUrl;
    private String                    headerParams;
    private String                    headerAuthLinkedApp;
    private String                    headerAuthAppUuid;
    private String                    databaseactiveusers;
    private String                    grantType;
    // The only String column with an explicit length and a Bean Validation size limit; see its
    // getter.
    private String                    oauthIntrospectionEndpoint;
    private Boolean                   databaseAuthenticationViaLanvirio;
    private String                    databaseUserProvisioningMap;
    private Boolean                   databaseSyncUsers;
    private String                    nameIdFormat;
    private String                    userIdentifier;
    private String                    walletType;
    private Boolean                   passwordMigration;
    // The table's unique constraint covers this column, and nothing here generates a value, so
    // callers must supply one that no other row already uses or the insert fails at flush time.
    private UUID                      uuid;
    private Boolean                   sendScopeInTokenRequest;
    private Boolean                   isFallbackEnabled;
    private String                    jwtIdpLogoutUrl;
    // Its getter and setter carry no @Column, so under property access the provider maps them with
    // its default naming for the property.
    private String			whitelistedDomains;

    
    // Required by JPA so the provider can instantiate the entity before filling it through the
    // setters; every field starts as null.
    public ExternalIdpConfiguration() {}

    // Copies each value by calling the matching getter on value and assigning the field directly,
    // so setter overrides are bypassed. References are shared rather than duplicated, so a later
    // change to a mutable Timestamp shows up in both objects. value must not be null, or the first
    // getter call throws NullPointerException.
    public ExternalIdpConfiguration(IExternalIdpConfiguration value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.idpType = value.getIdpType();
        this.identifier = value.getIdentifier();
        this.enabled = value.getEnabled();
        this.samlLoginUrl = value.getSamlLoginUrl();
        this.samlLogoutUrl = value.getSamlLogoutUrl();
        this.samlIssuer = value.getSamlIssuer();
        this.samlX509Certificate = value.getSamlX509Certificate();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.acsUrl = value.getAcsUrl();
        this.responseSigned = value.getResponseSigned();
        this.assertionSigned = value.getAssertionSigned();
        this.isDefault = value.getIsDefault();
        this.idpEntityId = value.getIdpEntityId();
        this.overrideReturnUrl = value.getOverrideReturnUrl();
        this.returnUrl = value.getReturnUrl();
        this.oauthClientId = value.getOauthClientId();
        this.oauthClientSecret = value.getOauthClientSecret();
        this.oauthScope = value.getOauthScope();
        this.awsCognitoIdentityPoolId = value.getAwsCognitoIdentityPoolId();
        this.awsCognitoRegion = value.getAwsCognitoRegion();
        this.awsCognitoUserPoolId = value.getAwsCognitoUserPoolId();
        this.awsCognitoClientId = value.getAwsCognitoClientId();
        this.openidEndpoint = value.getOpenidEndpoint();
        this.endUserLogin = value.getEndUserLogin();
        this.customerLogin = value.getCustomerLogin();
        this.idpDisplayName = value.getIdpDisplayName();
        this.domainMapping = value.getDomainMapping();
        this.showIdpToUsers = value.getShowIdpToUsers();
        this.oauthAuthorizeEndpoint = value.getOauthAuthorizeEndpoint();
        this.oauthTokenEndpoint = value.getOauthTokenEndpoint();
        this.oauthUserInfoEndpoint = value.getOauthUserInfoEndpoint();
        this.databaseUserTablename = value.getDatabaseUserTablename();
        this.databaseType = value.getDatabaseType();
        this.databaseHost = value.getDatabaseHost();
        this.databaseAdminUsername = value.getDatabaseAdminUsername();
        this.databaseAdminPassword = value.getDatabaseAdminPassword();
        this.databaseUsernameColumn = value.getDatabaseUsernameColumn();
        this.databasePasswordColumn = value.getDatabasePasswordColumn();
        this.databaseHashing = value.getDatabaseHashing();
        this.radiusHost = value.getRadiusHost();
        this.radiusSecret = value.getRadiusSecret();
        this.radiusPort = value.getRadiusPort();
        this.radiusNasIpAddress = value.getRadiusNasIpAddress();
        this.databaseFirstname = value.getDatabaseFirstname();
        this.databaseLastname = value.getDatabaseLastname();
        this.sendConfiguredAttributes = value.getSendConfiguredAttributes();
        this.oauthClientCredentialsHeaderEnabled = value.getOauthClientCredentialsHeaderEnabled();
        this.autoCreateUsers = value.getAutoCreateUsers();
        this.databaseCustomAttributes = value.getDatabaseCustomAttributes();
        this.casLoginUrl = value.getCasLoginUrl();
        this.casVersion = value.getCasVersion();
        this.signRequest = value.getSignRequest();
        this.signatureAlgo = value.getSignatureAlgo();
        this.binding = value.getBinding();
        this.casLogoutUrl = value.getCasLogoutUrl();
        this.casServiceValidateUrl = value.getCasServiceValidateUrl();
        this.headerParams = value.getHeaderParams();
        this.headerAuthLinkedApp = value.getHeaderAuthLinkedApp();
        this.headerAuthAppUuid = value.getHeaderAuthAppUuid();
        this.databaseactiveusers = value.getDatabaseactiveusers();
        this.grantType = value.getGrantType();
        this.oauthIntrospectionEndpoint = value.getOauthIntrospectionEndpoint();
        this.databaseAuthenticationViaLanvirio = value.getDatabaseAuthenticationViaLanvirio();
        this.databaseUserProvisioningMap = value.getDatabaseUserProvisioningMap();
        this.databaseSyncUsers = value.getDatabaseSyncUsers();
        this.nameIdFormat = value.getNameIdFormat();
        this.userIdentifier = value.getUserIdentifier();
        this.walletType = value.getWalletType();
        this.passwordMigration = value.getPasswordMigration();
        this.uuid = value.getUuid();
        this.sendScopeInTokenRequest = value.getSendScopeInTokenRequest();
        this.isFallbackEnabled = value.getIsFallbackEnabled();
        this.jwtIdpLogoutUrl = value.getJwtIdpLogoutUrl();
    }

    // Positional constructor whose parameter order follows the field declarations. Many
    // neighbouring parameters share the type String or Boolean, so the compiler cannot catch two
    // swapped arguments; count positions when adding or reordering a field.
    public ExternalIdpConfiguration(
        Long     id,
        Long     customerId,
        String   idpType,
        String   identifier,
        Boolean  enabled,
        String   samlLoginUrl,
        String   samlLogoutUrl,
        String   samlIssuer,
        String   samlX509Certificate,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
        String   acsUrl,
        Boolean  responseSigned,
        Boolean  assertionSigned,
        Boolean  isDefault,
        String   idpEntityId,
        Boolean  overrideReturnUrl,
        String   returnUrl,
        String   oauthClientId,
        String   oauthClientSecret,
        String   oauthScope,
        String   awsCognitoIdentityPoolId,
        String   awsCognitoRegion,
        String   awsCognitoUserPoolId,
        String   awsCognitoClientId,
        String   openidEndpoint,
        Boolean  endUserLogin,
        Boolean  customerLogin,
        String   idpDisplayName,
        String   domainMapping,
        Boolean  showIdpToUsers,
        String   oauthAuthorizeEndpoint,
        String   oauthTokenEndpoint,
        String   oauthUserInfoEndpoint,
        String   databaseUserTablename,
        String   databaseType,
        String   databaseHost,
        String   databaseAdminUsername,
        String   databaseAdminPassword,
        String   databaseUsernameColumn,
        String   databasePasswordColumn,
        String   databaseHashing,
        String   radiusHost,
        String   radiusSecret,
        Integer  radiusPort,
        String   radiusNasIpAddress,
        String   databaseFirstname,
        String   databaseLastname,
        Boolean  sendConfiguredAttributes,
        Boolean  oauthClientCredentialsHeaderEnabled,
        Boolean  autoCreateUsers,
        String   databaseCustomAttributes,
        String   casLoginUrl,
        String   casVersion,
        Boolean  signRequest,
        String   signatureAlgo,
        String   binding,
        String   casLogoutUrl,
        String   casServiceValidateUrl,
        String   headerParams,
        String   headerAuthLinkedApp,
        String   headerAuthAppUuid,
        String   databaseactiveusers,
        String   grantType,
        String   oauthIntrospectionEndpoint,
        Boolean  databaseAuthenticationViaLanvirio,
        String   databaseUserProvisioningMap,
        Boolean  databaseSyncUsers,
        String   nameIdFormat,
        String   userIdentifier,
        String   walletType,
        Boolean  passwordMigration,
        UUID     uuid,
        Boolean  sendScopeInTokenRequest,
        Boolean  isFallbackEnabled,
        String   jwtIdpLogoutUrl
    ) {
        // Each argument is stored exactly as given, with no validation, trimming or defaults, so a
        // null argument leaves that property null.
        this.id = id;
        this.customerId = customerId;
        this.idpType = idpType;
        this.identifier = identifier;
        this.enabled = enabled;
        this.samlLoginUrl = samlLoginUrl;
        this.samlLogoutUrl = samlLogoutUrl;
        this.samlIssuer = samlIssuer;
        this.samlX509Certificate = samlX509Certificate;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.acsUrl = acsUrl;
        this.responseSigned = responseSigned;
        this.assertionSigned = assertionSigned;
        this.isDefault = isDefault;
        this.idpEntityId = idpEntityId;
        this.overrideReturnUrl = overrideReturnUrl;
        this.returnUrl = returnUrl;
        this.oauthClientId = oauthClientId;
        this.oauthClientSecret = oauthClientSecret;
        this.oauthScope = oauthScope;
        this.awsCognitoIdentityPoolId = awsCognitoIdentityPoolId;
        this.awsCognitoRegion = awsCognitoRegion;
        this.awsCognitoUserPoolId = awsCognitoUserPoolId;
        this.awsCognitoClientId = awsCognitoClientId;
        this.openidEndpoint = openidEndpoint;
        this.endUserLogin = endUserLogin;
        this.customerLogin = customerLogin;
        this.idpDisplayName = idpDisplayName;
        this.domainMapping = domainMapping;
        this.showIdpToUsers = showIdpToUsers;
        this.oauthAuthorizeEndpoint = oauthAuthorizeEndpoint;
        this.oauthTokenEndpoint = oauthTokenEndpoint;
        this.oauthUserInfoEndpoint = oauthUserInfoEndpoint;
        this.databaseUserTablename = databaseUserTablename;
        this.databaseType = databaseType;
        this.databaseHost = databaseHost;
        this.databaseAdminUsername = databaseAdminUsername;
        this.databaseAdminPassword = databaseAdminPassword;
        this.databaseUsernameColumn = databaseUsernameColumn;
        this.databasePasswordColumn = databasePasswordColumn;
        this.databaseHashing = databaseHashing;
        this.radiusHost = radiusHost;
        this.radiusSecret = radiusSecret;
        this.radiusPort = radiusPort;
        this.radiusNasIpAddress = radiusNasIpAddress;
        this.databaseFirstname = databaseFirstname;
        this.databaseLastname = databaseLastname;
        this.sendConfiguredAttributes = sendConfiguredAttributes;
        this.oauthClientCredentialsHeaderEnabled = oauthClientCredentialsHeaderEnabled;
        this.autoCreateUsers = autoCreateUsers;
        this.databaseCustomAttributes = databaseCustomAttributes;
        this.casLoginUrl = casLoginUrl;
        this.casVersion = casVersion;
        this.signRequest = signRequest;
        this.signatureAlgo = signatureAlgo;
        this.binding = binding;
        this.casLogoutUrl = casLogoutUrl;
        this.casServiceValidateUrl = casServiceValidateUrl;
        this.headerParams = headerParams;
        this.headerAuthLinkedApp = headerAuthLinkedApp;
        this.headerAuthAppUuid = headerAuthAppUuid;
        this.databaseactiveusers = databaseactiveusers;
        this.grantType = grantType;
        this.oauthIntrospectionEndpoint = oauthIntrospectionEndpoint;
        this.databaseAuthenticationViaLanvirio = databaseAuthenticationViaLanvirio;
        this.databaseUserProvisioningMap = databaseUserProvisioningMap;
        this.databaseSyncUsers = databaseSyncUsers;
        this.nameIdFormat = nameIdFormat;
        this.userIdentifier = userIdentifier;
        this.walletType = walletType;
        this.passwordMigration = passwordMigration;
        this.uuid = uuid;
        this.sendScopeInTokenRequest = sendScopeInTokenRequest;
        this.isFallbackEnabled = isFallbackEnabled;
        this.jwtIdpLogoutUrl = jwtIdpLogoutUrl;
    }

    // Placing @Id on this getter selects property access for the whole entity, which is why every
    // mapping annotation sits on a getter. With IDENTITY generation the key exists only after the
    // insert statement runs. Renaming a getter changes the property name that queries refer to,
    // even though the explicit column name stays the same.
    @Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }
    
    // Called by the provider under property access to store the generated key, and also by from();
    // an id set by hand on a new object is what the provider will see at persist time.
    @Override
	public void setId(Long id) {
        this.id = id;
    }

    // Backs the customer_id column that the table's index is built on, so queries filtering by
    // customer can use that index.
    @Override
	@Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }
    
    // Accepts null, since the column mapping does not forbid it.
    @Override
	public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // Returned exactly as stored; nothing in this class restricts it to a fixed set of values.
    @Override
	@Column(name = "idp_type")
    public String getIdpType() {
        return this.idpType;
    }
    
    @Override
	public void setIdpType(String idpType) {
        this.idpType = idpType;
    }

    @Override
	@Column(name = "identifier")
    public String getIdentifier() {
        return this.identifier;
    }
    
    @Override
	public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    // Returns null for a NULL column, so a caller needs a null check (or Boolean.TRUE.equals)
    // before treating the value as a boolean.
    @Override
	@Column(name = "enabled")
    public Boolean getEnabled() {
        return this.enabled;
    }
    
    @Override
	public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
	@Column(name = "saml_login_url")
    public String getSamlLoginUrl() {
        return this.samlLoginUrl;
    }
    
    @Override
	public void setSamlLoginUrl(String samlLoginUrl) {
        this.samlLoginUrl = samlLoginUrl;
    }

    @Override
	@Column(name = "saml_logout_url")
    public String getSamlLogoutUrl() {
        return this.samlLogoutUrl;
    }
    
    @Override
	public void setSamlLogoutUrl(String samlLogoutUrl) {
        this.samlLogoutUrl = samlLogoutUrl;
    }

    @Override
	@Column(name = "saml_issuer")
    public String getSamlIssuer() {
        return this.samlIssuer;
    }
    
    @Override
	public void setSamlIssuer(String samlIssuer) {
        this.samlIssuer = samlIssuer;
    }

    // Returns the stored text unchanged; any decoding is up to the caller.
    @Override
	@Column(name = "saml_x509_certificate")
    public String getSamlX509Certificate() {
        return this.samlX509Certificate;
    }
    
    @Override
	public void setSamlX509Certificate(String samlX509Certificate) {
        this.samlX509Certificate = samlX509Certificate;
    }

    // Returns the same Timestamp object held in the field, so changing it through setTime alters
    // this entity's state without going through the setter.
    @Override
	@Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }
    
    // Stores the reference as passed, so later changes to the caller's Timestamp also change this
    // entity.
    @Override
	public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Override
	@Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }
    
    @Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
	@Column(name = "acs_url")
    public String getAcsUrl() {
        return this.acsUrl;
    }
    
    @Override
	public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    // Like the other Boolean getters, this returns null, TRUE or FALSE, and null is not treated as
    // false anywhere in this class.
    @Override
	@Column(name = "response_signed")
    public Boolean getResponseSigned() {
        return this.responseSigned;
    }
    
    @Override
	public void setResponseSigned(Boolean responseSigned) {
        this.responseSigned = responseSigned;
    }

    @Override
	@Column(name = "assertion_signed")
    public Boolean getAssertionSigned() {
        return this.assertionSigned;
    }
    
    @Override
	public void setAssertionSigned(Boolean assertionSigned) {
        this.assertionSigned = assertionSigned;
    }

    // A per-row flag only; nothing here stops several rows for the same customer from holding TRUE
    // at once.
    @Override
	@Column(name = "is_default")
    public Boolean getIsDefault() {
        return this.isDefault;
    }
    
    @Override
	public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
	@Column(name = "idp_entity_id")
    public String getIdpEntityId() {
        return this.idpEntityId;
    }
    
    @Override
	public void setIdpEntityId(String idpEntityId) {
        this.idpEntityId = idpEntityId;
    }

    @Override
	@Column(name = "override_return_url")
    public Boolean getOverrideReturnUrl() {
        return this.overrideReturnUrl;
    }
    
    @Override
	public void setOverrideReturnUrl(Boolean overrideReturnUrl) {
        this.overrideReturnUrl = overrideReturnUrl;
    }

    @Override
	@Column(name = "return_url")
    public String getReturnUrl() {
        return this.returnUrl;
    }
    
    @Override
	public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    @Override
	@Column(name = "oauth_client_id")
    public String getOauthClientId() {
        return this.oauthClientId;
    }
    
    @Override
	public void setOauthClientId(String oauthClientId) {
        this.oauthClientId = oauthClientId;
    }

    // Stored and returned as plain text; no encoding or masking happens in this class.
    @Override
	@Column(name = "oauth_client_secret")
    public String getOauthClientSecret() {
        return this.oauthClientSecret;
    }
    
    @Override
	public void setOauthClientSecret(String oauthClientSecret) {
        this.oauthClientSecret = oauthClientSecret;
    }

    @Override
	@Column(name = "oauth_scope")
    public String getOauthScope() {
        return this.oauthScope;
    }
    
    @Override
	public void setOauthScope(String oauthScope) {
        this.oauthScope = oauthScope;
    }

    @Override
	@Column(name = "aws_cognito_identity_pool_id")
    public String getAwsCognitoIdentityPoolId() {
        return this.awsCognitoIdentityPoolId;
    }
    
    @Override
	public void setAwsCognitoIdentityPoolId(String awsCognitoIdentityPoolId) {
        this.awsCognitoIdentityPoolId = awsCognitoIdentityPoolId;
    }

    @Override
	@Column(name = "aws_cognito_region")
    public String getAwsCognitoRegion() {
        return this.awsCognitoRegion;
    }
    
    @Override
	public void setAwsCognitoRegion(String awsCognitoRegion) {
        this.awsCognitoRegion = awsCognitoRegion;
    }

    @Override
	@Column(name = "aws_cognito_user_pool_id")
    public String getAwsCognitoUserPoolId() {
        return this.awsCognitoUserPoolId;
    }
    
    @Override
	public void setAwsCognitoUserPoolId(String awsCognitoUserPoolId) {
        this.awsCognitoUserPoolId = awsCognitoUserPoolId;
    }

    @Override
	@Column(name = "aws_cognito_client_id")
    public String getAwsCognitoClientId() {
        return this.awsCognitoClientId;
    }
    
    @Override
	public void setAwsCognitoClientId(String awsCognitoClientId) {
        this.awsCognitoClientId = awsCognitoClientId;
    }

    @Override
	@Column(name = "openid_endpoint")
    public String getOpenidEndpoint() {
        return this.openidEndpoint;
    }
    
    @Override
	public void setOpenidEndpoint(String openidEndpoint) {
        this.openidEndpoint = openidEndpoint;
    }

    @Override
	@Column(name = "end_user_login")
    public Boolean getEndUserLogin() {
        return this.endUserLogin;
    }
    
    @Override
	public void setEndUserLogin(Boolean endUserLogin) {
        this.endUserLogin = endUserLogin;
    }

    @Override
	@Column(name = "customer_login")
    public Boolean getCustomerLogin() {
        return this.customerLogin;
    }
    
    @Override
	public void setCustomerLogin(Boolean customerLogin) {
        this.customerLogin = customerLogin;
    }

    @Override
	@Column(name = "idp_display_name")
    public String getIdpDisplayName() {
        return this.idpDisplayName;
    }
    
    @Override
	public void setIdpDisplayName(String idpDisplayName) {
        this.idpDisplayName = idpDisplayName;
    }

    @Override
	@Column(name = "domain_mapping")
    public String getDomainMapping() {
        return this.domainMapping;
    }
    
    @Override
	public void setDomainMapping(String domainMapping) {
        this.domainMapping = domainMapping;
    }

    @Override
	@Column(name = "show_idp_to_users")
    public Boolean getShowIdpToUsers() {
        return this.showIdpToUsers;
    }
    
    @Override
	public void setShowIdpToUsers(Boolean showIdpToUsers) {
        this.showIdpToUsers = showIdpToUsers;
    }

    @Override
	@Column(name = "oauth_authorize_endpoint")
    public String getOauthAuthorizeEndpoint() {
        return this.oauthAuthorizeEndpoint;
    }
    
    @Override
	public void setOauthAuthorizeEndpoint(String oauthAuthorizeEndpoint) {
        this.oauthAuthorizeEndpoint = oauthAuthorizeEndpoint;
    }

    @Override
	@Column(name = "oauth_token_endpoint")
    public String getOauthTokenEndpoint() {
        return this.oauthTokenEndpoint;
    }
    
    @Override
	public void setOauthTokenEndpoint(String oauthTokenEndpoint) {
        this.oauthTokenEndpoint = oauthTokenEndpoint;
    }

    @Override
	@Column(name = "oauth_user_info_endpoint")
    public String getOauthUserInfoEndpoint() {
        return this.oauthUserInfoEndpoint;
    }
    
    @Override
	public void setOauthUserInfoEndpoint(String oauthUserInfoEndpoint) {
        this.oauthUserInfoEndpoint = oauthUserInfoEndpoint;
    }

    @Override
	@Column(name = "database_user_tablename")
    public String getDatabaseUserTablename() {
        return this.databaseUserTablename;
    }
    
    @Override
	public void setDatabaseUserTablename(String databaseUserTablename) {
        this.databaseUserTablename = databaseUserTablename;
    }

    @Override
	@Column(name = "database_type")
    public String getDatabaseType() {
        return this.databaseType;
    }
    
    @Override
	public void setDatabaseType(String databaseType) {
        this.databaseType = databaseType;
    }

    @Override
	@Column(name = "database_host")
    public String getDatabaseHost() {
        return this.databaseHost;
    }
    
    @Override
	public void setDatabaseHost(String databaseHost) {
        this.databaseHost = databaseHost;
    }

    @Override
	@Column(name = "database_admin_username")
    public String getDatabaseAdminUsername() {
        return this.databaseAdminUsername;
    }
    
    @Override
	public void setDatabaseAdminUsername(String databaseAdminUsername) {
        this.databaseAdminUsername = databaseAdminUsername;
    }

    // Stored and returned as plain text, with no transformation in this class.
    @Override
	@Column(name = "database_admin_password")
    public String getDatabaseAdminPassword() {
        return this.databaseAdminPassword;
    }
    
    @Override
	public void setDatabaseAdminPassword(String databaseAdminPassword) {
        this.databaseAdminPassword = databaseAdminPassword;
    }

    @Override
	@Column(name = "database_username_column")
    public String getDatabaseUsernameColumn() {
        return this.databaseUsernameColumn;
    }
    
    @Override
	public void setDatabaseUsernameColumn(String databaseUsernameColumn) {
        this.databaseUsernameColumn = databaseUsernameColumn;
    }

    @Override
	@Column(name = "database_password_column")
    public String getDatabasePasswordColumn() {
        return this.databasePasswordColumn;
    }
    
    @Override
	public void setDatabasePasswordColumn(String databasePasswordColumn) {
        this.databasePasswordColumn = databasePasswordColumn;
    }

    @Override
	@Column(name = "database_hashing")
    public String getDatabaseHashing() {
        return this.databaseHashing;
    }
    
    @Override
	public void setDatabaseHashing(String databaseHashing) {
        this.databaseHashing = databaseHashing;
    }

    @Override
	@Column(name = "radius_host")
    public String getRadiusHost() {
        return this.radiusHost;
    }
    
    @Override
	public void setRadiusHost(String radiusHost) {
        this.radiusHost = radiusHost;
    }

    @Override
	@Column(name = "radius_secret")
    public String getRadiusSecret() {
        return this.radiusSecret;
    }
    
    @Override
	public void setRadiusSecret(String radiusSecret) {
        this.radiusSecret = radiusSecret;
    }

    // The Integer wrapper lets a NULL column come back as null; unboxing into an int throws
    // NullPointerException.
    @Override
	@Column(name = "radius_port", precision = 32)
    public Integer getRadiusPort() {
        return this.radiusPort;
    }
    
    // Any Integer is accepted, including values outside 0..65535, because no range check is made
    // here.
    @Override
	public void setRadiusPort(Integer radiusPort) {
        this.radiusPort = radiusPort;
    }

    @Override
	@Column(name = "radius_nas_ip_address")
    public String getRadiusNasIpAddress() {
        return this.radiusNasIpAddress;
    }
    
    @Override
	public void setRadiusNasIpAddress(String radiusNasIpAddress) {
        this.radiusNasIpAddress = radiusNasIpAddress;
    }

    @Override
	@Column(name = "database_firstname")
    public String getDatabaseFirstname() {
        return this.databaseFirstname;
    }
    
    @Override
	public void setDatabaseFirstname(String databaseFirstname) {
        this.databaseFirstname = databaseFirstname;
    }

    @Override
	@Column(name = "database_lastname")
    public String getDatabaseLastname() {
        return this.databaseLastname;
    }
    
    @Override
	public void setDatabaseLastname(String databaseLastname) {
        this.databaseLastname = databaseLastname;
    }

    @Override
	@Column(name = "send_configured_attributes")
    public Boolean getSendConfiguredAttributes() {
        return this.sendConfiguredAttributes;
    }
    
    @Override
	public void setSendConfiguredAttributes(Boolean sendConfiguredAttributes) {
        this.sendConfiguredAttributes = sendConfiguredAttributes;
    }

    @Override
	@Column(name = "oauth_client_credentials_header_enabled")
    public Boolean getOauthClientCredentialsHeaderEnabled() {
        return this.oauthClientCredentialsHeaderEnabled;
    }
    
    @Override
	public void setOauthClientCredentialsHeaderEnabled(Boolean oauthClientCredentialsHeaderEnabled) {
        this.oauthClientCredentialsHeaderEnabled = oauthClientCredentialsHeaderEnabled;
    }

    @Override
	@Column(name = "auto_create_users")
    public Boolean getAutoCreateUsers() {
        return this.autoCreateUsers;
    }
    
    @Override
	public void setAutoCreateUsers(Boolean autoCreateUsers) {
        this.autoCreateUsers = autoCreateUsers;
    }

    @Override
	@Column(name = "database_custom_attributes")
    public String getDatabaseCustomAttributes() {
        return this.databaseCustomAttributes;
    }
    
    @Override
	public void setDatabaseCustomAttributes(String databaseCustomAttributes) {
        this.databaseCustomAttributes = databaseCustomAttributes;
    }

    @Override
	@Column(name = "cas_login_url")
    public String getCasLoginUrl() {
        return this.casLoginUrl;
    }
    
    @Override
	public void setCasLoginUrl(String casLoginUrl) {
        this.casLoginUrl = casLoginUrl;
    }

    @Override
	@Column(name = "cas_version")
    public String getCasVersion() {
        return this.casVersion;
    }
    
    @Override
	public void setCasVersion(String casVersion) {
        this.casVersion = casVersion;
    }

    @Override
	@Column(name = "sign_request")
    public Boolean getSignRequest() {
        return this.signRequest;
    }
    
    @Override
	public void setSignRequest(Boolean signRequest) {
        this.signRequest = signRequest;
    }

    @Override
	@Column(name = "signature_algo")
    public String getSignatureAlgo() {
        return this.signatureAlgo;
    }
    
    @Override
	public void setSignatureAlgo(String signatureAlgo) {
        this.signatureAlgo = signatureAlgo;
    }

    @Override
	@Column(name = "binding")
    public String getBinding() {
        return this.binding;
    }
    
    @Override
	public void setBinding(String binding) {
        this.binding = binding;
    }

    @Override
	@Column(name = "cas_logout_url")
    public String getCasLogoutUrl() {
        return this.casLogoutUrl;
    }
    
    @Override
	public void setCasLogoutUrl(String casLogoutUrl) {
        this.casLogoutUrl = casLogoutUrl;
    }

    @Override
	@Column(name = "cas_service_validate_url")
    public String getCasServiceValidateUrl() {
        return this.casServiceValidateUrl;
    }
    
    @Override
	public void setCasServiceValidateUrl(String casServiceValidateUrl) {
        this.casServiceValidateUrl = casServiceValidateUrl;
    }

    @Override
	@Column(name = "header_params")
    public String getHeaderParams() {
        return this.headerParams;
    }
    
    @Override
	public void setHeaderParams(String headerParams) {
        this.headerParams = headerParams;
    }

    @Override
	@Column(name = "header_auth_linked_app")
    public String getHeaderAuthLinkedApp() {
        return this.headerAuthLinkedApp;
    }
    
    @Override
	public void setHeaderAuthLinkedApp(String headerAuthLinkedApp) {
        this.headerAuthLinkedApp = headerAuthLinkedApp;
    }

    @Override
	@Column(name = "header_auth_app_uuid")
    public String getHeaderAuthAppUuid() {
        return this.headerAuthAppUuid;
    }
    
    @Override
	public void setHeaderAuthAppUuid(String headerAuthAppUuid) {
        this.headerAuthAppUuid = headerAuthAppUuid;
    }

    // The column name matches the property name exactly, with no underscores.
    @Override
	@Column(name = "databaseactiveusers")
    public String getDatabaseactiveusers() {
        return this.databaseactiveusers;
    }
    
    @Override
	public void setDatabaseactiveusers(String databaseactiveusers) {
        this.databaseactiveusers = databaseactiveusers;
    }

    @Override
	@Column(name = "grant_type")
    public String getGrantType() {
        return this.grantType;
    }
    
    @Override
	public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    // The length of 225 is used for schema generation, while @Size(max = 225) is enforced only
    // when Bean Validation runs on this entity. For example, a 225-character endpoint passes and a
    // 226-character one raises a constraint violation. null passes @Size, because that constraint
    // treats null as valid.
    @Override
	@Column(name = "oauth_introspection_endpoint", length = 225)
	@Size(max = 225)
    public String getOauthIntrospectionEndpoint() {
        return this.oauthIntrospectionEndpoint;
    }
    
    // No length check happens in the setter itself; the 225 limit is applied only by Bean
    // Validation or by the database column.
    @Override
	public void setOauthIntrospectionEndpoint(String oauthIntrospectionEndpoint) {
        this.oauthIntrospectionEndpoint = oauthIntrospectionEndpoint;
    }

    @Override
	@Column(name = "database_authentication_via_lanvirio")
    public Boolean getDatabaseAuthenticationViaLanvirio() {
        return this.databaseAuthenticationViaLanvirio;
    }
    
    @Override
	public void setDatabaseAuthenticationViaLanvirio(Boolean databaseAuthenticationViaLanvirio) {
        this.databaseAuthenticationViaLanvirio = databaseAuthenticationViaLanvirio;
    }

    @Override
	@Column(name = "database_user_provisioning_map")
    public String getDatabaseUserProvisioningMap() {
        return this.databaseUserProvisioningMap;
    }
    
    @Override
	public void setDatabaseUserProvisioningMap(String databaseUserProvisioningMap) {
        this.databaseUserProvisioningMap = databaseUserProvisioningMap;
    }

    @Override
	@Column(name = "database_sync_users")
    public Boolean getDatabaseSyncUsers() {
        return this.databaseSyncUsers;
    }
    
    @Override
	public void setDatabaseSyncUsers(Boolean databaseSyncUsers) {
        this.databaseSyncUsers = databaseSyncUsers;
    }

    @Override
	@Column(name = "name_id_format")
    public String getNameIdFormat() {
        return this.nameIdFormat;
    }
    
    @Override
	public void setNameIdFormat(String nameIdFormat) {
        this.nameIdFormat = nameIdFormat;
    }

    @Override
	@Column(name = "user_identifier")
    public String getUserIdentifier() {
        return this.userIdentifier;
    }
    
    @Override
	public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    @Override
	@Column(name = "wallet_type")
    public String getWalletType() {
        return this.walletType;
    }
    
    @Override
	public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    @Override
	@Column(name = "password_migration")
    public Boolean getPasswordMigration() {
        return this.passwordMigration;
    }
    
    @Override
	public void setPasswordMigration(Boolean passwordMigration) {
        this.passwordMigration = passwordMigration;
    }

    // Values from this getter must be unique across rows, because the table's unique constraint is
    // on this column.
    @Override
	@Column(name = "uuid")
    public UUID getUuid() {
        return this.uuid;
    }
    
    // No uniqueness check happens in memory; a duplicate is only detected when the database
    // rejects the insert or update.
    @Override
	public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
	@Column(name = "send_scope_in_token_request")
    public Boolean getSendScopeInTokenRequest() {
        return this.sendScopeInTokenRequest;
    }
    
    @Override
	public void setSendScopeInTokenRequest(Boolean sendScopeInTokenRequest) {
        this.sendScopeInTokenRequest = sendScopeInTokenRequest;
    }

    @Override
	@Column(name = "is_fallback_enabled")
    public Boolean getIsFallbackEnabled() {
        return this.isFallbackEnabled;
    }
    
    @Override
	public void setIsFallbackEnabled(Boolean isFallbackEnabled) {
        this.isFallbackEnabled = isFallbackEnabled;
    }

    @Override
	@Column(name = "jwt_idp_logout_url")
    public String getJwtIdpLogoutUrl() {
        return this.jwtIdpLogoutUrl;
    }
    
    @Override
	public void setJwtIdpLogoutUrl(String jwtIdpLogoutUrl) {
        this.jwtIdpLogoutUrl = jwtIdpLogoutUrl;
    }

    // Without a @Column annotation this property is still persistent under property access, mapped
    // by the provider's default naming.
    @Override
	public String getWhitelistedDomains() {
		return whitelistedDomains;
	}
    @Override
	public void setWhitelistedDomains(String whitelistedDomains) {
		this.whitelistedDomains = whitelistedDomains;
	}

	// Builds a single line: "ExternalIdpConfiguration (" followed by each field value in
	// declaration order and a closing ")". StringBuilder.append writes the text "null" for a null
	// field, so an object with id 7 and no customer starts "ExternalIdpConfiguration (7, null,
	// ...".
	@Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ExternalIdpConfiguration (");

        // The first value has no leading separator, so every later field adds its own separator
        // before the value.
        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(idpType);
        sb.append(", ").append(identifier);
        sb.append(", ").append(enabled);
        sb.append(", ").append(samlLoginUrl);
        sb.append(", ").append(samlLogoutUrl);
        sb.append(", ").append(samlIssuer);
        sb.append(", ").append(samlX509Certificate);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(acsUrl);
        sb.append(", ").append(responseSigned);
        sb.append(", ").append(assertionSigned);
        sb.append(", ").append(isDefault);
        sb.append(", ").append(idpEntityId);
        sb.append(", ").append(overrideReturnUrl);
        sb.append(", ").append(returnUrl);
        sb.append(", ").append(oauthClientId);
        sb.append(", ").append(oauthClientSecret);
        sb.append(", ").append(oauthScope);
        sb.append(", ").append(awsCognitoIdentityPoolId);
        sb.append(", ").append(awsCognitoRegion);
        sb.append(", ").append(awsCognitoUserPoolId);
        sb.append(", ").append(awsCognitoClientId);
        sb.append(", ").append(openidEndpoint);
        sb.append(", ").append(endUserLogin);
        sb.append(", ").append(customerLogin);
        sb.append(", ").append(idpDisplayName);
        sb.append(", ").append(domainMapping);
        sb.append(", ").append(showIdpToUsers);
        sb.append(", ").append(oauthAuthorizeEndpoint);
        sb.append(", ").append(oauthTokenEndpoint);
        sb.append(", ").append(oauthUserInfoEndpoint);
        sb.append(", ").append(databaseUserTablename);
        sb.append(", ").append(databaseType);
        sb.append(", ").append(databaseHost);
        sb.append(", ").append(databaseAdminUsername);
        sb.append(", ").append(databaseAdminPassword);
        sb.append(", ").append(databaseUsernameColumn);
        sb.append(", ").append(databasePasswordColumn);
        sb.append(", ").append(databaseHashing);
        sb.append(", ").append(radiusHost);
        sb.append(", ").append(radiusSecret);
        sb.append(", ").append(radiusPort);
        sb.append(", ").append(radiusNasIpAddress);
        sb.append(", ").append(databaseFirstname);
        sb.append(", ").append(databaseLastname);
        sb.append(", ").append(sendConfiguredAttributes);
        sb.append(", ").append(oauthClientCredentialsHeaderEnabled);
        sb.append(", ").append(autoCreateUsers);
        sb.append(", ").append(databaseCustomAttributes);
        sb.append(", ").append(casLoginUrl);
        sb.append(", ").append(casVersion);
        sb.append(", ").append(signRequest);
        sb.append(", ").append(signatureAlgo);
        sb.append(", ").append(binding);
        sb.append(", ").append(casLogoutUrl);
        sb.append(", ").append(casServiceValidateUrl);
        sb.append(", ").append(headerParams);
        sb.append(", ").append(headerAuthLinkedApp);
        sb.append(", ").append(headerAuthAppUuid);
        sb.append(", ").append(databaseactiveusers);
        sb.append(", ").append(grantType);
        sb.append(", ").append(oauthIntrospectionEndpoint);
        sb.append(", ").append(databaseAuthenticationViaLanvirio);
        sb.append(", ").append(databaseUserProvisioningMap);
        sb.append(", ").append(databaseSyncUsers);
        sb.append(", ").append(nameIdFormat);
        sb.append(", ").append(userIdentifier);
        sb.append(", ").append(walletType);
        sb.append(", ").append(passwordMigration);
        sb.append(", ").append(uuid);
        sb.append(", ").append(sendScopeInTokenRequest);
        sb.append(", ").append(isFallbackEnabled);
        sb.append(", ").append(jwtIdpLogoutUrl);
        sb.append(",").append(whitelistedDomains);

        // The closing parenthesis is added only after every field has been written.
        sb.append(")");
        return sb.toString();
    }

    // Overwrites every value on this object, including id, uuid and the timestamps, with the
    // source's values by calling this object's setters. Null values in the source replace existing
    // values here; nothing is merged. from must not be null, and Timestamp and UUID references end
    // up shared between the two objects.
    @Override
    public void from(IExternalIdpConfiguration from) {
        // Copying starts with the key, so after this call the object refers to whichever row the
        // source refers to.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setIdpType(from.getIdpType());
        setIdentifier(from.getIdentifier());
        setEnabled(from.getEnabled());
        setSamlLoginUrl(from.getSamlLoginUrl());
        setSamlLogoutUrl(from.getSamlLogoutUrl());
        setSamlIssuer(from.getSamlIssuer());
        setSamlX509Certificate(from.getSamlX509Certificate());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAcsUrl(from.getAcsUrl());
        setResponseSigned(from.getResponseSigned());
        setAssertionSigned(from.getAssertionSigned());
        setIsDefault(from.getIsDefault());
        setIdpEntityId(from.getIdpEntityId());
        setOverrideReturnUrl(from.getOverrideReturnUrl());
        setReturnUrl(from.getReturnUrl());
        setOauthClientId(from.getOauthClientId());
        setOauthClientSecret(from.getOauthClientSecret());
        setOauthScope(from.getOauthScope());
        setAwsCognitoIdentityPoolId(from.getAwsCognitoIdentityPoolId());
        setAwsCognitoRegion(from.getAwsCognitoRegion());
        setAwsCognitoUserPoolId(from.getAwsCognitoUserPoolId());
        setAwsCognitoClientId(from.getAwsCognitoClientId());
        setOpenidEndpoint(from.getOpenidEndpoint());
        setEndUserLogin(from.getEndUserLogin());
        setCustomerLogin(from.getCustomerLogin());
        setIdpDisplayName(from.getIdpDisplayName());
        setDomainMapping(from.getDomainMapping());
        setShowIdpToUsers(from.getShowIdpToUsers());
        setOauthAuthorizeEndpoint(from.getOauthAuthorizeEndpoint());
        setOauthTokenEndpoint(from.getOauthTokenEndpoint());
        setOauthUserInfoEndpoint(from.getOauthUserInfoEndpoint());
        setDatabaseUserTablename(from.getDatabaseUserTablename());
        setDatabaseType(from.getDatabaseType());
        setDatabaseHost(from.getDatabaseHost());
        setDatabaseAdminUsername(from.getDatabaseAdminUsername());
        setDatabaseAdminPassword(from.getDatabaseAdminPassword());
        setDatabaseUsernameColumn(from.getDatabaseUsernameColumn());
        setDatabasePasswordColumn(from.getDatabasePasswordColumn());
        setDatabaseHashing(from.getDatabaseHashing());
        setRadiusHost(from.getRadiusHost());
        setRadiusSecret(from.getRadiusSecret());
        setRadiusPort(from.getRadiusPort());
        setRadiusNasIpAddress(from.getRadiusNasIpAddress());
        setDatabaseFirstname(from.getDatabaseFirstname());
        setDatabaseLastname(from.getDatabaseLastname());
        setSendConfiguredAttributes(from.getSendConfiguredAttributes());
        setOauthClientCredentialsHeaderEnabled(from.getOauthClientCredentialsHeaderEnabled());
        setAutoCreateUsers(from.getAutoCreateUsers());
        setDatabaseCustomAttributes(from.getDatabaseCustomAttributes());
        setCasLoginUrl(from.getCasLoginUrl());
        setCasVersion(from.getCasVersion());
        setSignRequest(from.getSignRequest());
        setSignatureAlgo(from.getSignatureAlgo());
        setBinding(from.getBinding());
        setCasLogoutUrl(from.getCasLogoutUrl());
        setCasServiceValidateUrl(from.getCasServiceValidateUrl());
        setHeaderParams(from.getHeaderParams());
        setHeaderAuthLinkedApp(from.getHeaderAuthLinkedApp());
        setHeaderAuthAppUuid(from.getHeaderAuthAppUuid());
        setDatabaseactiveusers(from.getDatabaseactiveusers());
        setGrantType(from.getGrantType());
        setOauthIntrospectionEndpoint(from.getOauthIntrospectionEndpoint());
        setDatabaseAuthenticationViaLanvirio(from.getDatabaseAuthenticationViaLanvirio());
        setDatabaseUserProvisioningMap(from.getDatabaseUserProvisioningMap());
        setDatabaseSyncUsers(from.getDatabaseSyncUsers());
        setNameIdFormat(from.getNameIdFormat());
        setUserIdentifier(from.getUserIdentifier());
        setWalletType(from.getWalletType());
        setPasswordMigration(from.getPasswordMigration());
        setUuid(from.getUuid());
        setSendScopeInTokenRequest(from.getSendScopeInTokenRequest());
        setIsFallbackEnabled(from.getIsFallbackEnabled());
        setJwtIdpLogoutUrl(from.getJwtIdpLogoutUrl());
        // whitelistedDomains is copied through its setter like the other properties.
        setWhitelistedDomains(from.getWhitelistedDomains());
    }
    

    // Delegates to the target's from(this) and returns that same target, so the generic type lets
    // the caller keep its concrete class. For example, x.into(new ExternalIdpConfiguration())
    // returns the new object holding x's values. A null target throws NullPointerException.
    @Override
    public <E extends IExternalIdpConfiguration> E into(E into) {
        into.from(this);
        return into;
    }
    
    // Lombok generates getLogo and setLogo at compile time. Under property access, that
    // getter/setter pair has no @Column, so the provider applies its default naming to it.
    @Getter
    @Setter
    private String Logo;
}
