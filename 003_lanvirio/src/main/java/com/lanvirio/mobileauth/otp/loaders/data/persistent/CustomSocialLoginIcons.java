/*
 * Maps a custom_social_login_icons row holding one customer's social-login widget settings:
 * display text, position, whether login text shows, button text, a CSS string and a
 * default-settings value. Because @Id is on getId, JPA uses property access through these getters
 * and setters. Unlike the generated ids of CaptchaLoginSettings and CustomRoles, this id has no
 * generation strategy, so the application assigns it before persisting. The copy constructor,
 * from() and into() move all eight fields between ICustomSocialLoginIcons implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomSocialLoginIcons;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(
    name = "custom_social_login_icons",
    schema = "public"
)
public class CustomSocialLoginIcons implements ICustomSocialLoginIcons {

    private static final long serialVersionUID = 1L;

    private Long    id;
    private Long    customerId;
    private String  defaultSettings;
    private String  widgetText;
    private String  widgetPosition;
    private Boolean showLoginText;
    private String  buttonText;
    private String  socialLoginButtonsCss;

    public CustomSocialLoginIcons() {}

    /**
     * Copies the fields directly, id included. A null argument throws NullPointerException.
     */
    public CustomSocialLoginIcons(ICustomSocialLoginIcons value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.defaultSettings = value.getDefaultSettings();
        this.widgetText = value.getWidgetText();
        this.widgetPosition = value.getWidgetPosition();
        this.showLoginText = value.getShowLoginText();
        this.buttonText = value.getButtonText();
        this.socialLoginButtonsCss = value.getSocialLoginButtonsCss();
    }

    public CustomSocialLoginIcons(
        Long id,
        Long customerId,
        String defaultSettings,
        String widgetText,
        String widgetPosition,
        Boolean showLoginText,
        String buttonText,
        String socialLoginButtonsCss
    ) {
        this.id = id;
        this.customerId = customerId;
        this.defaultSettings = defaultSettings;
        this.widgetText = widgetText;
        this.widgetPosition = widgetPosition;
        this.showLoginText = showLoginText;
        this.buttonText = buttonText;
        this.socialLoginButtonsCss = socialLoginButtonsCss;
    }

    @Id
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "default_settings")
    @Override
    public String getDefaultSettings() {
        return this.defaultSettings;
    }

    @Override
    public void setDefaultSettings(String defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    @Size(max = 255)
    @Column(name = "widget_text", length = 255)
    @Override
    public String getWidgetText() {
        return this.widgetText;
    }

    @Override
    public void setWidgetText(String widgetText) {
        this.widgetText = widgetText;
    }

    @Size(max = 255)
    @Column(name = "widget_position", length = 255)
    @Override
    public String getWidgetPosition() {
        return this.widgetPosition;
    }

    @Override
    public void setWidgetPosition(String widgetPosition) {
        this.widgetPosition = widgetPosition;
    }

    /**
     * A Boolean wrapper in a nullable column, so null is a third possible state besides true and
     * false.
     */
    @Column(name = "show_login_text")
    @Override
    public Boolean getShowLoginText() {
        return this.showLoginText;
    }

    @Override
    public void setShowLoginText(Boolean showLoginText) {
        this.showLoginText = showLoginText;
    }

    @Size(max = 255)
    @Column(name = "button_text", length = 255)
    @Override
    public String getButtonText() {
        return this.buttonText;
    }

    @Override
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    @Column(name = "social_login_buttons_css")
    @Override
    public String getSocialLoginButtonsCss() {
        return this.socialLoginButtonsCss;
    }

    @Override
    public void setSocialLoginButtonsCss(String socialLoginButtonsCss) {
        this.socialLoginButtonsCss = socialLoginButtonsCss;
    }

    /**
     * Prints all eight fields in declaration order, so a long CSS value makes the whole string
     * equally long.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomSocialLoginIcons (");
        sb.append(this.id);
        sb.append(", ").append(this.customerId);
        sb.append(", ").append(this.defaultSettings);
        sb.append(", ").append(this.widgetText);
        sb.append(", ").append(this.widgetPosition);
        sb.append(", ").append(this.showLoginText);
        sb.append(", ").append(this.buttonText);
        sb.append(", ").append(this.socialLoginButtonsCss);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites every field through the setters, so the target ends up with the source's id as
     * well as its settings.
     */
    @Override
    public void from(ICustomSocialLoginIcons from) {
        this.setId(from.getId());
        this.setCustomerId(from.getCustomerId());
        this.setDefaultSettings(from.getDefaultSettings());
        this.setWidgetText(from.getWidgetText());
        this.setWidgetPosition(from.getWidgetPosition());
        this.setShowLoginText(from.getShowLoginText());
        this.setButtonText(from.getButtonText());
        this.setSocialLoginButtonsCss(from.getSocialLoginButtonsCss());
    }

    /**
     * Fills the given target from this object and returns it for chaining.
     */
    @Override
    public <E extends ICustomSocialLoginIcons> E into(E into) {
        into.from(this);
        return into;
    }
}
