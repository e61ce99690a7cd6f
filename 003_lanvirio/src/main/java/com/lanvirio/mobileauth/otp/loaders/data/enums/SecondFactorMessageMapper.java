/*
 * Pairs each authentication type with the user-facing text for its second factor and provides a
 * lookup from type to text. Each text comes from Messages.getMessage when the enum class
 * initializes. The static block then copies every pair into a map, which
 * getMessages(AuthenticationType) reads. Several types use the soft.token.message key and so get
 * the same text.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SecondFactorMessageMapper {
    SMS(AuthenticationType.SMS, Messages.getMessage("otp.over.sms.message")), EMAIL(AuthenticationType.EMAIL, Messages.getMessage("otp.over.email.message")),
    SMS_AND_EMAIL(AuthenticationType.SMS_AND_EMAIL,
            Messages.getMessage("otp.over.sms.and.email.message")), SOFT_TOKEN(AuthenticationType.SOFT_TOKEN, Messages.getMessage("soft.token.message")),
    GOOGLE_AUTHENTICATOR(AuthenticationType.GOOGLE_AUTHENTICATOR,
            Messages.getMessage("soft.token.message")), MICROSOFT_AUTHENTICATOR(AuthenticationType.MICROSOFT_AUTHENTICATOR,
            Messages.getMessage("soft.token.message")), AUTHY_AUTHENTICATOR(AuthenticationType.AUTHY_AUTHENTICATOR,
            Messages.getMessage("soft.token.message")), OUT_OF_BAND_SMS(AuthenticationType.OUT_OF_BAND_SMS,
            Messages.getMessage("out.of.band.message")), OUT_OF_BAND_EMAIL(AuthenticationType.OUT_OF_BAND_EMAIL,
            Messages.getMessage("out.of.band.email")), PUSH_NOTIFICATION(AuthenticationType.PUSH_NOTIFICATIONS,
            Messages.getMessage("push.notification.message")), KBA(AuthenticationType.KBA, Messages.getMessage("kba.message")),
    MOBILE_AUTHENTICATION(AuthenticationType.MOBILE_AUTHENTICATION, Messages.getMessage("mobile.auth.message")),
    HARDWARE_TOKEN(AuthenticationType.HARDWARE_TOKEN, Messages.getMessage("hardware.token.message")), DISPLAY_TOKEN(
            AuthenticationType.SEAMOON_DISPLAY_TOKEN,
            Messages.getMessage("display.token.message")), PHONE_VERIFICATION(AuthenticationType.PHONE_VERIFICATION, Messages.getMessage("otp.over.phone.message")),
    VOICE(AuthenticationType.VOICE_AUTHENTICATION, Messages.getMessage("voice.push.notification.message")),
    GRID_PATTERN(AuthenticationType.GRID_PATTERN, Messages.getMessage("grid.pattern.message"));
    private AuthenticationType authType;
    private String messages;

    SecondFactorMessageMapper(AuthenticationType authType, String messages) {
        this.authType = authType;
        this.messages = messages;
    }

    /**
     * This field must be declared before the static block that fills it, because static
     * initializers run in source order after the constants are built.
     */
    private static final Map<AuthenticationType, String> authTypeMap = new HashMap<>();

    static {
        // The loop variable shadows the field, which is why the put is qualified with the class
        // name. Each type appears in only one constant, so no entry overwrites another.
        for (SecondFactorMessageMapper authTypeMap : EnumSet.allOf(SecondFactorMessageMapper.class)) {
            SecondFactorMessageMapper.authTypeMap.put(authTypeMap.getAuthType(), authTypeMap.getMessages());
        }
    }

    /**
     * Returns null for a type that no constant maps, and for null input.
     */
    public static String getMessages(AuthenticationType authType) {
        return authTypeMap.get(authType);
    }

    public AuthenticationType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthenticationType authType) {
        this.authType = authType;
    }

    public String getMessages() {
        return messages;
    }

    /**
     * Changes only this constant's field. authTypeMap keeps the text copied at initialization, so
     * getMessages(AuthenticationType) still returns the old value; setAuthType behaves the same
     * way.
     */
    public void setMessages(String messages) {
        this.messages = messages;
    }

}
