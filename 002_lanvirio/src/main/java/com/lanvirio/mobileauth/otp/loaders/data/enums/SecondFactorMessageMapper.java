/*
 * Pairs each second-factor authentication type with the text shown to the user when that type
 * validates a request. Each constant fetches its text through Messages.getMessage while the enum
 * is being initialized. A static block then copies every pair into a map, which the static
 * getMessages(AuthenticationType) lookup reads.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class maps the authentication type {@link AuthenticationType}
 * with its message sent to user for validating authentication request
 */
public enum SecondFactorMessageMapper {

	/**
	 * Several constants, such as SOFT_TOKEN, GOOGLE_AUTHENTICATOR, MICROSOFT_AUTHENTICATOR and
	 * AUTHY_AUTHENTICATOR, reuse the "soft.token.message" key, so they show the same text. The
	 * constant names do not always match the type names; for example, DISPLAY_TOKEN maps
	 * SEAMOON_DISPLAY_TOKEN and PUSH_NOTIFICATION maps PUSH_NOTIFICATIONS.
	 */
	SMS(AuthenticationType.SMS,
			Messages.getMessage("otp.over.sms.message")), EMAIL(AuthenticationType.EMAIL,
					Messages.getMessage("otp.over.email.message")), SMS_AND_EMAIL(AuthenticationType.SMS_AND_EMAIL,
							Messages.getMessage("otp.over.sms.and.email.message")), SOFT_TOKEN(
									AuthenticationType.SOFT_TOKEN,
									Messages.getMessage("soft.token.message")), GOOGLE_AUTHENTICATOR(
											AuthenticationType.GOOGLE_AUTHENTICATOR,
											Messages.getMessage("soft.token.message")),MICROSOFT_AUTHENTICATOR(
													AuthenticationType.MICROSOFT_AUTHENTICATOR,
													Messages.getMessage("soft.token.message")),AUTHY_AUTHENTICATOR(
															AuthenticationType.AUTHY_AUTHENTICATOR,
															Messages.getMessage("soft.token.message")), OUT_OF_BAND_SMS(
																	AuthenticationType.OUT_OF_BAND_SMS,
																	Messages.getMessage("out.of.band.message")), OUT_OF_BAND_EMAIL(
																			AuthenticationType.OUT_OF_BAND_EMAIL,
																			Messages.getMessage(
																					"out.of.band.email")), PUSH_NOTIFICATION(
																							AuthenticationType.PUSH_NOTIFICATIONS,
																							Messages.getMessage(
																									"push.notification.message")), KBA(
																											AuthenticationType.KBA,
																											Messages.getMessage(
																													"kba.message")), MOBILE_AUTHENTICATION(
																															AuthenticationType.MOBILE_AUTHENTICATION,
																															Messages.getMessage(
																																	"mobile.auth.message")), HARDWARE_TOKEN(
																																			AuthenticationType.HARDWARE_TOKEN,
																																			Messages.getMessage(
																																					"hardware.token.message")), DISPLAY_TOKEN(
																																							AuthenticationType.SEAMOON_DISPLAY_TOKEN,
																																							Messages.getMessage(
																																									"display.token.message")),
																																									
	PHONE_VERIFICATION(AuthenticationType.PHONE_VERIFICATION,
											Messages.getMessage("otp.over.phone.message")),
											VOICE(AuthenticationType.VOICE_AUTHENTICATION,
													Messages.getMessage("voice.push.notification.message")),
											GRID_PATTERN(AuthenticationType.GRID_PATTERN,
													Messages.getMessage("grid.pattern.message")),
											RSA_MFA(AuthenticationType.RSA_MFA,
													Messages.getMessage("rsa.mfa.message"));
	/**
	 * Keyed by AuthenticationType, not by this enum. An AuthenticationType with no constant here
	 * therefore has no entry, and getMessages returns null for it.
	 */
	private static final Map<AuthenticationType, String> authTypeMap = new HashMap<AuthenticationType, String>();

	static {
		// This static block runs after all constants are built, so every constant is present. If
		// two constants shared an AuthenticationType, the one declared later would overwrite the
		// earlier entry.
		for (SecondFactorMessageMapper authType : EnumSet.allOf(SecondFactorMessageMapper.class)) {
			authTypeMap.put(authType.getAuthType(), authType.getMessages());
		}
	}

	/**
	 * These fields are not final, and the setters below change them on the single shared constant
	 * instance.
	 */
	private AuthenticationType authType;
	private String messages;

	SecondFactorMessageMapper(AuthenticationType authType, String messages) {
		this.authType = authType;
		this.messages = messages;
	}

	/**
	 * Reads from the map filled at class initialization. It returns null for a null argument or
	 * for an unmapped type.
	 */
	public static String getMessages(AuthenticationType authType) {
		return authTypeMap.get(authType);
	}

	public AuthenticationType getAuthType() {
		return authType;
	}

	/**
	 * Changes only this constant's field. The map, and so the static getMessages lookup, keeps the
	 * pair captured during initialization.
	 */
	public void setAuthType(AuthenticationType authType) {
		this.authType = authType;
	}

	public String getMessages() {
		return messages;
	}

	/**
	 * The instance getter sees the new text, but the static getMessages(AuthenticationType) still
	 * returns the text loaded at initialization.
	 */
	public void setMessages(String messages) {
		this.messages = messages;
	}

}
