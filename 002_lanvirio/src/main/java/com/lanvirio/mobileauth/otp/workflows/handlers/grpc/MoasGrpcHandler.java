/*
 * Base for gRPC handlers that report failures by attaching an OperationStatus protobuf to gRPC
 * metadata. Subclasses implement execute and isValidRequest. validateRequest uses isValidRequest
 * to decide whether to build INVALID_INPUT metadata, and prepareOperationStatusMetadata builds the
 * same kind of metadata for any status, error code and message.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.google.gson.Gson;
import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.OperationStatus;
import com.lanvirio.grpc.workflow.Task;

import io.grpc.Metadata;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.StreamObserver;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class MoasGrpcHandler<T, R> {

    Gson gson = new Gson();
    public abstract void execute(T request, StreamObserver<R> responseObserver);

    protected abstract boolean isValidRequest(T request);

    protected Metadata prepareOperationStatusMetadata(Task.BusinessStatus status, ErrorCode errorCode, String message) {
        Metadata metadata = new Metadata();
        // The key is derived from the OperationStatus message type, so a client that reads
        // metadata with the same proto key gets the status object back.
        Metadata.Key<OperationStatus> key = ProtoUtils.keyForProto(OperationStatus.getDefaultInstance());
        metadata.put(key, getErrorResponse(status, errorCode, message));
        return metadata;
    }

    protected Metadata validateRequest(T request) {
        log.debug("Validating gRPC Request: {}", request);
        // Returns FAILED/INVALID_INPUT metadata when isValidRequest returns true for the request
        // and null otherwise, so callers treat a non-null result as the error to send.
        if (isValidRequest(request)) {
            log.debug("Empty gRPC Request: {}", request);
            Metadata metadata = new Metadata();
            Metadata.Key<OperationStatus> key = ProtoUtils.keyForProto(OperationStatus.getDefaultInstance());
            metadata.put(key, getErrorResponse(Task.BusinessStatus.FAILED, ErrorCode.INVALID_INPUT, "Invalid Request"));
            return metadata;
        } else {
            return null;
        }
    }

    private OperationStatus getErrorResponse(Task.BusinessStatus status, ErrorCode errorCode, String message) {
        return OperationStatus.newBuilder().setStatus(status)
                .setMessage(message).setErrorCode(errorCode).build();
    }
}
