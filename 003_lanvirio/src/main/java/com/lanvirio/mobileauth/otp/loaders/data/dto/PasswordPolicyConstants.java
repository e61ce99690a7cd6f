/*
 * Gathers password policy defaults into one shared instance, PASSWORD_POLICY_CONSTANTS, created
 * when the class loads. Most limits and patterns come from PropertiesRegistry, and the rest are
 * fixed here. Instance fields initialise in declaration order, which lets DEFAULT_PASSWORD_POLICY,
 * declared last, be built from the values above it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

public class PasswordPolicyConstants {

	public static final PasswordPolicyConstants PASSWORD_POLICY_CONSTANTS = new PasswordPolicyConstants();

	public final String UPPER_CHARACTERS = "QWERTYUIOPASDFGHJKLZXCVBNM";
	public final String LOWER_CHARACTERS = "qwertyuiopasdfghjklzxcvbnm";
	public final String NUMBERS = "1234567890";
	public final String SYMBOLS = PropertiesRegistry.getProperty("password.policy.allowed.special.chars");
	/**
	 * Integer.parseInt throws NumberFormatException when the property is missing or not a whole
	 * number; because this runs while the class initialises, the failure surfaces as
	 * ExceptionInInitializerError on first use of the class.
	 */
	public final Integer MINIMUM_CHAR_SET_USAGE = Integer.parseInt(PropertiesRegistry.getProperty("password.policy.default.min.charset.usage"));

	public final Integer DEFAULT_MIN_LENGTH = Integer.parseInt(PropertiesRegistry.getProperty("password.policy.default.min.length"));
	public final Integer DEFAULT_MAX_LENGTH = Integer.parseInt(PropertiesRegistry.getProperty("password.policy.default.max.length"));
	public final Integer MAX_LENGTH_ALLOWED = Integer.parseInt(PropertiesRegistry.getProperty("password.policy.max.length.allowed"));
	public final Integer MAX_ALLOWED_TRACK_N_PASSWORD = Integer.parseInt(PropertiesRegistry.getProperty("password.policy.max.allowed.track.n.password"));
	public final String DEFAULT_PASS_REGEX = PropertiesRegistry.getProperty("password.policy.default.regex");
	public final Integer DEFAULT_TRACK_LAST_N_PASSWORDS = 0;
	public final String DEFAULT_ERROR_MESSAGE = PropertiesRegistry.getProperty("password.policy.default.error.message");
	/**
	 * The ##...## tokens are slots to be replaced: the first four take lookahead fragments such as
	 * REGEX_FOR_LOWERCASE, and ##allowedSymbols## extends the character class. With ##minlength##
	 * as 8 and ##maxlength## as 16, the tail becomes that class repeated {8,16}, matching 8 to 16
	 * such characters.
	 */
	public final String REGEX_PATTERN = "##lowercase####numbers####uppercase####symbols##"
			+ "[a-zA-Z0-9##allowedSymbols##]{##minlength##,##maxlength##}";
	/**
	 * Each lookahead requires at least one character of its kind anywhere ahead without consuming
	 * input, so several can be stacked before the length part.
	 */
	public final String REGEX_FOR_LOWERCASE = "(?=.*[a-z])";
	public final String REGEX_FOR_NUMBERS = "(?=.*\\d)";
	public final String REGEX_FOR_UPPERCASE = "(?=.*[A-Z])";
	public final Integer DEFAULT_MAX_SAME_CHARS_ALLOWED = Integer.parseInt(PropertiesRegistry.getProperty("password.policy.default.max.same.chars.allowed"));
	public final String REGEX_FOR_SYMBOLS = PropertiesRegistry.getProperty("password.policy.allowed.regex.for.symbols");
	public final String DEFAULT_NAME = "Password Policy";
	public final Integer DEFAULT_PASSWORD_EXPIRY_DAYS = 0;
	public final Boolean DEFAULT_CAN_CONTAIN_USERNAME = Boolean.TRUE;
	public final Boolean DEFAULT_CAN_CONTAIN_FIRSTNAME = Boolean.TRUE;
	public final Boolean DEFAULT_CAN_CONTAIN_LASTNAME = Boolean.TRUE;
	public final Boolean DEFAULT_CAN_CONTAIN_EMAIL = Boolean.TRUE;
	public final String DEFAULT_ALLOWED_SYMBOLS = "!@#$.%^&*-_";
	public final Integer NO_OF_ATTEMPTS = 3;
	public final Integer TIME_TO_DISABLE = 30;
	public final Boolean DEFAULT_NOTIFY_AFTER_BLOCK = Boolean.FALSE;
	public final Boolean DEFAULT_UNLOCK_USING_RESET = Boolean.FALSE;
	public final Boolean DEFAULT_FORCE_USERS_TO_CHANGE_PASSWORD = Boolean.TRUE;
	/**
	 * DEFAULT_PASS_REGEX and DEFAULT_ERROR_MESSAGE come from properties, while the allowed symbols
	 * passed here are the fixed DEFAULT_ALLOWED_SYMBOLS string, not the SYMBOLS property.
	 */
	public final PasswordPolicy DEFAULT_PASSWORD_POLICY = new PasswordPolicy(
			DEFAULT_MIN_LENGTH,
			DEFAULT_MAX_LENGTH,
			DEFAULT_PASS_REGEX,
			DEFAULT_ERROR_MESSAGE, Boolean.TRUE,
			DEFAULT_NAME,
			DEFAULT_PASSWORD_EXPIRY_DAYS,
			DEFAULT_CAN_CONTAIN_EMAIL,
			DEFAULT_CAN_CONTAIN_USERNAME,
			DEFAULT_CAN_CONTAIN_FIRSTNAME,
			DEFAULT_CAN_CONTAIN_LASTNAME,
			DEFAULT_ALLOWED_SYMBOLS,
			NO_OF_ATTEMPTS,
			TIME_TO_DISABLE,
			DEFAULT_NOTIFY_AFTER_BLOCK,
			DEFAULT_UNLOCK_USING_RESET,
			DEFAULT_TRACK_LAST_N_PASSWORDS,
			DEFAULT_FORCE_USERS_TO_CHANGE_PASSWORD,
			DEFAULT_MAX_SAME_CHARS_ALLOWED
	);
}
