/*
 * Jackson deserializer that reads any JSON subtree, whether object, array or scalar, and wraps its
 * text form in a jOOQ JSON value, so a DTO field can keep raw JSON as it arrived.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.jooq.JSON;

public class JSONDeserializer extends JsonDeserializer<JSON> {
    @Override
    public JSON deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, IOException {
        // Reads the whole current value as a tree, consuming its tokens so the parser moves past
        // the entire subtree.
        JsonNode deserialized = p.readValueAsTree();
        // If the parser yields no tree, the field is set to null instead of a JSON wrapper.
        if (deserialized == null) return null;
        // String concatenation calls the node's toString, which Jackson renders as JSON text, e.g.
        // {"a":1}.
        String serialized = "" + deserialized;
        return JSON.json(serialized);
    }
}
