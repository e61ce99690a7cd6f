/*
 * Holds string keys and fixed texts in a class that cannot be instantiated, with one nested holder
 * class per consumer. Every member is a compile-time constant, so callers refer to it through its
 * group, for example GrpcConstants.CreateUserHandler.IP_ADDRESS. END_USER and RESULT_VARIABLE sit
 * at the top level and belong to no group.
 */
package com.lanvirio.mobileauth.otp.workflows.utilities;

/**
 * Parameter map keys and literal values used by workflow handlers.
 * Organized by the workflow handler that uses them.
 */
public final class GrpcConstants {

    /**
     * The private constructor, repeated in each nested class, stops the constants holders from
     * being instantiated.
     */
    private GrpcConstants() {
    }

    public static final String END_USER = "endUser";
    public static final String RESULT_VARIABLE = "resultVariable";

    // ── CreateUserHandler ───────────────────────────────
    public static final class CreateUserHandler {
        public static final String IP_ADDRESS = "ipAddress";
        public static final String IS_PROVISION_TO_APPS_ENABLED = "isProvisionToAppsEnabled";
        public static final String IS_END_USER = "isEndUser";

        private CreateUserHandler() {
        }
    }
    // ── AssignGroupsHandler ─────────────────────────────
    public static final class AssignGroupsHandler {
        public static final String IDP_GROUP = "idpGroup";

        private AssignGroupsHandler() {
        }
    }

    // ── Email Notification Workflows ───────────────────────────────
    public static final class EmailNotification {
        public static final String ADMIN_REPORT_SUBJECT_EXPIRED = "Password Expiry Report - Users with Expired Passwords";
        /**
         * The paragraph tags carry the layout; the embedded newlines only separate tags in the
         * text and do not change how HTML renders it.
         */
        public static final String ADMIN_REPORT_BODY_EXPIRED =
            "<p>Hi Admin,</p>\n" +
                "<p>This report lists users whose passwords have expired.</p>\n" +
                "<p>Please find the attached CSV for detailed information.</p>\n" +
                "<p>Regards,</p>\n" +
                "<p>miniOrange</p>";
        public static final String ADMIN_REPORT_SUBJECT_ABOUT_TO_EXPIRE = "Upcoming Password Expirations - User Report";
        /**
         * Pairs with ADMIN_REPORT_SUBJECT_ABOUT_TO_EXPIRE in the same way that the expired body
         * pairs with its subject.
         */
        public static final String ADMIN_REPORT_BODY_ABOUT_TO_EXPIRE =
            "<p>Hi Admin,</p>\n" +
                "<p>Please find the attached list of users whose passwords are due to expire soon.</p>\n" +
                "<p>This report is for your proactive review.</p>\n" +
                "<p>Regards,</p>\n" +
                "<p>miniOrange</p>";

        private EmailNotification() {
        }
    }
}
