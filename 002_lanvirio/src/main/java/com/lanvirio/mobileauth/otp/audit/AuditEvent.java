/*
 * Defines dotted audit event identifiers as string constants, grouped by feature area in nested
 * interfaces, so callers refer to them as, for example, AuditEvent.MFA.ENABLE_MFA. Fields declared
 * in an interface are implicitly public, static and final, so these are compile-time constants and
 * no instance is ever needed.
 */
package com.lanvirio.mobileauth.otp.audit;

public interface AuditEvent {

	interface MFA {
		String SET_PROFILE_MFA = "profile.user.mfa.add";
		String REGISTER_PROFILE_MFA = "profile.user.mfa.register";
		String SYNC_PASSWORD_TOKEN = "profile.user.mfa.password.token.sync";
		String SEND_APP_LINK = "profile.user.mfa.send.app.link";
		String REGISTER_MOBILE = "profile.user.mfa.register.mobile";
		String GENERATE_SECRET_KEY = "profile.user.mfa.generate.key";
		String ENABLE_MFA = "profile.user.mfa.enable";
		String DUO_INTEGRATION = "profile.user.mfa.duo.integration";
		/**
		 * The identifiers from here on carry no "profile.user" prefix, unlike the entries above.
		 */
		String PUSH_NOTIFICATIONS = "mfa.push.notifications";
		String CREATE_MFA = "mfa.generate";
		String UPDATE_MFA = "mfa.update";
		String GRID_PATTERN_REGISTER = "mfa.pattern.matching.register";
		String GENERATE_BACKUP_CODE = "mfa.backup.code.generate";
	}

	interface RADIUS {
		String ADD_RADIUS_AUDIT = "radius.audit.generate";
		String ADD_RADIUS_ACCOUNTING_AUDIT = "radius.accounting.audit.generate";
	}

	interface TACACS {
		String ADD_TACACS_AUTHENTICATION_AUDIT = "tacacs.authentication.audit.generate";
		String ADD_TACACS_AUTHORIZATION_AUDIT = "tacacs.authorization.audit.generate";
	}

	interface SSO {
		/**
		 * This group is nested one level deeper than the others, so its constant is reached as
		 * AuditEvent.SSO.MAGIC_LINK.LOGIN_ATTEMPT.
		 */
		interface MAGIC_LINK {
			String LOGIN_ATTEMPT = "magic.link.login";
		}
	}

	interface Configuration {
		String UPDATE_CUSTOMER_OPTIONS = "update.customer.options";
		String EMAIL_PROVIDER = "add.email.provider";
		String SMS_PROVIDER = "add.sms.provider";
		String LOGIN_REGISTRATION_BRANDING = "update.login.registration.branding";
		String EMAIL_TEMPLATE = "update.email.template";
		String SMS_TEMPLATE = "update.sms.template";
		String UPDATE_DEFAULT_MFA_METHOD = "update.default.mfa.method";
		String UPDATE_ALLOWED_MFA_METHOD = "update.allowed.mfa.method";
	}

}
