/*
 * Read access to the repeated attrs_mapping field that the UserProvisioningAttrsMappingList
 * message and its builder share.
 */
package com.lanvirio.grpc.provisioning;

/**
 * Valid indexes run from zero to getAttrsMappingCount() minus one. The OrBuilder variants let
 * callers read entries that may still be builders.
 */
public interface UserProvisioningAttrsMappingListOrBuilder extends
    // @@protoc_insertion_point(interface_extends:UserProvisioningAttrsMappingList)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>repeated .UserProvisioningAttrsMappingDto attrs_mapping;</code>
   */
  java.util.List<UserProvisioningAttrsMappingDto> 
      getAttrsMappingList();
  /**
   * <code>repeated .UserProvisioningAttrsMappingDto attrs_mapping;</code>
   */
  UserProvisioningAttrsMappingDto getAttrsMapping(int index);
  /**
   * <code>repeated .UserProvisioningAttrsMappingDto attrs_mapping;</code>
   */
  int getAttrsMappingCount();
  /**
   * <code>repeated .UserProvisioningAttrsMappingDto attrs_mapping;</code>
   */
  java.util.List<? extends UserProvisioningAttrsMappingDtoOrBuilder> 
      getAttrsMappingOrBuilderList();
  /**
   * <code>repeated .UserProvisioningAttrsMappingDto attrs_mapping;</code>
   */
  UserProvisioningAttrsMappingDtoOrBuilder getAttrsMappingOrBuilder(
      int index);
}
