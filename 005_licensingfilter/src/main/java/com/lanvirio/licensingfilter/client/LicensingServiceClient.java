/*
 * Feign client for the licensing check: it posts a JSON request body with the customer id in the
 * Customer-Key header and returns the raw response text, which LicensingConfig parses as JSON.
 */
package com.lanvirio.licensingfilter.client;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

@FeignClient(name ="LICENSING")
@ConditionalOnProperty(name = "env.build.type", havingValue="", matchIfMissing = true)
public interface LicensingServiceClient {

    @PostMapping(value= "v1/license-check", consumes= MediaType.APPLICATION_JSON_VALUE)
    String checkLicense(@RequestHeader("Customer-Key") String customerId, @RequestBody String request);

}
