package com.lanvirio.mobileauth.otp.loaders.data.dto.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.jooq.JSON;

/**
 * Writes a jOOQ JSON value as the JSON it holds, not as a quoted string.
 */
public class CustomJSONSerializer extends JsonSerializer<JSON> {
    @Override
    public void serialize(JSON value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeRawValue(value.data());
    }
}
