/*
 * Parses a compact JWT string into its decoded header and payload plus a few common claims,
 * without checking the signature. The constructor does all the work once. The fields are then read
 * through getters, and toString prints every field.
 */
package com.lanvirio.mobileauth.otp.jwt;

import java.util.HashMap;
import java.util.StringJoiner;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JwtToken {

    private interface TYPES {
        String JWT = "JWT";
    }

    /**
     * Always holds only typ=JWT, set in the constructor whatever the parsed header says.
     */
    protected HashMap<String, String> headerMap;
    protected String header;
    protected String payload;
    protected String rawSignature;
    protected String rawPayload;
    protected Long nbf;
    protected Long exp;
    protected Long customerId;
    protected String subject;
    protected String algorithm;

    /**
     * Needs at least three non-empty dot-separated segments, since StringUtils.split drops empty
     * tokens; with fewer, an index or JSON error is thrown. A header or payload that does not
     * decode to JSON raises JSONException. For example, nbf 100 becomes Long 100, a missing
     * customerid becomes null and a missing sub becomes an empty string.
     */
    public JwtToken(String jwtPayload) throws JSONException {
        String[] arr = StringUtils.split(jwtPayload, ".");
        this.header =  new String(Base64.decodeBase64(arr[0]));
        this.payload = new String(Base64.decodeBase64(arr[1]));
        JSONObject payloadObject = new JSONObject(this.payload);
        JSONObject headerObject = new JSONObject(this.header);
        this.nbf = getLong(payloadObject, "nbf");
        this.exp =  getLong(payloadObject, "exp");
        this.customerId = getLong(payloadObject, "customerid");
        this.subject = getString(payloadObject, "sub");
        this.algorithm = getString(headerObject, "alg");
        // The payload and signature segments are kept exactly as received, still encoded, rather
        // than re-encoded from the parsed JSON.
        this.rawPayload = arr[1];
        this.rawSignature = arr[2];
        this.headerMap =  new HashMap<String, String>() {{
            put("typ", TYPES.JWT);
        }};

    }

    /**
     * Returns null when the key is absent or its value can't be read as a number, so callers must
     * null-check nbf, exp and customerId.
     */
    private Long getLong(JSONObject payloadObj, String key) {
        try {
            return payloadObj.getLong(key);
        }catch (Exception e){}
        return null;
    }

    /**
     * Falls back to an empty string, not null, when the key is missing or unreadable.
     */
    private String getString(JSONObject payloadObj, String key) {
        try {
            return payloadObj.getString(key);
        }catch (Exception e){}
        return "";
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", JwtToken.class.getSimpleName() + "[", "]")
                .add("headerMap=" + headerMap)
                .add("header='" + header + "'")
                .add("payload='" + payload + "'")
                .add("rawSignature='" + rawSignature + "'")
                .add("rawPayload='" + rawPayload + "'")
                .add("nbf=" + nbf)
                .add("exp=" + exp)
                .add("customerId=" + customerId)
                .add("subject='" + subject + "'")
                .add("algorithm='" + algorithm + "'")
                .toString();
    }

    public String getHeader() {
        return header;
    }

    public String getPayload() {
        return payload;
    }

    public String getRawSignature() {
        return rawSignature;
    }

    public String getRawPayload() {
        return rawPayload;
    }

    public Long getNbf() {
        return nbf;
    }

    public Long getExp() {
        return exp;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getSubject() {
        return subject;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }
}
