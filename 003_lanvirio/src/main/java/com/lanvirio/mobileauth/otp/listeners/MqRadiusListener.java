/*
 * Relays RADIUS responses between servers over the message queue. createAndSendMqPacket tags a
 * request with this listener's exchange name and publishes it through ProductConfigHandler. On the
 * receiving server, handleRequest reads the nested handleRadius object, rebuilds the EndUserKey
 * and StatusCode, and has RadiusAuthenticationHandler send the response. Bad messages are logged
 * and dropped, never rethrown.
 */
package com.lanvirio.mobileauth.otp.listeners;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.idp.handler.ProductConfigHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class MqRadiusListener implements  IMqListener{
    private static final Logger LOGGER = LogManager.getLogger(MqRadiusListener.class.getName());

    @Autowired
    ProductConfigHandler productConfigHandler;

    @Override
    public void handleRequest(JSONObject mqRequest) {
        handleRadius(mqRequest);
    }

    @Override
    public String getExchangeName() {
        return "mqRadiusListener";
    }

    @Override
    public void createAndSendMqPacket(JSONObject mqRequest) {
        // Adds ExchangeType to the caller's own JSON object before serialising it.
        mqRequest.put("ExchangeType", this.getExchangeName());
        productConfigHandler.publishConfigUpdate(mqRequest.toString());
    }


    private void handleRadius(JSONObject mqRequest) {

        Object handleRadius = Objects.isNull(mqRequest.get("handleRadius")) ? null : mqRequest.get("handleRadius");

        try {
            // A missing handleRadius key, or a value that is not a nested JSON object, is only
            // logged.
            if (handleRadius instanceof JSONObject) {
                JSONObject object = (JSONObject) handleRadius;

                // A missing endUserKey or statusCode throws NullPointerException here; the catch
                // below logs the message and drops it.
                String endUserKeyJson = object.get("endUserKey").toString();
                EndUserKey endUserKey = EndUserKey.fromJSON(endUserKeyJson);

                String statusCodeString = object.get("statusCode").toString();

                // The status is upper-cased before valueOf, so a lower-case name in the message
                // still matches an upper-case constant. An unknown name throws
                // IllegalArgumentException, which is also caught.
                StatusCode statusCode = StatusCode.valueOf(StringUtils.upperCase(statusCodeString));

                // Looked up from the component registry on each call rather than injected like
                // productConfigHandler.
                RadiusAuthenticationHandler radiusAuthenticationHandler = ComponentAccessor.getComponent(RadiusAuthenticationHandler.class);

                radiusAuthenticationHandler.sendRadiusResponse(endUserKey, statusCode);
            } else {
                LOGGER.error("Could Not Handle Radius Response: {}", mqRequest);
            }
        } catch (Exception e) {
            LOGGER.error("Ignoring Message. Could not re-handle Radius message from other server(s): {}", e.getMessage(), e);
        }
    }
}
