/*
 * Turns a JSON string back into an IAuditStatus by looking the name up in the map given at
 * construction; a JSON null yields null without a lookup.
 */
package com.lanvirio.audit.dto.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.lanvirio.audit.dto.IAuditStatus;

import java.io.IOException;
import java.util.Map;

/**
 * Reads an IAuditStatus back from its name, among the statuses the application knows.
 */
public class IAuditStatusDeserializer extends JsonDeserializer<IAuditStatus> {

    private final Map<String, IAuditStatus> statuses;

    public IAuditStatusDeserializer(Map<String, IAuditStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public IAuditStatus deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        String name = parser.getValueAsString();
        if (name == null) {
            return null;
        }
        IAuditStatus status = statuses.get(name);
        if (status == null) {
            // An unknown name goes to Jackson's handleWeirdStringValue, which lets a registered
            // problem handler supply a value and otherwise throws, so the read fails instead of
            // yielding null.
            return (IAuditStatus) context.handleWeirdStringValue(IAuditStatus.class, name, "unknown audit status");
        }
        return status;
    }
}
