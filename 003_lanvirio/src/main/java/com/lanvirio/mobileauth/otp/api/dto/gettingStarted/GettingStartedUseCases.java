/*
 * Lists the known getting-started use cases, and gives each one a string key, six step flags, an
 * option string and a category. A static map built from the keys lets a caller turn a string back
 * into its constant.
 */
package com.lanvirio.mobileauth.otp.api.dto.gettingStarted;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum GettingStartedUseCases
{

    SAML_WSFED("saml_wsfed", true, true, false, true, false, false, "", "sso"),
    OAUTH_OPENID("oauth_openid",true,true,false,true,false,false,"","sso"),
    GOOGLE_WORKSPACE("google_sso",true,true,false,true,false,false,"","sso"),
    JWT("jwt",true,true,false,true,false,false,"","sso"),
    AD("ad_sso",true,true,false,true,false,false,"ad","sso"),
    SOCIAL_LOGIN("social_login",true,true,false,true,false,false,"","sso"),
    LEGACY("legacy",true,true,false,true,false,false,"","sso"),
    OFFICE_365("office365_sso",true,true,false,true,false,false,"","sso"),
    VPN("vpn",true,true,false,true,true,false,"","mfa"),
    WINDOWS("windows",true,true,false,true,true,false,"","mfa"),
    LINUX("linux",true,true,false,true,true,false,"","mfa"),
    RD_WEB("rd_web",true,true,false,true,true,false,"","mfa"),
    SAML_MFA("saml_mfa",true,true,false,true,true,false,"","mfa"),
    OAUTH_MFA("oauth_mfa",true,true,false,true,true,false,"","mfa"),
    AWS_WORKSPACE("aws_workspace",true,true,false,true,true,false,"","mfa"),
    /**
     * The "adaptive" entries are the only ones with userRestrict true and authSource false.
     */
    IP("ip",true,true,true,false,true,false,"","adaptive"),
    DEVICE("device",true,true,true,false,true,false,"","adaptive"),
    LOCATION("location",true,true,true,false,true,false,"","adaptive"),
    TIME("time",true,true,true,false,true,false,"","adaptive"),
    AD_PROVISIONING("ad_provisioning", false, true, false, true, false, false, "ad", "userProvisioning"),
    GOOGLE_WORKSPACE_PRO("google_provisioning", false, true, false, true, false, false, "", "userProvisioning"),
    OFFICE_365_PRO("office365_provisioning", false, true, false, true, false, false, "", "userProvisioning"),
    HR_DIRECTORY("hr_directory", false, true, false, true, false, false, "hrms", "userProvisioning"),
    SCIM_PROVISIONING("scim_provisioning", false, true, false, true, false, false, "", "userProvisioning"),
    AD_STORE("ad",false,true,false,true,false,false,"ad","store"),
    LOCAL("local",false,true,false,true,false,false,"local","store"),
    HRMS("hrms",false,true,false,true,false,false,"hrms","store"),
    /**
     * OTHERS and IAM_VENDORS differ from the other "store" entries: setupApp is true and
     * userImport is false.
     */
    OTHERS("others",true,false,false,true,false,false,"others","store"),
    IAM_VENDORS("other_iam",true,false,false,true,false,false,"other_iam","store"),
    LANVIRIO("lanvirio", false, false, false, false, false, false, "lanvirio", "store")
    ;

    /**
     * This is the lookup key, such as "ad_sso". It differs from the constant's own name(), such as
     * "AD".
     */
    private final String name;
    private final Boolean setupApp;
    private final Boolean userImport;
    private final Boolean userRestrict;
    private final Boolean authSource;
    private final Boolean mfa;
    private final Boolean connector;
    /**
     * Holds an empty string when the use case has no option value, and never null.
     */
    private final String options;
    private final String category;

    /**
     * Every key in this enum is different, so no put replaces an earlier entry. The static block
     * runs after all constants are built because the constants come first in the file.
     */
    private static final Map<String, GettingStartedUseCases> useCasesToMap = new HashMap<String, GettingStartedUseCases>();
    static {
        for (GettingStartedUseCases useCase : EnumSet.allOf(GettingStartedUseCases.class)) {
            useCasesToMap.put(useCase.name, useCase);
        }
    }

    /**
     * Matches on the key field and is case-sensitive: "vpn" returns VPN, while "VPN", any unknown
     * key or null returns null.
     */
    public static GettingStartedUseCases getUseCase(String useCase)
    {
        return useCasesToMap.get(useCase);
    }


}
