/*
 * Pairs a JSON data object with a JSON context object in private fields.
 */
package com.lanvirio.mobileauth.otp.idp.hook.inline;

import org.json.JSONObject;

public class SSOHookDto {
    private JSONObject data;
    private JSONObject context;
}
