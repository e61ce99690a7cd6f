/*
 * Collects the string keys used to look up workflow messages, process variables and gRPC
 * responses. The keys are grouped by area in nested holder classes.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

public final class WorkflowConstants {

    /**
     * Keys for result variables; role assignment has its own key, so its result does not overwrite
     * the general one.
     */
    public static final String RESULT_VARIABLE = "resultVariable";
    public static final String CUSTOMER_ID = "customerId";
    public static final String DEFAULT_ROLE_RESULT_VARIABLE = "roleResultVariable";

    /**
     * Field keys for a workflow message. BUSINESS_ERROR_CODE has the same text as
     * GrpcResponse.BUSINESS_ERROR_CODE, so both name one key.
     */
    public final static class Message {
        private Message() {
        }

        public static final String TRIGGER = "trigger";
        public static final String SOURCE = "source";
        public static final String PROCESS_VARIABLES = "processVariables";
        public static final String BUSINESS_ERROR_CODE = "businessErrorCode";
    }

    public final static class EndUser{
        private EndUser() {
        }

        // EndUser process variable names
        public static final String END_USER = "endUser";
        /**
         * These keys must match the names the workflow reads; renaming one breaks the lookup
         * without any compile error.
         */
        public static final String IP_ADDRESS = "ipAddress";
        public static final String IS_END_USER = "isEndUser";
        public static final String IS_PROVISION_TO_APPS_ENABLED = "isProvisionToAppsEnabled";
        public static final String IDP_GROUP = "idpGroup";
        public static final String IDP_ROLE = "idpRole";

    }

    /**
     * These strings are the executionType values stored by WorkflowSource constants.
     */
    public static class ExecutionType{
        public static final String SYNC = "sync";
        public static final String ASYNC = "async";
    }

    public final static class GrpcResponse {
        private GrpcResponse() {
        }

        public static final String BUSINESS_ERROR_CODE = "businessErrorCode";

    }
}
