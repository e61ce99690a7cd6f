/*
 * Contract for a message-queue listener: it handles an incoming JSON request, names its exchange,
 * and publishes a request.
 */
package com.lanvirio.mobileauth.otp.listeners;

import org.json.simple.JSONObject;

public interface IMqListener {
    void handleRequest(JSONObject mqRequest);

    String getExchangeName();

    void createAndSendMqPacket(JSONObject mqRequest);
}
