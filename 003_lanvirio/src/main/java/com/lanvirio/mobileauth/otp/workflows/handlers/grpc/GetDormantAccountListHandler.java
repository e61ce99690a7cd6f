/*
 * Lists a customer's dormant end users over gRPC. Once the customer id is positive, it fetches
 * every user matching the "havent_logged_in" filter between the request's from and to dates in one
 * page, then returns each user as a JSON string along with their count. Unlike the delete handler,
 * it keeps the customer's own account and calls the ten-argument overload of
 * getEndUserListForPage. An invalid request gets FAILED_PRECONDITION.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.GetDormantAccountListRequest;
import com.lanvirio.grpc.workflow.GetDormantAccountListResponse;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class GetDormantAccountListHandler extends MoasGrpcHandler<GetDormantAccountListRequest, GetDormantAccountListResponse> {

    @Autowired
    private EndUserHandler endUserHandler;

    @Override
    protected boolean isValidRequest(GetDormantAccountListRequest request) {
        log.debug("Validating gRPC Request: {}", request);

        // Only the customer id is validated. The dates are passed through unchecked.
        return request.getCustomerId() > 0;
    }

    @Override
    public void execute(GetDormantAccountListRequest request, StreamObserver<GetDormantAccountListResponse> responseObserver) {
        log.debug("GRPC Request - Delete dormant user account : {}", request);
        if(isValidRequest(request)) {
            // Called before the try block, so anything it throws leaves execute without reaching
            // the catches below and without completing the observer.
            List<EndUser> users = endUserHandler.getEndUserListForPage(request.getCustomerId(), null, null, 1, Integer.MAX_VALUE, "havent_logged_in",  "", 0, request.getFromDate(), request.getToDate());
            try {
                JSONObject responseProcessVariables = new JSONObject();
                responseProcessVariables.put("endUser", gson.toJson(users));

                // Each user is serialized separately with gson, and the count is the size of the
                // fetched list.
                GetDormantAccountListResponse response = GetDormantAccountListResponse.newBuilder().setCustomerId(request.getCustomerId()).setNoOfUserAffected(users.size()).addAllEndUsers(users.stream().map(usr -> gson.toJson(usr)).collect(Collectors.toList())).build();
                responseObserver.onNext(response);
                responseObserver.onCompleted();
            } catch (JSONException e) {
                log.error("Exception in fetching dormant user account list workflow response: {}", e.getMessage());
                responseObserver.onError(Status.INTERNAL.withDescription("Exception Generating Workflow Response").withCause(e).asRuntimeException());
            } catch (SystemException | BusinessException e) {
                // System and business exceptions become INTERNAL errors carrying the cause,
                // without a log line here.
                responseObserver.onError(Status.INTERNAL.withDescription("Business Error Occurred").withCause(e).asRuntimeException());
            } catch (Exception e) {
                log.error("Exception occurred trying to fetching dormant user account list!", e);
                // Any other exception is logged and ends the call with UNKNOWN.
                responseObserver.onError(Status.UNKNOWN.withDescription("Unknown Error Occurred").withCause(e).asRuntimeException());
            }
        } else {
            log.debug("Invalid gRPC Request in fetching dormant account list : {}", request);
            // Failure details travel in metadata from prepareOperationStatusMetadata, just as in
            // the delete handler.
            responseObserver.onError(Status.FAILED_PRECONDITION
                    .asRuntimeException(prepareOperationStatusMetadata(Task.BusinessStatus.FAILED, ErrorCode.INVALID_INPUT, "Invalid request format")));
        }
    }
}
