/*
 * Holds one customer's branding and page settings as a JPA entity mapped to the
 * customer_pages_rebranding_preferences table in the public schema, with a getter and setter per
 * field. Values arrive in one of four ways: the customer-id constructor fills defaults from
 * literals, shared constants and the running application's base URL; the no-arg constructor leaves
 * everything null for a persistence provider or caller to fill; the copy and all-arguments
 * constructors take every value as given; and from copies every property out of any other
 * implementation of the same interface. into runs that copy the other way by calling from on the
 * target. Mapping and validation annotations sit on the getters, so column names, lengths and
 * constraints are found there rather than on the fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Maps to table customer_pages_rebranding_preferences in schema public; renaming either here
 * requires the database to change with it, since nothing in this file overrides these names.
 */
@Entity
@Table(name = "customer_pages_rebranding_preferences", schema = "public")
public class CustomerPagesRebrandingPreferences implements ICustomerPagesRebrandingPreferences {
    /**
     * Fixed serialization version: if instances are serialized, keeping 1L lets objects written by
     * an earlier build be read back while the field set stays compatible, and changing it makes
     * those older streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key value read through getId; the customer-id constructor never sets it, so new instances
     * carry null until it is assigned, while the copy constructor and from both carry it over,
     * giving the copy the same identity.
     */
    private Long               id;
    private Long               customerId;
    private String             loginPageUrl;
    private String             userSignupPageUrl;
    private String             forgotPwdPageUrl;
    /**
     * Row timestamps; no constructor sets them except by copying and nothing in this class updates
     * them, so whoever saves the entity must set both. Timestamp is mutable and the copy paths
     * share the same instance.
     */
    private Timestamp          createdDttm;
    private Timestamp          lastUpdatedDttm;
    private String             logoPath;
    /**
     * Twelve admin-menu flags and five user-menu flags follow, each a boxed Boolean with its own
     * column; the customer-id constructor sets all seventeen to true, while the no-arg constructor
     * leaves them null, so callers that unbox must handle null.
     */
    private Boolean            adminMenuItem1Visibility;
    private Boolean            adminMenuItem2Visibility;
    private Boolean            adminMenuItem3Visibility;
    private Boolean            adminMenuItem4Visibility;
    private Boolean            adminMenuItem5Visibility;
    private Boolean            adminMenuItem6Visibility;
    private Boolean            adminMenuItem7Visibility;
    private Boolean            adminMenuItem8Visibility;
    private Boolean            adminMenuItem9Visibility;
    private Boolean            adminMenuItem10Visibility;
    private Boolean            adminMenuItem11Visibility;
    private Boolean            adminMenuItem12Visibility;
    private Boolean            userMenuItem1Visibility;
    private Boolean            userMenuItem2Visibility;
    private Boolean            userMenuItem3Visibility;
    private Boolean            userMenuItem4Visibility;
    private Boolean            userMenuItem5Visibility;
    /**
     * The console redirect and logout URLs have no default in any constructor and stay null until
     * set, copied or loaded.
     */
    private String             adminConsoleRedirectUrl;
    private String             userConsoleRedirectUrl;
    private String             logoutUrl;
    /**
     * Colours are kept as plain strings; the defaults are six hex digits with no leading hash
     * sign, and nothing in this class checks the format of a value passed to the setters.
     */
    private String             buttonColor;
    private String             backgroundColor;
    private String             companyName;
    private String             faviconPath;
    private String             organizationUrl;
    private String             userRegistrationUrl;
    private String             changePwdUrl;
    private String             samlSsoUrl;
    private String             loginPageTitleText;
    private String             forgotPwdPageTitleText;
    /**
     * Script and stylesheet URLs get defaults only in on-premise builds; otherwise the customer-id
     * constructor leaves them null.
     */
    private String             customJavascriptUrl;
    /**
     * Registration starts disabled and the forgot-password link starts shown in the customer-id
     * constructor; both are boxed and can be null on the other construction paths.
     */
    private Boolean            allowRegistrations;
    private String             discoveryPageTitleText;
    private String             customCssUrl;
    private String             brandingName;
    private Boolean            showForgotPasswordLink;
    private String             pwdChangedSuccessRedirectUrl;
    private String             pwdChangedSuccessRedirectText;
    private String             userDashboardHeaderText;
    /**
     * Free-form string column; no constructor gives it a default, and this class never parses or
     * validates its contents.
     */
    private String             defaultUserSignupFields;

    /**
     * Builds default preferences for a new customer. ComponentAccessor must return application
     * properties and system info at call time; if either call fails, construction fails. Fields
     * without a default here (id, both timestamps, the console redirect and logout URLs, the
     * organization, registration, change-password and SAML URLs, and the signup field list) remain
     * null.
     */
    public CustomerPagesRebrandingPreferences(Long customerId) {
        this.customerId = customerId;
        // The branding name and background colour are literals rather than constants, so these two
        // defaults can only be changed in this constructor.
        this.brandingName = "AcmeAuth";
        this.backgroundColor = "ffffff";
        this.loginPageTitleText = "Sign In with your credentials";
        this.forgotPwdPageTitleText = "Forgot your password?";
        this.discoveryPageTitleText = "Select the organisation you are affiliated with";
        // The success text and the page URLs come from shared constants, so changing the defaults
        // for new customers means editing those constants rather than this constructor.
        this.pwdChangedSuccessRedirectText = Constants.CUSTOMER_REBRANDING.PWD_CHANGED_SUCCESS_REDIRECT_TEXT;
        this.loginPageUrl = Constants.CUSTOMER_REBRANDING.DEFAULT_LOGIN_PAGE_URL;
        this.userSignupPageUrl = Constants.CUSTOMER_REBRANDING.DEFAULT_SIGNUP_PAGE_URL;
        this.forgotPwdPageUrl = Constants.CUSTOMER_REBRANDING.DEFAULT_FORGOT_PWD_URL;
        // The post-password-change redirect defaults to the same constant as the login page, so a
        // new customer returns to the login page after changing a password unless this is
        // overridden.
        this.pwdChangedSuccessRedirectUrl = Constants.CUSTOMER_REBRANDING.DEFAULT_LOGIN_PAGE_URL;
        // The base URL is read once and reused for the logo, favicon, script and stylesheet paths,
        // so all four point at the same host. Example: with base URL B, the logo becomes B
        // followed directly by the default logo path constant, with no separator added here.
        String baseURL = ComponentAccessor.getApplicationProperties().getBaseUrl();
        this.logoPath = baseURL + Constants.CUSTOMER_REBRANDING.DEFAULT_LOGO_PATH;
        this.faviconPath = baseURL + Constants.CUSTOMER_REBRANDING.DEFAULT_FAVICON_PATH;
        // Button colour uses the same bare six-hex-digit form as the background colour above.
        this.buttonColor = "eb6646";
        // Company name default comes from a constant, unlike the branding name set earlier, so the
        // two values can differ.
        this.companyName = Constants.CUSTOMER_REBRANDING.DEFAULT_COMPANY_NAME;
        // Every menu item starts visible; hiding one means setting its flag to false after
        // construction.
        this.adminMenuItem1Visibility = true;
        this.adminMenuItem2Visibility = true;
        this.adminMenuItem3Visibility = true;
        this.adminMenuItem4Visibility = true;
        this.adminMenuItem5Visibility = true;
        this.adminMenuItem6Visibility = true;
        this.adminMenuItem7Visibility = true;
        this.adminMenuItem8Visibility = true;
        this.adminMenuItem9Visibility = true;
        this.adminMenuItem10Visibility = true;
        this.adminMenuItem11Visibility = true;
        this.adminMenuItem12Visibility = true;
        this.userMenuItem1Visibility = true;
        this.userMenuItem2Visibility = true;
        this.userMenuItem3Visibility = true;
        this.userMenuItem4Visibility = true;
        this.userMenuItem5Visibility = true;
        // isOnPremiseBuild is asked separately for the script and the stylesheet; when true, with
        // base URL B the value becomes B + "/js/custom.js", and when false it is null, so readers
        // of the getter must allow for null.
        this.customJavascriptUrl = ComponentAccessor.getSystemInfo().isOnPremiseBuild()
                ? baseURL + "/js/custom.js"
                : null;
        // Registration is off by default, so a new customer must enable it explicitly.
        this.allowRegistrations = false;
        this.showForgotPasswordLink = true;
        // Same rule as the script URL: B + "/css/custom.css" in an on-premise build, null
        // otherwise.
        this.customCssUrl = ComponentAccessor.getSystemInfo().isOnPremiseBuild()
                ? baseURL + "/css/custom.css"
                : null;
        this.userDashboardHeaderText = "SIGN-IN TO YOUR FAVOURITE CLOUD APPS";
    }

    /**
     * No-argument constructor, which JPA needs in order to instantiate loaded rows; unlike the
     * customer-id constructor it applies no defaults and makes no ComponentAccessor calls, so
     * every field, flags included, starts null.
     */
    public CustomerPagesRebrandingPreferences() {
    }

    /**
     * One-line description built by string concatenation, with string values wrapped in single
     * quotes; null fields print as the word null because concatenation converts them.
     */
    @Override
    public String toString() {
        return "CustomerPagesRebrandingPreferences{"
                + "id=" + id
                + ", customerId=" + customerId
                + ", loginPageUrl='" + loginPageUrl + '\''
                + ", userSignupPageUrl='" + userSignupPageUrl + '\''
                + ", forgotPwdPageUrl='" + forgotPwdPageUrl + '\''
                + ", pwdChangedSuccessRedirectUrl= '" + pwdChangedSuccessRedirectUrl + '\''
                + ", createdDttm=" + createdDttm
                + ", lastUpdatedDttm=" + lastUpdatedDttm
                + ", logoPath='" + logoPath + '\''
                + ", adminMenuItem1Visibility=" + adminMenuItem1Visibility
                + ", adminMenuItem2Visibility=" + adminMenuItem2Visibility
                + ", adminMenuItem3Visibility=" + adminMenuItem3Visibility
                + ", adminMenuItem4Visibility=" + adminMenuItem4Visibility
                + ", adminMenuItem5Visibility=" + adminMenuItem5Visibility
                + ", adminMenuItem6Visibility=" + adminMenuItem6Visibility
                + ", adminMenuItem7Visibility=" + adminMenuItem7Visibility
                + ", adminMenuItem8Visibility=" + adminMenuItem8Visibility
                + ", adminMenuItem9Visibility=" + adminMenuItem9Visibility
                + ", adminMenuItem10Visibility=" + adminMenuItem10Visibility
                + ", adminMenuItem11Visibility=" + adminMenuItem11Visibility
                + ", adminMenuItem12Visibility=" + adminMenuItem12Visibility
                + ", userMenuItem1Visibility=" + userMenuItem1Visibility
                + ", userMenuItem2Visibility=" + userMenuItem2Visibility
                + ", userMenuItem3Visibility=" + userMenuItem3Visibility
                + ", userMenuItem4Visibility=" + userMenuItem4Visibility
                + ", userMenuItem5Visibility=" + userMenuItem5Visibility
                + ", adminConsoleRedirectUrl='" + adminConsoleRedirectUrl + '\''
                + ", userConsoleRedirectUrl='" + userConsoleRedirectUrl + '\''
                + ", logoutUrl='" + logoutUrl + '\''
                + ", buttonColor='" + buttonColor + '\''
                + ", backgroundColor='" + backgroundColor + '\''
                + ", companyName='" + companyName + '\''
                + ", faviconPath='" + faviconPath + '\''
                + ", organizationUrl='" + organizationUrl + '\''
                + ", userRegistrationUrl='" + userRegistrationUrl + '\''
                + ", changePwdUrl='" + changePwdUrl + '\''
                + ", samlSsoUrl='" + samlSsoUrl + '\''
                + ", loginPageTitleText='" + loginPageTitleText + '\''
                + ", forgotPwdPageTitleText='" + forgotPwdPageTitleText + '\''
                + ", pwdChangedSuccessRedirectText='" + pwdChangedSuccessRedirectText + '\''
                + ", customJavascriptUrl='" + customJavascriptUrl + '\''
                + ", allowRegistrations=" + allowRegistrations
                + ", discoveryPageTitleText='" + discoveryPageTitleText + '\''
                + ", customCssUrl='" + customCssUrl + '\''
                + ", brandingName='" + brandingName
                + ", showForgotPasswordLink='" + showForgotPasswordLink + '\''
                + ", defaultUserSignUPField='" + defaultUserSignupFields + "}";
    }


    /**
     * Copies every field straight from another instance, id included, so the result has the same
     * identity. It is a shallow copy: both objects share the same Timestamp objects for
     * createdDttm and lastUpdatedDttm. A null argument throws NullPointerException on the first
     * read. Unlike from, it reads fields directly and accepts only this concrete class.
     */
    public CustomerPagesRebrandingPreferences(CustomerPagesRebrandingPreferences value) {
        this.id = value.id;
        this.customerId = value.customerId;
        this.loginPageUrl = value.loginPageUrl;
        this.userSignupPageUrl = value.userSignupPageUrl;
        this.forgotPwdPageUrl = value.forgotPwdPageUrl;
        this.createdDttm = value.createdDttm;
        this.lastUpdatedDttm = value.lastUpdatedDttm;
        this.logoPath = value.logoPath;
        this.adminMenuItem1Visibility = value.adminMenuItem1Visibility;
        this.adminMenuItem2Visibility = value.adminMenuItem2Visibility;
        this.adminMenuItem3Visibility = value.adminMenuItem3Visibility;
        this.adminMenuItem4Visibility = value.adminMenuItem4Visibility;
        this.adminMenuItem5Visibility = value.adminMenuItem5Visibility;
        this.adminMenuItem6Visibility = value.adminMenuItem6Visibility;
        this.adminMenuItem7Visibility = value.adminMenuItem7Visibility;
        this.adminMenuItem8Visibility = value.adminMenuItem8Visibility;
        this.adminMenuItem9Visibility = value.adminMenuItem9Visibility;
        this.adminMenuItem10Visibility = value.adminMenuItem10Visibility;
        this.adminMenuItem11Visibility = value.adminMenuItem11Visibility;
        this.adminMenuItem12Visibility = value.adminMenuItem12Visibility;
        this.userMenuItem1Visibility = value.userMenuItem1Visibility;
        this.userMenuItem2Visibility = value.userMenuItem2Visibility;
        this.userMenuItem3Visibility = value.userMenuItem3Visibility;
        this.userMenuItem4Visibility = value.userMenuItem4Visibility;
        this.userMenuItem5Visibility = value.userMenuItem5Visibility;
        this.adminConsoleRedirectUrl = value.adminConsoleRedirectUrl;
        this.userConsoleRedirectUrl = value.userConsoleRedirectUrl;
        this.logoutUrl = value.logoutUrl;
        this.buttonColor = value.buttonColor;
        this.backgroundColor = value.backgroundColor;
        this.companyName = value.companyName;
        this.faviconPath = value.faviconPath;
        this.organizationUrl = value.organizationUrl;
        this.userRegistrationUrl = value.userRegistrationUrl;
        this.changePwdUrl = value.changePwdUrl;
        this.samlSsoUrl = value.samlSsoUrl;
        this.loginPageTitleText = value.loginPageTitleText;
        this.forgotPwdPageTitleText = value.forgotPwdPageTitleText;
        this.customJavascriptUrl = value.customJavascriptUrl;
        this.allowRegistrations = value.allowRegistrations;
        this.discoveryPageTitleText = value.discoveryPageTitleText;
        this.customCssUrl = value.customCssUrl;
        this.brandingName = value.brandingName;
        this.showForgotPasswordLink = value.showForgotPasswordLink;
        this.pwdChangedSuccessRedirectUrl = value.pwdChangedSuccessRedirectUrl;
        this.pwdChangedSuccessRedirectText = value.pwdChangedSuccessRedirectText;
        this.userDashboardHeaderText = value.userDashboardHeaderText;
        this.defaultUserSignupFields = value.defaultUserSignupFields;
    }

    /**
     * Assigns each argument to the field of the same name, in the order the fields are declared,
     * with no defaults or checks. Many neighbouring parameters share the type String or Boolean,
     * so swapping two arguments still compiles and silently stores values under the wrong columns;
     * passing null leaves that field null.
     */
    public CustomerPagesRebrandingPreferences(Long id, Long customerId, String loginPageUrl, String userSignupPageUrl, String forgotPwdPageUrl, Timestamp createdDttm, Timestamp lastUpdatedDttm, String logoPath, Boolean adminMenuItem1Visibility, Boolean adminMenuItem2Visibility, Boolean adminMenuItem3Visibility, Boolean adminMenuItem4Visibility, Boolean adminMenuItem5Visibility, Boolean adminMenuItem6Visibility, Boolean adminMenuItem7Visibility, Boolean adminMenuItem8Visibility, Boolean adminMenuItem9Visibility, Boolean adminMenuItem10Visibility, Boolean adminMenuItem11Visibility, Boolean adminMenuItem12Visibility, Boolean userMenuItem1Visibility, Boolean userMenuItem2Visibility, Boolean userMenuItem3Visibility, Boolean userMenuItem4Visibility, Boolean userMenuItem5Visibility, String adminConsoleRedirectUrl, String userConsoleRedirectUrl, String logoutUrl, String buttonColor, String backgroundColor, String companyName, String faviconPath, String organizationUrl, String userRegistrationUrl, String changePwdUrl, String samlSsoUrl, String loginPageTitleText, String forgotPwdPageTitleText, String customJavascriptUrl, Boolean allowRegistrations, String discoveryPageTitleText, String customCssUrl, String brandingName, Boolean showForgotPasswordLink, String pwdChangedSuccessRedirectUrl, String pwdChangedSuccessRedirectText, String userDashboardHeaderText, String defaultUserSignupFields) {
        this.id = id;
        this.customerId = customerId;
        this.loginPageUrl = loginPageUrl;
        this.userSignupPageUrl = userSignupPageUrl;
        this.forgotPwdPageUrl = forgotPwdPageUrl;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.logoPath = logoPath;
        this.adminMenuItem1Visibility = adminMenuItem1Visibility;
        this.adminMenuItem2Visibility = adminMenuItem2Visibility;
        this.adminMenuItem3Visibility = adminMenuItem3Visibility;
        this.adminMenuItem4Visibility = adminMenuItem4Visibility;
        this.adminMenuItem5Visibility = adminMenuItem5Visibility;
        this.adminMenuItem6Visibility = adminMenuItem6Visibility;
        this.adminMenuItem7Visibility = adminMenuItem7Visibility;
        this.adminMenuItem8Visibility = adminMenuItem8Visibility;
        this.adminMenuItem9Visibility = adminMenuItem9Visibility;
        this.adminMenuItem10Visibility = adminMenuItem10Visibility;
        this.adminMenuItem11Visibility = adminMenuItem11Visibility;
        this.adminMenuItem12Visibility = adminMenuItem12Visibility;
        this.userMenuItem1Visibility = userMenuItem1Visibility;
        this.userMenuItem2Visibility = userMenuItem2Visibility;
        this.userMenuItem3Visibility = userMenuItem3Visibility;
        this.userMenuItem4Visibility = userMenuItem4Visibility;
        this.userMenuItem5Visibility = userMenuItem5Visibility;
        this.adminConsoleRedirectUrl = adminConsoleRedirectUrl;
        this.userConsoleRedirectUrl = userConsoleRedirectUrl;
        this.logoutUrl = logoutUrl;
        this.buttonColor = buttonColor;
        this.backgroundColor = backgroundColor;
        this.companyName = companyName;
        this.faviconPath = faviconPath;
        this.organizationUrl = organizationUrl;
        this.userRegistrationUrl = userRegistrationUrl;
        this.changePwdUrl = changePwdUrl;
        this.samlSsoUrl = samlSsoUrl;
        this.loginPageTitleText = loginPageTitleText;
        this.forgotPwdPageTitleText = forgotPwdPageTitleText;
        this.customJavascriptUrl = customJavascriptUrl;
        this.allowRegistrations = allowRegistrations;
        this.discoveryPageTitleText = discoveryPageTitleText;
        this.customCssUrl = customCssUrl;
        this.brandingName = brandingName;
        this.showForgotPasswordLink = showForgotPasswordLink;
        this.pwdChangedSuccessRedirectUrl = pwdChangedSuccessRedirectUrl;
        this.pwdChangedSuccessRedirectText = pwdChangedSuccessRedirectText;
        this.userDashboardHeaderText = userDashboardHeaderText;
        this.defaultUserSignupFields = defaultUserSignupFields;
    }

    /**
     * Mapped to column id, marked non-nullable with precision 64 for schema generation; the object
     * itself holds null until something assigns a key.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * The three page URLs default to shared constants in the customer-id constructor; setting null
     * here stores null, with no fallback to those defaults.
     */
    @Column(name = "login_page_url")
    @Override
    public String getLoginPageUrl() {
        return this.loginPageUrl;
    }

    @Override
    public void setLoginPageUrl(String loginPageUrl) {
        this.loginPageUrl = loginPageUrl;
    }

    @Column(name = "user_signup_page_url")
    @Override
    public String getUserSignupPageUrl() {
        return this.userSignupPageUrl;
    }

    @Override
    public void setUserSignupPageUrl(String userSignupPageUrl) {
        this.userSignupPageUrl = userSignupPageUrl;
    }

    @Column(name = "forgot_pwd_page_url")
    @Override
    public String getForgotPwdPageUrl() {
        return this.forgotPwdPageUrl;
    }

    @Override
    public void setForgotPwdPageUrl(String forgotPwdPageUrl) {
        this.forgotPwdPageUrl = forgotPwdPageUrl;
    }

    /**
     * createdDttm and lastUpdatedDttm getters return the stored Timestamp itself, not a copy, so
     * mutating the returned object changes this entity's state.
     */
    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    /**
     * Holds the base URL joined with the default logo constant when built by the customer-id
     * constructor; any later value is stored as given, with no base URL prepended.
     */
    @Column(name = "logo_path")
    @Override
    public String getLogoPath() {
        return this.logoPath;
    }

    @Override
    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    /**
     * Each menu visibility getter returns the boxed flag as stored; a missing value comes back
     * null rather than false, so a caller using it in a condition must check for null first to
     * avoid an unboxing NullPointerException.
     */
    @Column(name = "admin_menu_item1_visibility")
    @Override
    public Boolean getAdminMenuItem1Visibility() {
        return this.adminMenuItem1Visibility;
    }

    @Override
    public void setAdminMenuItem1Visibility(Boolean adminMenuItem1Visibility) {
        this.adminMenuItem1Visibility = adminMenuItem1Visibility;
    }

    @Column(name = "admin_menu_item2_visibility")
    @Override
    public Boolean getAdminMenuItem2Visibility() {
        return this.adminMenuItem2Visibility;
    }

    @Override
    public void setAdminMenuItem2Visibility(Boolean adminMenuItem2Visibility) {
        this.adminMenuItem2Visibility = adminMenuItem2Visibility;
    }

    @Column(name = "admin_menu_item3_visibility")
    @Override
    public Boolean getAdminMenuItem3Visibility() {
        return this.adminMenuItem3Visibility;
    }

    @Override
    public void setAdminMenuItem3Visibility(Boolean adminMenuItem3Visibility) {
        this.adminMenuItem3Visibility = adminMenuItem3Visibility;
    }

    @Column(name = "admin_menu_item4_visibility")
    @Override
    public Boolean getAdminMenuItem4Visibility() {
        return this.adminMenuItem4Visibility;
    }

    @Override
    public void setAdminMenuItem4Visibility(Boolean adminMenuItem4Visibility) {
        this.adminMenuItem4Visibility = adminMenuItem4Visibility;
    }

    @Column(name = "admin_menu_item5_visibility")
    @Override
    public Boolean getAdminMenuItem5Visibility() {
        return this.adminMenuItem5Visibility;
    }

    @Override
    public void setAdminMenuItem5Visibility(Boolean adminMenuItem5Visibility) {
        this.adminMenuItem5Visibility = adminMenuItem5Visibility;
    }

    @Column(name = "admin_menu_item6_visibility")
    @Override
    public Boolean getAdminMenuItem6Visibility() {
        return this.adminMenuItem6Visibility;
    }

    @Override
    public void setAdminMenuItem6Visibility(Boolean adminMenuItem6Visibility) {
        this.adminMenuItem6Visibility = adminMenuItem6Visibility;
    }

    @Column(name = "admin_menu_item7_visibility")
    @Override
    public Boolean getAdminMenuItem7Visibility() {
        return this.adminMenuItem7Visibility;
    }

    @Override
    public void setAdminMenuItem7Visibility(Boolean adminMenuItem7Visibility) {
        this.adminMenuItem7Visibility = adminMenuItem7Visibility;
    }

    @Column(name = "admin_menu_item8_visibility")
    @Override
    public Boolean getAdminMenuItem8Visibility() {
        return this.adminMenuItem8Visibility;
    }

    @Override
    public void setAdminMenuItem8Visibility(Boolean adminMenuItem8Visibility) {
        this.adminMenuItem8Visibility = adminMenuItem8Visibility;
    }

    @Column(name = "admin_menu_item9_visibility")
    @Override
    public Boolean getAdminMenuItem9Visibility() {
        return this.adminMenuItem9Visibility;
    }

    @Override
    public void setAdminMenuItem9Visibility(Boolean adminMenuItem9Visibility) {
        this.adminMenuItem9Visibility = adminMenuItem9Visibility;
    }

    @Column(name = "admin_menu_item10_visibility")
    @Override
    public Boolean getAdminMenuItem10Visibility() {
        return this.adminMenuItem10Visibility;
    }

    @Override
    public void setAdminMenuItem10Visibility(Boolean adminMenuItem10Visibility) {
        this.adminMenuItem10Visibility = adminMenuItem10Visibility;
    }

    @Column(name = "admin_menu_item11_visibility")
    @Override
    public Boolean getAdminMenuItem11Visibility() {
        return this.adminMenuItem11Visibility;
    }

    @Override
    public void setAdminMenuItem11Visibility(Boolean adminMenuItem11Visibility) {
        this.adminMenuItem11Visibility = adminMenuItem11Visibility;
    }

    @Column(name = "admin_menu_item12_visibility")
    @Override
    public Boolean getAdminMenuItem12Visibility() {
        return this.adminMenuItem12Visibility;
    }

    @Override
    public void setAdminMenuItem12Visibility(Boolean adminMenuItem12Visibility) {
        this.adminMenuItem12Visibility = adminMenuItem12Visibility;
    }

    /**
     * User-menu flags follow the same pattern as the admin ones, five columns numbered 1 to 5, all
     * true by default from the customer-id constructor.
     */
    @Column(name = "user_menu_item1_visibility")
    @Override
    public Boolean getUserMenuItem1Visibility() {
        return this.userMenuItem1Visibility;
    }

    @Override
    public void setUserMenuItem1Visibility(Boolean userMenuItem1Visibility) {
        this.userMenuItem1Visibility = userMenuItem1Visibility;
    }

    @Column(name = "user_menu_item2_visibility")
    @Override
    public Boolean getUserMenuItem2Visibility() {
        return this.userMenuItem2Visibility;
    }

    @Override
    public void setUserMenuItem2Visibility(Boolean userMenuItem2Visibility) {
        this.userMenuItem2Visibility = userMenuItem2Visibility;
    }

    @Column(name = "user_menu_item3_visibility")
    @Override
    public Boolean getUserMenuItem3Visibility() {
        return this.userMenuItem3Visibility;
    }

    @Override
    public void setUserMenuItem3Visibility(Boolean userMenuItem3Visibility) {
        this.userMenuItem3Visibility = userMenuItem3Visibility;
    }

    @Column(name = "user_menu_item4_visibility")
    @Override
    public Boolean getUserMenuItem4Visibility() {
        return this.userMenuItem4Visibility;
    }

    @Override
    public void setUserMenuItem4Visibility(Boolean userMenuItem4Visibility) {
        this.userMenuItem4Visibility = userMenuItem4Visibility;
    }

    @Column(name = "user_menu_item5_visibility")
    @Override
    public Boolean getUserMenuItem5Visibility() {
        return this.userMenuItem5Visibility;
    }

    @Override
    public void setUserMenuItem5Visibility(Boolean userMenuItem5Visibility) {
        this.userMenuItem5Visibility = userMenuItem5Visibility;
    }

    /**
     * No constructor gives a default for the admin and user console redirect URLs or the logout
     * URL, so these getters return null for a freshly defaulted customer.
     */
    @Column(name = "admin_console_redirect_url")
    @Override
    public String getAdminConsoleRedirectUrl() {
        return this.adminConsoleRedirectUrl;
    }

    @Override
    public void setAdminConsoleRedirectUrl(String adminConsoleRedirectUrl) {
        this.adminConsoleRedirectUrl = adminConsoleRedirectUrl;
    }

    @Column(name = "user_console_redirect_url")
    @Override
    public String getUserConsoleRedirectUrl() {
        return this.userConsoleRedirectUrl;
    }

    @Override
    public void setUserConsoleRedirectUrl(String userConsoleRedirectUrl) {
        this.userConsoleRedirectUrl = userConsoleRedirectUrl;
    }

    @Column(name = "logout_url")
    @Override
    public String getLogoutUrl() {
        return this.logoutUrl;
    }

    @Override
    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    /**
     * Returns the colour string as stored; with the customer-id constructor this is the
     * six-character default, and the setter accepts any string, including an empty one.
     */
    @Column(name = "button_color")
    @Override
    public String getButtonColor() {
        return this.buttonColor;
    }

    @Override
    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    @Column(name = "background_color")
    @Override
    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Company name default comes from a constant and is stored independently of the branding name.
     */
    @Column(name = "company_name")
    @Override
    public String getCompanyName() {
        return this.companyName;
    }

    @Override
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Like the logo path, the default favicon path is the base URL joined with a constant at
     * construction time; a later change of base URL does not update values already stored.
     */
    @Column(name = "favicon_path")
    @Override
    public String getFaviconPath() {
        return this.faviconPath;
    }

    @Override
    public void setFaviconPath(String faviconPath) {
        this.faviconPath = faviconPath;
    }

    /**
     * The organization, registration, change-password and SAML URLs have no default in any
     * constructor; each stays null until set, copied or loaded.
     */
    @Column(name = "organization_url")
    @Override
    public String getOrganizationUrl() {
        return this.organizationUrl;
    }

    @Override
    public void setOrganizationUrl(String organizationUrl) {
        this.organizationUrl = organizationUrl;
    }

    @Column(name = "user_registration_url")
    @Override
    public String getUserRegistrationUrl() {
        return this.userRegistrationUrl;
    }

    @Override
    public void setUserRegistrationUrl(String userRegistrationUrl) {
        this.userRegistrationUrl = userRegistrationUrl;
    }

    @Column(name = "change_pwd_url")
    @Override
    public String getChangePwdUrl() {
        return this.changePwdUrl;
    }

    @Override
    public void setChangePwdUrl(String changePwdUrl) {
        this.changePwdUrl = changePwdUrl;
    }

    /**
     * Stored as given, with no format check on the URL.
     */
    @Column(name = "saml_sso_url")
    @Override
    public String getSamlSsoUrl() {
        return this.samlSsoUrl;
    }

    @Override
    public void setSamlSsoUrl(String samlSsoUrl) {
        this.samlSsoUrl = samlSsoUrl;
    }

    /**
     * Title texts for the login, forgot-password and discovery pages get literal defaults in the
     * customer-id constructor and are otherwise stored unchanged.
     */
    @Column(name = "login_page_title_text")
    @Override
    public String getLoginPageTitleText() {
        return this.loginPageTitleText;
    }

    @Override
    public void setLoginPageTitleText(String loginPageTitleText) {
        this.loginPageTitleText = loginPageTitleText;
    }

    @Column(name = "forgot_pwd_page_title_text")
    @Override
    public String getForgotPwdPageTitleText() {
        return this.forgotPwdPageTitleText;
    }

    @Override
    public void setForgotPwdPageTitleText(String forgotPwdPageTitleText) {
        this.forgotPwdPageTitleText = forgotPwdPageTitleText;
    }

    /**
     * Null by default outside on-premise builds, decided once at construction; a later change of
     * build type does not reset the stored value.
     */
    @Column(name = "custom_javascript_url")
    @Override
	public String getCustomJavascriptUrl() {
		return this.customJavascriptUrl;
	}

    @Override
	public void setCustomJavascriptUrl(String customJavascriptUrl) {
		this.customJavascriptUrl = customJavascriptUrl;
	}
    
    /**
     * Starts false for new customers; the boxed value can be null on the other construction paths.
     */
    @Column(name = "allow_registrations")
    @Override
	public Boolean getAllowRegistrations() {
		return allowRegistrations;
	}

    @Override
	public void setAllowRegistrations(Boolean allowRegistrations) {
		this.allowRegistrations = allowRegistrations;
	}

    /**
     * Discovery page title defaults to a literal in the customer-id constructor.
     */
    @Column(name = "discovery_page_title_text")
    @Override
	public String getDiscoveryPageTitleText() {
		return discoveryPageTitleText;
	}

    @Override
	public void setDiscoveryPageTitleText(String discoveryPageTitleText) {
		this.discoveryPageTitleText = discoveryPageTitleText;
	}

    /**
     * Follows the same on-premise rule as the script URL: set from the base URL at construction or
     * left null.
     */
    @Column(name = "custom_css_url")
    @Override
	public String getCustomCssUrl() {
		return customCssUrl;
	}

    @Override
	public void setCustomCssUrl(String customCssUrl) {
		this.customCssUrl = customCssUrl;
	}

	@Column(name = "branding_name", length = 250)
    @Size(max = 250)
	@Override
	public String getBrandingName() {
		return brandingName;
	}

	/**
	 * No length check here; the 250-character limit lives on the getter.
	 */
	@Override
	public void setBrandingName(String brandingName) {
		this.brandingName = brandingName;
	}

	/**
	 * Defaults to true in the customer-id constructor; boxed, so it can be null when built any
	 * other way.
	 */
	@Override
	public Boolean getShowForgotPasswordLink() {
		return showForgotPasswordLink;
	}

	@Override
	public void setShowForgotPasswordLink(Boolean showForgotPasswordLink) {
		this.showForgotPasswordLink = showForgotPasswordLink;
	}

	/**
	 * Defaults to the login page URL constant; changing the login page URL through its setter does
	 * not change this value, since the two are stored separately.
	 */
	@Column(name = "pwd_changed_success_redirect_url")
	@Override
	public String getPwdChangedSuccessRedirectUrl() {
		return pwdChangedSuccessRedirectUrl;
	}

	@Override
	public void setPwdChangedSuccessRedirectUrl(String pwdChangedSuccessRedirectUrl) {
		this.pwdChangedSuccessRedirectUrl = pwdChangedSuccessRedirectUrl;
	}

	/**
	 * Defaults to a shared constant; stored and returned as given.
	 */
	@Column(name = "pwd_changed_success_redirect_text")
	@Override
	public String getPwdChangedSuccessRedirectText() {
		return pwdChangedSuccessRedirectText;
	}

	@Override
	public void setPwdChangedSuccessRedirectText(String pwdChangedSuccessRedirectText) {
		this.pwdChangedSuccessRedirectText = pwdChangedSuccessRedirectText;
	}

	/**
	 * Dashboard header text defaults to a fixed upper-case literal in the customer-id constructor.
	 */
	@Column(name = "user_dashboard_header_text")
	@Override
	public String getUserDashboardHeaderText() {
		return userDashboardHeaderText;
	}

	@Override
	public void setUserDashboardHeaderText(String userDashboardHeaderText) {
		this.userDashboardHeaderText = userDashboardHeaderText;
	}

	/**
	 * Stored as a single string column; the getter returns the raw value and this class does not
	 * parse it.
	 */
	@Column(name = "default_user_signup_fields")
	@Override
	public String getDefaultUserSignupFields() {
		return defaultUserSignupFields;
	}

	@Override
	public void setDefaultUserSignupFields(String defaultUserSignupFields) {
		this.defaultUserSignupFields = defaultUserSignupFields;
	}

	// -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ICustomerPagesRebrandingPreferences from) {
        // Overwrites every property of this object with the value read from another implementation
        // through its getters, id and customerId included, so applying it to a loaded entity also
        // changes its identity. Nulls in the source are copied as null rather than skipped, making
        // this a full replace, not a merge. A null source throws NullPointerException on the first
        // getter call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setLoginPageUrl(from.getLoginPageUrl());
        setUserSignupPageUrl(from.getUserSignupPageUrl());
        setForgotPwdPageUrl(from.getForgotPwdPageUrl());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setLogoPath(from.getLogoPath());
        setAdminMenuItem1Visibility(from.getAdminMenuItem1Visibility());
        setAdminMenuItem2Visibility(from.getAdminMenuItem2Visibility());
        setAdminMenuItem3Visibility(from.getAdminMenuItem3Visibility());
        setAdminMenuItem4Visibility(from.getAdminMenuItem4Visibility());
        setAdminMenuItem5Visibility(from.getAdminMenuItem5Visibility());
        setAdminMenuItem6Visibility(from.getAdminMenuItem6Visibility());
        setAdminMenuItem7Visibility(from.getAdminMenuItem7Visibility());
        setAdminMenuItem8Visibility(from.getAdminMenuItem8Visibility());
        setAdminMenuItem9Visibility(from.getAdminMenuItem9Visibility());
        setAdminMenuItem10Visibility(from.getAdminMenuItem10Visibility());
        setAdminMenuItem11Visibility(from.getAdminMenuItem11Visibility());
        setAdminMenuItem12Visibility(from.getAdminMenuItem12Visibility());
        setUserMenuItem1Visibility(from.getUserMenuItem1Visibility());
        setUserMenuItem2Visibility(from.getUserMenuItem2Visibility());
        setUserMenuItem3Visibility(from.getUserMenuItem3Visibility());
        setUserMenuItem4Visibility(from.getUserMenuItem4Visibility());
        setUserMenuItem5Visibility(from.getUserMenuItem5Visibility());
        setAdminConsoleRedirectUrl(from.getAdminConsoleRedirectUrl());
        setUserConsoleRedirectUrl(from.getUserConsoleRedirectUrl());
        setLogoutUrl(from.getLogoutUrl());
        setButtonColor(from.getButtonColor());
        setBackgroundColor(from.getBackgroundColor());
        setCompanyName(from.getCompanyName());
        setFaviconPath(from.getFaviconPath());
        setOrganizationUrl(from.getOrganizationUrl());
        setUserRegistrationUrl(from.getUserRegistrationUrl());
        setChangePwdUrl(from.getChangePwdUrl());
        setSamlSsoUrl(from.getSamlSsoUrl());
        setLoginPageTitleText(from.getLoginPageTitleText());
        setForgotPwdPageTitleText(from.getForgotPwdPageTitleText());
        setCustomJavascriptUrl(from.getCustomJavascriptUrl());
        setAllowRegistrations(from.getAllowRegistrations());
        setDiscoveryPageTitleText(from.getDiscoveryPageTitleText());
        setCustomCssUrl(from.getCustomCssUrl());
        setBrandingName(from.getBrandingName());
        setShowForgotPasswordLink(from.getShowForgotPasswordLink());
        setPwdChangedSuccessRedirectUrl(from.getPwdChangedSuccessRedirectUrl());
        setPwdChangedSuccessRedirectText(from.getPwdChangedSuccessRedirectText());
        setUserDashboardHeaderText(from.getUserDashboardHeaderText());
        setDefaultUserSignupFields(from.getDefaultUserSignupFields());
    }

    /**
     * Copies this object's state into the given target by calling its from method, then returns
     * that same target so the call can be chained; the type parameter keeps the caller's concrete
     * type. A null target throws NullPointerException.
     */
    @Override
    public <E extends ICustomerPagesRebrandingPreferences> E into(E into) {
        // Delegating to the target means the target's own from decides what is copied; for this
        // class, that is every property.
        into.from(this);
        return into;
    }
}
