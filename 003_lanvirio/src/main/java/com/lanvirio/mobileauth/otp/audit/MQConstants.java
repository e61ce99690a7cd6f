/*
 * Holds the audit exchange and queue names as mutable public strings.
 */
package com.lanvirio.mobileauth.otp.audit;

public class MQConstants {

    public static String AUDIT_EXCHANGE = "mo-cloud-audit-logs";
    public static String AUDIT_QUEUE = "lanvirio-cloud";

}
