/*
 * Lists audit event names, grouped by area, that callers pass as the audit event of a licensing
 * check; NONE marks a check with no audit event.
 */
package com.lanvirio.licensingfilter.event;

public interface LicenseFailureAudit {

    interface  PROVISIONING{
        String SCIM_PROVISIONING = "SCIM_PROVISIONING";

    }

    interface IAM{
        String USER_ADMIN_AUDIT = "USER_ADMIN_AUDIT";
        String ENABLE_USER_ADMIN_AUDIT = "ENABLE_USER_ADMIN_AUDIT";
        String SSO_LEGACY = "SSO_LEGACY";
        String END_USER_BULK_API_CREATE = "END_USER_BULK_API_CREATE" ;
    }

    String NONE = "NONE";
}
