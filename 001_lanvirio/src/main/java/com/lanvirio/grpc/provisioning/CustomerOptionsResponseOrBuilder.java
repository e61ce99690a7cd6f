/*
 * Read accessors shared by CustomerOptionsResponse and its builder for an options map from string
 * keys to string values.
 */
package com.lanvirio.grpc.provisioning;

public interface CustomerOptionsResponseOrBuilder extends
    com.google.protobuf.MessageOrBuilder {
    int getOptionsCount();
    boolean containsOptions(
        String key);
    @Deprecated
    java.util.Map<String, String>
    getOptions();
    java.util.Map<String, String>
    getOptionsMap();
  String getOptionsOrDefault(
      String key,
      String defaultValue);
  String getOptionsOrThrow(
      String key);
}
