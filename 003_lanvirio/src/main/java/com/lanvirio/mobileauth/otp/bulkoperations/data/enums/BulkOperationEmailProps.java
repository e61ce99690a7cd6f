/*
 * Maps each bulk export and bulk upload outcome to an email subject and body read from
 * PropertiesRegistry, plus one sender name shared by every constant. All three strings are looked
 * up once, when the enum class initializes, and stay fixed afterwards. Callers pick the constant
 * for an outcome. For uploads they call buildEmailMessage, which chooses the link path from the
 * upload preferences. For exports they call buildBulkExportEmailMessage, which takes the path from
 * the caller.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

import com.lanvirio.mobileauth.otp.bulkoperations.data.BulkExportEmailMessage;
import com.lanvirio.mobileauth.otp.bulkoperations.data.BulkUploadEmailMessage;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CSVDefaults;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.util.Optional;

import lombok.Getter;

@Getter
public enum BulkOperationEmailProps {

    // BulkExport

    ENDUSER_BULKEXPORT_COMPLETE(
            get("email.subject.for.batch.enduser.bulkexport.done"),
            get("email.body.for.batch.enduser.bulkexport.done")
    ),
    ENDUSER_BULKEXPORT_ERROR(
            get("email.subject.for.batch.enduser.bulkexport.failed"),
            get("email.body.for.batch.enduser.bulkexport.failed")
    ),

    GROUPS_BULKEXPORT_COMPLETE(
            get("email.subject.for.batch.groups.bulkexport.done"),
            get("email.body.for.batch.groups.bulkexport.done")
    ),
    GROUPS_BULKEXPORT_ERROR(
            get("email.subject.for.batch.groups.bulkexport.failed"),
            get("email.body.for.batch.groups.bulkexport.failed")
    ),

    GROUP_MEMBERS_BULKEXPORT_COMPLETE(
            get("email.subject.for.batch.group.members.bulkexport.done"),
            get("email.body.for.batch.group.members.bulkexport.done")
    ),
    GROUP_MEMBERS_BULKEXPORT_ERROR(
            get("email.subject.for.batch.group.members.bulkexport.failed"),
            get("email.body.for.batch.group.members.bulkexport.failed")
    ),

    USER_GROUPS_MAPPING_BULKEXPORT_COMPLETE(
            get("email.subject.for.batch.user.groups.mapping.bulkexport.done"),
            get("email.body.for.batch.user.groups.mapping.bulkexport.done")
    ),
    USER_GROUPS_MAPPING_BULKEXPORT_ERROR(
            get("email.subject.for.batch.user.groups.mapping.bulkexport.failed"),
            get("email.body.for.batch.user.groups.mapping.bulkexport.failed")
    ),
    /**
     * One message serves all four export report types, since its keys carry no report type
     * segment.
     */
    BULKEXPORT_NO_DATA(
            get("email.subject.for.batch.bulkexport.no.data"),
            get("email.body.for.batch.bulkexport.no.data")
    ),

    // Batch reports
    // ENDUSER
    USER_CSV_ERROR(
            get("email.subject.for.batch.enduser.upload.failed"),
            get("email.body.for.csv.upload.validation.failed")
    ),
    USER_UPLOAD_COMPLETE(
            get("email.subject.for.batch.enduser.upload.done"),
            get("email.body.for.batch.enduser.upload.done")
    ),
    /**
     * The partial-completion keys for end users leave out the "batch" segment that the done and
     * failed keys use. Lookups match exact strings, so property names must be spelled the same
     * way.
     */
    USER_UPLOAD_PARTIAL_COMPLETE(
            get("email.subject.for.enduser.csv.upload.partial.done"),
            get("email.body.for.enduser.csv.upload.partial.done")
    ),
    /**
     * Shares its subject key with USER_UPLOAD_ERROR and USER_CSV_ERROR, so these three emails
     * differ only in the body. This body covers the user license limit.
     */
    USER_LIMIT_EXCEEDED(
            get("email.subject.for.batch.enduser.upload.failed"),
            get("email.body.for.batch.enduser.upload.failed.user.license.limit.exceeds")
    ),
    USER_UPLOAD_ERROR(
            get("email.subject.for.batch.enduser.upload.failed"),
            get("email.body.for.batch.enduser.upload.failed")
    ),

    /**
     * Has its own subject and body keys. The CSV_ERROR constants in every group share the single
     * body key email.body.for.csv.upload.validation.failed.
     */
    USER_API_VALIDATION_ERROR(
            get("email.subject.for.batch.enduser.validation.failed"),
            get("email.body.for.batch.enduser.validation.failed")
    ),

    // APP
    APP_CSV_ERROR(
            get("email.subject.for.batch.app.upload.failed"),
            get("email.body.for.csv.upload.validation.failed")
    ),
    APP_UPLOAD_ERROR(
            get("email.subject.for.batch.app.upload.failed"),
            get("email.body.for.batch.app.upload.failed")
    ),
    APP_UPLOAD_PARTIAL_COMPLETE(
            get("email.subject.for.app.csv.upload.partial.done"),
            get("email.body.for.app.csv.upload.partial.done")
    ),
    APP_UPLOAD_COMPLETE(
            get("email.subject.for.batch.app.upload.done"),
            get("email.body.for.batch.app.upload.done")
    ),
    // Customer
    CUSTOMER_CSV_ERROR(
            get("email.subject.for.batch.customer.upload.failed"),
            get("email.body.for.csv.upload.validation.failed")
    ),
    CUSTOMER_UPLOAD_COMPLETE(
            get("email.subject.for.batch.customer.upload.done"),
            get("email.body.for.batch.customer.upload.done")
    ),
    CUSTOMER_UPLOAD_ERROR(
            get("email.subject.for.batch.customer.upload.failed"),
            get("email.body.for.batch.customer.upload.failed")
    ),
    CUSTOMER_UPLOAD_PARTIAL_COMPLETE(
            get("email.subject.for.customer.csv.upload.partial.done"),
            get("email.body.for.customer.csv.upload.partial.done")
    ),
    // App Credentials
    APP_CRED_CSV_ERROR(
            get("email.subject.for.batch.app.credentials.upload.failed"),
            get("email.body.for.csv.upload.validation.failed")
    ),
    APP_CRED_UPLOAD_COMPLETE(
            get("email.subject.for.batch.app.credentials.upload.done"),
            get("email.body.for.batch.app.credentials.upload.done")
    ),
    /**
     * The body key follows a different pattern from the subject key
     * ("user.app.creds.partial.upload"). Lookups are exact, so the property file must use this
     * spelling.
     */
    APP_CRED_PARTIAL_COMPLETE(
            get("email.subject.for.app.credentials.csv.upload.partial.done"),
            get("email.body.for.user.app.creds.partial.upload")
    ),
    APP_CRED_UPLOAD_ERROR(
            get("email.subject.for.batch.app.credentials.upload.failed"),
            get("email.body.for.batch.app.credentials.upload.failed")
    ),
    // Groups
    GROUP_CSV_ERROR(
            get("email.subject.for.batch.group.upload.failed"),
            get("email.body.for.csv.upload.validation.failed")
    ),
    GROUP_UPLOAD_COMPLETE(
            get("email.subject.for.batch.group.upload.done"),
            get("email.body.for.batch.group.upload.done")
    ),
    GROUP_UPLOAD_PARTIAL_COMPLETE(
            get("email.subject.for.group.csv.upload.partial.done"),
            get("email.body.for.group.partial.upload")
    ),
    GROUP_UPLOAD_ERROR(
            get("email.subject.for.batch.group.upload.failed"),
            get("email.body.for.batch.group.upload.failed")
    ),

    // Hardware Tokens
    HW_TOKEN_CSV_ERROR(
            get("email.subject.for.hw.token.upload.failed"),
            get("email.body.for.csv.upload.validation.failed")
    ),
    HW_TOKEN_UPLOAD_COMPLETE(
            get("email.subject.for.hw.token.upload.done"),
            get("email.body.for.hw.token.upload.done")
    ),
    /**
     * These keys have no "for" segment after "subject" and "body", unlike most others. The
     * registry must hold them under exactly these names.
     */
    HW_TOKEN_PARTIAL_COMPLETE(
            get("email.subject.hw.token.csv.upload.partial.done"),
            get("email.body.hw.token.csv.upload.partial.done")
    ),
    HW_TOKEN_UPLOAD_ERROR(
            get("email.subject.for.hw.token.upload.failed"),
            get("email.body.for.hw.token.upload.failed")
    ),
    // Hardware Token Assign
    HW_TOKEN_ASSIGN_CSV_ERROR(
            get("email.subject.for.hw.token.assign.upload.failed"),
            get("email.body.for.csv.upload.validation.failed")
    ),
    HW_TOKEN_ASSIGN_UPLOAD_COMPLETE(
            get("email.subject.for.hw.token.assign.upload.done"),
            get("email.body.for.hw.token.assign.upload.done")
    ),
    /**
     * As with HW_TOKEN_PARTIAL_COMPLETE, the "for" segment is absent from both keys.
     */
    HW_TOKEN_ASSIGN_PARTIAL_COMPLETE(
            get("email.subject.hw.token.assign.csv.upload.partial.done"),
            get("email.body.hw.token.assign.csv.upload.partial.done")
    ),
    HW_TOKEN_ASSIGN_UPLOAD_ERROR(
            get("email.subject.for.hw.token.assign.upload.failed"),
            get("email.body.for.hw.token.assign.upload.failed")
    ),

    // PRE-APPROVED DEVICES
    DEVICES_CSV_ERROR(
            get("email.subject.for.batch.preapproved.devices.upload.failed"),
            get("email.body.for.csv.upload.validation.failed")
    ),
    DEVICES_UPLOAD_COMPLETE(
            get("email.subject.for.batch.preapproved.devices.upload.done"),
            get("email.body.for.batch.preapproved.devices.upload.done")
    ),
    DEVICES_PARTIAL_COMPLETE(
            get("email.subject.for.preapproved.devices.csv.upload.partial.done"),
            get("email.body.for.preapproved.devices.partial.upload")
    ),
    DEVICES_UPLOAD_ERROR(
            get("email.subject.for.batch.preapproved.devices.upload.failed"),
            get("email.body.for.batch.preapproved.devices.upload.failed")
    );

    /**
     * Sender display name read from default.mail.from.value. It is the same for every constant,
     * because the constructor fetches it rather than taking it as an argument.
     */
    private final String fromName;
    /**
     * Subject and body text as returned by the registry when the enum initialized. These fields
     * are final and are never re-read.
     */
    private final String subject;
    private final String content;

    /**
     * Runs once per constant while the enum class initializes, and receives subject and content as
     * already-resolved strings. Whatever the registry returns at that moment is kept, so the
     * registry must be loaded before this enum is first used.
     */
    BulkOperationEmailProps(String subject , String content){
        this.subject = subject;
        this.content = content;
        this.fromName = get("default.mail.from.value");
    }

    /**
     * Must be static: the constant declarations call it as constructor arguments, before any
     * instance exists.
     */
    private static String get(String key) {
        return PropertiesRegistry.getProperty(key);
    }

    /**
     * Builds the upload notification from this constant's fixed texts; only the link path varies
     * per call. prefs must not be null, because isCustomerToUploadForSet calls methods on it
     * directly.
     */
    public <T> BulkUploadEmailMessage buildEmailMessage(BulkOperationPreferences<T> prefs) {
        String userEndpoint = "customer/enduseradminlist";
        // Switches to the superadmin list when the upload targets a different customer. For
        // example, customerToUploadFor C2 with customerId C1 gives the superadmin path. If both
        // are C1, or no target is set, the customer list path stays.
        if(isCustomerToUploadForSet(prefs)){
            userEndpoint = "superadmin/viewenduserlist";
        }
        // The builder gets the same three fixed texts as the export variant; only the endpoint may
        // differ.
        return BulkUploadEmailMessage.builder()
                .content(this.content)
                .subject(this.subject)
                .name(this.fromName)
                .userEndpoint(userEndpoint)
                .build();
    }

    /**
     * The endpoint is used exactly as passed, with no choice made here, unlike the upload variant.
     */
    public <T> BulkExportEmailMessage buildBulkExportEmailMessage(String userEndpoint) {
        return BulkExportEmailMessage.builder()
                .content(this.content)
                .subject(this.subject)
                .name(this.fromName)
                .userEndpoint(userEndpoint)
                .build();
    }

    // True when the upload targets a customer other than the requesting one
    private <T> boolean isCustomerToUploadForSet(BulkOperationPreferences<T> prefs){
        // Returns false when defaults is null or its customerToUploadFor is null, so equals is
        // only reached with a non-null target. Equal IDs also return false.
        return Optional.ofNullable(prefs.getDefaults())
                .map(CSVDefaults::getCustomerToUploadFor)
                .isPresent() && !prefs.getDefaults().getCustomerToUploadFor().equals(prefs.getCustomerId());
    }
}
