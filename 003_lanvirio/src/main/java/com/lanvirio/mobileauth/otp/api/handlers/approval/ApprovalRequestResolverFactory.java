/*
 * Maps a resolution status name to a resolver subclass and fetches that class's bean from the
 * Spring context. Each resolver subclass adds itself to the map from its static initializer.
 */
package com.lanvirio.mobileauth.otp.api.handlers.approval;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

public class ApprovalRequestResolverFactory {

    private static final Map<String, Class<? extends ApprovalRequestResolver>> instanceMap = new HashMap<>();

    public static void register(String instanceName, Class<? extends ApprovalRequestResolver> concreteClass) {
        instanceMap.put(instanceName, concreteClass);
    }

    public static ApprovalRequestResolver getInstance(ApplicationContext applicationContext, String instanceName){
        return applicationContext.getBean(instanceMap.get(instanceName));
    }
    
}
