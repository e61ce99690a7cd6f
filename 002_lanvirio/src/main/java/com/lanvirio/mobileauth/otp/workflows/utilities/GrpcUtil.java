package com.lanvirio.mobileauth.otp.workflows.utilities;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Struct;
import com.google.protobuf.util.JsonFormat;

import java.io.IOException;

/**
 * Conversions between gRPC messages and the application's objects.
 */
public final class GrpcUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private GrpcUtil() {
    }

    /** Reads a protobuf Struct into an object of the given type, field by field through its JSON form. */
    public static <T> T fromStruct(Struct struct, Class<T> type) {
        try {
            return MAPPER.readValue(JsonFormat.printer().print(struct), type);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("Cannot print struct as JSON", e);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read struct as " + type.getSimpleName(), e);
        }
    }
}
