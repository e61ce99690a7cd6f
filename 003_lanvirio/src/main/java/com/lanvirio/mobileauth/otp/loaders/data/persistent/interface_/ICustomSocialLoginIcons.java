package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Interface for the public.custom_social_login_icons table
 */

@Entity
@Table(
        name = "custom_social_login_icons",
        schema = "public"
)
public interface ICustomSocialLoginIcons extends Serializable {

    /**
     * Setter for public.custom_social_login_icons.id.
     */
    void setId(Long value);

    /**
     * Getter for public.custom_social_login_icons.id.
     */
    @Id
    @Column(
            name = "id",
            nullable = false,
            precision = 64
    )
    Long getId();

    /**
     * Setter for public.custom_social_login_icons.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.custom_social_login_icons.customer_id.
     */
    @Column(
            name = "customer_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getCustomerId();

    /**
     * Setter for public.custom_social_login_icons.default_settings.
     */
    void setDefaultSettings(String value);

    /**
     * Getter for public.custom_social_login_icons.default_settings.
     */
    @Column(
            name = "default_settings"
    )
    String getDefaultSettings();

    /**
     * Setter for public.custom_social_login_icons.widget_text.
     */
    void setWidgetText(String value);

    /**
     * Getter for public.custom_social_login_icons.widget_text.
     */
    @Column(
            name = "widget_text",
            length = 255
    )
    @Size(max = 255)
    String getWidgetText();

    /**
     * Setter for public.custom_social_login_icons.widget_position.
     */
    void setWidgetPosition(String value);

    /**
     * Getter for public.custom_social_login_icons.widget_position.
     */
    @Column(
            name = "widget_position",
            length = 255
    )
    @Size(max = 255)
    String getWidgetPosition();

    /**
     * Setter for public.custom_social_login_icons.show_login_text.
     */
    void setShowLoginText(Boolean value);

    /**
     * Getter for public.custom_social_login_icons.show_login_text.
     */
    @Column(
            name = "show_login_text"
    )
    Boolean getShowLoginText();

    /**
     * Setter for public.custom_social_login_icons.button_text.
     */
    void setButtonText(String value);

    /**
     * Getter for public.custom_social_login_icons.button_text.
     */
    @Column(
            name = "button_text",
            length = 255
    )
    @Size(max = 255)
    String getButtonText();

    /**
     * Setter for public.custom_social_login_icons.social_login_buttons_css.
     */
    void setSocialLoginButtonsCss(String value);

    /**
     * Getter for public.custom_social_login_icons.social_login_buttons_css.
     */
    @Column(
            name = "social_login_buttons_css"
    )
    String getSocialLoginButtonsCss();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomSocialLoginIcons
     */
    void from(ICustomSocialLoginIcons from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomSocialLoginIcons
     */
    <E extends ICustomSocialLoginIcons> E into(E into);
}
