/*
 * Maps one row of public.browser_extension_app_fields to a mutable JPA entity with fourteen
 * properties: an identity id, text describing an application (name, domain, type), a numeric
 * appId, a three-state multi-page flag, a page number, and seven text properties named after form
 * elements. The mapping annotations sit on the getters, so the provider accesses state through the
 * accessors. Two constructors and the from and into pair copy all fourteen values between any
 * IBrowserExtensionAppFields implementations. They copy by reading getters and calling setters.
 * Nothing here checks format or range, so every property accepts null and any string or number.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBrowserExtensionAppFields;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint over id only affects schema generation from these annotations; it adds no
 * check at runtime.
 */
@Entity
@Table(
    name = "browser_extension_app_fields",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(
        name = "browser_extension_app_fields_pk",
        columnNames = "id"
    )
)
public class BrowserExtensionAppFields implements IBrowserExtensionAppFields {

    /**
     * Java serialization can read back serialized instances only into a class that carries this
     * same stream version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * None of these backing fields has a default, so an instance built with the no-argument
     * constructor has all fourteen set to null.
     */
    private Long    id;
    private String  appName;
    private String  appDomain;
    private String  appType;
    private Long    appId;
    /**
     * A boxed Boolean holds three states: true, false and null. Testing it directly in an if
     * statement unboxes it and throws NullPointerException when the column was null.
     */
    private Boolean isAppMultiplePages;
    private Long    loginPageNumber;
    private String  formField;
    private String  usernameField;
    private String  passwordField;
    private String  buttonField;
    private String  secondFactorField;
    private String  domainNameField;
    private String  preLoginClickField;

    /**
     * Persistence providers need this no-argument constructor so they can create an instance and
     * then fill it through the setters.
     */
    public BrowserExtensionAppFields() {}

    /**
     * Copies all fourteen values, id included, so the result has the same identity as value. A
     * null value fails with NullPointerException at the first getter.
     */
    public BrowserExtensionAppFields(IBrowserExtensionAppFields value) {
        this.id = value.getId();
        this.appName = value.getAppName();
        this.appDomain = value.getAppDomain();
        this.appType = value.getAppType();
        this.appId = value.getAppId();
        this.isAppMultiplePages = value.getIsAppMultiplePages();
        this.loginPageNumber = value.getLoginPageNumber();
        this.formField = value.getFormField();
        this.usernameField = value.getUsernameField();
        this.passwordField = value.getPasswordField();
        this.buttonField = value.getButtonField();
        this.secondFactorField = value.getSecondFactorField();
        this.domainNameField = value.getDomainNameField();
        this.preLoginClickField = value.getPreLoginClickField();
    }

    /**
     * Arguments are assigned positionally in column order. Swapping two adjacent String arguments,
     * such as usernameField and passwordField, still compiles and stores each value in the other's
     * column.
     */
    public BrowserExtensionAppFields(
        Long    id,
        String  appName,
        String  appDomain,
        String  appType,
        Long    appId,
        Boolean isAppMultiplePages,
        Long    loginPageNumber,
        String  formField,
        String  usernameField,
        String  passwordField,
        String  buttonField,
        String  secondFactorField,
        String  domainNameField,
        String  preLoginClickField
    ) {
        this.id = id;
        this.appName = appName;
        this.appDomain = appDomain;
        this.appType = appType;
        this.appId = appId;
        this.isAppMultiplePages = isAppMultiplePages;
        this.loginPageNumber = loginPageNumber;
        this.formField = formField;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.buttonField = buttonField;
        this.secondFactorField = secondFactorField;
        this.domainNameField = domainNameField;
        this.preLoginClickField = preLoginClickField;
    }

    /**
     * The database assigns the id on insert through an identity column, so a new entity normally
     * leaves it null and reads it back after the row is written.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "app_name")
    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Column(name = "app_domain")
    @Override
    public String getAppDomain() {
        return this.appDomain;
    }

    @Override
    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }

    @Column(name = "app_type")
    @Override
    public String getAppType() {
        return this.appType;
    }

    @Override
    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Column(name = "app_id", precision = 64)
    @Override
    public Long getAppId() {
        return this.appId;
    }

    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * Because the getter is named getIsAppMultiplePages, bean-style tools and the provider see the
     * property as isAppMultiplePages rather than appMultiplePages.
     */
    @Column(name = "is_app_multiple_pages")
    @Override
    public Boolean getIsAppMultiplePages() {
        return this.isAppMultiplePages;
    }

    @Override
    public void setIsAppMultiplePages(Boolean isAppMultiplePages) {
        this.isAppMultiplePages = isAppMultiplePages;
    }

    /**
     * No range check applies, so zero, negative values and null all reach the login_page_number
     * column unchanged.
     */
    @Column(name = "login_page_number", precision = 64)
    @Override
    public Long getLoginPageNumber() {
        return this.loginPageNumber;
    }

    @Override
    public void setLoginPageNumber(Long loginPageNumber) {
        this.loginPageNumber = loginPageNumber;
    }

    @Column(name = "form_field")
    @Override
    public String getFormField() {
        return this.formField;
    }

    @Override
    public void setFormField(String formField) {
        this.formField = formField;
    }

    @Column(name = "username_field")
    @Override
    public String getUsernameField() {
        return this.usernameField;
    }

    @Override
    public void setUsernameField(String usernameField) {
        this.usernameField = usernameField;
    }

    @Column(name = "password_field")
    @Override
    public String getPasswordField() {
        return this.passwordField;
    }

    @Override
    public void setPasswordField(String passwordField) {
        this.passwordField = passwordField;
    }

    @Column(name = "button_field")
    @Override
    public String getButtonField() {
        return this.buttonField;
    }

    @Override
    public void setButtonField(String buttonField) {
        this.buttonField = buttonField;
    }

    @Column(name = "second_factor_field")
    @Override
    public String getSecondFactorField() {
        return this.secondFactorField;
    }

    @Override
    public void setSecondFactorField(String secondFactorField) {
        this.secondFactorField = secondFactorField;
    }

    @Column(name = "domain_name_field")
    @Override
    public String getDomainNameField() {
        return this.domainNameField;
    }

    @Override
    public void setDomainNameField(String domainNameField) {
        this.domainNameField = domainNameField;
    }

    @Column(name = "pre_login_click_field")
    @Override
    public String getPreLoginClickField() {
        return this.preLoginClickField;
    }

    @Override
    public void setPreLoginClickField(String preLoginClickField) {
        this.preLoginClickField = preLoginClickField;
    }

    /**
     * Prints the fourteen values in declaration order, separated by commas, with null for unset
     * ones; an instance with only id 5 and appName "crm" set prints "BrowserExtensionAppFields (5,
     * crm, null, ...)" followed by eleven more nulls.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BrowserExtensionAppFields (");

        sb.append(id);
        sb.append(", ").append(appName);
        sb.append(", ").append(appDomain);
        sb.append(", ").append(appType);
        sb.append(", ").append(appId);
        sb.append(", ").append(isAppMultiplePages);
        sb.append(", ").append(loginPageNumber);
        sb.append(", ").append(formField);
        sb.append(", ").append(usernameField);
        sb.append(", ").append(passwordField);
        sb.append(", ").append(buttonField);
        sb.append(", ").append(secondFactorField);
        sb.append(", ").append(domainNameField);
        sb.append(", ").append(preLoginClickField);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Replaces every property, id included, with the source's values, so after the call this
     * object matches from field for field. Passing this instance itself leaves it unchanged.
     */
    @Override
    public void from(IBrowserExtensionAppFields from) {
        setId(from.getId());
        setAppName(from.getAppName());
        setAppDomain(from.getAppDomain());
        setAppType(from.getAppType());
        setAppId(from.getAppId());
        setIsAppMultiplePages(from.getIsAppMultiplePages());
        setLoginPageNumber(from.getLoginPageNumber());
        setFormField(from.getFormField());
        setUsernameField(from.getUsernameField());
        setPasswordField(from.getPasswordField());
        setButtonField(from.getButtonField());
        setSecondFactorField(from.getSecondFactorField());
        setDomainNameField(from.getDomainNameField());
        setPreLoginClickField(from.getPreLoginClickField());
    }

    /**
     * Fills the given target from this instance and returns that same target, which allows a
     * one-line copy such as entity.into(new BrowserExtensionAppFields()).
     */
    @Override
    public <E extends IBrowserExtensionAppFields> E into(E into) {
        into.from(this);
        return into;
    }
}
