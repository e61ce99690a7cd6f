/*
 * Read accessors for the repeated resourceLinkingDetails field, shared by the list message and its
 * builder: the full list, one element by index, the count, and OrBuilder views of the elements.
 */
package com.lanvirio.grpc.provisioning;

public interface ProvisioningResourceLinkingListOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  java.util.List<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> 
      getResourceLinkingDetailsList();
  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto getResourceLinkingDetails(int index);
  int getResourceLinkingDetailsCount();
  java.util.List<? extends com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDtoOrBuilder> 
      getResourceLinkingDetailsOrBuilderList();
  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDtoOrBuilder getResourceLinkingDetailsOrBuilder(
      int index);
}
