/*
 * Turns a multi-valued request parameter map into a WS-Federation request object. fromParameters
 * copies one value per known parameter name into the matching field through setter references, and
 * any name missing from the map leaves its field null.
 */
package com.lanvirio.mobileauth.otp.loaders.broker.dto;

import java.io.Serializable;
import java.util.Map;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class IdpWsFedRequest implements Serializable {

    public String wtRealm;
    public String wCtx;
    public String clientRequestId;
    public String username;
    public String wreply;

    public static IdpWsFedRequest fromParameters(Map<String, String[]> requestParams) {
        IdpWsFedRequest params = new IdpWsFedRequest();

        // The map keys are the lowercase wire names, such as wctx and client-request-id, not the
        // field names.
        whenContainsKey(requestParams, "wreply", params::setWreply);
        whenContainsKey(requestParams, "wctx", params::setWCtx);
        whenContainsKey(requestParams, "wtrealm", params::setWtRealm);
        whenContainsKey(requestParams, "client-request-id", params::setClientRequestId);
        whenContainsKey(requestParams, "username", params::setUsername);

        return params;
    }

    private static void whenContainsKey(Map<String, String[]> params, String key, Consumer<String> setter) {
        if (params.containsKey(key)) {
            // Only the first value of a repeated parameter is kept; a key present with an empty
            // array throws.
            setter.accept(params.get(key)[0]);
        }
    }
}
