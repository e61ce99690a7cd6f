/*
 * Parses a JSON string once and resolves dot-separated paths against it, where each segment is
 * either an object field name or an array index. getJsonNode walks a path, and the two public path
 * getters build on it. The interface methods turn the IllegalArgumentException raised for a bad
 * path into an empty string, an empty set or false, so callers of those methods never see it.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.providers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class JsonValueProvider implements AttributeValueProvider {

    private final JsonNode rootNode;

    /**
     * Input that fails to parse falls back to an empty object node. Construction therefore
     * succeeds, and every later lookup reports an invalid path.
     */
    public JsonValueProvider(String jsonString) {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode node;
        try {
            node = objectMapper.readTree(jsonString);
        } catch (IOException e) {
            node = objectMapper.createObjectNode();
        }
        this.rootNode = node;
    }

    /**
     * Only scalar nodes return text. For example, "user.emails.0" on {"user":{"emails":["a@x"]}}
     * gives "a@x", while "user" on the same JSON throws.
     */
    public String getSingleValueFromPath(String path) throws IllegalArgumentException {
        JsonNode jsonNode = getJsonNode(path);
        if(jsonNode.isValueNode())
            return jsonNode.asText("");
        else
            throw new IllegalArgumentException("Invalid path: " + path);
    }

    public Set<String> getAllValuesFromPath(String path) throws IllegalArgumentException {
        JsonNode jsonNode = getJsonNode(path);
        Set<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if(jsonNode.isObject()) {
            if(jsonNode.isValueNode()) values.add(jsonNode.asText(""));
            else throw new IllegalArgumentException("Invalid path: " + path);
        }
        else if(jsonNode.isArray()) {
            Iterator<JsonNode> arrayIterator = jsonNode.elements();
            while(arrayIterator.hasNext()) {
                JsonNode arrayNodeItem = arrayIterator.next();
                if(arrayNodeItem.isObject() && arrayNodeItem.isValueNode())
                    values.add(arrayNodeItem.asText(""));
            }
        }
        return values;
    }

    /**
     * Each segment must match the current node. A field name must exist on an object, and an index
     * on an array must be all digits and below the array's size.
     */
    private JsonNode getJsonNode(String path) {
        String[] keys = path.split("\\.");
        // The walk runs on a deep copy of the whole tree on every call, so its cost grows with the
        // document size, not the path length.
        JsonNode jsonNode = rootNode.deepCopy();
        for(String key: keys) {
            if(jsonNode.isObject() && jsonNode.has(key)) {
                jsonNode = jsonNode.get(key);
            }
            else if(jsonNode.isArray() && key.matches("\\d+") && jsonNode.size() > Integer.parseInt(key)) {
                jsonNode = jsonNode.get(Integer.parseInt(key));
            }
            else throw new IllegalArgumentException("Invalid path: " + path);
        }
        return jsonNode;
    }

    @Override
    public String getAttributeValue(String path) {
        try {
            return getSingleValueFromPath(path);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    @Override
    public Set<String> getAll(String key) {
        try {
            return getAllValuesFromPath(key);
        } catch (IllegalArgumentException e) {
            return Collections.emptySet();
        }
    }

    /**
     * A path that ends on an object or an array counts as absent here, because
     * getSingleValueFromPath accepts only scalar nodes.
     */
    @Override
    public boolean isPresent(String key) {
        try {
            getSingleValueFromPath(key);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean isEmpty() {
        // The result is true when the parse fallback produced an empty object.
        return rootNode.isEmpty(null);
    }
}
