/*
 * Maps hook event names to HandleInlineHook classes and resolves them as Spring beans.
 * Implementations register themselves from a static initializer, so a class must be initialized
 * before its event can be found. An unknown event throws BusinessException NOT_FOUND.
 */
package com.lanvirio.mobileauth.otp.idp.hook.inline;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

public class InlineHookFactory {

    private static final Map<String, Class<? extends HandleInlineHook>> instances = new HashMap<>();

    public static void register(String evenName, Class<? extends HandleInlineHook> instance) {
        if (evenName != null && instance != null) {
            // A second registration for the same name replaces the first.
            instances.put(evenName, instance);
        }
    }

    public static HandleInlineHook getInstance(ApplicationContext context, String hookEvent) {

        if (instances.containsKey(hookEvent))
            return context.getBean(instances.get(hookEvent));

        throw new BusinessException(BusinessErrorCode.NOT_FOUND);
    }
}
