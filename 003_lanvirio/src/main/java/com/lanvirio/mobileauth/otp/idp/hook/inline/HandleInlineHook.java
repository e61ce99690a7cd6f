/*
 * Calls an external HTTP hook with a prepared JSON body and returns the raw reply text.
 * callInlineHook first builds the headers through getHeaders, which merges the hook's own header
 * list with authentication headers from the hook's authorization config. It then passes the
 * method, URL, body and headers to Http5Utils. Implementations supply handleHook and use these
 * defaults to make the call.
 */
package com.lanvirio.mobileauth.otp.idp.hook.inline;

import com.lanvirio.mobileauth.otp.idp.handler.AuthorizationConfigHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface HandleInlineHook {

    String HEADER_KEY = "key";
    String HEADER_VALUE = "value";

    //Call custom inline hook API
    default String callInlineHook(Hook hook, String inlineRequestData) throws JSONException {

        HashMap<String, String> headers = getHeaders(hook);

        return Http5Utils.callHttpService(hook.getHttpMethod(), hook.getUrl(), inlineRequestData, null, headers);
    }
    //Extract headers.
    default HashMap<String, String> getHeaders(Hook hook) throws JSONException {

        HashMap<String, String> headers = new HashMap<>();

        if (hook.getHeaders() != null && StringUtils.isNotBlank(hook.getHeaders().data())) {

            // The stored data must be a JSON array of objects like
            // [{"key":"X-Tenant","value":"a"}], which gives {X-Tenant=a}; a missing key or value
            // field makes get throw JSONException, and a non-string value fails the String cast.
            JSONArray headerArray = new JSONArray(hook.getHeaders().data());

            for (int i = 0; i < headerArray.length(); i++) {

                JSONObject header = headerArray.getJSONObject(i);
                headers.put((String) header.get(HEADER_KEY), (String) header.get(HEADER_VALUE));
            }
        }

        AuthorizationConfigHandler authorizationConfigHandler = StaticContextHolder.getBean(AuthorizationConfigHandler.class);

        AuthorizationConfig authorizationConfig = authorizationConfigHandler.fetchAuthorizationConfig(hook.getCustomerId(), hook.getAuthorizationUuid());

        if (authorizationConfig != null) {
            // These are added after the hook's own headers, so an authentication header with the
            // same name replaces a custom one.
            headers.putAll(authorizationConfigHandler.getAuthenticationHeader(authorizationConfig));
        }

        return headers;
    }

    Map<String, String[]> handleHook(IdpCustomerApplications client, Hook hook, Map<String, String[]> response, Object specificApp);
}
