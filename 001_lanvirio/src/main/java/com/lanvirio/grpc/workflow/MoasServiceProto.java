/*
 * Holds the runtime schema for a set of request, response and status messages about end users,
 * groups, roles, dormant accounts, mail and password-expiry notices, and exposes it through
 * getDescriptor. A static block parses a serialized schema string into a FileDescriptor that is
 * linked to the Struct well-known types. It then fetches each of the 22 message descriptors by
 * position and pairs each one with a FieldAccessorTable of accessor stems. All state is static and
 * is assigned once during class initialization, so the first reference to the class runs the whole
 * block and no setup call is needed. The positions used below must stay in step with the message
 * order inside the schema string.
 */
package com.lanvirio.grpc.workflow;

/**
 * Final with a private constructor, so it serves only as a namespace for static members, and every
 * field declared here is filled by the static block at the end.
 */
public final class MoasServiceProto {
    /**
     * Blocks instantiation, since the class carries no instance state.
     */
    private MoasServiceProto() {}
    /**
     * The body is empty, so the registry passed in, null included, is left untouched and no
     * extension is added.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Forwards the full registry to the lite overload. The cast is what makes the call resolve
     * there: ExtensionRegistry is a subclass of ExtensionRegistryLite, so without the cast Java
     * would pick this same method again and recurse until the stack overflows.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    /**
     * Descriptor of CreateEndUserRequest, set once in the static block from position 0 of the
     * file's message list; being static final, it cannot be reassigned after class initialization.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_CreateEndUserRequest_descriptor;
    /**
     * Accessor table for the same message. The library forms reflective method names by prefixing
     * a stem, so the stem IsProvisionToAppsEnabled leads to getIsProvisionToAppsEnabled and
     * setIsProvisionToAppsEnabled on the message and builder classes.
     */
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_CreateEndUserRequest_fieldAccessorTable;
    /**
     * Position 1, directly after its request at position 0.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_CreateEndUserResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_CreateEndUserResponse_fieldAccessorTable;
    /**
     * Position 2; it has the same three stems as UnassignGroupRequest at position 4, but the two
     * keep separate descriptors and tables.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AssignGroupRequest_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_AssignGroupRequest_fieldAccessorTable;
    /**
     * Position 3; its table has five stems and keeps AssignedIdpGroups and IgnoredIdpGroups apart.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AssignGroupResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_AssignGroupResponse_fieldAccessorTable;
    /**
     * Position 4.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_UnassignGroupRequest_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_UnassignGroupRequest_fieldAccessorTable;
    /**
     * Position 5; mirrors the position-3 table, with UnassignedIdpGroups in place of
     * AssignedIdpGroups.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_UnassignGroupResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_UnassignGroupResponse_fieldAccessorTable;
    /**
     * Position 6; its stems add UserId to CustomerId and PrimaryEmail.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AssignRoleRequest_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_AssignRoleRequest_fieldAccessorTable;
    /**
     * Position 7.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AssignRoleResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_AssignRoleResponse_fieldAccessorTable;
    /**
     * Position 8, with the same four stems as the position-6 request.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_UnassignRoleRequest_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_UnassignRoleRequest_fieldAccessorTable;
    /**
     * Position 9.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_UnassignRoleResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_UnassignRoleResponse_fieldAccessorTable;
    /**
     * Position 10.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GetDormantAccountListRequest_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GetDormantAccountListRequest_fieldAccessorTable;
    /**
     * Position 11; its table uses the stem Status, not TaskStatus, so its accessors are getStatus
     * and setStatus.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GetDormantAccountListResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GetDormantAccountListResponse_fieldAccessorTable;
    /**
     * Position 12; this is one of three tables in this class with seven stems.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_SendMailRequest_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_SendMailRequest_fieldAccessorTable;
    /**
     * Position 13.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_SendMailResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_SendMailResponse_fieldAccessorTable;
    /**
     * Position 14; its stems include ActionType, FromDate and ToDate.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ActionRequestOnDormantAccount_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ActionRequestOnDormantAccount_fieldAccessorTable;
    /**
     * Position 15.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_DeleteDormantAccountActionResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_DeleteDormantAccountActionResponse_fieldAccessorTable;
    /**
     * Position 16; its stems include two separate day lists, one before and one after expiry.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PasswordExpiryNotificationRequest_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PasswordExpiryNotificationRequest_fieldAccessorTable;
    /**
     * Position 17.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PasswordExpiryNotificationResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PasswordExpiryNotificationResponse_fieldAccessorTable;
    /**
     * Position 18; its table is built from an empty stem list, so reflective access finds no
     * fields on it.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_Task_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_Task_fieldAccessorTable;
    /**
     * Position 19; its stems are Status, Message and BusinessErrorCode.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_TaskStatus_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_TaskStatus_fieldAccessorTable;
    /**
     * Position 20.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ErrorResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ErrorResponse_fieldAccessorTable;
    /**
     * Position 21 is the highest index used, so the file's message list must hold at least 22
     * entries, or the lookup throws IndexOutOfBoundsException during class initialization.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OperationStatus_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OperationStatus_fieldAccessorTable;

    /**
     * Returns the file-level descriptor built by the static block. The JVM finishes that block
     * before any outside caller can run this method, and the block itself calls it only after
     * assigning the field, so callers never see null.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
        getDescriptor() {
        return descriptor;
    }
    /**
     * Not final because it is assigned inside the static block rather than where it is declared,
     * though it is still set exactly once; all reads go through getDescriptor.
     */
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // The serialized schema, written as adjacent literals that the compiler joins into one
        // string. The library treats each char as one byte, so the octal escapes stand for raw
        // bytes and not text. Any hand edit changes lengths that the encoded format relies on.
        String[] descriptorData = {
                "\n\033workflow/moas_service.proto\032\034google/proto" +
                        "buf/struct.proto\"\210\001\n\024CreateEndUserRequest\022(" +
                        "\n\007endUser\030\001 \001(\0132\027.google.protobuf.Struct\022" +
                        "\021\n\tisEndUser\030\002 \001(\010\022\021\n\tipAddress\030\003 \001(\t\022 \n\030" +
                        "isProvisionToAppsEnabled\030\004 \001(\010\"x\n\025Create" +
                        "EndUserResponse\022\022\n\ncustomerId\030\001 \001(\003\022\017\n\007en" +
                        "dUser\030\002 \001(\t\022\031\n\021businessErrorCode\030\003 \001(\t\022\037\n" +
                        "\ntaskStatus\030\004 \001(\0132\013.TaskStatus\"Q\n\022AssignG" +
                        "roupRequest\022\024\n\014primaryEmail\030\001 \001(\t\022\021\n\tIdpG" +
                        "roups\030\002 \003(\t\022\022\n\ncustomerId\030\003 \001(\003\"\225\001\n\023Assig" +
                        "nGroupResponse\022\022\n\ncustomerId\030\001 \001(\003\022\024\n\014pri" +
                        "maryEmail\030\002 \001(\t\022\031\n\021assignedIdpGroups\030\003 \003(" +
                        "\t\022\030\n\020ignoredIdpGroups\030\004 \003(\t\022\037\n\ntaskStatus" +
                        "\030\005 \001(\0132\013.TaskStatus\"S\n\024UnassignGroupReque" +
                        "st\022\024\n\014primaryEmail\030\001 \001(\t\022\021\n\tIdpGroups\030\002 \003" +
                        "(\t\022\022\n\ncustomerId\030\003 \001(\003\"\231\001\n\025UnassignGroupR" +
                        "esponse\022\022\n\ncustomerId\030\001 \001(\003\022\024\n\014primaryEma" +
                        "il\030\002 \001(\t\022\033\n\023unassignedIdpGroups\030\003 \003(\t\022\030\n\020" +
                        "ignoredIdpGroups\030\004 \003(\t\022\037\n\ntaskStatus\030\005 \001(" +
                        "\0132\013.TaskStatus\"_\n\021AssignRoleRequest\022\022\n\nc" +
                        "ustomerId\030\001 \001(\003\022\024\n\014primaryEmail\030\002 \001(\t\022\020\n\b" +
                        "IdpRoles\030\003 \003(\t\022\016\n\006userId\030\004 \001(\003\"o\n\022AssignR" +
                        "oleResponse\022\022\n\ncustomerId\030\001 \001(\003\022\024\n\014primar" +
                        "yEmail\030\002 \001(\t\022\016\n\006userId\030\003 \001(\003\022\037\n\ntaskStatu" +
                        "s\030\004 \001(\0132\013.TaskStatus\"a\n\023UnassignRoleReque" +
                        "st\022\022\n\ncustomerId\030\001 \001(\003\022\024\n\014primaryEmail\030\002" +
                        " \001(\t\022\020\n\010IdpRoles\030\003 \003(\t\022\016\n\006userId\030\004 \001(\003\"q\n" +
                        "\024UnassignRoleResponse\022\022\n\ncustomerId\030\001 \001(\003" +
                        "\022\024\n\014primaryEmail\030\002 \001(\t\022\016\n\006userId\030\003 \001(\003\022\037\n" +
                        "\ntaskStatus\030\004 \001(\0132\013.TaskStatus\"T\n\034GetDorm" +
                        "antAccountListRequest\022\022\n\ncustomerId\030\001 \001(\003" +
                        "\022\020\n\010fromDate\030\003 \001(\t\022\016\n\006toDate\030\004 \001(\t\"|\n\035Get" +
                        "DormantAccountListResponse\022\022\n\ncustomerId\030" +
                        "\001 \001(\003\022\030\n\020noOfUserAffected\030\002 \001(\003\022\020\n\bendUse" +
                        "rs\030\003 \003(\t\022\033\n\006status\030\004 \001(\0132\013.TaskStatus\"\217\001\n" +
                        "\017SendMailRequest\022\022\n\ncustomerId\030\001 \001(\003\022\n\n\002t" +
                        "o\030\002 \001(\t\022\n\n\002cc\030\003 \001(\t\022\017\n\007subject\030\004 \001(\t\022\014\n\004b" +
                        "ody\030\005 \001(\t\022\031\n\021attachmentContent\030\006 \001(\t\022\026\n\016a" +
                        "ttachmentName\030\007 \001(\t\"G\n\020SendMailResponse\022\022" +
                        "\n\ncustomerId\030\001 \001(\003\022\037\n\ntaskStatus\030\002 \001(\0132\013." +
                        "TaskStatus\"\357\001\n\035ActionRequestOnDormantAcco" +
                        "unt\022\022\n\ncustomerId\030\001 \001(\003\022+\n\nactionType\030\002 " +
                        "\001(\0162\027.ActionOnDormantAccount\022\020\n\010fromDate\030" +
                        "\003 \001(\t\022\016\n\006toDate\030\004 \001(\t\022%\n\035enableEndUserMail" +
                        "Notification\030\005 \001(\010\022\"\n\032enableReportingMailT" +
                        "oAdmin\030\006 \001(\010\022 \n\030selectedEmailsForReports\030" +
                        "\007 \003(\t\"\205\001\n\"DeleteDormantAccountActionRespo" +
                        "nse\022\022\n\ncustomerId\030\001 \001(\003\022\020\n\010endUsers\030\002 \003(\t" +
                        "\022\030\n\020noOfUserAffected\030\003 \001(\003\022\037\n\ntaskStatus\030\004" +
                        " \001(\0132\013.TaskStatus\"\375\001\n!PasswordExpiryNotifi" +
                        "cationRequest\022\022\n\ncustomerId\030\001 \001(\003\022\035\n\025star" +
                        "tMailBeforeExpiry\030\002 \001(\010\022 \n\030startNotifyingB" +
                        "eforeDays\030\003 \003(\003\022\033\n\023sendmailAfterExpiry\030\004 \001" +
                        "(\010\022\037\n\027startNotifyingAfterDays\030\005 \003(\003\022 \n\030en" +
                        "ableEmailReportToAdmin\030\006 \001(\010\022#\n\033includeDi" +
                        "sabledUserInReport\030\007 \001(\010\"Y\n\"PasswordExpir" +
                        "yNotificationResponse\022\022\n\ncustomerId\030\001 \001(\003" +
                        "\022\037\n\ntaskStatus\030\002 \001(\0132\013.TaskStatus\"S\n\004Task" +
                        "\"K\n\016BusinessStatus\022\013\n\007UNKNOWN\020\000\022\013\n\007SUCCES" +
                        "S\020\001\022\n\n\006FAILED\020\002\022\023\n\017PARTIAL_SUCCESS\020\003\"^\n\n" +
                        "TaskStatus\022$\n\006status\030\001 \001(\0162\024.Task.Busines" +
                        "sStatus\022\017\n\007message\030\002 \001(\t\022\031\n\021businessError" +
                        "Code\030\003 \001(\t\"T\n\rErrorResponse\022\022\n\ncustomerId" +
                        "\030\001 \001(\003\022\036\n\nerror_code\030\002 \001(\0162\n.ErrorCode\022\017\n\007" +
                        "message\030\003 \001(\t\"{\n\017OperationStatus\022\022\n\ncusto" +
                        "merId\030\001 \001(\003\022$\n\006status\030\002 \001(\0162\024.Task.Busines" +
                        "sStatus\022\017\n\007message\030\003 \001(\t\022\035\n\terrorCode\030\004 \001" +
                        "(\0162\n.ErrorCode*B\n\026ActionOnDormantAccount\022" +
                        "\013\n\007DISABLE\020\000\022\n\n\006DELETE\020\001\022\017\n\013SEND_REPORT\020\002" +
                        "*2\n\tErrorCode\022\021\n\rINVALID_INPUT\020\000\022\022\n\016BUSIN" +
                        "ESS_ERROR\020\0012\270\005\n\013MoasService\022>\n\rcreateEndU" +
                        "ser\022\025.CreateEndUserRequest\032\026.CreateEndUse" +
                        "rResponse\022?\n\022assignGroupsToUser\022\023.AssignG" +
                        "roupRequest\032\024.AssignGroupResponse\022X\n\027getL" +
                        "istOfDormantAccount\022\035.GetDormantAccountLi" +
                        "stRequest\032\036.GetDormantAccountListResponse" +
                        "\022d\n\035performActionOnDormantAccount\022\036.Actio" +
                        "nRequestOnDormantAccount\032#.DeleteDormantA" +
                        "ccountActionResponse\022i\n\036sendPasswordExpi" +
                        "ryNotification\022\".PasswordExpiryNotificati" +
                        "onRequest\032#.PasswordExpiryNotificationRes" +
                        "ponse\0226\n\017sendMailToAdmin\022\020.SendMailReques" +
                        "t\032\021.SendMailResponse\022;\n\020assignRoleToUser\022" +
                        "\022.AssignRoleRequest\032\023.AssignRoleResponse\022" +
                        "A\n\022unassignRoleToUser\022\024.UnassignRoleReque" +
                        "st\032\025.UnassignRoleResponse\022E\n\024unassignGrou" +
                        "psToUser\022\025.UnassignGroupRequest\032\026.Unassig" +
                        "nGroupResponseB0\n\032com.lanvirio.grpc.wor" +
                        "kflowB\020MoasServiceProtoP\001b\006proto3"
        };
        // Parses the bytes and links them against the listed dependency files, here only the
        // Struct well-known types. If parsing or linking fails, the exception escapes the static
        // initializer: the first use of the class fails with ExceptionInInitializerError and every
        // later use fails with NoClassDefFoundError.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                                com.google.protobuf.StructProto.getDescriptor(),
                        });
        // getMessageTypes returns top-level messages in the order they are declared in the schema,
        // so each hard-coded index here must name the message its field is called after.
        internal_static_CreateEndUserRequest_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // This constructor form takes no classes, so the table stays unbound until
        // ensureFieldAccessorsInitialized supplies the message and builder classes. The stems must
        // follow the fields' declaration order, one per field.
        internal_static_CreateEndUserRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_CreateEndUserRequest_descriptor,
                new String[] { "EndUser", "IsEndUser", "IpAddress", "IsProvisionToAppsEnabled", });
        // Index 1, the response paired with the request at index 0.
        internal_static_CreateEndUserResponse_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_CreateEndUserResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_CreateEndUserResponse_descriptor,
                new String[] { "CustomerId", "EndUser", "BusinessErrorCode", "TaskStatus", });
        // Each request and response pair takes two consecutive indices, so the group request sits
        // at 2 and its response at 3.
        internal_static_AssignGroupRequest_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Three stems: PrimaryEmail, IdpGroups and CustomerId, in that order.
        internal_static_AssignGroupRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_AssignGroupRequest_descriptor,
                new String[] { "PrimaryEmail", "IdpGroups", "CustomerId", });
        // Index 3.
        internal_static_AssignGroupResponse_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_AssignGroupResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_AssignGroupResponse_descriptor,
                new String[] { "CustomerId", "PrimaryEmail", "AssignedIdpGroups", "IgnoredIdpGroups", "TaskStatus", });
        // Index 4 begins the unassign pair.
        internal_static_UnassignGroupRequest_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_UnassignGroupRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_UnassignGroupRequest_descriptor,
                new String[] { "PrimaryEmail", "IdpGroups", "CustomerId", });
        // Index 5.
        internal_static_UnassignGroupResponse_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_UnassignGroupResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_UnassignGroupResponse_descriptor,
                new String[] { "CustomerId", "PrimaryEmail", "UnassignedIdpGroups", "IgnoredIdpGroups", "TaskStatus", });
        // Index 6; the role requests list UserId last, after IdpRoles.
        internal_static_AssignRoleRequest_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_AssignRoleRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_AssignRoleRequest_descriptor,
                new String[] { "CustomerId", "PrimaryEmail", "IdpRoles", "UserId", });
        // Index 7; in this response UserId comes before TaskStatus, so its stem position differs
        // from the request's.
        internal_static_AssignRoleResponse_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_AssignRoleResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_AssignRoleResponse_descriptor,
                new String[] { "CustomerId", "PrimaryEmail", "UserId", "TaskStatus", });
        // Index 8.
        internal_static_UnassignRoleRequest_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_UnassignRoleRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_UnassignRoleRequest_descriptor,
                new String[] { "CustomerId", "PrimaryEmail", "IdpRoles", "UserId", });
        // Index 9.
        internal_static_UnassignRoleResponse_descriptor =
                getDescriptor().getMessageTypes().get(9);
        internal_static_UnassignRoleResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_UnassignRoleResponse_descriptor,
                new String[] { "CustomerId", "PrimaryEmail", "UserId", "TaskStatus", });
        // Index 10. If a new message were declared in the schema before this one, it would move to
        // 11, and this lookup would then bind the wrong descriptor to the wrong stem list.
        internal_static_GetDormantAccountListRequest_descriptor =
                getDescriptor().getMessageTypes().get(10);
        internal_static_GetDormantAccountListRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GetDormantAccountListRequest_descriptor,
                new String[] { "CustomerId", "FromDate", "ToDate", });
        // Index 11; the table holds four stems ending with Status.
        internal_static_GetDormantAccountListResponse_descriptor =
                getDescriptor().getMessageTypes().get(11);
        internal_static_GetDormantAccountListResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GetDormantAccountListResponse_descriptor,
                new String[] { "CustomerId", "NoOfUserAffected", "EndUsers", "Status", });
        // Index 12.
        internal_static_SendMailRequest_descriptor =
                getDescriptor().getMessageTypes().get(12);
        // The stems To and Cc give accessors such as getTo and getCc.
        internal_static_SendMailRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_SendMailRequest_descriptor,
                new String[] { "CustomerId", "To", "Cc", "Subject", "Body", "AttachmentContent", "AttachmentName", });
        // Index 13.
        internal_static_SendMailResponse_descriptor =
                getDescriptor().getMessageTypes().get(13);
        internal_static_SendMailResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_SendMailResponse_descriptor,
                new String[] { "CustomerId", "TaskStatus", });
        // Index 14.
        internal_static_ActionRequestOnDormantAccount_descriptor =
                getDescriptor().getMessageTypes().get(14);
        // Seven stems, from CustomerId to SelectedEmailsForReports.
        internal_static_ActionRequestOnDormantAccount_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ActionRequestOnDormantAccount_descriptor,
                new String[] { "CustomerId", "ActionType", "FromDate", "ToDate", "EnableEndUserMailNotification", "EnableReportingMailToAdmin", "SelectedEmailsForReports", });
        // Index 15.
        internal_static_DeleteDormantAccountActionResponse_descriptor =
                getDescriptor().getMessageTypes().get(15);
        // This order differs from the list response at index 11: EndUsers comes before
        // NoOfUserAffected here.
        internal_static_DeleteDormantAccountActionResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_DeleteDormantAccountActionResponse_descriptor,
                new String[] { "CustomerId", "EndUsers", "NoOfUserAffected", "TaskStatus", });
        // Index 16.
        internal_static_PasswordExpiryNotificationRequest_descriptor =
                getDescriptor().getMessageTypes().get(16);
        // Seven stems; StartNotifyingBeforeDays and StartNotifyingAfterDays each follow the flag
        // that shares their before or after timing.
        internal_static_PasswordExpiryNotificationRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PasswordExpiryNotificationRequest_descriptor,
                new String[] { "CustomerId", "StartMailBeforeExpiry", "StartNotifyingBeforeDays", "SendmailAfterExpiry", "StartNotifyingAfterDays", "EnableEmailReportToAdmin", "IncludeDisabledUserInReport", });
        // Index 17.
        internal_static_PasswordExpiryNotificationResponse_descriptor =
                getDescriptor().getMessageTypes().get(17);
        internal_static_PasswordExpiryNotificationResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PasswordExpiryNotificationResponse_descriptor,
                new String[] { "CustomerId", "TaskStatus", });
        // Index 18.
        internal_static_Task_descriptor =
                getDescriptor().getMessageTypes().get(18);
        // The empty stem array is still required, because FieldAccessorTable expects one stem per
        // field and this message has none listed.
        internal_static_Task_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_Task_descriptor,
                new String[] { });
        // Index 19.
        internal_static_TaskStatus_descriptor =
                getDescriptor().getMessageTypes().get(19);
        // Three stems, shared in part with OperationStatus at index 21, which also has Status and
        // Message.
        internal_static_TaskStatus_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_TaskStatus_descriptor,
                new String[] { "Status", "Message", "BusinessErrorCode", });
        // Index 20.
        internal_static_ErrorResponse_descriptor =
                getDescriptor().getMessageTypes().get(20);
        // The stem ErrorCode names this table's second field, between CustomerId and Message.
        internal_static_ErrorResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ErrorResponse_descriptor,
                new String[] { "CustomerId", "ErrorCode", "Message", });
        // Index 21, the last message fetched.
        internal_static_OperationStatus_descriptor =
                getDescriptor().getMessageTypes().get(21);
        // Four stems; ErrorCode comes last here, while in the index-20 table it is second.
        internal_static_OperationStatus_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OperationStatus_descriptor,
                new String[] { "CustomerId", "Status", "Message", "ErrorCode", });
        // Runs after every table has been assigned. The returned descriptor is discarded, so the
        // call matters only for its effect of having StructProto's class initialized.
        com.google.protobuf.StructProto.getDescriptor();
    }


}
