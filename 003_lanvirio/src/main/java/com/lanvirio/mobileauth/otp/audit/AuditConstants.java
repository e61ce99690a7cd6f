/*
 * Groups audit string constants under nested interfaces so callers reach them by path, such as
 * AuditConstants.AuditEntity.Types.SAML. Every member is implicitly public, static and final, so
 * each value is a compile-time constant inlined into the classes that use it. Changing a value
 * therefore needs those classes recompiled.
 */
package com.lanvirio.mobileauth.otp.audit;

/**
 *
 * This class holds all necessary constants to use in Audit.
 *
 */
public interface AuditConstants {


    interface AuditEntity {
        interface LANVIRIO {
            /**
             * IDENTIFIER and DISPLAYNAME hold the same value, while TYPE is the upper-case form.
             */
            String IDENTIFIER = "lanviRio";
            String TYPE = "LANVIRIO";
            String DISPLAYNAME = "lanviRio";
        }

        interface DEFAULTS {
            /**
             * This is the four-letter text null, not a null reference, so comparisons must use the
             * string.
             */
            String AUDIT_ENTITY_IDENTIFIER = "null";
            String EXTERNAL_USER = "External User";
            String APP = "App";


            interface BULK_GROUPS{
                String GROUP_AUDIT_ENTITY_IDENTIFIER = "BULK_GROUPS";
            }

        }

        interface Types {

            String GROUPS = "GROUPS";
            String QUICK_TEST = "QUICK_TEST";
            String RADIUS = "RADIUS";
            String OAUTH = "OAUTH";
            String SAML = "SAML";
            String API = "API";
            String ADAPTIVE = "ADAPTIVE";
            String USER_REGISTRATION = "USER_REGISTRATION";
            String INLINE_REGISTRATION = "INLINE_REGISTRATION";
            String NA = "NA";
            String VERIFICATION = "VERIFICATION";
            String FORGOT_PHONE = "FORGOT_PHONE";
            String HARDWARE_TOKEN_TEST = "HARDWARE_TOKEN_TEST";
            String TACACS = "TACACS";
            String ADMIN = "ADMIN";
            String TEMPLATES_TEST = "TEMPLATES_TEST";
            /**
             * The name IDP differs from its value DEFAULT_IDP; stored or compared data carries the
             * value.
             */
            String IDP="DEFAULT_IDP";
        }
        
        interface Licensing {        
            String LICENSE_FAIL = "Licensing failure";        
        }

        interface BulkOperations {
            String END_USER_BULK_API_CREATE = "END_USER_BULK_API_CREATE";
        }
        interface AppAccess {
        	String APP_ACCESS_APPROVAL = "APP_ACCESS_APPROVAL";
        }
        interface AutomationRule {
        	String RULE="AUTOMATION_RULE";
        }
        interface Hook {
        	String INLINE_HOOK = "INLINE_HOOK";
        	/**
        	 * ACTIVE and DEACTIVE are plain strings rather than an enum, so the compiler does not
        	 * catch a misspelled literal used in their place.
        	 */
        	String ACTIVE = "ACTIVE";
        	String DEACTIVE = "DEACTIVE";
        }

    }

}
