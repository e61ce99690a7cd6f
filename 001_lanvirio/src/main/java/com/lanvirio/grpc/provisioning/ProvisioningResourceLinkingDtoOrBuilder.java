/*
 * Read accessors shared by the resource-linking message and its builder. Ids come back as longs,
 * and each string field has a ByteString twin holding its UTF-8 bytes. The creation timestamp has
 * a presence check, hasCreatedDttm, that tells an unset value from a default one.
 */
package com.lanvirio.grpc.provisioning;

public interface ProvisioningResourceLinkingDtoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  long getId();

  java.lang.String getCustomerId();
  com.google.protobuf.ByteString
      getCustomerIdBytes();

  long getAppId();

  java.lang.String getExternalId();
  com.google.protobuf.ByteString
      getExternalIdBytes();

  java.lang.String getResourceType();
  com.google.protobuf.ByteString
      getResourceTypeBytes();

  java.lang.String getLanvirioId();
  com.google.protobuf.ByteString
      getLanvirioIdBytes();

  boolean hasCreatedDttm();
  com.google.protobuf.Timestamp getCreatedDttm();
  com.google.protobuf.TimestampOrBuilder getCreatedDttmOrBuilder();

  java.lang.String getApplicationName();
  com.google.protobuf.ByteString
      getApplicationNameBytes();
}
