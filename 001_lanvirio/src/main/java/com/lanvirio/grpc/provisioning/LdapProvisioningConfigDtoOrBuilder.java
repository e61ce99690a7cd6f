package com.lanvirio.grpc.provisioning;

/**
 * Read view shared by LdapProvisioningConfigDto and its builder. Each string field has a Bytes
 * getter holding its UTF-8 form. Unset fields read as proto3 defaults, never null.
 */
public interface LdapProvisioningConfigDtoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>int64 id = 1;</code>
   * @return The id.
   */
  long getId();

  /**
   * <code>string uuid = 2;</code>
   * @return The uuid.
   */
  java.lang.String getUuid();
  /**
   * <code>string uuid = 2;</code>
   * @return The bytes for uuid.
   */
  com.google.protobuf.ByteString
      getUuidBytes();

  /**
   * <code>string gateway_url = 3;</code>
   * @return The gatewayUrl.
   */
  java.lang.String getGatewayUrl();
  /**
   * <code>string gateway_url = 3;</code>
   * @return The bytes for gatewayUrl.
   */
  com.google.protobuf.ByteString
      getGatewayUrlBytes();

  /**
   * <code>string customer_key = 4;</code>
   * @return The customerKey.
   */
  java.lang.String getCustomerKey();
  /**
   * <code>string customer_key = 4;</code>
   * @return The bytes for customerKey.
   */
  com.google.protobuf.ByteString
      getCustomerKeyBytes();

  /**
   * <code>string customer_api_key = 5;</code>
   * @return The customerApiKey.
   */
  java.lang.String getCustomerApiKey();
  /**
   * <code>string customer_api_key = 5;</code>
   * @return The bytes for customerApiKey.
   */
  com.google.protobuf.ByteString
      getCustomerApiKeyBytes();
}
