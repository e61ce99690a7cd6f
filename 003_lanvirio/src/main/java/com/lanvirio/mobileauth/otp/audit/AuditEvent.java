/*
 * Defines the audit event keys as string constants, grouped into nested interfaces by area: end
 * users, groups, policies, applications, configuration, MFA, SSO login flows and more. The
 * interfaces hold no methods and no state. A caller reads a key by its qualified name, such as
 * AuditEvent.EndUser.ADD_USER, which yields a short dotted lowercase string. Fields declared in an
 * interface are implicitly public, static and final, and nested interfaces are implicitly static,
 * so nothing here is ever instantiated.
 */
package com.lanvirio.mobileauth.otp.audit;

/**
 * Each value is a compile-time String constant, so the Java compiler copies it into every class
 * that reads it; a changed value takes effect elsewhere only after those classes are recompiled.
 * Every value in this interface is distinct, so the key string alone tells two events apart.
 */
public interface AuditEvent {

    // END_USER
    interface EndUser {
        /**
         * Every EndUser value starts with "user.", with the object first and the action last; for
         * example, ADD_USER is "user.add".
         */
        String ADD_USER = "user.add";
        /**
         * "user.update" is a leading part of "user.update.password" and "user.update.username", so
         * a match on the "user.update" prefix would also take in those two keys.
         */
        String UPDATE_END_USER = "user.update";
        String RESET_END_USER = "user.reset";
        String UPSERT_END_USER = "user.upsert";
        /**
         * Second-factor keys sit under "user.mfa.", apart from the profile MFA keys in the MFA
         * interface further down.
         */
        String SECOND_FACTOR_RESET = "user.mfa.reset";
        String UPDATE_SECOND_FACTOR = "user.mfa.update";
        String END_USER_REMOTE_UNLOCK = "user.remote.unlock";
        String DELETE_END_USER = "user.delete";
        String ENABLE_END_USER = "user.enable";
        String DISABLE_END_USER = "user.disable";
        String CHANGE_PASSWORD = "user.update.password";
        String PASSWORD_RESET = "user.password.reset";
        String PASSWORD_EXPIRY = "user.password.expiry";
        String DEVICE_LIMIT = "user.device.limit";
        String UPDATE_USERNAME = "user.update.username";
        String DELETE_RBA_PROFILES = "user.rba.profiles.delete";
        String UPDATE_PROFILE_NAME = "user.rba.profile.update";
        String UPDATE_PHONE_EMAIL = "user.profile.phone.email.update";
        String VALIDATE_PHONE_EMAIL = "user.profile.phone.email.validate";
        String UPDATE_PREFERRED_LOCALE = "user.profile.preferred.locale.update";

    }


    // GROUPS
    interface Groups {
        /**
         * BULK_DELETE_GROUP extends the single-delete value with ".bulk" instead of taking a
         * prefix of its own.
         */
        String ADD_GROUP = "group.add";
        String UPDATE_GROUP = "group.update";
        String DELETE_GROUP = "group.delete";
        String BULK_DELETE_GROUP = "group.delete.bulk";
        String ASSIGN_GROUP = "group.assign";
        String DEASSIGN_GROUP = "group.deassign";
        String GROUP_MEMBERSHIP_ATTRIBUTE_UPDATE = "group.membership.update";
    }

    // POLICIES
    interface Policies {
        /**
         * The IdP policy keys begin with "idp.policy." but the password policy key begins with
         * "password.policy.", so the two do not share a prefix.
         */
        String ADD_IDP_POLICY = "idp.policy.add";
        String UPDATE_IDP_POLICY = "idp.policy.update";
        String DELETE_IDP_POLICY = "idp.policy.delete";
        String UPDATE_PASSWORD_POLICY = "password.policy.update";
    }

    // APPS
    interface Apps {
        /**
         * These generic app keys use the verbs add, update and delete, while the protocol keys
         * below follow the form "saml.application.create", with create in place of add.
         */
        String CREATE_APP = "app.add";
        String UPDATE_APP = "app.update";
        String DELETE_APP = "app.delete";
        String CREATE_SAML_APP = "saml.application.create";
        String UPDATE_SAML_APP = "saml.application.update";
        String DELETE_SAML_APP = "saml.application.delete";
        String CREATE_JWT_APP = "jwt.application.create";
        String UPDATE_JWT_APP = "jwt.application.update";
        String DELETE_JWT_APP = "jwt.application.delete";
        String CREATE_OAUTH_APP = "oauth.application.create";
        String UPDATE_OAUTH_APP = "oauth.application.update";
        String DELETE_OAUTH_APP = "oauth.application.delete";
        String CREATE_PWDLESS_APP = "pwdless.application.create";
        String UPDATE_PWDLESS_APP = "pwdless.application.update";
        String DELETE_PWDLESS_APP = "pwdless.application.delete";

        String CREATE_DESKTOP_APP = "desktop.application.create";
        String UPDATE_DESKTOP_APP = "desktop.application.update";
        String DELETE_DESKTOP_APP = "desktop.application.delete";

        String CREATE_APP_POLICY = "app.policy.create";
        String UPDATE_APP_POLICY = "app.policy.update";
        String DELETE_APP_POLICY = "app.policy.delete";

        String CREATE_RADIUS_APP = "radius.application.create";
        String UPDATE_RADIUS_APP = "radius.application.update";
        String DELETE_RADIUS_APP = "radius.application.delete";

        /**
         * CREATE_APPLICATION and its pair carry a "customer." prefix, so their values differ from
         * CREATE_APP and the other "app." keys even though the constant names look alike.
         */
        String CREATE_APPLICATION = "customer.application.create";
        String UPDATE_APPLICATION = "customer.application.update";
        String DELETE_APPLICATION = "customer.application.delete";

        String DELETE_PROVISIONING_APP = "provisioning.application.delete";
        String UPDATE_PROVISIONING_ATTRIBUTES = "provisioning.attributes.update";
        String UPDATE_PROVISIONING_OPTIONS = "provisioning.options.update";
        String CREATE_PROVISIONING_AUTHORIZATION_DETAILS = "provisioning.authorization.create";
        String UPDATE_PROVISIONING_AUTHORIZATION_DETAILS = "provisioning.authorization.update";
        String CREATE_PROVISIONING_EVENT_CONFIGURATION = "provisioning.event.create";
        String UPDATE_PROVISIONING_EVENT_CONFIGURATION = "provisioning.event.update";
        String DELETE_PROVISIONING_EVENT_CONFIGURATION = "provisioning.event.delete";
        String DELETE_PROVISIONING_AUTHORIZATION_DETAILS = "provisioning.authorization.delete";
        /**
         * UPDATE_PERMISSION and the role-assignment keys are grouped under Apps, although their
         * values begin with "permission." and "role." rather than an app segment.
         */
        String UPDATE_PERMISSION = "permission.event.update";
        String CREATE_ROLE_ASSIGNMENT = "role.assignment.create";
        String UPDATE_ROLE_ASSIGNMENT = "role.assignment.update";
        String DELETE_ROLE_ASSIGNMENT = "role.assignment.delete";
    }

    // OIDC CERTIFICATE
    interface OidcCertificate {
        String UPDATE_CERTIFICATE = "oidc.certificate.update";
    }

    /**
     * Configuration keys put the action first and the object after, as in
     * "update.customer.options", the reverse of most other groups.
     */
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

    interface BrowserExtensionCredentials {
        String CREATE_CREDS = "browser.ext.credentials.add";
        String UPDATE_CREDS = "browser.ext.credentials.update";
        String DELETE_CREDS = "browser.ext.credentials.delete";
    }

    interface Branding {
        String SET_BRANDING = "customer.branding.set";
    }

    interface ProfileApplications {
        String CREATE_USER_APP = "profile.user.app.add";
        String UPDATE_USER_APP = "profile.user.app.update";
        String DELETE_USER_APP = "profile.user.app.delete";
        String HIDE_USER_APP = "profile.user.app.hide";
    }

    /**
     * MFA mixes two prefixes: the first eight keys begin with "profile.user.mfa." and the last
     * four with "mfa.".
     */
    interface MFA {
        String SET_PROFILE_MFA = "profile.user.mfa.add";
        String REGISTER_PROFILE_MFA = "profile.user.mfa.register";
        String SYNC_PASSWORD_TOKEN = "profile.user.mfa.password.token.sync";
        String SEND_APP_LINK = "profile.user.mfa.send.app.link";
        String REGISTER_MOBILE = "profile.user.mfa.register.mobile";
        String GENERATE_SECRET_KEY = "profile.user.mfa.generate.key";
        String ENABLE_MFA = "profile.user.mfa.enable";
        String DUO_INTEGRATION = "profile.user.mfa.duo.integration";
        String PUSH_NOTIFICATIONS = "mfa.push.notifications";
        String CREATE_MFA = "mfa.generate";
        String UPDATE_MFA = "mfa.update";
        String GRID_PATTERN_REGISTER = "mfa.pattern.matching.register";
    }

    interface TACACS {
        String ADD_TACACS_AUTHENTICATION_AUDIT = "tacacs.authentication.audit.generate";
    }

    interface ExternalProvider {
        String CREATE_EXTERNAL_PROVIDER = "external.provider.create";
        String UPDATE_EXTERNAL_PROVIDER = "external.provider.update";
        String DELETE_EXTERNAL_PROVIDER = "external.provider.delete";
        String SAVE_EXTERNAL_PROVIDER_ATTR_MAP = "external.provider.save.attr.map";
    }

    /**
     * SamlSSO keys put the flow type before "saml", so "broker.saml.login" here and
     * "saml.broker.login.request" in SSO.SAML are separate keys.
     */
    interface SamlSSO {
        String BROKER_SAML_LOGIN = "broker.saml.login";
        String IDP_SAML_LOGIN = "idp.saml.login";
        String DISCOVERY_LOGIN = "discovery.saml.login";
    }

    interface DeviceFingerprint {
        String DEVICE_LOGIN = "adaptive.device.login";
        String DEVICE_REGISTRATION = "adaptive.device.registration";
    }

    interface AdaptivePolicies {

        String SAVE_ADAPTIVE_POLICY = "adaptive.policy.save";
        String DELETE_ADAPTIVE_POLICY = "adaptive.policy.delete";
    }

    /**
     * SSO nests one interface per login mechanism. Field names such as LOGIN_RESULT and
     * BROKER_IDP_LOGIN_RESPONSE repeat across them, so a reference must name the inner interface;
     * for example, AuditEvent.SSO.JWT.LOGIN_RESULT is "jwt.login.attempt".
     */
    interface SSO {

        interface PASSWORD {
            String VALIDATE_PASSWORD = "validate.password";
        }

        interface MO {
            String LANVIRIO_LOGIN = "lanvirio.login";
        }

        interface SAML {
            String LOGIN_REQUEST = "saml.login";
            String BROKER_LOGIN_REQUEST = "saml.broker.login.request";
            String BROKER_LOGIN_RESULT = "saml.broker.login.result";
            /**
             * LOGIN_RESULT maps to a value ending in "attempt", not "result", unlike
             * BROKER_LOGIN_RESULT beside it.
             */
            String LOGIN_RESULT = "saml.login.attempt";
            String BROKER_IDP_LOGIN_RESPONSE = "saml.idp.broker.login";
        }

        interface JWT {
            String LOGIN_RESULT = "jwt.login.attempt";
            String BROKER_LOGIN_REQUEST = "jwt.broker.login.request";
            String BROKER_LOGIN_RESULT = "jwt.broker.login.result";
            String BROKER_IDP_LOGIN_RESPONSE = "jwt.idp.broker.login";
        }

        /**
         * OAUTH has no BROKER_LOGIN_RESULT key, unlike SAML and JWT.
         */
        interface OAUTH {
            String LOGIN_RESULT = "oauth.login.attempt";
            String BROKER_LOGIN_REQUEST = "oauth.broker.login.request";
            String BROKER_IDP_LOGIN_RESPONSE = "oauth.idp.broker.login";
        }
        
        /**
         * IDP_INITIATED_LOGIN and SAML_IDP_INITIATED_LOGIN are separate keys, one without and one
         * with a protocol prefix.
         */
        interface IDP_INITIATED_FLOW {
            String IDP_INITIATED_LOGIN = "idp.initiated.login";
            String SAML_IDP_INITIATED_LOGIN = "saml.idp.initiated.login";
        }

        /**
         * LDAP holds only a broker response key and a fallback key; it has no plain login result
         * key.
         */
        interface LDAP {
            String BROKER_IDP_LOGIN_RESPONSE = "ldap.idp.broker.login";
            String LDAP_FALLBACK_ATTEMPT = "ldap.fallback.attempt";

        }

        interface TWO_FACTOR_AUTHENTICATION {
            String LOGIN_ATTEMPT = "two.factor.login";
        }

        interface DISCOVERY {
            String DISCOVERY_ATTEMPT = "discovery.login";
        }
    }

    interface AppsAccess {
        String CREATE_APP_ACCESS = "app.access.request.create";
        String DELETE_APP_ACCESS = "app.access.request.delete";
        String APPROVAL_APP_ACCESS = "app.access.request.approve";
        String REVOKE_APP_ACCESS = "app.access.request.revoke";

    }

    interface InlineHook {
        String ADD_HOOK = "hook.create";
        String UPDATE_HOOK = "hook.update";
        String DELETE_HOOK = "hook.delete";
    }

    interface  Idps {
        /**
         * MAKE_DEFAULT names the state, not the object, first: "default.idp".
         */
        String MAKE_DEFAULT = "default.idp";
    }

    interface AppAcessConfig {
        /**
         * Approval keys end in past-tense verbs (added, updated, deleted), unlike the
         * present-tense verbs in most other groups.
         */
        String ADD_APPROVAL = "app.approval.added";
        String UPDATE_APPROVAL = "app.approval.updated";
        String DELETE_APPROVAL = "app.approval.deleted";
    }

    interface Automation {
        String ADD_RULE = "automation.rule.add";
        String UPDATE_RULE = "automation.rule.update";
        String DELETE_RULE = "automation.rule.delete";
    }
}
