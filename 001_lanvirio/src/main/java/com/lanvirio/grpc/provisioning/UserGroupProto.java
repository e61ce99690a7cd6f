package com.lanvirio.grpc.provisioning;

import com.google.protobuf.Descriptors;
import com.google.protobuf.EmptyProto;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.TimestampProto;
import com.lanvirio.grpc.DataUtilsProto;

public final class UserGroupProto {
   static final Descriptors.Descriptor internal_static_GroupUuidRequest_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GroupUuidRequest_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_AppIdRequest_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_AppIdRequest_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_AppGroupNameRequest_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_AppGroupNameRequest_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_GroupNameRequest_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GroupNameRequest_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_ConditionRequest_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_ConditionRequest_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_FilterParameters_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_FilterParameters_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_UserGroupList_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_UserGroupList_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_UserGroupDto_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_UserGroupDto_fieldAccessorTable;
   private static Descriptors.FileDescriptor descriptor;

   private UserGroupProto() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite) registry);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      String[] descriptorData = new String[]{"\n\u001dprovisioning/user_group.proto\u001a\u001fgoogle/protobuf/timestamp.proto\u001a\u001bgoogle/protobuf/empty.proto\u001a\u0017common/data_utils.proto\u001a)provisioning/end_user_group_details.proto\"5\n\u0010GroupUuidRequest\u0012\u0013\n\u000bcustomer_id\u0018\u0001 \u0001(\t\u0012\f\n\u0004uuid\u0018\u0002 \u0001(\t\"3\n\fAppIdRequest\u0012\u0013\n\u000bcustomer_id\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006app_id\u0018\u0002 \u0001(\u0003\"N\n\u0013AppGroupNameRequest\u0012\u0013\n\u000bcustomer_id\u0018\u0001 \u0001(\t\u0012\u0012\n\ngroup_name\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006app_id\u0018\u0003 \u0001(\u0003\"5\n\u0010GroupNameRequest\u0012\u0013\n\u000bcustomer_id\u0018\u0001 \u0001(\t\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\"U\n\u0010ConditionRequest\u0012\u0013\n\u000bcustomer_id\u0018\u0001 \u0001(\t\u0012,\n\u0011filter_parameters\u0018\u0002 \u0001(\u000b2\u0011.FilterParameters\"W\n\u0010FilterParameters\u0012\u0013\n\u000bfilter_type\u0018\u0001 \u0001(\t\u0012\u0014\n\ffilter_value\u0018\u0002 \u0001(\t\u0012\u0018\n\u0010filter_attribute\u0018\u0003 \u0001(\t\".\n\rUserGroupList\u0012\u001d\n\u0006groups\u0018\u0001 \u0003(\u000b2\r.UserGroupDto\"\u008d\f\n\fUserGroupDto\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0003\u0012\u0011\n\tgroupName\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bcustomer_id\u0018\u0003 \u0001(\t\u0012\u0011\n\tisDefault\u0018\u0004 \u0001(\b\u0012\u0017\n\u000fgroupAttribute1\u0018\u0005 \u0001(\t\u0012\u0017\n\u000fgroupAttribute2\u0018\u0006 \u0001(\t\u0012\u0017\n\u000fgroupAttribute3\u0018\u0007 \u0001(\t\u0012\u0017\n\u000fgroupAttribute4\u0018\b \u0001(\t\u0012\u0017\n\u000fgroupAttribute5\u0018\t \u0001(\t\u0012\u0017\n\u000fgroupAttribute6\u0018\n \u0001(\t\u0012\u0017\n\u000fgroupAttribute7\u0018\u000b \u0001(\t\u0012\u0017\n\u000fgroupAttribute8\u0018\f \u0001(\t\u0012\u0017\n\u000fgroupAttribute9\u0018\r \u0001(\t\u0012\u0018\n\u0010groupAttribute10\u0018\u000e \u0001(\t\u0012\u0018\n\u0010groupAttribute11\u0018\u000f \u0001(\t\u0012\u0018\n\u0010groupAttribute12\u0018\u0010 \u0001(\t\u0012\u0018\n\u0010groupAttribute13\u0018\u0011 \u0001(\t\u0012\u0018\n\u0010groupAttribute14\u0018\u0012 \u0001(\t\u0012\u0018\n\u0010groupAttribute15\u0018\u0013 \u0001(\t\u0012\u0018\n\u0010groupAttribute16\u0018\u0014 \u0001(\t\u0012\u0018\n\u0010groupAttribute17\u0018\u0015 \u0001(\t\u0012\u0018\n\u0010groupAttribute18\u0018\u0016 \u0001(\t\u0012\u0018\n\u0010groupAttribute19\u0018\u0017 \u0001(\t\u0012\u0018\n\u0010groupAttribute20\u0018\u0018 \u0001(\t\u00120\n\fcreationDttm\u0018\u0019 \u0001(\u000b2\u001a.google.protobuf.Timestamp\u00123\n\u000flastUpdatedDttm\u0018\u001a \u0001(\u000b2\u001a.google.protobuf.Timestamp\u0012\u0018\n\u0010groupAttribute21\u0018\u001b \u0001(\t\u0012\u0018\n\u0010groupAttribute22\u0018\u001c \u0001(\t\u0012\u0018\n\u0010groupAttribute23\u0018\u001d \u0001(\t\u0012\u0018\n\u0010groupAttribute24\u0018\u001e \u0001(\t\u0012\u0018\n\u0010groupAttribute25\u0018\u001f \u0001(\t\u0012\u0018\n\u0010groupAttribute26\u0018  \u0001(\t\u0012\u0018\n\u0010groupAttribute27\u0018! \u0001(\t\u0012\u0018\n\u0010groupAttribute28\u0018\" \u0001(\t\u0012\u0018\n\u0010groupAttribute29\u0018# \u0001(\t\u0012\u0018\n\u0010groupAttribute30\u0018$ \u0001(\t\u0012\u0018\n\u0010groupAttribute31\u0018% \u0001(\t\u0012\u0018\n\u0010groupAttribute32\u0018& \u0001(\t\u0012\u0018\n\u0010groupAttribute33\u0018' \u0001(\t\u0012\u0018\n\u0010groupAttribute34\u0018( \u0001(\t\u0012\u0018\n\u0010groupAttribute35\u0018) \u0001(\t\u0012\u0018\n\u0010groupAttribute36\u0018* \u0001(\t\u0012\u0018\n\u0010groupAttribute37\u0018+ \u0001(\t\u0012\u0018\n\u0010groupAttribute38\u0018, \u0001(\t\u0012\u0018\n\u0010groupAttribute39\u0018- \u0001(\t\u0012\u0018\n\u0010groupAttribute40\u0018. \u0001(\t\u0012\u0018\n\u0010groupAttribute41\u0018/ \u0001(\t\u0012\u0018\n\u0010groupAttribute42\u00180 \u0001(\t\u0012\u0018\n\u0010groupAttribute43\u00181 \u0001(\t\u0012\u0018\n\u0010groupAttribute44\u00182 \u0001(\t\u0012\u0018\n\u0010groupAttribute45\u00183 \u0001(\t\u0012\u0018\n\u0010groupAttribute46\u00184 \u0001(\t\u0012\u0018\n\u0010groupAttribute47\u00185 \u0001(\t\u0012\u0018\n\u0010groupAttribute48\u00186 \u0001(\t\u0012\u0018\n\u0010groupAttribute49\u00187 \u0001(\t\u0012\u0018\n\u0010groupAttribute50\u00188 \u0001(\t\u0012\u0019\n\u0011isCustomerDefault\u00189 \u0001(\b\u0012\u001b\n\u0013isUserInviteEnabled\u0018: \u0001(\b\u0012\f\n\u0004guid\u0018; \u0001(\t2\u00e5\u0003\n\tUserGroup\u00125\n\u0013getGroupFromGroupId\u0012\u000f.GroupIdRequest\u001a\r.UserGroupDto\u00124\n\u0010getGroupFromGuid\u0012\u0011.GroupUuidRequest\u001a\r.UserGroupDto\u00129\n\u0015getGroupFromGroupName\u0012\u0011.GroupNameRequest\u001a\r.UserGroupDto\u0012D\n\u001dgetGroupFromGroupNameAndAppId\u0012\u0014.AppGroupNameRequest\u001a\r.UserGroupDto\u0012:\n\u0015queryGroupByCondition\u0012\u0011.ConditionRequest\u001a\u000e.UserGroupList\u00125\n\u0019getGroupNamesByCustomerId\u0012\u000b.StringData\u001a\u000b.StringList\u0012?\n!getGroupNamesByCustomerIdAndAppId\u0012\r.AppIdRequest\u001a\u000b.StringList\u00126\n\u000bdeleteGroup\u0012\u000f.GroupIdRequest\u001a\u0016.google.protobuf.EmptyB2\n\u001ecom.lanvirio.grpc.provisioningB\u000eUserGroupProtoP\u0001b\u0006proto3"};
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{TimestampProto.getDescriptor(), EmptyProto.getDescriptor(), DataUtilsProto.getDescriptor(), EndUserGroupDetailsProto.getDescriptor()});
      internal_static_GroupUuidRequest_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_GroupUuidRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GroupUuidRequest_descriptor, new String[]{"CustomerId", "Uuid"});
      internal_static_AppIdRequest_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_AppIdRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_AppIdRequest_descriptor, new String[]{"CustomerId", "AppId"});
      internal_static_AppGroupNameRequest_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
      internal_static_AppGroupNameRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_AppGroupNameRequest_descriptor, new String[]{"CustomerId", "GroupName", "AppId"});
      internal_static_GroupNameRequest_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(3);
      internal_static_GroupNameRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GroupNameRequest_descriptor, new String[]{"CustomerId", "Name"});
      internal_static_ConditionRequest_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(4);
      internal_static_ConditionRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ConditionRequest_descriptor, new String[]{"CustomerId", "FilterParameters"});
      internal_static_FilterParameters_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(5);
      internal_static_FilterParameters_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_FilterParameters_descriptor, new String[]{"FilterType", "FilterValue", "FilterAttribute"});
      internal_static_UserGroupList_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(6);
      internal_static_UserGroupList_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_UserGroupList_descriptor, new String[]{"Groups"});
      internal_static_UserGroupDto_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(7);
      internal_static_UserGroupDto_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_UserGroupDto_descriptor, new String[]{"Id", "GroupName", "CustomerId", "IsDefault", "GroupAttribute1", "GroupAttribute2", "GroupAttribute3", "GroupAttribute4", "GroupAttribute5", "GroupAttribute6", "GroupAttribute7", "GroupAttribute8", "GroupAttribute9", "GroupAttribute10", "GroupAttribute11", "GroupAttribute12", "GroupAttribute13", "GroupAttribute14", "GroupAttribute15", "GroupAttribute16", "GroupAttribute17", "GroupAttribute18", "GroupAttribute19", "GroupAttribute20", "CreationDttm", "LastUpdatedDttm", "GroupAttribute21", "GroupAttribute22", "GroupAttribute23", "GroupAttribute24", "GroupAttribute25", "GroupAttribute26", "GroupAttribute27", "GroupAttribute28", "GroupAttribute29", "GroupAttribute30", "GroupAttribute31", "GroupAttribute32", "GroupAttribute33", "GroupAttribute34", "GroupAttribute35", "GroupAttribute36", "GroupAttribute37", "GroupAttribute38", "GroupAttribute39", "GroupAttribute40", "GroupAttribute41", "GroupAttribute42", "GroupAttribute43", "GroupAttribute44", "GroupAttribute45", "GroupAttribute46", "GroupAttribute47", "GroupAttribute48", "GroupAttribute49", "GroupAttribute50", "IsCustomerDefault", "IsUserInviteEnabled", "Guid"});
      TimestampProto.getDescriptor();
      EmptyProto.getDescriptor();
      DataUtilsProto.getDescriptor();
      EndUserGroupDetailsProto.getDescriptor();
   }
}
