package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * public.customer_pages_rebranding_preferences entity.
 */
@Entity
@Table(schema = "public", name = "customer_pages_rebranding_preferences")
public interface ICustomerPagesRebrandingPreferences extends Serializable {

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.login_page_url</code>.
     */
    public void setLoginPageUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.login_page_url</code>.
     */
    @Column(name = "login_page_url")
    public String getLoginPageUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_signup_page_url</code>.
     */
    public void setUserSignupPageUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_signup_page_url</code>.
     */
    @Column(name = "user_signup_page_url")
    public String getUserSignupPageUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.forgot_pwd_page_url</code>.
     */
    public void setForgotPwdPageUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.forgot_pwd_page_url</code>.
     */
    @Column(name = "forgot_pwd_page_url")
    public String getForgotPwdPageUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.logo_path</code>.
     */
    public void setLogoPath(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.logo_path</code>.
     */
    @Column(name = "logo_path")
    public String getLogoPath();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item1_visibility</code>.
     */
    public void setAdminMenuItem1Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item1_visibility</code>.
     */
    @Column(name = "admin_menu_item1_visibility")
    public Boolean getAdminMenuItem1Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item2_visibility</code>.
     */
    public void setAdminMenuItem2Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item2_visibility</code>.
     */
    @Column(name = "admin_menu_item2_visibility")
    public Boolean getAdminMenuItem2Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item3_visibility</code>.
     */
    public void setAdminMenuItem3Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item3_visibility</code>.
     */
    @Column(name = "admin_menu_item3_visibility")
    public Boolean getAdminMenuItem3Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item4_visibility</code>.
     */
    public void setAdminMenuItem4Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item4_visibility</code>.
     */
    @Column(name = "admin_menu_item4_visibility")
    public Boolean getAdminMenuItem4Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item5_visibility</code>.
     */
    public void setAdminMenuItem5Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item5_visibility</code>.
     */
    @Column(name = "admin_menu_item5_visibility")
    public Boolean getAdminMenuItem5Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item6_visibility</code>.
     */
    public void setAdminMenuItem6Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item6_visibility</code>.
     */
    @Column(name = "admin_menu_item6_visibility")
    public Boolean getAdminMenuItem6Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item7_visibility</code>.
     */
    public void setAdminMenuItem7Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item7_visibility</code>.
     */
    @Column(name = "admin_menu_item7_visibility")
    public Boolean getAdminMenuItem7Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item8_visibility</code>.
     */
    public void setAdminMenuItem8Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item8_visibility</code>.
     */
    @Column(name = "admin_menu_item8_visibility")
    public Boolean getAdminMenuItem8Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item9_visibility</code>.
     */
    public void setAdminMenuItem9Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item9_visibility</code>.
     */
    @Column(name = "admin_menu_item9_visibility")
    public Boolean getAdminMenuItem9Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item10_visibility</code>.
     */
    public void setAdminMenuItem10Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item10_visibility</code>.
     */
    @Column(name = "admin_menu_item10_visibility")
    public Boolean getAdminMenuItem10Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item11_visibility</code>.
     */
    public void setAdminMenuItem11Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item11_visibility</code>.
     */
    @Column(name = "admin_menu_item11_visibility")
    public Boolean getAdminMenuItem11Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_menu_item12_visibility</code>.
     */
    public void setAdminMenuItem12Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_menu_item12_visibility</code>.
     */
    @Column(name = "admin_menu_item12_visibility")
    public Boolean getAdminMenuItem12Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_menu_item1_visibility</code>.
     */
    public void setUserMenuItem1Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_menu_item1_visibility</code>.
     */
    @Column(name = "user_menu_item1_visibility")
    public Boolean getUserMenuItem1Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_menu_item2_visibility</code>.
     */
    public void setUserMenuItem2Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_menu_item2_visibility</code>.
     */
    @Column(name = "user_menu_item2_visibility")
    public Boolean getUserMenuItem2Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_menu_item3_visibility</code>.
     */
    public void setUserMenuItem3Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_menu_item3_visibility</code>.
     */
    @Column(name = "user_menu_item3_visibility")
    public Boolean getUserMenuItem3Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_menu_item4_visibility</code>.
     */
    public void setUserMenuItem4Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_menu_item4_visibility</code>.
     */
    @Column(name = "user_menu_item4_visibility")
    public Boolean getUserMenuItem4Visibility();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_menu_item5_visibility</code>.
     */
    public void setUserMenuItem5Visibility(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_menu_item5_visibility</code>.
     */
    @Column(name = "user_menu_item5_visibility")
    public Boolean getUserMenuItem5Visibility();


    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.admin_console_redirect_url</code>.
     */
    public void setAdminConsoleRedirectUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.admin_console_redirect_url</code>.
     */
    @Column(name = "admin_console_redirect_url")
    public String getAdminConsoleRedirectUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_console_redirect_url</code>.
     */
    public void setUserConsoleRedirectUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_console_redirect_url</code>.
     */
    @Column(name = "user_console_redirect_url")
    public String getUserConsoleRedirectUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.logout_url</code>.
     */
    public void setLogoutUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.logout_url</code>.
     */
    @Column(name = "logout_url")
    public String getLogoutUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.button_color</code>.
     */
    public void setButtonColor(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.button_color</code>.
     */
    @Column(name = "button_color")
    public String getButtonColor();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.background_color</code>.
     */
    public void setBackgroundColor(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.background_color</code>.
     */
    @Column(name = "background_color")
    public String getBackgroundColor();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.company_name</code>.
     */
    public void setCompanyName(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.company_name</code>.
     */
    @Column(name = "company_name")
    public String getCompanyName();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.favicon_path</code>.
     */
    public void setFaviconPath(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.favicon_path</code>.
     */
    @Column(name = "favicon_path")
    public String getFaviconPath();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.organization_url</code>.
     */
    public void setOrganizationUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.organization_url</code>.
     */
    @Column(name = "organization_url")
    public String getOrganizationUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_registration_url</code>.
     */
    public void setUserRegistrationUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_registration_url</code>.
     */
    @Column(name = "user_registration_url")
    public String getUserRegistrationUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.change_pwd_url</code>.
     */
    public void setChangePwdUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.change_pwd_url</code>.
     */
    @Column(name = "change_pwd_url")
    public String getChangePwdUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.saml_sso_url</code>.
     */
    public void setSamlSsoUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.saml_sso_url</code>.
     */
    @Column(name = "saml_sso_url")
    public String getSamlSsoUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.login_page_title_text</code>.
     */
    public void setLoginPageTitleText(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.login_page_title_text</code>.
     */
    @Column(name = "login_page_title_text")
    public String getLoginPageTitleText();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.forgot_pwd_page_title_text</code>.
     */
    public void setForgotPwdPageTitleText(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.forgot_pwd_page_title_text</code>.
     */
    @Column(name = "forgot_pwd_page_title_text")
    public String getForgotPwdPageTitleText();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.custom_javascript_url</code>.
     */
    public void setCustomJavascriptUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.custom_javascript_url</code>.
     */
    @Column(name = "custom_javascript_url")
    public String getCustomJavascriptUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.allow_registrations</code>.
     */
    public void setAllowRegistrations(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.allow_registrations</code>.
     */
    @Column(name = "allow_registrations")
    public Boolean getAllowRegistrations ();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.discovery_page_title_text</code>.
     */
    public void setDiscoveryPageTitleText(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.discovery_page_title_text</code>.
     */
    @Column(name = "discovery_page_title_text")
    public String getDiscoveryPageTitleText();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.custom_css_url</code>.
     */
    public void setCustomCssUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.custom_css_url</code>.
     */
    @Column(name = "custom_css_url")
    public String getCustomCssUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.branding_name</code>.
     */
    public void setBrandingName(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.branding_name</code>.
     */
    @Column(name = "branding_name", length = 250)
    @Size(max = 250)
    public String getBrandingName();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.show_forgot_password_link</code>.
     */
    public void setShowForgotPasswordLink(Boolean value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.show_forgot_password_link</code>.
     */
    @Column(name = "show_forgot_password_link")
    public Boolean getShowForgotPasswordLink();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.pwd_changed_success_redirect_url</code>.
     */
    public void setPwdChangedSuccessRedirectUrl(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.pwd_changed_success_redirect_url</code>.
     */
    @Column(name = "pwd_changed_success_redirect_url")
    public String getPwdChangedSuccessRedirectUrl();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.pwd_changed_success_redirect_text</code>.
     */
    public void setPwdChangedSuccessRedirectText(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.pwd_changed_success_redirect_text</code>.
     */
    @Column(name = "pwd_changed_success_redirect_text")
    public String getPwdChangedSuccessRedirectText();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.user_dashboard_header_text</code>.
     */
    public void setUserDashboardHeaderText(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.user_dashboard_header_text</code>.
     */
    @Column(name = "user_dashboard_header_text")
    public String getUserDashboardHeaderText();

    /**
     * Setter for <code>public.customer_pages_rebranding_preferences.default_user_signup_fields</code>.
     */
    public void setDefaultUserSignupFields(String value);

    /**
     * Getter for <code>public.customer_pages_rebranding_preferences.default_user_signup_fields</code>.
     */
    @Column(name = "default_user_signup_fields")
    public String getDefaultUserSignupFields();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ICustomerPagesRebrandingPreferences
     */
    public void from(ICustomerPagesRebrandingPreferences from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface ICustomerPagesRebrandingPreferences
     */
    public <E extends ICustomerPagesRebrandingPreferences> E into(E into);
}
