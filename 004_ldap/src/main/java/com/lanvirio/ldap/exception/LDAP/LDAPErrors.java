/*
 * Catalog of LDAP failure kinds, each pairing an integer code with a readable message that
 * suggests a remedy. The exception subclasses in this package take one constant and pass its
 * getMessage and getCode to LdapException. The message becomes the exception text and the code
 * becomes getErrorCode. Constants are built once, when the enum class loads, and their fields are
 * final.
 */
package com.lanvirio.ldap.exception.LDAP;

public enum LDAPErrors {
    /**
     * The only negative code in the enum, so -1 cannot match any other constant's code.
     */
    LDAP_UNKNOWN_ERROR(
            -1,
            "An unknown issue has occurred. Please check the LDAP server logs for more details."
    ),

    /**
     * Codes 1 through 14 follow; their messages cover server-side operation failures, protocol and
     * limit problems, comparison outcomes, authentication demands and referrals.
     */
    LDAP_OPERATIONS_ERROR(
            1,
            "Server encountered an internal error. Check server logs for details."
    ),

    LDAP_PROTOCOL_ERROR(
            2,
            "Protocol violation detected. The request format may be invalid."
    ),

    LDAP_TIME_LIMIT_EXCEEDED(
            3,
            "Connection time limit exceeded. Consider increasing the timeout value."
    ),

    LDAP_SIZE_LIMIT_EXCEEDED(
            4,
            "Result has exceeded the size limit. Refine your search criteria or increase the size limit."
    ),

    /**
     * Both compare outcomes carry messages like the failure entries, so a compare result can be
     * wrapped the same way as an error.
     */
    LDAP_COMPARE_FALSE(
            5,
            "Comparison returned false."
    ),

    LDAP_COMPARE_TRUE(
            6,
            "Comparison returned true."
    ),

    LDAP_AUTH_METHOD_NOT_SUPPORTED(
            7,
            "The authentication method is not supported. Try a different authentication mechanism."
    ),

    /**
     * This message and the one for code 13 point to SSL/TLS, which LDAPConnectionConfig turns on
     * by setting the security protocol to ssl, as it does for an ldaps URL.
     */
    LDAP_STRONG_AUTH_REQUIRED(
            8,
            "Strong authentication is required. Use SSL/TLS or SASL for secure binding."
    ),

    LDAP_UNABLE_TO_FOLLOW_REFERRER(
            9,
            "Unable to access some parts of the directory due to configuration or network issues."
    ),

    /**
     * The message asks for referral following; LDAPConnectionConfig sets the JNDI referral setting
     * to ignore unless another value is given.
     */
    LDAP_REFERRAL(
            10,
            "Server returned a referral to another LDAP server. Enable referral following or check server configuration."
    ),

    LDAP_ADMIN_LIMIT_EXCEEDED(
            11,
            "Administrative limit has been exceeded. Contact your LDAP administrator."
    ),

    LDAP_UNAVAILABLE_CRITICAL_EXTENSION(
            12,
            "A critical extension is unavailable. The requested operation requires unsupported features."
    ),

    LDAP_CONFIDENTIALITY_REQUIRED(
            13,
            "Confidential communication is required. Use SSL/TLS encryption."
    ),

    LDAP_SASL_BIND_IN_PROGRESS(
            14,
            "SASL bind is in progress. This is a multi-step authentication process."
    ),

    /**
     * Codes 16 through 21 concern attributes: missing, undefined in the schema, wrong matching
     * rule, constraint breaches, duplicate values and bad syntax.
     */
    LDAP_NO_SUCH_ATTRIBUTE(
            16,
            "The specified attribute does not exist. Verify the attribute name in your request."
    ),

    LDAP_UNDEFINED_ATTRIBUTE_TYPE(
            17,
            "Undefined attribute type. The attribute is not defined in the schema."
    ),

    LDAP_INAPPROPRIATE_MATCHING(
            18,
            "Inappropriate matching rule used. Check the filter syntax and attribute type."
    ),

    LDAP_CONSTRAINT_VIOLATION(
            19,
            "Constraint violation. The operation violates a directory constraint or schema rule."
    ),

    LDAP_ATTRIBUTE_OR_VALUE_EXISTS(
            20,
            "Attribute or value already exists. Cannot add duplicate values."
    ),

    LDAP_INVALID_ATTRIBUTE_SYNTAX(
            21,
            "Invalid attribute syntax. The attribute value format is incorrect."
    ),

    /**
     * Codes 32 through 36 concern the entry that a DN names: absent, aliased, badly formed or a
     * leaf.
     */
    LDAP_ENTRY_NOT_FOUND(
            32,
            "The requested entry was not found in the directory. Verify the DN or search base."
    ),

    LDAP_ALIAS_PROBLEM(
            33,
            "Problem with alias encountered. The alias may be invalid or circular."
    ),

    /**
     * LdapInvalidName falls back to this constant's code, and its cause-only and no-argument
     * constructors also use this message.
     */
    LDAP_INVALID_DN(
            34,
            "Invalid distinguished name configured. Check the DN format and special characters."
    ),

    LDAP_IS_LEAF(
            35,
            "Entry is a leaf and has no children."
    ),

    LDAP_ALIAS_DEREFERENCING_PROBLEM(
            36,
            "Problem dereferencing alias. The alias target may not exist."
    ),

    /**
     * Codes 48 through 54 cover bind method and credentials, access rights, server load and
     * availability, and referral or alias loops.
     */
    LDAP_INAPPROPRIATE_AUTHENTICATION(
            48,
            "Inappropriate authentication method. The bind operation requires different credentials."
    ),

    LDAP_INVALID_CREDENTIALS(
            49,
            "Invalid credentials. Please check your username and password and try again."
    ),

    LDAP_INSUFFICIENT_ACCESS_RIGHTS(
            50,
            "The service account does not have sufficient permissions. Grant required access rights."
    ),

    LDAP_BUSY(
            51,
            "Server is too busy to process the request. Retry after some time."
    ),

    LDAP_UNAVAILABLE(
            52,
            "LDAP server is unavailable. Check network connectivity and server status."
    ),

    LDAP_UNWILLING_TO_PERFORM(
            53,
            "Server is unwilling to perform the operation. Check server configuration or operation validity."
    ),

    LDAP_LOOP_DETECT(
            54,
            "Loop detected in referral or alias chain. Check directory structure for circular references."
    ),

    LDAP_BIND_UNAUTHENTICATED(
            1,
            " The required operation needs an authenticated bind to LDAP Server. Perform bind operation first."
    ),

    /**
     * Codes 64 through 71 concern naming and schema rules that apply when entries are added,
     * renamed or changed.
     */
    LDAP_NAMING_VIOLATION(
            64,
            "Naming violation. The entry name violates naming rules or RDN requirements."
    ),

    LDAP_OBJECT_CLASS_VIOLATION(
            65,
            "Object class violation. Required attributes are missing or structural rules violated."
    ),

    LDAP_NOT_ALLOWED_ON_NON_LEAF(
            66,
            "Operation not allowed on non-leaf entry. Delete child entries first."
    ),

    LDAP_NOT_ALLOWED_ON_RDN(
            67,
            "Operation not allowed on RDN. Cannot modify the naming attribute directly."
    ),

    LDAP_ENTRY_ALREADY_EXISTS(
            68,
            "Entry with the same DN already exists in the directory."
    ),

    LDAP_OBJECT_CLASS_MODS_PROHIBITED(
            69,
            "Object class modifications are prohibited. Cannot change structural object class."
    ),

    LDAP_AFFECTS_MULTIPLE_DSAS(
            71,
            "Operation affects multiple directory servers. The change spans multiple DSAs."
    ),

    /**
     * Code 80 is the generic fallback in the server range, with a message that only points to the
     * server logs.
     */
    LDAP_OTHER(
            80,
            "An unspecified error occurred. Check server logs for more information."
    ),

    /**
     * Codes 81 through 97 describe, according to their messages, client-side problems: reaching
     * the server, encoding and decoding, timeouts, filters, parameters, memory and referral
     * chains.
     */
    LDAP_SERVER_DOWN(
            81,
            "Cannot contact the LDAP server. Verify the server address and port."
    ),

    LDAP_LOCAL_ERROR(
            82,
            "Local error occurred in the LDAP client. Check client configuration."
    ),

    LDAP_ENCODING_ERROR(
            83,
            "Error encoding the request. The data may contain invalid characters."
    ),

    LDAP_DECODING_ERROR(
            84,
            "Error decoding the response. The server response may be corrupted."
    ),

    /**
     * The message asks for a larger timeout; LDAPConnectionConfig's connect timeout defaults to
     * 15000 milliseconds.
     */
    LDAP_TIMEOUT(
            85,
            "Operation timed out. Increase timeout value or check network latency."
    ),

    LDAP_AUTH_UNKNOWN(
            86,
            "Unknown authentication method specified. Use a supported authentication mechanism."
    ),

    LDAP_FILTER_ERROR(
            87,
            "Invalid search filter. Check the filter syntax and parentheses."
    ),

    LDAP_USER_CANCELLED(
            88,
            "Operation was cancelled by the user."
    ),

    LDAP_PARAM_ERROR(
            89,
            "Invalid parameter provided. Check the API call parameters."
    ),

    LDAP_NO_MEMORY(
            90,
            "Out of memory. The operation requires more memory than available."
    ),

    /**
     * Unlike 81, whose message points at the address and port, this message points at firewall
     * rules and network settings.
     */
    LDAP_CONNECT_ERROR(
            91,
            "Cannot establish connection to LDAP server. Check firewall rules and network settings."
    ),

    LDAP_NOT_SUPPORTED(
            92,
            "Operation is not supported by this LDAP server. Try an alternative approach."
    ),

    LDAP_CONTROL_NOT_FOUND(
            93,
            "Required control was not found. The server may not support the requested control."
    ),

    LDAP_NO_RESULTS_RETURNED(
            94,
            "No results returned from the server. The search criteria may be too restrictive."
    ),

    /**
     * The message suggests paging; the separate batchsize setting in LDAPConnectionConfig defaults
     * to 500.
     */
    LDAP_MORE_RESULTS_TO_RETURN(
            95,
            "More results available. Use paging controls to retrieve additional results."
    ),

    LDAP_CLIENT_LOOP(
            96,
            "Client detected a loop. The referral chain contains a cycle."
    ),

    LDAP_REFERRAL_LIMIT_EXCEEDED(
            97,
            "Referral limit exceeded. Too many referrals were followed."
    ),

    /**
     * Codes 100 through 123 cover bad or ambiguous responses, TLS support, intermediate responses,
     * unknown types, cancellation, assertions and authorization.
     */
    LDAP_INVALID_RESPONSE(
            100,
            "Invalid response received from the server. The response format is incorrect."
    ),

    LDAP_AMBIGUOUS_RESPONSE(
            101,
            "Ambiguous response received. The server response is unclear or contradictory."
    ),

    LDAP_TLS_NOT_SUPPORTED(
            112,
            "TLS/SSL is not supported by the server. Use non-encrypted connection or upgrade server."
    ),

    LDAP_INTERMEDIATE_RESPONSE(
            113,
            "Intermediate response received. This is part of a multi-step operation."
    ),

    LDAP_UNKNOWN_TYPE(
            114,
            "Unknown type encountered. The data type is not recognized."
    ),

    LDAP_CANCELED(
            118,
            "Operation was canceled. The request was terminated before completion."
    ),

    LDAP_NO_SUCH_OPERATION(
            119,
            "No such operation exists. The requested operation is not valid."
    ),

    LDAP_TOO_LATE(
            120,
            "Operation received too late. The request cannot be processed at this time."
    ),

    LDAP_CANNOT_CANCEL(
            121,
            "Cannot cancel the operation. The operation has already completed or cannot be interrupted."
    ),

    LDAP_ASSERTION_FAILED(
            122,
            "Assertion failed. The pre-condition for the operation was not met."
    ),

    LDAP_AUTHORIZATION_DENIED(
            123,
            "Authorization denied. You do not have permission to perform this operation."
    ),

    /**
     * The two largest codes; 16654 is the highest value getCode returns for any constant.
     */
    LDAP_E_SYNC_REFRESH_REQUIRED(
            4096,
            "E-sync refresh required. The synchronization state needs to be refreshed."
    ),

    LDAP_NO_OPERATION(
            16654,
            "No operation was performed. The request did not result in any changes."
    );

    /**
     * Both fields are final and assigned only in the constructor, so a constant's code and message
     * cannot change at runtime.
     */
    private final int errorCode;
    private final String errorMessage;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialization.
     */
    LDAPErrors(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The exception subclasses copy this value into LdapException's errorCode when they are
     * constructed.
     */
    public int getCode() {
        return errorCode;
    }

    /**
     * Reaches Exception's constructor through LdapException, so it is the text that getMessage on
     * the thrown exception returns.
     */
    public String getMessage() {
        return errorMessage;
    }
}
