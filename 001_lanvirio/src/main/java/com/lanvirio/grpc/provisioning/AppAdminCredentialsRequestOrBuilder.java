/*
 * Read-only view of the credentials lookup request: each string field is available both as a
 * decoded String and as its raw UTF-8 ByteString, and the config id is a plain long.
 */
package com.lanvirio.grpc.provisioning;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface AppAdminCredentialsRequestOrBuilder extends
    MessageOrBuilder {

  String getAppUuid();

  ByteString
      getAppUuidBytes();

  long getAppConfigId();

  String getCustomerId();

  ByteString
      getCustomerIdBytes();

  String getAccessToken();

  ByteString
      getAccessTokenBytes();

  String getRefreshToken();

  ByteString
      getRefreshTokenBytes();

  String getClientId();

  ByteString
      getClientIdBytes();
}
