/*
 * Builds a read-only lookup, once at class load, from four SystemErrorCode constants to HTTP
 * statuses. Three of these differ from the status stored on the constant itself:
 * CORS_ORIGIN_DENIED is 403 here but 500 in the enum.
 */
package com.lanvirio.mobileauth.otp.loaders.exception;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ErrorCodeMappingConstant {

    public static final Map<SystemErrorCode, Integer> SYSTEM_ERROR_CODE_HTTP_CODE_MAP = createMap();

    private static Map<SystemErrorCode, Integer> createMap() {
        Map<SystemErrorCode, Integer> result = new HashMap<>();
        result.put(SystemErrorCode.CORS_ORIGIN_DENIED, 403);
        result.put(SystemErrorCode.CORS_HTTP_METHOD_UNSUPPORTED, 405);
        result.put(SystemErrorCode.CORS_HTTP_HEADER_UNSUPPORTED, 403);
        result.put(SystemErrorCode.UNAUTHORIZED, 401);
        // The unmodifiable wrapper makes any put on the public map throw
        // UnsupportedOperationException, so every entry must be added above.
        return Collections.unmodifiableMap(result);
    }
}
