/*
 * Declares the getter and setter contract for a row of public.external_idp_configuration. Column
 * groups share prefixes (saml_*, oauth_*, aws_cognito_*, database_*, radius_*, cas_*, header_*),
 * alongside flags, timestamps and a uuid, so one row shape carries settings for every idp_type
 * value. Nothing in the mapping ties a column group to a particular idp_type. Mapping annotations
 * sit on the getters, which JPA reads under property access because @Id is on getId. The final
 * from and into methods take another instance of the same interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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

@Entity
@Table(name = "external_idp_configuration", schema = "public", uniqueConstraints = @UniqueConstraint(name = "external_idp_configuration_uuid_key", columnNames = "uuid"), indexes = @Index(name = "index_external_idp_customer_id", columnList = "customer_id ASC"))
public interface IExternalIdpConfiguration extends Serializable {

    /**
     * Setters stay unannotated because property access reads mappings from getters only.
     */
    void setId(Long value);
    
    /**
     * IDENTITY leaves the id null on a new object until the database assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();
    
    void setCustomerId(Long value);
    
    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();
    
    void setIdpType(String value);
    
    @Column(name = "idp_type")
    String getIdpType();
    
    void setIdentifier(String value);
    
    @Column(name = "identifier")
    String getIdentifier();
    
    void setEnabled(Boolean value);
    
    /**
     * This and the other Boolean properties can return null, which is distinct from false;
     * unboxing a null result in an if condition throws NullPointerException.
     */
    @Column(name = "enabled")
    Boolean getEnabled();
    
    void setSamlLoginUrl(String value);
    
    @Column(name = "saml_login_url")
    String getSamlLoginUrl();
    
    void setSamlLogoutUrl(String value);
    
    @Column(name = "saml_logout_url")
    String getSamlLogoutUrl();
    
    void setSamlIssuer(String value);
    
    @Column(name = "saml_issuer")
    String getSamlIssuer();
    
    void setSamlX509Certificate(String value);
    
    /**
     * Columns declared without a length get the JPA default of 255 characters when the schema is
     * generated from these mappings; the only explicit length in this interface is on
     * oauth_introspection_endpoint.
     */
    @Column(name = "saml_x509_certificate")
    String getSamlX509Certificate();
    
    /**
     * Nothing in these mappings fills created_dttm or last_updated_dttm; they hold whatever the
     * setters were given.
     */
    void setCreatedDttm(Timestamp value);
    
    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();
    
    void setLastUpdatedDttm(Timestamp value);
    
    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();
    
    void setAcsUrl(String value);
    
    @Column(name = "acs_url")
    String getAcsUrl();
    
    void setResponseSigned(Boolean value);
    
    @Column(name = "response_signed")
    Boolean getResponseSigned();
    
    void setAssertionSigned(Boolean value);
    
    @Column(name = "assertion_signed")
    Boolean getAssertionSigned();
    
    void setIsDefault(Boolean value);
    
    /**
     * is_default is a plain column, and no constraint in the table annotation limits a customer to
     * one default row.
     */
    @Column(name = "is_default")
    Boolean getIsDefault();
    
    void setIdpEntityId(String value);
    
    @Column(name = "idp_entity_id")
    String getIdpEntityId();
    
    void setOverrideReturnUrl(Boolean value);
    
    @Column(name = "override_return_url")
    Boolean getOverrideReturnUrl();
    
    void setReturnUrl(String value);
    
    @Column(name = "return_url")
    String getReturnUrl();
    
    void setOauthClientId(String value);
    
    @Column(name = "oauth_client_id")
    String getOauthClientId();
    
    void setOauthClientSecret(String value);
    
    @Column(name = "oauth_client_secret")
    String getOauthClientSecret();
    
    void setOauthScope(String value);
    
    @Column(name = "oauth_scope")
    String getOauthScope();
    
    void setAwsCognitoIdentityPoolId(String value);
    
    /**
     * The four aws_cognito_* columns are independent nullable strings; the mapping does not
     * require them to be set together.
     */
    @Column(name = "aws_cognito_identity_pool_id")
    String getAwsCognitoIdentityPoolId();
    
    void setAwsCognitoRegion(String value);
    
    @Column(name = "aws_cognito_region")
    String getAwsCognitoRegion();
    
    void setAwsCognitoUserPoolId(String value);
    
    @Column(name = "aws_cognito_user_pool_id")
    String getAwsCognitoUserPoolId();
    
    void setAwsCognitoClientId(String value);
    
    @Column(name = "aws_cognito_client_id")
    String getAwsCognitoClientId();
    
    void setOpenidEndpoint(String value);
    
    @Column(name = "openid_endpoint")
    String getOpenidEndpoint();
    
    void setEndUserLogin(Boolean value);
    
    @Column(name = "end_user_login")
    Boolean getEndUserLogin();
    
    void setCustomerLogin(Boolean value);
    
    @Column(name = "customer_login")
    Boolean getCustomerLogin();
    
    void setIdpDisplayName(String value);
    
    @Column(name = "idp_display_name")
    String getIdpDisplayName();
    
    void setDomainMapping(String value);
    
    @Column(name = "domain_mapping")
    String getDomainMapping();
    
    void setShowIdpToUsers(Boolean value);
    
    @Column(name = "show_idp_to_users")
    Boolean getShowIdpToUsers();
    
    void setOauthAuthorizeEndpoint(String value);
    
    @Column(name = "oauth_authorize_endpoint")
    String getOauthAuthorizeEndpoint();
    
    void setOauthTokenEndpoint(String value);
    
    @Column(name = "oauth_token_endpoint")
    String getOauthTokenEndpoint();
    
    void setOauthUserInfoEndpoint(String value);
    
    @Column(name = "oauth_user_info_endpoint")
    String getOauthUserInfoEndpoint();
    
    void setDatabaseUserTablename(String value);
    
    @Column(name = "database_user_tablename")
    String getDatabaseUserTablename();
    
    void setDatabaseType(String value);
    
    @Column(name = "database_type")
    String getDatabaseType();
    
    void setDatabaseHost(String value);
    
    @Column(name = "database_host")
    String getDatabaseHost();
    
    void setDatabaseAdminUsername(String value);
    
    @Column(name = "database_admin_username")
    String getDatabaseAdminUsername();
    
    void setDatabaseAdminPassword(String value);
    
    @Column(name = "database_admin_password")
    String getDatabaseAdminPassword();
    
    void setDatabaseUsernameColumn(String value);
    
    @Column(name = "database_username_column")
    String getDatabaseUsernameColumn();
    
    void setDatabasePasswordColumn(String value);
    
    @Column(name = "database_password_column")
    String getDatabasePasswordColumn();
    
    void setDatabaseHashing(String value);
    
    @Column(name = "database_hashing")
    String getDatabaseHashing();
    
    void setRadiusHost(String value);
    
    @Column(name = "radius_host")
    String getRadiusHost();
    
    void setRadiusSecret(String value);
    
    @Column(name = "radius_secret")
    String getRadiusSecret();
    
    void setRadiusPort(Integer value);
    
    /**
     * radius_port is an Integer, so an unset port reads as null rather than zero.
     */
    @Column(name = "radius_port", precision = 32)
    Integer getRadiusPort();
    
    void setRadiusNasIpAddress(String value);
    
    @Column(name = "radius_nas_ip_address")
    String getRadiusNasIpAddress();
    
    void setDatabaseFirstname(String value);
    
    @Column(name = "database_firstname")
    String getDatabaseFirstname();
    
    void setDatabaseLastname(String value);
    
    @Column(name = "database_lastname")
    String getDatabaseLastname();
    
    void setSendConfiguredAttributes(Boolean value);
    
    @Column(name = "send_configured_attributes")
    Boolean getSendConfiguredAttributes();
    
    void setOauthClientCredentialsHeaderEnabled(Boolean value);
    
    @Column(name = "oauth_client_credentials_header_enabled")
    Boolean getOauthClientCredentialsHeaderEnabled();
    
    void setAutoCreateUsers(Boolean value);
    
    @Column(name = "auto_create_users")
    Boolean getAutoCreateUsers();
    
    void setDatabaseCustomAttributes(String value);
    
    @Column(name = "database_custom_attributes")
    String getDatabaseCustomAttributes();
    
    void setCasLoginUrl(String value);
    
    @Column(name = "cas_login_url")
    String getCasLoginUrl();
    
    void setCasVersion(String value);
    
    @Column(name = "cas_version")
    String getCasVersion();
    
    void setSignRequest(Boolean value);
    
    @Column(name = "sign_request")
    Boolean getSignRequest();
    
    void setSignatureAlgo(String value);
    
    @Column(name = "signature_algo")
    String getSignatureAlgo();
    
    void setBinding(String value);
    
    @Column(name = "binding")
    String getBinding();
    
    void setCasLogoutUrl(String value);
    
    @Column(name = "cas_logout_url")
    String getCasLogoutUrl();
    
    void setCasServiceValidateUrl(String value);
    
    @Column(name = "cas_service_validate_url")
    String getCasServiceValidateUrl();
    
    void setHeaderParams(String value);
    
    @Column(name = "header_params")
    String getHeaderParams();
    
    void setHeaderAuthLinkedApp(String value);
    
    @Column(name = "header_auth_linked_app")
    String getHeaderAuthLinkedApp();
    
    void setHeaderAuthAppUuid(String value);
    
    @Column(name = "header_auth_app_uuid")
    String getHeaderAuthAppUuid();
    
    void setDatabaseactiveusers(String value);
    
    /**
     * The column name is given explicitly, so renaming this getter and setter leaves the database
     * column unchanged.
     */
    @Column(name = "databaseactiveusers")
    String getDatabaseactiveusers();
    
    void setGrantType(String value);
    
    @Column(name = "grant_type")
    String getGrantType();
    
    void setOauthIntrospectionEndpoint(String value);
    
    @Column(name = "oauth_introspection_endpoint", length = 225)
    @Size(max = 225)
    String getOauthIntrospectionEndpoint();
    
    void setDatabaseAuthenticationViaLanvirio(Boolean value);
    
    @Column(name = "database_authentication_via_lanvirio")
    Boolean getDatabaseAuthenticationViaLanvirio();
    
    void setDatabaseUserProvisioningMap(String value);
    
    @Column(name = "database_user_provisioning_map")
    String getDatabaseUserProvisioningMap();
    
    void setDatabaseSyncUsers(Boolean value);
    
    @Column(name = "database_sync_users")
    Boolean getDatabaseSyncUsers();
    
    void setNameIdFormat(String value);
    
    @Column(name = "name_id_format")
    String getNameIdFormat();
    
    void setUserIdentifier(String value);
    
    @Column(name = "user_identifier")
    String getUserIdentifier();
    
    void setWalletType(String value);
    
    @Column(name = "wallet_type")
    String getWalletType();
    
    void setPasswordMigration(Boolean value);
    
    @Column(name = "password_migration")
    Boolean getPasswordMigration();
    
    void setUuid(UUID value);
    
    /**
     * Nothing here generates the uuid; a value set on a new row that matches an existing one is
     * rejected by the unique constraint in the table annotation.
     */
    @Column(name = "uuid")
    UUID getUuid();
    
    void setSendScopeInTokenRequest(Boolean value);
    
    @Column(name = "send_scope_in_token_request")
    Boolean getSendScopeInTokenRequest();
    
    void setIsFallbackEnabled(Boolean value);
    
    @Column(name = "is_fallback_enabled")
    Boolean getIsFallbackEnabled();

    @Column(name = "jwt_idp_logout_url")
    String getJwtIdpLogoutUrl();
    void setJwtIdpLogoutUrl(String logoutUrl);

    @Column(name = "whitelisted_domains")
    String getWhitelistedDomains();
    void setWhitelistedDomains(String whitelistedDomains);

    /**
     * from takes another configuration of the same interface and returns nothing, so any effect
     * lands on this instance.
     */
    public void from(IExternalIdpConfiguration from);

    /**
     * The bound on E makes into hand back the argument's own static type, so callers need no cast.
     */
    public <E extends IExternalIdpConfiguration> E into(E into);
}
