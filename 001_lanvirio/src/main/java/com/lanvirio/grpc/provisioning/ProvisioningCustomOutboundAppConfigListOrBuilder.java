/*
 * Read access to the repeated appConfigs field, shared by the list message and its builder: the
 * whole list, one element by index, the count, and OrBuilder views that read elements without
 * building them.
 */
package com.lanvirio.grpc.provisioning;

/**
 * The index taken by getAppConfigs and getAppConfigsOrBuilder must lie in 0 to
 * getAppConfigsCount() minus one; an empty list has count 0.
 */
public interface ProvisioningCustomOutboundAppConfigListOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>repeated .ProvisioningCustomOutboundAppConfigDto appConfigs = 1;</code>
   */
  java.util.List<com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigDto> 
      getAppConfigsList();
  /**
   * <code>repeated .ProvisioningCustomOutboundAppConfigDto appConfigs = 1;</code>
   */
  com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigDto getAppConfigs(int index);
  /**
   * <code>repeated .ProvisioningCustomOutboundAppConfigDto appConfigs = 1;</code>
   */
  int getAppConfigsCount();
  /**
   * <code>repeated .ProvisioningCustomOutboundAppConfigDto appConfigs = 1;</code>
   */
  java.util.List<? extends com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigDtoOrBuilder> 
      getAppConfigsOrBuilderList();
  /**
   * <code>repeated .ProvisioningCustomOutboundAppConfigDto appConfigs = 1;</code>
   */
  com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigDtoOrBuilder getAppConfigsOrBuilder(
      int index);
}
