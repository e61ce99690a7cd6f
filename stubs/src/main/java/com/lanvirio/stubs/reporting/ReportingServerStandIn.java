// A stand-in for the reporting service that the web application calls over gRPC (GrpcReportingDataHandler,
// com.lanvirio.reporting.grpc.ReportDataGrpcService, settings grpc.client.reporting.*), because that server is not
// part of this repository. It answers RequestReportData from the request and the application's own database.
package com.lanvirio.stubs.reporting;

import com.google.protobuf.NullValue;
import com.google.protobuf.Struct;
import com.google.protobuf.Value;
import com.lanvirio.reporting.grpc.PaginationGrpcRequest;
import com.lanvirio.reporting.grpc.ReportDataGrpcRequest;
import com.lanvirio.reporting.grpc.ReportDataGrpcResponse;
import com.lanvirio.reporting.grpc.ReportDataGrpcServiceGrpc;

import io.grpc.Server;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The reports: one per table of the application's schema (public) that has a customer_id column. A report's
 * configuration id is the name-based UUID of the table name ({@link #reportConfigUuid(String)}, e.g. the report of
 * end users is UUID.nameUUIDFromBytes("end_user")). A page holds the customer's rows of that table, every column a
 * field of the record, ordered by the request's sortBy column (default: the first column) and sortOrder (ASC/DESC).
 * Unknown report: NOT_FOUND; page or size below 1, unknown sort column or order: INVALID_ARGUMENT.
 * <p>
 * Settings (system properties): grpc.client.reporting.port (default 9091) on 127.0.0.1; jdbc.url, jdbc.username,
 * jdbc.password (defaults: the application's, jdbc:postgresql://localhost:5432/moas, moas, moas).
 */
public class ReportingServerStandIn extends ReportDataGrpcServiceGrpc.ReportDataGrpcServiceImplBase {

    private final String jdbcUrl;
    private final String username;
    private final String password;
    private Server server;

    public ReportingServerStandIn(String jdbcUrl, String username, String password) {
        this.jdbcUrl = jdbcUrl;
        this.username = username;
        this.password = password;
    }

    /** The configuration id of the report over a table. */
    public static UUID reportConfigUuid(String table) {
        return UUID.nameUUIDFromBytes(table.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts listening on 127.0.0.1:port. */
    public ReportingServerStandIn start(int port) throws IOException {
        server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", port)).addService(this).build().start();
        return this;
    }

    public void stop() {
        server.shutdownNow();
    }

    @Override
    public void requestReportData(ReportDataGrpcRequest request, StreamObserver<ReportDataGrpcResponse> answer) {
        PaginationGrpcRequest pagination = request.getPagination();
        int page = pagination.getPage();
        int size = pagination.getSize();
        String order = pagination.getSortOrder().isEmpty() ? "ASC" : pagination.getSortOrder().toUpperCase(Locale.ROOT);
        UUID configUuid;
        try {
            configUuid = UUID.fromString(request.getReportConfigUuid());
        } catch (IllegalArgumentException e) {
            answer.onError(Status.INVALID_ARGUMENT.withDescription("reportConfigUuid is not a UUID").asRuntimeException());
            return;
        }
        if (page < 1 || size < 1 || !(order.equals("ASC") || order.equals("DESC"))) {
            answer.onError(Status.INVALID_ARGUMENT.withDescription("page and size start at 1, sortOrder is ASC or DESC")
                    .asRuntimeException());
            return;
        }
        try (Connection connection = DriverManager.getConnection(jdbcUrl, username, password)) {
            String table = findTable(connection, configUuid);
            if (table == null) {
                answer.onError(Status.NOT_FOUND.withDescription("No report " + configUuid).asRuntimeException());
                return;
            }
            List<String> columns = columns(connection, table);
            String sortBy = pagination.getSortBy().isEmpty() ? columns.get(0) : pagination.getSortBy();
            if (!columns.contains(sortBy)) {
                answer.onError(Status.INVALID_ARGUMENT.withDescription("No column " + sortBy).asRuntimeException());
                return;
            }
            long total;
            try (PreparedStatement count = connection.prepareStatement(
                    "select count(*) from " + quote(table) + " where customer_id = ?")) {
                count.setLong(1, request.getCustomerId());
                try (ResultSet rows = count.executeQuery()) {
                    rows.next();
                    total = rows.getLong(1);
                }
            }
            int offset = (page - 1) * size;
            ReportDataGrpcResponse.Builder response = ReportDataGrpcResponse.newBuilder();
            try (PreparedStatement select = connection.prepareStatement("select * from " + quote(table)
                    + " where customer_id = ? order by " + quote(sortBy) + " " + order + " limit ? offset ?")) {
                select.setLong(1, request.getCustomerId());
                select.setInt(2, size);
                select.setInt(3, offset);
                try (ResultSet rows = select.executeQuery()) {
                    ResultSetMetaData meta = rows.getMetaData();
                    while (rows.next()) {
                        Struct.Builder record = Struct.newBuilder();
                        for (int i = 1; i <= meta.getColumnCount(); i++) {
                            record.putFields(meta.getColumnLabel(i), value(rows.getObject(i)));
                        }
                        response.addRecords(record);
                    }
                }
            }
            int totalPages = (int) ((total + size - 1) / size);
            answer.onNext(response.setTotalRecords(total)
                    .setCurrentPageRecords(response.getRecordsCount())
                    .setCurrentPage(page)
                    .setPageSize(size)
                    .setOffset(offset)
                    .setTotalPages(totalPages)
                    .setHasNext(page < totalPages)
                    .setHasPrevious(page > 1)
                    .build());
            answer.onCompleted();
        } catch (SQLException e) {
            answer.onError(Status.INTERNAL.withDescription(e.getMessage()).withCause(e).asRuntimeException());
        }
    }

    /** The table of the application's schema with a customer_id column whose report has this id, or null. */
    private static String findTable(Connection connection, UUID configUuid) throws SQLException {
        try (PreparedStatement tables = connection.prepareStatement("select table_name from information_schema.columns"
                + " where table_schema = 'public' and column_name = 'customer_id'")) {
            try (ResultSet rows = tables.executeQuery()) {
                while (rows.next()) {
                    if (reportConfigUuid(rows.getString(1)).equals(configUuid)) {
                        return rows.getString(1);
                    }
                }
            }
        }
        return null;
    }

    private static List<String> columns(Connection connection, String table) throws SQLException {
        List<String> columns = new ArrayList<>();
        try (PreparedStatement select = connection.prepareStatement("select column_name from information_schema.columns"
                + " where table_schema = 'public' and table_name = ? order by ordinal_position")) {
            select.setString(1, table);
            try (ResultSet rows = select.executeQuery()) {
                while (rows.next()) {
                    columns.add(rows.getString(1));
                }
            }
        }
        return columns;
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    private static Value value(Object column) {
        if (column == null) {
            return Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build();
        }
        if (column instanceof Number) {
            return Value.newBuilder().setNumberValue(((Number) column).doubleValue()).build();
        }
        if (column instanceof Boolean) {
            return Value.newBuilder().setBoolValue((Boolean) column).build();
        }
        return Value.newBuilder().setStringValue(column.toString()).build();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("grpc.client.reporting.port", "9091"));
        ReportingServerStandIn standIn = new ReportingServerStandIn(
                System.getProperty("jdbc.url", "jdbc:postgresql://localhost:5432/moas"),
                System.getProperty("jdbc.username", "moas"), System.getProperty("jdbc.password", "moas")).start(port);
        System.out.println("Reporting gRPC stand-in listening on 127.0.0.1:" + port);
        standIn.server.awaitTermination();
    }
}
