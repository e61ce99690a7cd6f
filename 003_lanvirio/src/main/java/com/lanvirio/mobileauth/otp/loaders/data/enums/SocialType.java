/*
 * Known social login providers, each with an uppercase type code and a display name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum SocialType {
    GOOGLE("GOOGLE", "Google"), FACEBOOK("FACEBOOK", "Facebook"), LINKEDIN("LINKEDIN", "LinkedIn"), APPLE("APPLE", "Apple"), MICROSOFT("MICROSOFT", "Microsoft");

    @Getter
    private final String type;

    @Getter
    private final String name;

    /**
     * Matches the code ignoring case, so "linkedin" gives "LinkedIn"; input that matches nothing,
     * including null, is returned unchanged.
     */
    public static String fromType(final String type) {
        for (SocialType socialType : SocialType.values()) {
            if (socialType.getType().equalsIgnoreCase(type)) {
                return socialType.getName();
            }
        }

        return type;
    }

}
