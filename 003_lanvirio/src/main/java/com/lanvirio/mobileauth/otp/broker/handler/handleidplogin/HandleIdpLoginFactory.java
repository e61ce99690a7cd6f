package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class HandleIdpLoginFactory {

    /**
     * Filled by the static initializers of the implementations. A later registration for the same
     * key replaces the earlier one.
     */
    private static final Map<String, Class<? extends HandleIdpLogin>> instances = new HashMap<>();

    public static void register(String idpType, Class<? extends HandleIdpLogin> idpClass) {
        if (idpType == null || idpClass == null) {
            return;
        }
        instances.put(idpType, idpClass);
    }

    public static HandleIdpLogin getInstance(ApplicationContext context, String idpType) {
        // register rejects null, so a null or unknown type falls back to "LANVIRIO". That key
        // must be registered, or getBean receives null.
        if (instances.containsKey(idpType)) {
            // Instances come from the Spring context, so their scope and injection follow the bean
            // definition.
            return context.getBean(instances.get(idpType));
        }
        return context.getBean(instances.get("LANVIRIO"));
    }
}
