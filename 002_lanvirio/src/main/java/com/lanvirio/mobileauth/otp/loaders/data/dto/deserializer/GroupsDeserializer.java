package com.lanvirio.mobileauth.otp.loaders.data.dto.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads the groups of a bulk-upload row: one text whose names are separated by semicolons (a JSON
 * array of names is read as it is). Blank names are dropped.
 */
public class GroupsDeserializer extends JsonDeserializer<String[]> {
    @Override
    public String[] deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String[] names = p.currentToken() == JsonToken.START_ARRAY ? p.readValueAs(String[].class) : p.getValueAsString("").split(";");
        return Arrays.stream(names).filter(StringUtils::isNotBlank).map(String::trim).toArray(String[]::new);
    }
}
