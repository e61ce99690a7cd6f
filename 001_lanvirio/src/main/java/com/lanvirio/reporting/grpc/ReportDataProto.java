/*
 * Holds the protobuf file descriptor for the report data messages and service, built once in the
 * static initializer from serialized descriptor data linked against StructProto's descriptor.
 * After building it, the initializer takes the three message descriptors by position and pairs
 * each with a FieldAccessorTable listing that message's field names. The message classes use these
 * tables for reflective field access. ReportDataGrpcServiceGrpc reads getDescriptor() to find the
 * service and method descriptors.
 */
package com.lanvirio.reporting.grpc;

/**
 * <pre>
 * gRPC Report Data Messages and Service Definition
 * </pre>
 */
public final class ReportDataProto {
  /**
   * Private because only static members are used.
   */
  private ReportDataProto() {}
  /**
   * No extensions are declared, so this overload does nothing. The ExtensionRegistry overload
   * below forwards to it through the Lite type.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and accessor table is final and assigned exactly once, in the static block
   * below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_lanvirio_reporting_grpc_PaginationGrpcRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_lanvirio_reporting_grpc_PaginationGrpcRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcResponse_fieldAccessorTable;

  /**
   * Non-null once class initialization has finished, because the static block assigns the
   * descriptor before anything else runs.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor split across concatenated literals. It must stay consistent with
    // the message classes and with the indices and field names used below.
    java.lang.String[] descriptorData = {
      "\n\033reporting/report_data.proto\022\033com.lanvir" +
      "io.reporting.grpc\032\034google/protobuf/stru" +
      "ct.proto\"\215\001\n\025ReportDataGrpcRequest\022\022\n\ncu" +
      "stomerId\030\001 \001(\003\022\030\n\020reportConfigUuid\030\002 \001(\t" +
      "\022F\n\npagination\030\003 \001(\01322.com.lanvirio.re" +
      "porting.grpc.PaginationGrpcRequest\"V\n\025Pa" +
      "ginationGrpcRequest\022\014\n\004page\030\001 \001(\005\022\014\n\004siz" +
      "e\030\002 \001(\005\022\016\n\006sortBy\030\003 \001(\t\022\021\n\tsortOrder\030\004 \001" +
      "(\t\"\345\001\n\026ReportDataGrpcResponse\022(\n\007records" +
      "\030\001 \003(\0132\027.google.protobuf.Struct\022\024\n\ftotal" +
      "Records\030\002 \001(\003\022\032\n\022currentPageRecords\030\003 \001(" +
      "\005\022\023\n\013currentPage\030\004 \001(\005\022\020\n\010pageSize\030\005 \001(\005" +
      "\022\016\n\006offset\030\006 \001(\005\022\022\n\ntotalPages\030\007 \001(\005\022\017\n\007h" +
      "asNext\030\010 \001(\010\022\023\n\013hasPrevious\030\t \001(\0102\225\001\n\025Re" +
      "portDataGrpcService\022|\n\021RequestReportDat" +
      "a\0222.com.lanvirio.reporting.grpc.Report" +
      "DataGrpcRequest\0323.com.lanvirio.reportin" +
      "g.grpc.ReportDataGrpcResponseB0\n\033com.lanv" +
      "irio.reporting.grpcB\017ReportDataProtoP\001b" +
      "\006proto3"
    };
    // Parses the data and links it against StructProto's file descriptor, passed as a dependency
    // so that types it references can be resolved.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.StructProto.getDescriptor(),
        });
    // Indices 0, 1 and 2 follow the order in which the messages appear in the file descriptor.
    // Reordering messages there without updating these lines would pair the wrong descriptor with
    // each table.
    internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names are camel-cased field names, for example "CustomerId", which the table resolves to the
    // getCustomerId and setCustomerId style accessors. Their order must match the field order in
    // the descriptor.
    internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcRequest_descriptor,
        new java.lang.String[] { "CustomerId", "ReportConfigUuid", "Pagination", });
    internal_static_com_lanvirio_reporting_grpc_PaginationGrpcRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_com_lanvirio_reporting_grpc_PaginationGrpcRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_lanvirio_reporting_grpc_PaginationGrpcRequest_descriptor,
        new java.lang.String[] { "Page", "Size", "SortBy", "SortOrder", });
    // The response table lists nine fields in descriptor order, from "Records" to "HasPrevious".
    internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcResponse_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_lanvirio_reporting_grpc_ReportDataGrpcResponse_descriptor,
        new java.lang.String[] { "Records", "TotalRecords", "CurrentPageRecords", "CurrentPage", "PageSize", "Offset", "TotalPages", "HasNext", "HasPrevious", });
    com.google.protobuf.StructProto.getDescriptor();
  }
}
