/*
 * Maps the Disqus user-details JSON: the user sits under response, with the avatar's large image
 * link nested as Avatar, then Image, then permalink.
 */
package com.lanvirio.mobileauth.otp.oauth.apps.dto.disqus;

import lombok.Getter;

/**
 * The users/details answer of the Disqus API: the user sits under "response".
 */
@Getter
public class DataDisqus {
    private Response response;

    @Getter
    public static class Response {
        private String id;
        private String name;
        private String username;
        private String profileUrl;
        private String email;
        private Avatar avatar;

        /**
         * Returns the same id field as Lombok's getId, under a lowercase accessor name.
         */
        public String getid() {
            return id;
        }

        public String getemail() {
            return email;
        }
    }

    @Getter
    public static class Avatar {
        private Image large;
    }

    @Getter
    public static class Image {
        private String permalink;
    }
}
