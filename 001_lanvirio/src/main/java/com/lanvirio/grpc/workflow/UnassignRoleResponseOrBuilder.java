package com.lanvirio.grpc.workflow;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Both UnassignRoleResponse and its Builder implement this, so code that only reads the fields can
 * accept either. For unset fields the getters return defaults: 0, the empty string or the default
 * TaskStatus. Only taskStatus reports presence.
 */
public interface UnassignRoleResponseOrBuilder extends
        // @@protoc_insertion_point(interface_extends:UnassignRoleResponse)
        MessageOrBuilder {

    /**
     * <pre>
     * Customers ID
     * </pre>
     *
     * <code>int64 customerId = 1;</code>
     * @return The customerId.
     */
    long getCustomerId();

    /**
     * <pre>
     * Primary email of a user
     * </pre>
     *
     * <code>string primaryEmail = 2;</code>
     * @return The primaryEmail.
     */
    String getPrimaryEmail();
    /**
     * <pre>
     * Primary email of a user
     * </pre>
     *
     * <code>string primaryEmail = 2;</code>
     * @return The bytes for primaryEmail.
     */
    ByteString
    getPrimaryEmailBytes();

    /**
     * <pre>
     * User ID
     * </pre>
     *
     * <code>int64 userId = 3;</code>
     * @return The userId.
     */
    long getUserId();

    /**
     * <pre>
     * Status to be returned by the job
     * </pre>
     *
     * <code>optional .TaskStatus taskStatus = 4;</code>
     * @return Whether the taskStatus field is set.
     */
    boolean hasTaskStatus();
    /**
     * <pre>
     * Status to be returned by the job
     * </pre>
     *
     * <code>optional .TaskStatus taskStatus = 4;</code>
     * @return The taskStatus.
     */
    TaskStatus getTaskStatus();
    /**
     * <pre>
     * Status to be returned by the job
     * </pre>
     *
     * <code>optional .TaskStatus taskStatus = 4;</code>
     */
    TaskStatusOrBuilder getTaskStatusOrBuilder();
}
