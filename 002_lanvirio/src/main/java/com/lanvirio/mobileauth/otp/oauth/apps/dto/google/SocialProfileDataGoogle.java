/*
 * Maps Google's userinfo JSON; Gson's SerializedName binds the snake_case keys given_name and
 * family_name to camelCase fields, and the other fields match keys by name.
 */
package com.lanvirio.mobileauth.otp.oauth.apps.dto.google;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * The user profile Google's userinfo endpoint returns.
 */
@Getter
public class SocialProfileDataGoogle {
    private String id;
    private String email;
    private String name;
    @SerializedName("given_name")
    private String givenName;
    @SerializedName("family_name")
    private String familyName;
    private String picture;
    private String link;
    private String displayName;
}
