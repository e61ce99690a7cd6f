/*
 * Read-only view shared by a query-parameter message and its builder: two int paging values plus
 * string filter, sort and operation settings, with each string also exposed as a ByteString.
 */
package com.lanvirio.grpc.provisioning;

public interface ScimGetUserSupportedQueryParametersOrBuilder extends
    com.google.protobuf.MessageOrBuilder {
  int getStartIndex();
  int getCount();
  java.lang.String getEndUserFilterAttribute();
  com.google.protobuf.ByteString
    getEndUserFilterAttributeBytes();
  java.lang.String getJooqOperation();
  com.google.protobuf.ByteString
    getJooqOperationBytes();
  java.lang.String getEndUserSortingAttribute();
  com.google.protobuf.ByteString
    getEndUserSortingAttributeBytes();
  java.lang.String getSortOrder();
  com.google.protobuf.ByteString
    getSortOrderBytes();
  java.lang.String getFilterValue();
  com.google.protobuf.ByteString
    getFilterValueBytes();
}
