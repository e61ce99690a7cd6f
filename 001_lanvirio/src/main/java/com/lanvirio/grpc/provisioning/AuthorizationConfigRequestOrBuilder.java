/*
 * Declares read accessors for the five request fields: four strings, each offered both as a String
 * and as a ByteString, plus one long.
 */
package com.lanvirio.grpc.provisioning;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface AuthorizationConfigRequestOrBuilder
        extends MessageOrBuilder {

    String getUuid();

    /**
     * The ByteString form returns the same field as UTF-8 bytes without decoding them.
     */
    ByteString
    getUuidBytes();

    String getCustomerId();

    ByteString
    getCustomerIdBytes();

    String getAccessToken();

    ByteString
    getAccessTokenBytes();

    String getRefreshToken();

    ByteString
    getRefreshTokenBytes();

    long getAccessTokenExpiredIn();
}
