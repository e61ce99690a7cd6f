/*
 * Read accessors shared by PasswordExpiryNotificationResponse and its Builder, for customerId and
 * the optional TaskStatus.
 */
package com.lanvirio.grpc.workflow;

import com.google.protobuf.MessageOrBuilder;

public interface PasswordExpiryNotificationResponseOrBuilder extends MessageOrBuilder {
	long getCustomerId();

	boolean hasTaskStatus();

	TaskStatus getTaskStatus();

	TaskStatusOrBuilder getTaskStatusOrBuilder();
}
