/*
 * Maps one row of the customer_pages_rebranding_preferences table in the public schema to a jOOQ
 * record that doubles as a JPA-annotated entity. The row holds a customer's branding and page
 * settings: page URLs, menu visibility flags, colours, texts and redirect targets. Every typed
 * getter and setter reads or writes one positional slot, numbered 0 to 47, of the underlying
 * TableRecordImpl. The slot number in an accessor must match the column's position in the table
 * object passed to the constructors. from() copies all values out of any
 * ICustomerPagesRebrandingPreferences, and into() copies this record's values into another one.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerPagesRebrandingPreferences;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.impl.TableRecordImpl;

/**
 * JPA annotations sit on the getters rather than on fields, so JPA metadata is read from the
 * properties. jOOQ itself ignores these annotations and works only through the slot indices.
 */
@Entity
@javax.persistence.Table(name = "customer_pages_rebranding_preferences", schema = "public")
public class JooqCustomerPagesRebrandingPreferencesRecord
        extends TableRecordImpl<JooqCustomerPagesRebrandingPreferencesRecord>
        implements ICustomerPagesRebrandingPreferences {

    /**
     * jOOQ records are serializable. Keeping this value fixed lets serialized instances be read
     * back after the class changes, as long as the slot layout still matches.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast is unchecked at compile time: null comes back as null, but a slot holding
        // another type throws ClassCastException here. nullable and precision are mapping metadata
        // and are not enforced by this getter.
        return (Long) get(0);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // @NotNull takes effect only when a Bean Validation validator checks this object. Until
        // customer_id is set, this getter simply returns null.
        return (Long) get(1);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.login_page_url</code>.
     */
    @Override
    public void setLoginPageUrl(String value) {
        set(2, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.login_page_url</code>.
     */
    @Override
    @Column(name = "login_page_url")
    public String getLoginPageUrl() {
        // Like the other String getters, this returns null when the column is SQL NULL or was
        // never set. An empty string stays distinct from null.
        return (String) get(2);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.user_signup_page_url</code>.
     */
    @Override
    public void setUserSignupPageUrl(String value) {
        set(3, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.user_signup_page_url</code>.
     */
    @Override
    @Column(name = "user_signup_page_url")
    public String getUserSignupPageUrl() {
        // Slot 3 holds user_signup_page_url, which follows login_page_url at slot 2 in the column
        // order.
        return (String) get(3);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.forgot_pwd_page_url</code>.
     */
    @Override
    public void setForgotPwdPageUrl(String value) {
        set(4, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.forgot_pwd_page_url</code>.
     */
    @Override
    @Column(name = "forgot_pwd_page_url")
    public String getForgotPwdPageUrl() {
        // Slot 4 is the last of the three page URL columns that come first in the row.
        return (String) get(4);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        // This uses getValue instead of get, but the index 5 is the same slot that setCreatedDttm
        // writes with set. Both calls address the same position.
        return (Timestamp) getValue(5);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        // setValue and set both write slot 6, so the matching getter sees the value either way.
        // Nothing in this record fills in the time automatically; callers must supply it.
        setValue(6, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        // Returns exactly what was stored or loaded, or null if the column is empty.
        return (Timestamp) get(6);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.logo_path</code>.
     */
    @Override
    public void setLogoPath(String value) {
        set(7, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.logo_path</code>.
     */
    @Override
    @Column(name = "logo_path")
    public String getLogoPath() {
        // logo_path is stored as plain text, and nothing here resolves or checks the path.
        return (String) get(7);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item1_visibility</code>.
     */
    @Override
    public void setAdminMenuItem1Visibility(Boolean value) {
        set(8, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item1_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item1_visibility")
    public Boolean getAdminMenuItem1Visibility() {
        // Admin menu item n lives at slot 7 + n. For example, item 1 maps to 8, item 5 to 12 and
        // item 12 to 19. A null Boolean means no value was stored, and unboxing it to boolean
        // throws NullPointerException.
        return (Boolean) get(8);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item2_visibility</code>.
     */
    @Override
    public void setAdminMenuItem2Visibility(Boolean value) {
        set(9, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item2_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item2_visibility")
    public Boolean getAdminMenuItem2Visibility() {
        // Slot 9 is admin menu item 2, following the 7 + n rule.
        return (Boolean) get(9);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item3_visibility</code>.
     */
    @Override
    public void setAdminMenuItem3Visibility(Boolean value) {
        set(10, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item3_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item3_visibility")
    public Boolean getAdminMenuItem3Visibility() {
        return (Boolean) get(10);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item4_visibility</code>.
     */
    @Override
    public void setAdminMenuItem4Visibility(Boolean value) {
        set(11, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item4_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item4_visibility")
    public Boolean getAdminMenuItem4Visibility() {
        return (Boolean) get(11);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item5_visibility</code>.
     */
    @Override
    public void setAdminMenuItem5Visibility(Boolean value) {
        set(12, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item5_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item5_visibility")
    public Boolean getAdminMenuItem5Visibility() {
        return (Boolean) get(12);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item6_visibility</code>.
     */
    @Override
    public void setAdminMenuItem6Visibility(Boolean value) {
        set(13, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item6_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item6_visibility")
    public Boolean getAdminMenuItem6Visibility() {
        // Slot 13 is admin menu item 6 (7 + 6).
        return (Boolean) get(13);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item7_visibility</code>.
     */
    @Override
    public void setAdminMenuItem7Visibility(Boolean value) {
        set(14, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item7_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item7_visibility")
    public Boolean getAdminMenuItem7Visibility() {
        return (Boolean) get(14);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item8_visibility</code>.
     */
    @Override
    public void setAdminMenuItem8Visibility(Boolean value) {
        set(15, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item8_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item8_visibility")
    public Boolean getAdminMenuItem8Visibility() {
        return (Boolean) get(15);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item9_visibility</code>.
     */
    @Override
    public void setAdminMenuItem9Visibility(Boolean value) {
        set(16, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item9_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item9_visibility")
    public Boolean getAdminMenuItem9Visibility() {
        return (Boolean) get(16);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item10_visibility</code>.
     */
    @Override
    public void setAdminMenuItem10Visibility(Boolean value) {
        set(17, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item10_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item10_visibility")
    public Boolean getAdminMenuItem10Visibility() {
        // Slot 17 is admin menu item 10 (7 + 10).
        return (Boolean) get(17);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item11_visibility</code>.
     */
    @Override
    public void setAdminMenuItem11Visibility(Boolean value) {
        set(18, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item11_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item11_visibility")
    public Boolean getAdminMenuItem11Visibility() {
        return (Boolean) get(18);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item12_visibility</code>.
     */
    @Override
    public void setAdminMenuItem12Visibility(Boolean value) {
        set(19, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_menu_item12_visibility</code>.
     */
    @Override
    @Column(name = "admin_menu_item12_visibility")
    public Boolean getAdminMenuItem12Visibility() {
        // Slot 19 is the last admin menu flag. The user menu flags start right after it.
        return (Boolean) get(19);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item1_visibility</code>.
     */
    @Override
    public void setUserMenuItem1Visibility(Boolean value) {
        set(20, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item1_visibility</code>.
     */
    @Override
    @Column(name = "user_menu_item1_visibility")
    public Boolean getUserMenuItem1Visibility() {
        // User menu item n lives at slot 19 + n. For example, item 1 maps to 20 and item 5 to 24,
        // the last flag in that run.
        return (Boolean) get(20);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item2_visibility</code>.
     */
    @Override
    public void setUserMenuItem2Visibility(Boolean value) {
        set(21, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item2_visibility</code>.
     */
    @Override
    @Column(name = "user_menu_item2_visibility")
    public Boolean getUserMenuItem2Visibility() {
        return (Boolean) get(21);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item3_visibility</code>.
     */
    @Override
    public void setUserMenuItem3Visibility(Boolean value) {
        set(22, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item3_visibility</code>.
     */
    @Override
    @Column(name = "user_menu_item3_visibility")
    public Boolean getUserMenuItem3Visibility() {
        return (Boolean) get(22);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item4_visibility</code>.
     */
    @Override
    public void setUserMenuItem4Visibility(Boolean value) {
        set(23, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item4_visibility</code>.
     */
    @Override
    @Column(name = "user_menu_item4_visibility")
    public Boolean getUserMenuItem4Visibility() {
        return (Boolean) get(23);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item5_visibility</code>.
     */
    @Override
    public void setUserMenuItem5Visibility(Boolean value) {
        set(24, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.user_menu_item5_visibility</code>.
     */
    @Override
    @Column(name = "user_menu_item5_visibility")
    public Boolean getUserMenuItem5Visibility() {
        // Slot 24 closes the run of 17 visibility flags that began at slot 8.
        return (Boolean) get(24);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.admin_console_redirect_url</code>.
     */
    @Override
    public void setAdminConsoleRedirectUrl(String value) {
        set(25, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.admin_console_redirect_url</code>.
     */
    @Override
    @Column(name = "admin_console_redirect_url")
    public String getAdminConsoleRedirectUrl() {
        // The redirect URLs at slots 25 and 26 are stored as given, and nothing in this record
        // checks their format.
        return (String) get(25);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.user_console_redirect_url</code>.
     */
    @Override
    public void setUserConsoleRedirectUrl(String value) {
        set(26, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.user_console_redirect_url</code>.
     */
    @Override
    @Column(name = "user_console_redirect_url")
    public String getUserConsoleRedirectUrl() {
        return (String) get(26);
    }

    /**
     * Setter for
     * <code>public.customer_pages_rebranding_preferences.logout_url</code>.
     */
    @Override
    public void setLogoutUrl(String value) {
        set(27, value);
    }

    /**
     * Getter for
     * <code>public.customer_pages_rebranding_preferences.logout_url</code>.
     */
    @Override
    @Column(name = "logout_url")
    public String getLogoutUrl() {
        // Slot 27 is the last accessor with generated-style Javadoc. From slot 28 on, the columns
        // keep counting up by one with no gaps.
        return (String) get(27);
    }

    /**
     * The setter takes the value as is, so any colour format accepted here is up to the caller. It
     * writes slot 28 unchanged.
     */
    @Override
    public void setButtonColor(final String buttonColor) {
        set(28, buttonColor);
    }

    @Override
    @Column(name = "button_color")
    public String getButtonColor() {
        // Returns slot 28, or null when no button colour is stored.
        return (String) get(28);
    }

    @Override
    public void setBackgroundColor(final String backgroundColor) {
        set(29, backgroundColor);
    }

    @Override
    @Column(name = "background_color")
    public String getBackgroundColor() {
        // Slot 29 holds background_color. Its type matches button_color, so swapping the two
        // indices would still compile.
        return (String) get(29);
    }

    @Override
    public void setCompanyName(final String companyName) {
        set(30, companyName);
    }

    @Override
    @Column(name = "company_name")
    public String getCompanyName() {
        // company_name is free text at slot 30.
        return (String) get(30);
    }

    @Override
    public void setFaviconPath(final String faviconPath) {
        set(31, faviconPath);
    }

    @Override
    @Column(name = "favicon_path")
    public String getFaviconPath() {
        // favicon_path is a stored path string, handled like logo_path at slot 7.
        return (String) get(31);
    }

    @Override
    public void setOrganizationUrl(final String organizationUrl) {
        set(32, organizationUrl);
    }

    @Override
    @Column(name = "organization_url")
    public String getOrganizationUrl() {
        // Slot 32 holds organization_url.
        return (String) get(32);
    }

    @Override
    public void setUserRegistrationUrl(final String userRegistrationUrl) {
        set(33, userRegistrationUrl);
    }

    @Override
    @Column(name = "user_registration_url")
    public String getUserRegistrationUrl() {
        // Slot 33 holds user_registration_url. This is separate from user_signup_page_url at slot
        // 3, and each has its own accessor pair.
        return (String) get(33);
    }

    @Override
    public void setChangePwdUrl(final String changePwdUrl) {
        set(34, changePwdUrl);
    }

    @Override
    @Column(name = "change_pwd_url")
    public String getChangePwdUrl() {
        // Slot 34 holds change_pwd_url.
        return (String) get(34);
    }

    @Override
    public void setSamlSsoUrl(final String samlSsoUrl) {
        set(35, samlSsoUrl);
    }

    @Override
    @Column(name = "saml_sso_url")
    public String getSamlSsoUrl() {
        // Slot 35 holds saml_sso_url, returned as the raw stored string.
        return (String) get(35);
    }

    @Override
    public void setLoginPageTitleText(final String loginPageTitleText) {
        set(36, loginPageTitleText);
    }

    @Override
    @Column(name = "login_page_title_text")
    public String getLoginPageTitleText() {
        // Slot 36 holds the login page title text, independent of the login page URL at slot 2.
        return (String) get(36);
    }

    @Override
    public void setForgotPwdPageTitleText(final String forgotPwdPageTitleText) {
        set(37, forgotPwdPageTitleText);
    }

    @Override
    @Column(name = "forgot_pwd_page_title_text")
    public String getForgotPwdPageTitleText() {
        // Slot 37 holds the forgot-password title text, paired in meaning with the URL at slot 4.
        return (String) get(37);
    }

    @Override
    public void setCustomJavascriptUrl(final String customJavascriptUrl) {
        set(38, customJavascriptUrl);
    }

    @Override
    @Column(name = "custom_javascript_url")
    public String getCustomJavascriptUrl() {
        // The URL of custom script content is stored as text, and this record does not fetch or
        // inspect it.
        return (String) get(38);
    }

    @Override
    public void setAllowRegistrations(final Boolean allowRegistrations) {
        set(39, allowRegistrations);
    }

    @Override
    @Column(name = "allow_registrations")
    public Boolean getAllowRegistrations() {
        // allow_registrations can be null. Callers that need a default must decide what null
        // means, because this getter returns it unchanged.
        return (Boolean) get(39);
    }

    @Override
    public void setDiscoveryPageTitleText(final String titleText) {
        set(40, titleText);
    }

    @Override
    @Column(name = "discovery_page_title_text")
    public String getDiscoveryPageTitleText() {
        // Slot 40 holds discovery_page_title_text. Its setter parameter is named titleText, but it
        // still writes only this slot.
        return (String) get(40);
    }

    @Override
    public void setCustomCssUrl(final String customCssUrl) {
        set(41, customCssUrl);
    }

    @Override
    @Column(name = "custom_css_url")
    public String getCustomCssUrl() {
        // Slot 41 holds custom_css_url, stored the same way as the custom script URL at slot 38.
        return (String) get(41);
    }

    @Override
    public void setBrandingName(final String brandingName) {
        set(42, brandingName);
    }

    @Override
    @Column(name = "branding_name", length = 250)
    public String getBrandingName() {
        // length = 250 is mapping metadata only. The setter does not shorten or reject longer
        // values, so any limit applies only where the database enforces it.
        return (String) get(42);
    }

    @Override
    public void setShowForgotPasswordLink(Boolean showForgotPasswordLink) {
        set(43, showForgotPasswordLink);
    }

    @Override
    public Boolean getShowForgotPasswordLink() {
        // Slot 43 may be null. Unboxing the result to boolean without a null check throws
        // NullPointerException.
        return (Boolean) get(43);
    }

    @Override
    public void setPwdChangedSuccessRedirectUrl(String pwdChangedSuccessRedirectUrl) {
        // Slots 44 to 46 are written with setValue and read with getValue. These reach the same
        // positions that the set/get pairs would.
        setValue(44, pwdChangedSuccessRedirectUrl);
    }

    @Override
    @Column(name = "pwd_changed_success_redirect_url")
    public String getPwdChangedSuccessRedirectUrl() {
        return (String) getValue(44);
    }

    @Override
    public void setPwdChangedSuccessRedirectText(String pwdChangedSuccessRedirectText) {
        // Slot 45 holds the text shown with the redirect, while its URL lives at slot 44.
        setValue(45, pwdChangedSuccessRedirectText);
    }

    @Override
    @Column(name = "pwd_changed_success_redirect_text")
    public String getPwdChangedSuccessRedirectText() {
        return (String) getValue(45);
    }

    @Override
    public void setUserDashboardHeaderText(String userDashboardHeaderText) {
        // Slot 46 holds the user dashboard header text.
        setValue(46, userDashboardHeaderText);
    }

    @Override
    @Column(name = "user_dashboard_header_text")
    public String getUserDashboardHeaderText() {
        return (String) getValue(46);
    }

    /**
     * Slot 47 is the highest index in the record, and the all-arguments constructor ends on the
     * same slot.
     */
    @Override
    public void setDefaultUserSignupFields(final String defaultUserSignupFields) {
        set(47, defaultUserSignupFields);
    }

    @Override
    @Column(name = "default_user_signup_fields")
    public String getDefaultUserSignupFields() {
        // The whole column comes back as one String. Any structure inside it is not parsed or
        // checked here.
        return (String) get(47);
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ICustomerPagesRebrandingPreferences from) {
        // Each value is copied through this class's own setters, so it lands in the same slot its
        // getter reads. A null source throws NullPointerException on this first call, and fields
        // copied before a failing getter stay overwritten.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setLoginPageUrl(from.getLoginPageUrl());
        setUserSignupPageUrl(from.getUserSignupPageUrl());
        setForgotPwdPageUrl(from.getForgotPwdPageUrl());
        // The created and last updated timestamps are copied unchanged, not regenerated. The copy
        // keeps the source's times, including null.
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setLogoPath(from.getLogoPath());
        // The 17 visibility flags are copied in slot order, 8 through 24, following the index
        // rules noted on their getters.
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
        // From here the copy covers slots 28 to 47 in order, matching the accessors declared
        // without Javadoc.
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
        // A null here is copied as null, not turned into false, so the target cannot tell "unset"
        // from "copied".
        setShowForgotPasswordLink(from.getShowForgotPasswordLink());
        setPwdChangedSuccessRedirectUrl(from.getPwdChangedSuccessRedirectUrl());
        setPwdChangedSuccessRedirectText(from.getPwdChangedSuccessRedirectText());
        setUserDashboardHeaderText(from.getUserDashboardHeaderText());
        // This is the last of the 48 copy calls. A new column needs a line here as well as in the
        // constructor, or from() and into() silently drop it.
        setDefaultUserSignupFields(from.getDefaultUserSignupFields());
    }

    @Override
    public <E extends ICustomerPagesRebrandingPreferences> E into(E into) {
        // The copy logic belongs to the target: its from() decides which values are taken. Passing
        // null throws NullPointerException.
        into.from(this);
        // The same instance is returned so the call can be chained and keeps the caller's concrete
        // type E.
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerPagesRebrandingPreferencesRecord
     */
    public JooqCustomerPagesRebrandingPreferencesRecord() {
        // Binding to the table constant sets the slot layout every accessor depends on. JPA also
        // needs a no-argument constructor to create entity instances, and in jOOQ the new record
        // must be attached to a configuration before it can run queries.
        super(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES);
    }

    /**
     * The 48 parameters follow slot order 0 to 47. Many neighbouring parameters share a type,
     * Boolean or String, so swapping two arguments still compiles but stores each value under the
     * other column.
     */
    public JooqCustomerPagesRebrandingPreferencesRecord(Long id, Long customerId, String loginPageUrl,
            String userSignupPageUrl, String forgotPwdPageUrl, Timestamp createdDttm, Timestamp lastUpdatedDttm,
            String logoPath, Boolean adminMenuItem1Visibility, Boolean adminMenuItem2Visibility,
            Boolean adminMenuItem3Visibility, Boolean adminMenuItem4Visibility, Boolean adminMenuItem5Visibility,
            Boolean adminMenuItem6Visibility, Boolean adminMenuItem7Visibility, Boolean adminMenuItem8Visibility,
            Boolean adminMenuItem9Visibility, Boolean adminMenuItem10Visibility, Boolean adminMenuItem11Visibility,
            Boolean adminMenuItem12Visibility, Boolean userMenuItem1Visibility, Boolean userMenuItem2Visibility,
            Boolean userMenuItem3Visibility, Boolean userMenuItem4Visibility, Boolean userMenuItem5Visibility,
            String adminConsoleRedirectUrl, String userConsoleRedirectUrl, String logoutUrl, String buttonColor,
            String backgroundColor, String companyName, String faviconPath, String organizationUrl,
            String userRegistrationUrl, String changePwdUrl, String samlSsoUrl, String loginPageTitleText,
            String forgotPwdPageTitleText, String customJavascriptUrl, Boolean allowRegistrations,
            String discoveryPageTitleText, String customCssUrl, String brandingName,
            Boolean showForgotPasswordLink, String pwdChangedSuccessRedirectUrl, String pwdChangedSuccessRedirectText,
            String userDashboardHeaderText, String defaultUserSignUpFields) {
        // The table must be set before any setValue call, because the slot indices only mean
        // something once the record knows its fields.
        super(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES);

        // Each parameter goes to the slot equal to its position minus one. For example,
        // adminMenuItem1Visibility is the ninth parameter and lands at index 8, where
        // getAdminMenuItem1Visibility reads it.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, loginPageUrl);
        setValue(3, userSignupPageUrl);
        setValue(4, forgotPwdPageUrl);
        setValue(5, createdDttm);
        setValue(6, lastUpdatedDttm);
        setValue(7, logoPath);
        setValue(8, adminMenuItem1Visibility);
        setValue(9, adminMenuItem2Visibility);
        setValue(10, adminMenuItem3Visibility);
        setValue(11, adminMenuItem4Visibility);
        setValue(12, adminMenuItem5Visibility);
        setValue(13, adminMenuItem6Visibility);
        setValue(14, adminMenuItem7Visibility);
        setValue(15, adminMenuItem8Visibility);
        setValue(16, adminMenuItem9Visibility);
        setValue(17, adminMenuItem10Visibility);
        setValue(18, adminMenuItem11Visibility);
        setValue(19, adminMenuItem12Visibility);
        // userMenuItem1Visibility is the 21st parameter and goes to slot 20, matching the 19 + n
        // rule.
        setValue(20, userMenuItem1Visibility);
        setValue(21, userMenuItem2Visibility);
        setValue(22, userMenuItem3Visibility);
        setValue(23, userMenuItem4Visibility);
        setValue(24, userMenuItem5Visibility);
        setValue(25, adminConsoleRedirectUrl);
        setValue(26, userConsoleRedirectUrl);
        setValue(27, logoutUrl);
        // buttonColor is the 29th parameter, stored at slot 28 where getButtonColor reads it.
        setValue(28, buttonColor);
        setValue(29, backgroundColor);
        setValue(30, companyName);
        setValue(31, faviconPath);
        setValue(32, organizationUrl);
        setValue(33, userRegistrationUrl);
        setValue(34, changePwdUrl);
        setValue(35, samlSsoUrl);
        setValue(36, loginPageTitleText);
        setValue(37, forgotPwdPageTitleText);
        setValue(38, customJavascriptUrl);
        setValue(39, allowRegistrations);
        setValue(40, discoveryPageTitleText);
        setValue(41, customCssUrl);
        setValue(42, brandingName);
        setValue(43, showForgotPasswordLink);
        setValue(44, pwdChangedSuccessRedirectUrl);
        setValue(45, pwdChangedSuccessRedirectText);
        setValue(46, userDashboardHeaderText);
        // The parameter name uses SignUp while the accessors use Signup, but only the position
        // matters: it fills slot 47, read by getDefaultUserSignupFields.
        setValue(47, defaultUserSignUpFields);
    }
}
