/*
 * Exposes one RestTemplate with default settings for other beans to inject.
 */
package com.lanvirio.mobileauth.otp.workflows.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class WorkflowConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

}
