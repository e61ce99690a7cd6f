package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.google.protobuf.ListValue;
import com.google.protobuf.Struct;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.ReportDataResponse;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.reporting.grpc.PaginationGrpcRequest;
import com.lanvirio.reporting.grpc.ReportDataGrpcRequest;
import com.lanvirio.reporting.grpc.ReportDataGrpcResponse;
import com.lanvirio.reporting.grpc.ReportDataGrpcServiceGrpc;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Handler for fetching report data from reporting service via gRPC.
 * Manages gRPC communication and error mapping for bulk export operations.
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class GrpcReportingDataHandler {

    /**
     * One configured page size is sent with every request. Callers choose only the page number.
     */
    @Value("${reporting.data.page.size}")
    private int pageSize;

    /**
     * Blocking stub: each call holds the calling thread until the reporting service answers or the
     * call fails.
     */
    private final ReportDataGrpcServiceGrpc.ReportDataGrpcServiceBlockingStub blockingStub;

    /**
     * Fetches report data for a specific page from the reporting service via gRPC.
     *
     * @param customerId       The customer ID
     * @param reportConfigUUID The report configuration UUID
     * @param pageNumber       The page number to fetch
     * @return ReportDataResponse containing the report data
     * @throws SystemException if gRPC call fails or data cannot be retrieved
     */
    public ReportDataResponse getPageWiseReportData(Long customerId, UUID reportConfigUUID, int pageNumber) {
        log.debug("Fetching report data via gRPC for customer: {}, reportConfigUUID: {}, page: {}",
                customerId, reportConfigUUID, pageNumber);

        // Every failure leaves this method as a SystemException with BULK_EXPORT_ERROR. A null
        // customerId or reportConfigUUID throws NullPointerException while the request is built,
        // and it falls into the generic catch below.
        try {
            // Build gRPC request
            ReportDataGrpcRequest request = ReportDataGrpcRequest.newBuilder()
                    .setCustomerId(customerId)
                    .setReportConfigUuid(reportConfigUUID.toString())
                    .setPagination(PaginationGrpcRequest.newBuilder()
                            .setPage(pageNumber)
                            .setSize(pageSize)
                            .build())
                    .build();

            // Make gRPC call
            ReportDataGrpcResponse grpcResponse = blockingStub.requestReportData(request);

            // Convert gRPC response to POJO
            ReportDataResponse response = mapToReportDataResponse(grpcResponse);

            log.debug("Successfully fetched {} records for customer: {}, page: {}",
                    response.getCurrentPageRecords(), customerId, pageNumber);

            return response;

        } catch (StatusRuntimeException e) {
            log.error("gRPC call failed for customer: {}, reportConfigUUID: {}, status: {}",
                    customerId, reportConfigUUID, e.getStatus(), e);
            // handleGrpcException only builds the exception, so it must be thrown here. The
            // original StatusRuntimeException stays attached as the cause.
            throw handleGrpcException(e, customerId, reportConfigUUID);
        } catch (Exception e) {
            log.error("Unexpected error fetching report data via gRPC for customer: {}, reportConfigUUID: {}",
                    customerId, reportConfigUUID, e);
            throw new SystemException(
                    "Failed to fetch report data via gRPC",
                    e,
                    SystemErrorCode.BULK_EXPORT_ERROR
            );
        }
    }

    /**
     * Maps gRPC response to POJO ReportDataResponse.
     *
     * @param grpcResponse The gRPC response
     * @return ReportDataResponse POJO
     */
    private ReportDataResponse mapToReportDataResponse(ReportDataGrpcResponse grpcResponse) {
        // Records keep the order the service sent them in. Each record is a HashMap, so field
        // order inside a record is not kept.
        List<Map<String, Object>> records = new ArrayList<>();

        // Convert gRPC Struct list to List<Map<String, Object>>
        for (Struct struct : grpcResponse.getRecordsList()) {
            Map<String, Object> record = new HashMap<>();
            for (Map.Entry<String, com.google.protobuf.Value> field : struct.getFieldsMap().entrySet()) {
                record.put(field.getKey(), extractValue(field.getValue()));
            }
            records.add(record);
        }

        // Paging fields are copied exactly as the service reports them. They are not checked
        // against records.size().
        return ReportDataResponse.builder()
                .records(records)
                .totalRecords(grpcResponse.getTotalRecords())
                .currentPageRecords(grpcResponse.getCurrentPageRecords())
                .currentPage(grpcResponse.getCurrentPage())
                .pageSize(grpcResponse.getPageSize())
                .offset(grpcResponse.getOffset())
                .totalPages(grpcResponse.getTotalPages())
                .hasNext(grpcResponse.getHasNext())
                .hasPrevious(grpcResponse.getHasPrevious())
                .build();
    }

    /**
     * Extracts value from protobuf Value type to Java object.
     * Strings, numbers and booleans are returned as is; structs and lists are converted recursively.
     *
     * @param value The protobuf Value
     * @return Java object representation
     */
    private Object extractValue(com.google.protobuf.Value value) {
        // Protobuf getters do not return null, so this only guards a null argument passed in
        // directly.
        if (value == null) {
            return null;
        }

        switch (value.getKindCase()) {
            case STRING_VALUE:
                return value.getStringValue();

            // Struct numbers are doubles, so integers come back as Double: 42 becomes 42.0. Values
            // above 2^53 lose precision.
            case NUMBER_VALUE:
                return value.getNumberValue();

            case BOOL_VALUE:
                return value.getBoolValue();

            case STRUCT_VALUE:
                return structToMap(value.getStructValue());

            case LIST_VALUE:
                return listValueToList(value.getListValue());

            // Explicit nulls, unset kinds and any kind not listed all become null. The field key
            // still stays in the record with a null value.
            case NULL_VALUE:
            case KIND_NOT_SET:
            default:
                return null;
        }
    }

    /**
     * Converts protobuf ListValue to Java List.
     *
     * @param listValue The protobuf ListValue
     * @return Java List
     */
    private List<Object> listValueToList(ListValue listValue) {
        // Recursion goes back through extractValue, so nesting depth is bounded only by the
        // incoming message.
        List<Object> list = new ArrayList<>();
        for (com.google.protobuf.Value v : listValue.getValuesList()) {
            list.add(extractValue(v));
        }
        return list;
    }

    /**
     * Converts protobuf Struct to Java Map.
     *
     * @param struct The protobuf Struct
     * @return Java Map
     */
    private Map<String, Object> structToMap(Struct struct) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, com.google.protobuf.Value> entry : struct.getFieldsMap().entrySet()) {
            map.put(entry.getKey(), extractValue(entry.getValue()));
        }
        return map;
    }

    /**
     * Handles gRPC exceptions and maps them to SystemException with a message matching the status.
     *
     * @param e                The StatusRuntimeException
     * @param customerId       The customer ID
     * @param reportConfigUUID The report configuration UUID
     * @return SystemException with the bulk export error code
     */
    private SystemException handleGrpcException(StatusRuntimeException e, Long customerId, UUID reportConfigUUID) {
        Status status = e.getStatus();
        String message;

        // Only the default branch carries the server's status description. The named codes use
        // fixed text, though the cause still holds the full status.
        switch (status.getCode()) {
            case NOT_FOUND:
                message = "Report configuration not found: " + reportConfigUUID;
                break;
            case PERMISSION_DENIED:
                message = "Access denied for customer: " + customerId;
                break;
            case UNAVAILABLE:
                message = "Reporting service unavailable";
                break;
            case DEADLINE_EXCEEDED:
                message = "Reporting service request timed out";
                break;
            case INVALID_ARGUMENT:
                message = "Invalid request parameters";
                break;
            default:
                // With a null customerId, %d prints "null" instead of failing.
                message = String.format(
                        "gRPC error fetching report data for customer %d, report %s: %s",
                        customerId, reportConfigUUID, status.getDescription()
                );
                break;
        }

        // Every status maps to the same error code, so callers can tell cases apart only by
        // message or cause.
        return new SystemException(message, e, SystemErrorCode.BULK_EXPORT_ERROR);
    }
}
