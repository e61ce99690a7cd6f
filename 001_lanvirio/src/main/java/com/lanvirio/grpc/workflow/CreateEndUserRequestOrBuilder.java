/*
 * Read accessors shared by CreateEndUserRequest and its Builder, so callers can read the end-user
 * Struct, both flags and the address from either.
 */
package com.lanvirio.grpc.workflow;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Struct;
import com.google.protobuf.StructOrBuilder;

public interface CreateEndUserRequestOrBuilder extends MessageOrBuilder {
  boolean hasEndUser();
  
  Struct getEndUser();
  
  StructOrBuilder getEndUserOrBuilder();
  
  boolean getIsEndUser();
  
  String getIpAddress();
  
  ByteString getIpAddressBytes();
  
  boolean getIsProvisionToAppsEnabled();
}
