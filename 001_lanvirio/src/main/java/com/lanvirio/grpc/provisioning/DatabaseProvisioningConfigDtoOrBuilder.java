package com.lanvirio.grpc.provisioning;

/**
 * Shared by the message and its builder, so read-only code can accept either. Each Bytes getter
 * returns the raw UTF-8 form of the matching string field.
 */
public interface DatabaseProvisioningConfigDtoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:DatabaseProvisioningConfigDto)
    com.google.protobuf.MessageOrBuilder {

  /**
   *<pre>
   *ID
   *</pre>
   */
  long getId();

  /**
   *<pre>
   *UUID
   *</pre>
   */
  String getUuid();
  /**
   *<pre>
   *UUID
   *</pre>
   */
  com.google.protobuf.ByteString
      getUuidBytes();

  /**
   *<pre>
   *Database Connector URL
   *</pre>
   */
  String getDatabaseConnectorUrl();
  /**
   *<pre>
   *Database Connector URL
   *</pre>
   */
  com.google.protobuf.ByteString
      getDatabaseConnectorUrlBytes();

  /**
   *<pre>
   *Customer Key
   *</pre>
   */
  String getCustomerKey();
  /**
   *<pre>
   *Customer Key
   *</pre>
   */
  com.google.protobuf.ByteString
      getCustomerKeyBytes();

  /**
   *<pre>
   *Customer API Key
   *</pre>
   */
  String getCustomerApiKey();
  /**
   *<pre>
   *Customer API Key
   *</pre>
   */
  com.google.protobuf.ByteString
      getCustomerApiKeyBytes();
}
