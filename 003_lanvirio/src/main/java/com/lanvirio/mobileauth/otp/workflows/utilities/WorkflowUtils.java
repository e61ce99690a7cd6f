/*
 * Support bean for workflow code. It builds redirect and SSE subscribe URLs by putting a base URL
 * in place of ##baseurl## in property templates, publishes data to a message queue through a bean
 * looked up at call time, and finds the first known business error code in SSE event payloads.
 * getSubscribeEventUrl uses getWorkflowBaseUrl, which derives the base from the customer's
 * rebranding company name. SseBlockingClient opens its stream on that URL, and getBusinessError
 * reads the list of events it returns.
 */
package com.lanvirio.mobileauth.otp.workflows.utilities;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.idp.mq.EventPublisher;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.codec.ServerSentEvent;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@AllArgsConstructor
public class WorkflowUtils {
    private final CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    public String getRedirectUrl(String baseURL, String source , String status) {
        // The property key is built from source and status; for example, source "admin" and status
        // "success" give "workflow.redirect.url.admin.success". If that property is missing,
        // StringUtils.replace returns null.
        return StringUtils.replace(PropertiesRegistry.getProperty("workflow.redirect.url.%s.%s".formatted(source, status)) , "##baseurl##", baseURL );
    }

    public void publishEventWithRoutingKey(Object data, String exchangeName, String routingKey) {
        // The publisher is fetched from the static context on every call instead of being
        // injected, so the cast fails if the bean named "eventPublisher" has another type.
        EventPublisher eventPublisher = (EventPublisher) StaticContextHolder.getBean("eventPublisher");
        try {
            // Note the argument order: the routing key comes before the exchange name, the reverse
            // of this method's parameters. data must be non-null, and the queue receives its
            // toString form.
            eventPublisher.publishToMQ(data.toString(), routingKey, exchangeName);
        } catch (IOException e) {
            // The checked IOException is wrapped as unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public String getWorkflowBaseUrl(Long customerId) {
        // The handler must return non-null preferences, because the company name is read from them
        // without a check.
        CustomerPagesRebrandingPreferences rebrandingPreferences = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        return RebrandingUtil.getRebrandedURLWithOutContext(rebrandingPreferences.getCompanyName());
    }

    public String getSubscribeEventUrl(Long customerId, String processInstanceId)  {
        String baseUrl = getWorkflowBaseUrl(customerId);
        // processInstanceId is appended directly, so the template must end with its own separator;
        // for example, template "##baseurl##/events/" with base B and id 42 gives "B/events/42".
        return StringUtils.replace(PropertiesRegistry.getProperty("mo.workflow.subscribe.event.url")
                , "##baseurl##", baseUrl) + processInstanceId;
    }

    public BusinessErrorCode getBusinessError(List<ServerSentEvent<String>> eventData) {
        // Events are read in order. Each non-null data string is parsed as a JSON object into a
        // Map, and businessErrorCode is read from it; null, blank or unknown codes are skipped,
        // and null is returned if no event matches. A payload that is not a JSON object makes Gson
        // throw, which ends the scan.
        return eventData.stream()
                .map(ServerSentEvent::data)
                .filter(Objects::nonNull)
                .map(data -> new Gson().fromJson(data, Map.class))
                .map(map -> map.get("businessErrorCode"))
                .filter(Objects::nonNull)
                .map(Object::toString)
                .filter(StringUtils::isNotBlank)
                .map(this::isValidBusinessCode)
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
    }

    /**
     * valueOf needs an exact, case-sensitive constant name, so "FOO" returns null here instead of
     * throwing; null input is not expected, since getBusinessError filters out blank strings
     * first.
     */
    public BusinessErrorCode isValidBusinessCode(String value) {
        try {
            return BusinessErrorCode.valueOf(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
