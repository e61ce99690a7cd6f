/*
 * Turns several kinds of application records into one display model with a name, type, logo and a
 * login URL started from the identity provider. Each static from overload fills the Lombok builder
 * and picks a URL template from idpInitUrlMap by application type. Which value fills the
 * template's placeholders depends on the type: an id, an app id or a name. The shared map is
 * filled once in the static block and only read after that.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@Getter
@Setter
@AllArgsConstructor
public class DisplayApp {

    /**
     * Relative URL templates whose %s placeholders are filled by String.formatted, so the SAML
     * template takes two arguments and the others take one.
     */
    private static final String USER_IDP_INIT_URL = "usercustomapp?appId=%s";
    private static final String SAML_IDP_INIT_URL = "idpinitiatedlogin?cname=%s&samlapplication=%s";
    private static final String OPENID_IDP_INIT_URL = "idp-initiated?appId=%s";
    private static final String HTTP_IDP_INIT_URL = "customhttpredirectapp?cname=%s";
    private static final String EXT_IDP_INIT_URL = "idp-initiated?appId=%s";
    private static final String JWT_IDP_INIT_URL = "idp-initiated?appId=%s";
    private static final String STATIC_IDP_INIT_URL = "customerstaticapp?appId=%s";



    /**
     * Keys are ApplicationType string values, and EXTENSION_SSO and FORM_POST share one template.
     * A type missing from the map makes get return null, and formatting that null throws
     * NullPointerException.
     */
    private static Map<String, String> idpInitUrlMap = new HashMap<>();

    static {
        idpInitUrlMap.put(ApplicationType.SAML.getAppType(), SAML_IDP_INIT_URL);
        idpInitUrlMap.put(ApplicationType.OpenID.getAppType(), OPENID_IDP_INIT_URL);
        idpInitUrlMap.put(ApplicationType.JWT.getAppType(), JWT_IDP_INIT_URL);
        idpInitUrlMap.put(ApplicationType.USER.getAppType(), USER_IDP_INIT_URL);
        idpInitUrlMap.put(ApplicationType.EXTENSION_SSO.getAppType(), EXT_IDP_INIT_URL);
        idpInitUrlMap.put(ApplicationType.FORM_POST.getAppType(), EXT_IDP_INIT_URL);
        idpInitUrlMap.put(ApplicationType.HTTP_IDENTITY_BROKER.getAppType(), HTTP_IDP_INIT_URL);
        idpInitUrlMap.put(ApplicationType.PASSWORD_LESS.getAppType(), STATIC_IDP_INIT_URL);

    }

    private Long id;
    private String name;
    private String type;
    private String logo;
    private String url;
    /**
     * Builder defaults mark an app as configured, visible and unshared unless a factory sets
     * otherwise.
     */
    @Builder.Default
    private Boolean isConfigured = true;
    @Builder.Default
    private Boolean isHidden = false;

    @Builder.Default
    private Boolean isShared = false;

    private UUID uuid;

    private Boolean isFavourite;


    /**
     * User-added apps are always typed USER, and the URL embeds the app id: appId 7 gives
     * usercustomapp?appId=7. isFavourite stays null.
     */
    public static DisplayApp from(IdpUserAddedApplications userApp) {
        return DisplayApp.builder()
                .id(userApp.getId())
                .name(userApp.getApplicationName())
                .type(ApplicationType.USER.getAppType())
                .logo(userApp.getLogoPath())
                .url(idpInitUrlMap.get(ApplicationType.USER.getAppType()).formatted(userApp.getAppId()))
                .build();
    }


    /**
     * Static user apps also get the USER template, along with their uuid and favourite flag.
     */
    public static DisplayApp from (UserStaticApp userStaticApp) {
        return DisplayApp.builder()
                .uuid(userStaticApp.getUuid())
                .id(userStaticApp.getId())
                .name(userStaticApp.getApplicationName())
                .type(ApplicationType.USER.getAppType())
                .logo(userStaticApp.getLogoPath())
                .url(idpInitUrlMap.get(ApplicationType.USER.getAppType()).formatted(userStaticApp.getAppId()))
                .isFavourite(userStaticApp.getIsFavourite())
                .build();
    }


    /**
     * The URL argument depends on the type: the app id for PASSWORD_LESS, the numeric id for JWT
     * and OpenID, and the custom name for all others. The type must be a key of idpInitUrlMap.
     */
    public static DisplayApp from(IdpCustomerApplications adminApp) {
        var builder = DisplayApp.builder()
                .id(adminApp.getId())
                .name(adminApp.getCustomApplicationName())
                .type(adminApp.getAppType())
                .logo(adminApp.getLogoPath());
        if (ApplicationType.PASSWORD_LESS.getAppType().equals(adminApp.getAppType())) {
                builder.url(idpInitUrlMap.get(adminApp.getAppType()).formatted(adminApp.getAppId()));
        } else if (ApplicationType.JWT.getAppType().equals(adminApp.getAppType())) {
            builder.url(idpInitUrlMap.get(adminApp.getAppType()).formatted(adminApp.getId()));
        }  else if (ApplicationType.OpenID.getAppType().equals(adminApp.getAppType())){
            builder.url(idpInitUrlMap.get(adminApp.getAppType()).formatted(adminApp.getId()));
        } else  {
            builder.url(idpInitUrlMap.get(adminApp.getAppType()).formatted(adminApp.getCustomApplicationName()));
        }
        // This runs after the chain above, so for extension SSO and form-post apps it replaces the
        // name-based URL: id 42 gives idp-initiated?appId=42. Only these two types take isShared
        // from the record.
        if (ApplicationType.EXTENSION_SSO.getAppType().equals(adminApp.getAppType()) || ApplicationType.FORM_POST.getAppType().equals(adminApp.getAppType())) {
            builder.isShared(adminApp.getIsSharedAccount());
            builder.url(idpInitUrlMap.get(adminApp.getAppType()).formatted(adminApp.getId()));
        }
        return builder.build();
    }

    /**
     * The URL passes the custom name as cname and the application name as samlapplication.
     */
    public static DisplayApp from(IdpCustomerSamlApplication adminApp) {
        DisplayApp.DisplayAppBuilder builder = DisplayApp.builder()
                .id(adminApp.getApplicationId())
                .type(ApplicationType.SAML.getAppType())
                .logo(adminApp.getLogoPath())
                .url(idpInitUrlMap.get(ApplicationType.SAML.getAppType()).formatted(adminApp.getCustomApplicationName(), adminApp.getApplicationName()));
        // A linked app whose linked id differs from its own id shows its application name, for
        // example applicationId 5 with linkedAppId 9. Unlinked or self-linked apps show the custom
        // name.
        if (adminApp.getLinkedAppId() != null && !adminApp.getApplicationId().equals(adminApp.getLinkedAppId())) {
            builder.name(adminApp.getApplicationName());
        } else {
            builder.name(adminApp.getCustomApplicationName());
        }
        return builder.build();
    }

}
