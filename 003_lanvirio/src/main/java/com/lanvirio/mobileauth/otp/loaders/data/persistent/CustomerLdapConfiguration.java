/*
 * A JPA entity that maps one row of the public.customer_ldap_configuration table, holding a
 * customer's LDAP connection, search and attribute-mapping settings. It also implements
 * ICustomerLdapConfiguration, so instances can be copied to and from any other implementation of
 * that interface. Data enters through the two constructors or through from(), which copies every
 * property via the setters. into() runs the same copy in the other direction by asking the target
 * to call from() with this object. Persistence goes through the annotated getters and their
 * setters; toString produces a one-line dump for logs.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerLdapConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

/**
 * The unique constraint covers only the id column and repeats the primary key under the name
 * customer_ldap_configuration_pkey, so it adds no rule beyond the key itself.
 */
@Entity
@Table(
    name = "customer_ldap_configuration",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "customer_ldap_configuration_pkey",
            columnNames = {
                "id"
            }
        )
    }
)
public class CustomerLdapConfiguration implements ICustomerLdapConfiguration {

    // Serialization stream version; changing it makes previously serialized instances of this
    // class fail to deserialize.
    private static final long serialVersionUID = 1L;

    // Stays null on a new object until the database assigns it on insert, because of the IDENTITY
    // strategy on getId.
    private Long    id;
    private Long    customerId;
    private String  serverAddress;
    // Every flag uses the Boolean wrapper, so it can be true, false or null (no value in the
    // column), and callers must handle null before unboxing.
    private Boolean allowChangePassword;
    private Boolean authenticateAdminFromLdap;
    private Boolean isActivated;
    private String  gatewayHost;
    private String  serviceAccountDn;
    // Copied by both constructors and by from(), but toString leaves it out.
    private String  serviceAccountPassword;
    private String  dnAttributes;
    private String  searchBase;
    private String  searchFilter;
    private Boolean isGatewayInstalled;
    private String  identifier;
    private Boolean isDefault;
    private Boolean allowIdpAuthenticationAfterLdap;
    private String  domainName;
    private String  ldapAttributes;
    private String  firstNameAttribute;
    private String  lastNameAttribute;
    private String  emailAttribute;
    private String  usernameAttribute;
    private Boolean syncUserInLanvirio;
    private String  phoneAttribute;
    private String  groupsAttribute;
    // The only column declared non-null, and it is limited to 255 characters (see getType).
    private String  type;

    // JPA needs a public or protected no-argument constructor so the provider can create an
    // instance before it fills the properties through the setters.
    public CustomerLdapConfiguration() {}

    // Copies all 26 properties, including id, from another implementation, so the copy points at
    // the same row as its source; a null value throws NullPointerException on the first getter
    // call.
    public CustomerLdapConfiguration(ICustomerLdapConfiguration value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.serverAddress = value.getServerAddress();
        this.allowChangePassword = value.getAllowChangePassword();
        this.authenticateAdminFromLdap = value.getAuthenticateAdminFromLdap();
        this.isActivated = value.getIsActivated();
        this.gatewayHost = value.getGatewayHost();
        this.serviceAccountDn = value.getServiceAccountDn();
        this.serviceAccountPassword = value.getServiceAccountPassword();
        this.dnAttributes = value.getDnAttributes();
        this.searchBase = value.getSearchBase();
        this.searchFilter = value.getSearchFilter();
        this.isGatewayInstalled = value.getIsGatewayInstalled();
        this.identifier = value.getIdentifier();
        this.isDefault = value.getIsDefault();
        this.allowIdpAuthenticationAfterLdap = value.getAllowIdpAuthenticationAfterLdap();
        this.domainName = value.getDomainName();
        this.ldapAttributes = value.getLdapAttributes();
        this.firstNameAttribute = value.getFirstNameAttribute();
        this.lastNameAttribute = value.getLastNameAttribute();
        this.emailAttribute = value.getEmailAttribute();
        this.usernameAttribute = value.getUsernameAttribute();
        this.syncUserInLanvirio = value.getSyncUserInLanvirio();
        this.phoneAttribute = value.getPhoneAttribute();
        this.groupsAttribute = value.getGroupsAttribute();
        this.type = value.getType();
    }

    // Parameters are positional and several neighbours share a type (for example serviceAccountDn,
    // serviceAccountPassword, dnAttributes, searchBase and searchFilter are all String), so the
    // compiler cannot catch swapped arguments; keep calls in this exact order.
    public CustomerLdapConfiguration(
        Long    id,
        Long    customerId,
        String  serverAddress,
        Boolean allowChangePassword,
        Boolean authenticateAdminFromLdap,
        Boolean isActivated,
        String  gatewayHost,
        String  serviceAccountDn,
        String  serviceAccountPassword,
        String  dnAttributes,
        String  searchBase,
        String  searchFilter,
        Boolean isGatewayInstalled,
        String  identifier,
        Boolean isDefault,
        Boolean allowIdpAuthenticationAfterLdap,
        String  domainName,
        String  ldapAttributes,
        String  firstNameAttribute,
        String  lastNameAttribute,
        String  emailAttribute,
        String  usernameAttribute,
        Boolean syncUserInLanvirio,
        String  phoneAttribute,
        String  groupsAttribute,
        String  type
    ) {
        this.id = id;
        this.customerId = customerId;
        this.serverAddress = serverAddress;
        this.allowChangePassword = allowChangePassword;
        this.authenticateAdminFromLdap = authenticateAdminFromLdap;
        this.isActivated = isActivated;
        this.gatewayHost = gatewayHost;
        this.serviceAccountDn = serviceAccountDn;
        this.serviceAccountPassword = serviceAccountPassword;
        this.dnAttributes = dnAttributes;
        this.searchBase = searchBase;
        this.searchFilter = searchFilter;
        this.isGatewayInstalled = isGatewayInstalled;
        this.identifier = identifier;
        this.isDefault = isDefault;
        this.allowIdpAuthenticationAfterLdap = allowIdpAuthenticationAfterLdap;
        this.domainName = domainName;
        this.ldapAttributes = ldapAttributes;
        this.firstNameAttribute = firstNameAttribute;
        this.lastNameAttribute = lastNameAttribute;
        this.emailAttribute = emailAttribute;
        this.usernameAttribute = usernameAttribute;
        this.syncUserInLanvirio = syncUserInLanvirio;
        this.phoneAttribute = phoneAttribute;
        this.groupsAttribute = groupsAttribute;
        this.type = type;
    }

    // Because @Id sits on a getter, JPA uses property access for the whole entity: the provider
    // reads and writes state through these getter/setter pairs, so any logic added to them also
    // runs during load and flush, and any new getter/setter pair is mapped as a column unless
    // marked @Transient.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    // Setting an id on a new object makes the provider treat it as an existing row rather than
    // letting the database generate one.
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "server_address")
    public String getServerAddress() {
        return this.serverAddress;
    }

    @Override
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    @Override
    @Column(name = "allow_change_password")
    public Boolean getAllowChangePassword() {
        return this.allowChangePassword;
    }

    @Override
    public void setAllowChangePassword(Boolean allowChangePassword) {
        this.allowChangePassword = allowChangePassword;
    }

    @Override
    @Column(name = "authenticate_admin_from_ldap")
    public Boolean getAuthenticateAdminFromLdap() {
        return this.authenticateAdminFromLdap;
    }

    @Override
    public void setAuthenticateAdminFromLdap(Boolean authenticateAdminFromLdap) {
        this.authenticateAdminFromLdap = authenticateAdminFromLdap;
    }

    // The property name derived from this getter is isActivated, which is why the column name is
    // given explicitly here and on the other getIs... getters.
    @Override
    @Column(name = "is_activated")
    public Boolean getIsActivated() {
        return this.isActivated;
    }

    @Override
    public void setIsActivated(Boolean isActivated) {
        this.isActivated = isActivated;
    }

    @Override
    @Column(name = "gateway_host")
    public String getGatewayHost() {
        return this.gatewayHost;
    }

    @Override
    public void setGatewayHost(String gatewayHost) {
        this.gatewayHost = gatewayHost;
    }

    @Override
    @Column(name = "service_account_dn")
    public String getServiceAccountDn() {
        return this.serviceAccountDn;
    }

    @Override
    public void setServiceAccountDn(String serviceAccountDn) {
        this.serviceAccountDn = serviceAccountDn;
    }

    @Override
    @Column(name = "service_account_password")
    public String getServiceAccountPassword() {
        return this.serviceAccountPassword;
    }

    @Override
    public void setServiceAccountPassword(String serviceAccountPassword) {
        this.serviceAccountPassword = serviceAccountPassword;
    }

    @Override
    @Column(name = "dn_attributes")
    public String getDnAttributes() {
        return this.dnAttributes;
    }

    @Override
    public void setDnAttributes(String dnAttributes) {
        this.dnAttributes = dnAttributes;
    }

    @Override
    @Column(name = "search_base")
    public String getSearchBase() {
        return this.searchBase;
    }

    @Override
    public void setSearchBase(String searchBase) {
        this.searchBase = searchBase;
    }

    @Override
    @Column(name = "search_filter")
    public String getSearchFilter() {
        return this.searchFilter;
    }

    @Override
    public void setSearchFilter(String searchFilter) {
        this.searchFilter = searchFilter;
    }

    @Override
    @Column(name = "is_gateway_installed")
    public Boolean getIsGatewayInstalled() {
        return this.isGatewayInstalled;
    }

    @Override
    public void setIsGatewayInstalled(Boolean isGatewayInstalled) {
        this.isGatewayInstalled = isGatewayInstalled;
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
    @Column(name = "allow_idp_authentication_after_ldap")
    public Boolean getAllowIdpAuthenticationAfterLdap() {
        return this.allowIdpAuthenticationAfterLdap;
    }

    @Override
    public void setAllowIdpAuthenticationAfterLdap(Boolean allowIdpAuthenticationAfterLdap) {
        this.allowIdpAuthenticationAfterLdap = allowIdpAuthenticationAfterLdap;
    }

    @Override
    @Column(name = "domain_name")
    public String getDomainName() {
        return this.domainName;
    }

    @Override
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    @Override
    @Column(name = "ldap_attributes")
    public String getLdapAttributes() {
        return this.ldapAttributes;
    }

    @Override
    public void setLdapAttributes(String ldapAttributes) {
        this.ldapAttributes = ldapAttributes;
    }

    @Override
    @Column(name = "first_name_attribute")
    public String getFirstNameAttribute() {
        return this.firstNameAttribute;
    }

    @Override
    public void setFirstNameAttribute(String firstNameAttribute) {
        this.firstNameAttribute = firstNameAttribute;
    }

    @Override
    @Column(name = "last_name_attribute")
    public String getLastNameAttribute() {
        return this.lastNameAttribute;
    }

    @Override
    public void setLastNameAttribute(String lastNameAttribute) {
        this.lastNameAttribute = lastNameAttribute;
    }

    @Override
    @Column(name = "email_attribute")
    public String getEmailAttribute() {
        return this.emailAttribute;
    }

    @Override
    public void setEmailAttribute(String emailAttribute) {
        this.emailAttribute = emailAttribute;
    }

    @Override
    @Column(name = "username_attribute")
    public String getUsernameAttribute() {
        return this.usernameAttribute;
    }

    @Override
    public void setUsernameAttribute(String usernameAttribute) {
        this.usernameAttribute = usernameAttribute;
    }

    @Override
    @Column(name = "sync_user_in_lanvirio")
    public Boolean getSyncUserInLanvirio() {
        return this.syncUserInLanvirio;
    }

    @Override
    public void setSyncUserInLanvirio(Boolean syncUserInLanvirio) {
        this.syncUserInLanvirio = syncUserInLanvirio;
    }

    @Override
    @Column(name = "phone_attribute")
    public String getPhoneAttribute() {
        return this.phoneAttribute;
    }

    @Override
    public void setPhoneAttribute(String phoneAttribute) {
        this.phoneAttribute = phoneAttribute;
    }

    @Override
    @Column(name = "groups_attribute")
    public String getGroupsAttribute() {
        return this.groupsAttribute;
    }

    @Override
    public void setGroupsAttribute(String groupsAttribute) {
        this.groupsAttribute = groupsAttribute;
    }

    // nullable and length shape the column definition, while @Size(max = 255) is checked by Bean
    // Validation before writing, so a 256-character type is rejected before any SQL is sent.
    @Override
    @Column(name = "type", nullable = false, length = 255)
    @Size(max = 255)
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    // Builds "CustomerLdapConfiguration (" followed by the values in field order, joined by ", "
    // and closed with ")". For example, id 7 and customerId 3 with every other field null gives
    // "CustomerLdapConfiguration (7, 3, null, null, ...)", because StringBuilder appends a null
    // reference as the text null.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("CustomerLdapConfiguration (");

        // The first value is appended without a leading separator so the list does not start with
        // ", ".
        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(serverAddress);
        sb.append(", ").append(allowChangePassword);
        sb.append(", ").append(authenticateAdminFromLdap);
        sb.append(", ").append(isActivated);
        sb.append(", ").append(gatewayHost);
        sb.append(", ").append(serviceAccountDn);
        // serviceAccountPassword would come between serviceAccountDn and dnAttributes but is not
        // appended, so the output has 25 values, not 26.
        sb.append(", ").append(dnAttributes);
        sb.append(", ").append(searchBase);
        sb.append(", ").append(searchFilter);
        sb.append(", ").append(isGatewayInstalled);
        sb.append(", ").append(identifier);
        sb.append(", ").append(isDefault);
        sb.append(", ").append(allowIdpAuthenticationAfterLdap);
        sb.append(", ").append(domainName);
        sb.append(", ").append(ldapAttributes);
        sb.append(", ").append(firstNameAttribute);
        sb.append(", ").append(lastNameAttribute);
        sb.append(", ").append(emailAttribute);
        sb.append(", ").append(usernameAttribute);
        sb.append(", ").append(syncUserInLanvirio);
        sb.append(", ").append(phoneAttribute);
        sb.append(", ").append(groupsAttribute);
        sb.append(", ").append(type);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites every property of this object, id included, with the source's values, nulls among
    // them; applied to a managed entity, it changes that entity's state the next time the
    // persistence context flushes.
    @Override
    public void from(ICustomerLdapConfiguration from) {
        // Going through the setters rather than the fields means any override or added setter
        // logic also applies to copied values.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setServerAddress(from.getServerAddress());
        setAllowChangePassword(from.getAllowChangePassword());
        setAuthenticateAdminFromLdap(from.getAuthenticateAdminFromLdap());
        setIsActivated(from.getIsActivated());
        setGatewayHost(from.getGatewayHost());
        setServiceAccountDn(from.getServiceAccountDn());
        setServiceAccountPassword(from.getServiceAccountPassword());
        setDnAttributes(from.getDnAttributes());
        setSearchBase(from.getSearchBase());
        setSearchFilter(from.getSearchFilter());
        setIsGatewayInstalled(from.getIsGatewayInstalled());
        setIdentifier(from.getIdentifier());
        setIsDefault(from.getIsDefault());
        setAllowIdpAuthenticationAfterLdap(from.getAllowIdpAuthenticationAfterLdap());
        setDomainName(from.getDomainName());
        setLdapAttributes(from.getLdapAttributes());
        setFirstNameAttribute(from.getFirstNameAttribute());
        setLastNameAttribute(from.getLastNameAttribute());
        setEmailAttribute(from.getEmailAttribute());
        setUsernameAttribute(from.getUsernameAttribute());
        setSyncUserInLanvirio(from.getSyncUserInLanvirio());
        setPhoneAttribute(from.getPhoneAttribute());
        setGroupsAttribute(from.getGroupsAttribute());
        setType(from.getType());
    }

    // Copies this object's values into the given target by calling target.from(this) and returns
    // the same target. For example, config.into(new CustomerLdapConfiguration()) gives back the
    // new instance with all 26 properties filled; passing null throws NullPointerException.
    @Override
    public <E extends ICustomerLdapConfiguration> E into(E into) {
        // The copy direction depends on the target's own from() implementation, so a target class
        // decides which properties it accepts.
        into.from(this);
        return into;
    }
}
