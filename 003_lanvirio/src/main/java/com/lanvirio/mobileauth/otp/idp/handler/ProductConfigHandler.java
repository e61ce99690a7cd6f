package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.idp.mq.ConfigWriter;
import com.lanvirio.mobileauth.otp.listeners.IMqListener;

import java.io.IOException;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Handles product configuration updates received from RabbitMQ.
 * <p>
 * This class parses incoming configuration messages and delegates
 * the handling to the appropriate {@link IMqListener} based on the exchange name.
 * It also supports publishing configuration updates to RabbitMQ.
 */
@RequiredArgsConstructor
public class ProductConfigHandler {

    /**
     * Logger is keyed by the fully qualified class name.
     */
    private static final Logger LOGGER = LogManager.getLogger(ProductConfigHandler.class.getName());

    private final ConfigWriter configWriter;
    private Map<String, IMqListener> productConfigsMap;

    /**
     * Builds and returns a map of exchange names to their corresponding {@link IMqListener} implementations.
     * <p>
     * The map is lazily initialized on the first call and cached for reuse.
     *
     * @return a map of exchange name to listener implementation
     */
    private Map<String, IMqListener> getProductConfigMap() {
        // Built on first use and never rebuilt, so listener components registered after this point
        // are not routed.
        if (productConfigsMap == null) {
            // Collectors.toMap throws IllegalStateException if two listeners report the same
            // exchange name. The throw happens inside saveUpdateProductConfig's try, so the map
            // stays null and is rebuilt on the next message.
            productConfigsMap = ComponentAccessor.getComponentOfType(IMqListener.class).values().stream()
                    .collect(Collectors.toMap(IMqListener::getExchangeName, Function.identity()));
        }
        return productConfigsMap;
    }

    /**
     * Parses and processes an incoming product configuration update.
     * <p>
     * This method determines the appropriate {@link IMqListener} handler
     * based on the "ExchangeType" field in the JSON message, and delegates the handling accordingly.
     *
     * @param config the JSON configuration string received from RabbitMQ
     */
    public void saveUpdateProductConfig(String config) {
        JSONParser parser = new JSONParser();
        try {
            LOGGER.trace("Update message received: {}", config);
            JSONObject json = (JSONObject) parser.parse(config);
            // A message without "ExchangeType" throws NullPointerException here. A body that is
            // not a JSON object fails the cast above. Both end in the catch below.
            String configType = json.get("ExchangeType").toString();
            IMqListener productConfigs = getProductConfigMap().get(configType);
            if (productConfigs != null) {
                productConfigs.handleRequest(json);
            } else {
                LOGGER.warn("Invalid ExchangeType found from MQ");
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed, so the MQ caller never sees an exception for
            // a bad message.
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Publishes a configuration update message to RabbitMQ using the injected {@link ConfigWriter}.
     *
     * @param data the JSON configuration string to publish
     */
    public void publishConfigUpdate(String data) {
        try {
            // Only IOException is caught here; any other exception from the writer reaches the
            // caller.
            configWriter.publishToMQ(data);
        } catch (IOException e) {
            LOGGER.error("Could not publish config update to rabbitmq: {}", e.getMessage(), e);
        }
    }
}
