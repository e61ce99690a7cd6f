package com.lanvirio.mobileauth.otp.oauth.apps.dto.facebook;

import lombok.Getter;

/**
 * The user profile the Graph API returns for /me; field names match the response keys.
 */
@Getter
public class SocialProfileDataFacebook {
    private String id;
    private String name;
    private String first_name;
    private String last_name;
    private String email;
    private String link;
    private String gender;
    private Picture picture;
    private Address address;

    @Getter
    public static class Picture {
        private PictureData data;
    }

    @Getter
    public static class PictureData {
        private String url;
    }

    @Getter
    public static class Address {
        private String city;
        private String region;
        private String country;
    }
}
