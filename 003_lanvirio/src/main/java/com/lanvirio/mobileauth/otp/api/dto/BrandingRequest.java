/*
 * Carries branding settings for customer-facing pages: colours, page title texts, redirect and
 * page URLs, a forgot-password link flag and signup fields. Lombok generates a getter and setter
 * for every field.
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

    /**
     * Boxed, so it is null when the request leaves the flag out.
     */
    private Boolean showForgotPasswordLink;

    private DefaultUserSignupFields userSignupFields;
}
