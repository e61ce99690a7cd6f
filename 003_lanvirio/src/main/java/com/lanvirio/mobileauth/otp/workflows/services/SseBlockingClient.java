package com.lanvirio.mobileauth.otp.workflows.services;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.workflows.utilities.WorkflowUtils;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.MediaType;
import org.springframework.http.codec.ServerSentEvent;
import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

/**
 * Minimal reactive SSE client that blocks the caller until maxDuration elapses
 * or the stream completes.
 */
@Service
@Slf4j
@AllArgsConstructor
public class SseBlockingClient {

    /**
     * Set through the Lombok-generated constructor.
     */
    public final WorkflowUtils workflowUtils ;

    /**
     * Reads SSE events from the workflow subscribe URL for up to {@code maxDuration}.
     *
     * @param maxDuration maximum time to wait for events
     * @return all received events (empty list if none, on timeout or on error)
     */
    public List<ServerSentEvent<String>> retrieveEventsUntilTimeout(Long customerId, String processInstanceId,
            Duration maxDuration) {

        // A new client is built per call, bound to the subscribe URL of this one process instance.
        WebClient webClient = WebClient.create(workflowUtils.getSubscribeEventUrl(customerId , processInstanceId));

        log.info("Starting blocking SSE read for max duration: {}s",
                maxDuration.getSeconds());

        // The anonymous subclass keeps the generic type, so each event's data is decoded as a
        // String.
        ParameterizedTypeReference<ServerSentEvent<String>> type = new ParameterizedTypeReference<ServerSentEvent<String>>() {};
        // take(maxDuration) completes the stream normally when the window ends, so events already
        // received are returned. The block timeout adds 5 seconds so collectList can finish. For
        // example, 30s maxDuration blocks for at most 35s.
        try {
            // take(maxDuration) ensures the flux only emits for the maximum allowed time.
            List<ServerSentEvent<String>> events = webClient.get()
                    .uri("/")
                    .accept(MediaType.TEXT_EVENT_STREAM)
                    .header("Customer-Key", customerId.toString())
                    .header("Authorization", CustomerKeysRegistry.getKey(customerId, "API"))
                    .retrieve()
                    .bodyToFlux(type)
                    .take(maxDuration)
                    .collectList() // Collect all received items
                    .block(maxDuration.plusSeconds(5)); // Block with a timeout slightly longer than maxDuration

            // Interpreting the collected events is left to the caller.
            if (events == null) {
                // Callers always get a non-null list.
                return Collections.emptyList();
            }

            log.info("Stream terminated. Successfully retrieved {} events.", events.size());
            return events;

        } catch (IllegalStateException e) {
            // Catches the timeout raised by .block() if it exceeds the given Duration
            if (e.getMessage() != null && e.getMessage().contains("Timeout")) {
                log.info(
                        "Workflow SSE Blocking call timed out or failed to complete: {} ",
                        e.getMessage());
            } else {
                log.info("Workflow SSE Blocking call failed: {}", e.getMessage());
            }
            // Every failure path returns an empty list, so callers cannot tell a timeout or error
            // from a stream that sent no events.
            return Collections.emptyList();

        } catch (Exception e) {
            // Catches any unexpected errors during the call
            log.info("Blocking SSE call encountered an error: {}", e.getMessage());
            return Collections.emptyList();
        }
    }

}
