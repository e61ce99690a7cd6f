/*
 * A read-only view shared by the audit DTO message and its builder, so callers can read either one
 * through this type.
 */
package com.lanvirio.grpc.provisioning;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;

public interface ProvisioningTransactionsAuditDtoOrBuilder extends
        MessageOrBuilder {

  long getId();

  /**
   * Each string field also has a Bytes form that returns the same value as a ByteString.
   */
  String getCustomerId();

  ByteString
  getCustomerIdBytes();

  String getAppName();

  ByteString
  getAppNameBytes();

  String getActionType();

  ByteString
  getActionTypeBytes();

  String getResourceIdentifier();

  ByteString
  getResourceIdentifierBytes();

  String getStatus();

  ByteString
  getStatusBytes();

  String getStatusDescription();

  ByteString
  getStatusDescriptionBytes();

  /**
   * Timestamps are messages, so has tells an unset timestamp apart from one that is set.
   */
  boolean hasCreatedDttm();

  Timestamp getCreatedDttm();

  TimestampOrBuilder getCreatedDttmOrBuilder();

  boolean hasLastUpdatedDttm();

  Timestamp getLastUpdatedDttm();

  TimestampOrBuilder getLastUpdatedDttmOrBuilder();

  String getResourceType();

  ByteString
  getResourceTypeBytes();
}
