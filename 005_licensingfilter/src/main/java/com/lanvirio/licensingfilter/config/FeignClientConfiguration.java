/*
 * Turns on Feign client scanning in the client package so LicensingServiceClient can be injected.
 */
package com.lanvirio.licensingfilter.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients(basePackages = "com.lanvirio.licensingfilter.client")
public class FeignClientConfiguration {
}
