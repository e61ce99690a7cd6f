/*
 * Changes log4j logger levels at runtime from queue messages. createAndSendMqPacket tags a request
 * with this listener's exchange name and publishes it through ProductConfigHandler. handleRequest
 * applies the loggerName and logLevel that the request carries.
 */
package com.lanvirio.mobileauth.otp.listeners;

import com.lanvirio.mobileauth.otp.idp.handler.ProductConfigHandler;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.json.simple.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class MqLoggerListener implements IMqListener{
    private static final Logger LOGGER = LogManager.getLogger(MqLoggerListener.class.getName());

    @Autowired
    ProductConfigHandler productConfigHandler;

    @Override
    public String getExchangeName() {
        return "mqLoggerListener";
    }

    @Override
    public void handleRequest(JSONObject mqRequest) {
        updateLoggerLevel(mqRequest);
    }

    @Override
    public void createAndSendMqPacket(JSONObject mqRequest) {
        // Adds ExchangeType to the caller's own JSON object before serialising it, so the caller
        // sees the change.
        mqRequest.put("ExchangeType", this.getExchangeName());
        productConfigHandler.publishConfigUpdate(mqRequest.toString());
    }

    /**
     * A missing or blank name or level ends quietly without any change. Level.getLevel returns
     * null for a level name it does not know.
     */
    private void updateLoggerLevel(JSONObject mqRequest) {
        LOGGER.debug("updateLoggerLevel() -> updating loggerLevel");
        String loggerName = Objects.isNull(mqRequest.get("loggerName")) ? null : mqRequest.get("loggerName").toString();
        String logLevel = Objects.isNull(mqRequest.get("logLevel")) ? null : mqRequest.get("logLevel").toString();
        if (StringUtils.isAnyBlank(loggerName, logLevel)) {
            return;
        }
        // setAllLevels changes the named logger and every logger below it, e.g. "com.lanvirio"
        // also covers "com.lanvirio.mobileauth".
        Configurator.setAllLevels(loggerName, Level.getLevel(logLevel));
    }
}
