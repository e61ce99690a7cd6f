/*
 * Checks that two generated gRPC services carry every request and response field across a real
 * call. Each test builds an anonymous service that copies request fields into its response, starts
 * it through serve(), calls it with a blocking stub and asserts each value arrived. serve() stores
 * the server and channel in fields, and stop() shuts both down after every test, so each test
 * calls serve() before it ends.
 */
package com.lanvirio.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.protobuf.Struct;
import com.google.protobuf.Value;
import com.lanvirio.grpc.workflow.CreateEndUserRequest;
import com.lanvirio.grpc.workflow.CreateEndUserResponse;
import com.lanvirio.grpc.workflow.MoasServiceGrpc;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.reporting.grpc.PaginationGrpcRequest;
import com.lanvirio.reporting.grpc.ReportDataGrpcRequest;
import com.lanvirio.reporting.grpc.ReportDataGrpcResponse;
import com.lanvirio.reporting.grpc.ReportDataGrpcServiceGrpc;
import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GrpcRoundTripTest {

    /**
     * Set by serve() and shut down by stop(); each test replaces them.
     */
    private Server server;
    private ManagedChannel channel;

    private ManagedChannel serve(BindableService service) throws Exception {
        // A generated name keeps the in-process servers of different tests apart.
        String name = InProcessServerBuilder.generateName();
        // directExecutor on both sides runs the service callbacks on the thread that delivers the
        // call, so no executor threads are left to stop.
        server = InProcessServerBuilder.forName(name).directExecutor().addService(service).build().start();
        channel = InProcessChannelBuilder.forName(name).directExecutor().build();
        return channel;
    }

    @AfterEach
    void stop() throws Exception {
        // The channel goes down before the server, and each gets up to 5 seconds; shutdownNow
        // cancels any call still running.
        channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
        server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }

    @Test
    void createEndUserRoundTrips() throws Exception {
        // Maps customerId to customerId, primaryEmail to endUser, isEndUser to SUCCESS or FAILED,
        // and ipAddress to the status message.
        MoasServiceGrpc.MoasServiceImplBase service = new MoasServiceGrpc.MoasServiceImplBase() {
            @Override
            public void createEndUser(CreateEndUserRequest request, StreamObserver<CreateEndUserResponse> response) {
                // getFieldsOrThrow fails the call when a key is absent. Struct numbers are
                // doubles, so the cast truncates, for example 42.0 to 42.
                response.onNext(CreateEndUserResponse.newBuilder()
                        .setCustomerId((long) request.getEndUser().getFieldsOrThrow("customerId").getNumberValue())
                        .setEndUser(request.getEndUser().getFieldsOrThrow("primaryEmail").getStringValue())
                        .setTaskStatus(TaskStatus.newBuilder().setStatus(request.getIsEndUser()
                                ? Task.BusinessStatus.SUCCESS : Task.BusinessStatus.FAILED).setMessage(request.getIpAddress()))
                        .build());
                // A unary blocking stub returns only after onCompleted, so without it the call
                // would not finish.
                response.onCompleted();
            }
        };
        // The number 42 is stored as the double 42.0 and comes back as 42L through the cast in the
        // service.
        Struct endUser = Struct.newBuilder()
                .putFields("primaryEmail", Value.newBuilder().setStringValue("ann@example.com").build())
                .putFields("customerId", Value.newBuilder().setNumberValue(42).build())
                .build();

        CreateEndUserResponse reply = MoasServiceGrpc.newBlockingStub(serve(service)).createEndUser(
                CreateEndUserRequest.newBuilder().setEndUser(endUser).setIsEndUser(true).setIpAddress("127.0.0.1").build());

        assertEquals(42L, reply.getCustomerId());
        assertEquals("ann@example.com", reply.getEndUser());
        assertEquals(Task.BusinessStatus.SUCCESS, reply.getTaskStatus().getStatus());
        assertEquals("127.0.0.1", reply.getTaskStatus().getMessage());
    }

    @Test
    void requestReportDataRoundTrips() throws Exception {
        ReportDataGrpcServiceGrpc.ReportDataGrpcServiceImplBase service = new ReportDataGrpcServiceGrpc.ReportDataGrpcServiceImplBase() {
            @Override
            public void requestReportData(ReportDataGrpcRequest request, StreamObserver<ReportDataGrpcResponse> response) {
                // An unset pagination reads as its default instance, so page and size would come
                // back as 0.
                PaginationGrpcRequest page = request.getPagination();
                // totalRecords is filled from customerId only to show that a value crosses: 7 is
                // sent and 7L returns.
                response.onNext(ReportDataGrpcResponse.newBuilder()
                        .addRecords(Struct.newBuilder().putFields("reportConfigUuid",
                                Value.newBuilder().setStringValue(request.getReportConfigUuid()).build()))
                        .setTotalRecords(request.getCustomerId())
                        .setCurrentPage(page.getPage())
                        .setPageSize(page.getSize())
                        .setHasNext(true)
                        .build());
                response.onCompleted();
            }
        };

        ReportDataGrpcResponse reply = ReportDataGrpcServiceGrpc.newBlockingStub(serve(service)).requestReportData(
                ReportDataGrpcRequest.newBuilder().setCustomerId(7).setReportConfigUuid("cfg-1")
                        .setPagination(PaginationGrpcRequest.newBuilder().setPage(2).setSize(50).setSortBy("name")).build());

        // Index 0 is the only record the service adds.
        assertEquals("cfg-1", reply.getRecords(0).getFieldsOrThrow("reportConfigUuid").getStringValue());
        assertEquals(7L, reply.getTotalRecords());
        assertEquals(2, reply.getCurrentPage());
        assertEquals(50, reply.getPageSize());
        assertEquals(true, reply.getHasNext());
    }
}
