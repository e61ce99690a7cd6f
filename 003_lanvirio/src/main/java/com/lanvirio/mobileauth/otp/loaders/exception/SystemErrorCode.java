/*
 * Lists the application's system failures; each constant binds a numeric code, a description
 * string and the HTTP status a web API should answer with. The three ErrorCode getters return
 * these values, so a constant can be passed wherever an ErrorCode is expected, as the exception
 * constructors do. The values are set once when the constant is built and never change. Most
 * constants answer 500, and a few answer 400, 401 or 404. ErrorCodeMappingConstant keeps its own
 * status table for four of these constants, and its statuses do not always match the ones stored
 * here.
 */
package com.lanvirio.mobileauth.otp.loaders.exception;

/**
 * This enum is used to represent system error codes
 */
public enum SystemErrorCode implements ErrorCode {

    /**
     * Each entry reads (code, description, HTTP status). Declaration order fixes ordinal() and the
     * order of values(), not the numeric code, so moving an entry changes those but leaves
     * getCode() unchanged.
     */
    DATABASE_CONNECTION_ERROR(10000, "error.database.conn", 500),
    /**
     * 10030 is also carried by USER_PROVISIONING_UPDATE_USER_ERROR,
     * USER_PROVISIONING_DELETE_USER_ERROR and NOT_ON_PREMISE, so a code number alone does not
     * identify one constant.
     */
    SQL_EXCEPTION_ERROR(10030, "error.sql", 500),
    OTP_GENERATION_NO_SUCH_ALGORITHM(10001, "error.otp.generate.algorithm", 500),
    OTP_GENERATION_UNSUPPORTED_ENCODING(10002, "error.otp.generate.encoding", 500),
    SEND_MAIL_ERROR(10003, "error.mail.send", 500),
    SPRING_INITIALIZATION_ERROR(10004, "error.spring.init", 500),
    SMS_UNSUPPORTED_ENCODING(10005, "error.sms.encoding", 500),
    /**
     * UNSUPPORTED_ENCODING_EXCEPTION uses the same description key but answers 500 instead of 400,
     * so the shown text can match while the HTTP status differs.
     */
    INVALID_DATA_FORMAT(10006, "invalid.data.format", 400),
    SEND_SMS_ERROR(10007, "error.sms.send", 500),
    SEND_PUSH_ERROR(10034, "error.push.send", 500),
    DATE_PARSE_EXCEPTION(10008, "error.date.parse", 500),
    SEND_MAIL_DEFAULT_UNINITIALIZED(10009, "error.send.mail.uninitialize", 500),
    NULL_OBJECT(10010, "error.null.object", 500),
    ILLEGAL_ARGUMENT(10011, "error.argument", 500),
    ILLEGAL_STATE(10031, "error.state", 500),
    FILE_ERROR(10012, "error.file.write", 500),
    AUTHORIZATION_ERROR(10013, "error.authorize", 500),
    HTTP_ERROR(10014, "error.http", 500),
    SEND_REQUEST_ERROR(10015, "error.request.send", 500),
    INITIALIZATON_ERROR(10016, "error.init", 500),
    RBA_SESSION_ERROR(10017, "error.rba.session", 500),
    IDP_SESSION_ERROR(10032, "error.idp.session",500),
    SAML_ERROR(10018, "error.saml", 500),
    WSFED_ERROR(10033, "error.wsfed", 500),
    UNKNOWN_ERROR(10020, "error.unknown", 500),
    GOOGLE_APPS_INIT_ERROR(10021, "error.googleapps.init", 500),
    /**
     * Of the four CORS constants, only this one answers 401 from the enum. The other three store
     * 500 here, but ErrorCodeMappingConstant maps them to 403 or 405.
     */
    CORS_INVALID_REQUEST(10022, "", 401),
    CORS_ORIGIN_DENIED(10023, "", 500),
    CORS_HTTP_METHOD_UNSUPPORTED(10024, "", 500),
    CORS_HTTP_HEADER_UNSUPPORTED(10025, "", 500),
    SALESFORCE_INIT_ERROR(10026, "error.salesforce.init", 500),
    UNSUPPORTED_ENCODING_EXCEPTION(10035, "invalid.data.format", 500),
    INVALID_OAUTH_CLIENT_REQUEST(10036, "invalid.oauth.client.request", 500),
    INVALID_OPENID_CLIENT_REQUEST(10027, "invalid.openid.client.request", 500),
    OAUTH_REQUEST_GENERATE_ERROR(10037, "error.generate.oauth.request", 500),
    OPENID_REQUEST_GENERATE_ERROR(10038, "error.generate.openid.request", 500),
    JWT_ERROR(10039, "error.jwt", 500),
    LDAP_ERROR(10040, "error.ldap", 500),
    GOOGLE_APPS_CREATE_USER_ERROR(10041, "error.google.apps.create.user", 500),
    /**
     * The codes 10071 to 10073 are reused further down by INVALID_OPENID_REFRESH_TOKEN,
     * BIOMETRIC_TOKEN_SAVE_ERROR and DIGITAL_PERSONA_FMD_GENERATION_ERROR.
     */
    GOOGLE_APPS_IMPORT_GROUPS_ERROR(10071, "error.google.apps.import.group", 500),
    GOOGLE_APPS_IMPORT_USERS_ERROR(10072, "error.google.apps.import.users", 500),
    GOOGLE_APPS_CREATE_GROUP_ERROR(10073, "error.google.apps.create.group", 500),

    USER_PROVISIONING_CREATE_USER_ERROR(10042, "error.creating.user.in.app", 500),
    USER_PROVISIONING_UPDATE_USER_ERROR(10030, "error.updating.user.in.app", 500),
    USER_PROVISIONING_DELETE_USER_ERROR(10030, "error.deleting.user.in.app", 500),
    CREATE_USER_IN_APP_PROVISION_ERROR(10043, "error.apps.create.user", 500),
    IMPORT_USER_LIST_EMPTY_ERROR(10052, "msg.gateway.provisioning.users.count.zero", 500),
    FILE_UPLOAD_ERROR(10044, "error.file.upload", 500),

    THIRD_PARTY_GROUP_PROVISIONING_ERROR(10028, "msg.thirdParty.provisioning.group.error", 500),
    THIRD_PARTY_USER_PROVISIONING_ERROR(10029, "msg.thirdParty.provisioning.user.error", 500),
    NOT_ON_PREMISE(10030, "onpremise.check.failed", 500),
    DIRECTORY_PASSWORD_UPDATE_ERROR(10031, "directory.password.update.failed", 500),
    /**
     * This description and the next one are literal sentences rather than dotted keys, so anything
     * that looks them up as message keys gets these strings as they stand.
     */
    FILE_CREATE_ERROR(10032, "file is not created due to permission issues.", 500),
    FILE_ACCESS_ERROR(1033, "Unable to access database files. Please grant them permissions.", 500),
    METADATA_GENERATION_ERROR(10032, "metadata.generation.error", 500),
    PAYMENT_PROCESSING_FAILED(10045, "error.payment.failure", 500),

    /**
     * Shares PAYMENT_PROCESSING_FAILED's description key, so both failures show the same message
     * and differ only by code.
     */
    LICENSE_GENERATION_FAILED(10046, "error.payment.failure", 500),

    SMTP_UNKNOWN_HOST_EXCEPTION(10047, "smtp.host.connection.exception", 500),
    SMTP_SSL_CONNECTION_ERROR(10048, "smtp.ssl.connection.exception", 500),
    SMTP_AUTH_FAILED_ERROR(10049, "smtp.auth.failed.exception", 500),
    SMTP_CONNECTION_TIMED_OUT(10050, "smtp.connection.timed.out", 500),

    CREDENTIAL_CHECK_ERROR(10051, "error.bigcommerce.configuration", 500),
    ID_ATTRIBUTE_NOT_CONFIGURED(10053, "error.bigcommerce.id.not.configured", 500),

    REQUEST_ERROR(10054, "error.request.cannot.processed", 400),
    ADDRESS_ATTRIBUTES_NOT_CONFIGURED(10055, "error.bigcommerce.address.attributes.not.configured", 400),

    CSV_PROCESSING_FAILED(10056, "error.csv.processing", 500),
    /**
     * Shares the key "error.authorize" with AUTHORIZATION_ERROR, but answers 401 instead of 500.
     * ErrorCodeMappingConstant also maps it to 401.
     */
    UNAUTHORIZED(10057, "error.authorize", 401),
    BASE_URL_NOT_UNIQUE(10058, "msg.custom.rebranding.unique.name", 500),
    RADIUS_INCORRECT_SERVER_ID(10059, "msg.radius.incorrect.server.id", 500),
    INVALID_IDP_CONFIGURED(10060, "error.invalid.idp", 400),
    USER_ACCOUNT_STATUS_SYNC_ERROR(10061, "error.sync.user.status", 500),

    BIGCOMMERCE_CREATE_CUSTOMER_GROUP_ERROR(10062, "error.bigcommerce.apps.create.group", 500),

    BIGCOMMERCE_CUSTOMER_GROUPS_UPDATE_ERROR(10063, "error.bigcommerce.apps.update.group", 500),

    BIGCOMMERCE_DELETE_CUSTOMER_GROUP_ERROR(10064, "error.bigcommerce.apps.delete.group", 500),
    ACCESS_TOKEN_EXPIRED(10065, "error.idToken.verification.timestamp", 500),
    OPENID_LOGOUT_REQUEST_INVALID_PUBLIC_KEY(10066, "error.oidc.public.key.not.found", 500),
    MQ_INIT_ERROR(10067, "error.rabbitmq.init", 500),
    CONTRACT_AMI_ENTITLEMENT_NOT_FOUND_ERROR(10068, "error.contract.ami.entitlement.not.found", 400),
    SECURITY_CODES_GENERATION_ERROR(10069, "error.security.code.generation", 500),

    FILE_DOWNLOAD_ERROR(10200,"error.file.download",500),
    BULK_EXPORT_ERROR(10201,"bulkexport.generic.error",500),
    /**
     * This is the only constant that answers 404.
     */
    DOWNLOAD_FILE_NOT_EXIST(10202, "download.file.not.exist", 404),

    OPENID_INVALID_GRANT_TYPE(10070,"error.oauth.authorization.code.reuse",400),
    INVALID_OPENID_REFRESH_TOKEN(10071,"invalid.oauth.refresh.token",500),
    BIOMETRIC_TOKEN_SAVE_ERROR(10072, "error.digital.persona", 500),
    DIGITAL_PERSONA_FMD_GENERATION_ERROR(10073, "error.digital.persona.fmd.generation", 500),
    /**
     * The semicolon ends the constant list. New constants must go before it, each passing all
     * three constructor arguments.
     */
    ADDING_RESPONSE_ATTRIBUTES_ERROR(10074, "error.adding.response.attributes", 500);


    /**
     * The system error code.
     */
    private final int code;

    /**
     * The message below error code. It can be any key value in the
     * messageProperties.
     */
    private final String description;

    /**
     * The http status code.
     */
    private final int httpStatusCode;

    /**
     * Constructor for <@code SystemErrorCode>
     *
     * @param code   corresponding code to be returned
     * @param key    corresponding description key to be returned
     * @param httpStatusCode   http status code to be returned with response
     */
    SystemErrorCode(int code, String key, int httpStatusCode) {
        // All three fields are final and assigned only here, which makes every constant immutable.
        this.code = code;
        // The constructor parameter is called key, and it is stored unchanged as the description.
        this.description = key;
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * This method will retrieve the unique error code of the relevant error.
     *
     * @return the stored error code
     */
    @Override
    public int getCode() {
        // Returns the number given at construction. Some numbers are used by more than one
        // constant, e.g. 10032 by IDP_SESSION_ERROR, FILE_CREATE_ERROR and
        // METADATA_GENERATION_ERROR.
        return this.code;
    }

    /**
     * This method will retrieve the description corresponding to a
     * particular error.
     *
     * @return the corresponding error description
     */
    @Override
    public String getDescription() {
        // Returns the stored string as it is, usually a message key. It is not resolved into
        // display text here.
        return this.description;
    }

    /**
     * This method will retrieve the HTTP response status code to be sent in web APIs.
     *
     * @return the corresponding HTTP status code
     */
    @Override
    public int getHttpStatusCode() { return this.httpStatusCode; }
}
