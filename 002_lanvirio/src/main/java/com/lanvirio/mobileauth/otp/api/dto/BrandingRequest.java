/*
 * Carries a customer's login-page branding settings as mutable fields: texts, colours, redirect
 * and page URLs, signup fields and toggles. The two flags are Boolean objects, so null is possible
 * and distinct from false.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserSignupFields;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BrandingRequest implements Serializable {
    private String companyName;
    private String buttonColor;
    private String backgroundColor;
    private String loginPageTitleText;
    private String forgotPwdPageTitleText;
    private String pwdChangedSuccessRedirectText;
    private String discoveryPageTitleText;
    private String userDashboardHeaderText;
    private String pwdChangedSuccessRedirectUrl;
    private String forgotPwdPageUrl;
    private String userSignupPageUrl;
    private Boolean showForgotPasswordLink;
    private DefaultUserSignupFields userSignupFields;
    private Boolean allowRegistrations;
}
