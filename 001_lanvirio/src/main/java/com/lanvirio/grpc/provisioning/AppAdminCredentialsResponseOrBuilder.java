/*
 * Read-only view of the credentials response, declaring 34 fields in the same order as the
 * accessor table built for this message. String fields come in pairs, a String and a raw UTF-8
 * ByteString. The two timestamps are nested messages with presence checks, the ids are longs, and
 * one flag is a boolean.
 */
package com.lanvirio.grpc.provisioning;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;

public interface AppAdminCredentialsResponseOrBuilder extends
    MessageOrBuilder {

  long getId();

  String getCustomerId();

  ByteString
      getCustomerIdBytes();

  String getAppName();

  ByteString
      getAppNameBytes();

  String getAppAdminUsername();

  ByteString
      getAppAdminUsernameBytes();

  String getRefreshToken();

  ByteString
      getRefreshTokenBytes();

  String getAuthType();

  ByteString
      getAuthTypeBytes();

  String getDomainUrl();

  ByteString
      getDomainUrlBytes();

  /**
   * For a message-typed field, has tells whether the field was set. When it is unset, get returns
   * the default Timestamp (zero seconds, zero nanos) rather than null, so check has before
   * treating the value as a real creation time.
   */
  boolean hasCreatedDttm();
  Timestamp getCreatedDttm();
  /**
   * The OrBuilder form lets a builder return its nested Timestamp builder without building it
   * first.
   */
  TimestampOrBuilder getCreatedDttmOrBuilder();

  /**
   * The same presence rule applies here: an unset last-update time reads as the zero Timestamp.
   */
  boolean hasLastUpdatedDttm();
  Timestamp getLastUpdatedDttm();
  TimestampOrBuilder getLastUpdatedDttmOrBuilder();

  String getPublicKey();

  ByteString
      getPublicKeyBytes();

  String getPrivateKey();

  ByteString
      getPrivateKeyBytes();

  String getApiId();

  ByteString
      getApiIdBytes();

  String getCreateUserEndpoint();

  ByteString
      getCreateUserEndpointBytes();

  String getUpdateUserEndpoint();

  ByteString
      getUpdateUserEndpointBytes();

  String getDeleteUserEndpoint();

  ByteString
      getDeleteUserEndpointBytes();

  String getPasswordSyncEndpoint();

  ByteString
      getPasswordSyncEndpointBytes();

  String getAuthorizationHeaderKey();

  ByteString
      getAuthorizationHeaderKeyBytes();

  String getAuthorizationHeaderValue();

  ByteString
      getAuthorizationHeaderValueBytes();

  String getAppAdminPassword();

  ByteString
      getAppAdminPasswordBytes();

  String getClientId();

  ByteString
      getClientIdBytes();

  String getClientSecret();

  ByteString
      getClientSecretBytes();

  String getGrantType();

  ByteString
      getGrantTypeBytes();

  String getScope();

  ByteString
      getScopeBytes();

  String getContentType();

  ByteString
      getContentTypeBytes();

  String getRequestParameters();

  ByteString
      getRequestParametersBytes();

  String getStatusKey();

  ByteString
      getStatusKeyBytes();

  String getSuccessValue();

  ByteString
      getSuccessValueBytes();

  String getErrorMessage();

  ByteString
      getErrorMessageBytes();

  long getAppConfigId();

  String getAppUuid();

  ByteString
      getAppUuidBytes();

  String getAuthEndpoint();

  ByteString
      getAuthEndpointBytes();

  String getTokenEndpoint();

  ByteString
      getTokenEndpointBytes();

  /**
   * No has method is declared for this flag, so an unset value and false read the same; callers
   * cannot tell the two apart.
   */
  boolean getHeaderClientCredentials();

  String getRedirectUrl();

  ByteString
      getRedirectUrlBytes();
}
