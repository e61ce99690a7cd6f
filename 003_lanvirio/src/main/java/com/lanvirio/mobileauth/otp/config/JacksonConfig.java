/*
 * Provides a Spring bean holding a newly built Jackson ObjectMapper, left at its default settings.
 */
package com.lanvirio.mobileauth.otp.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JacksonConfig {

	@Bean
	public ObjectMapper objectMapper() {
		ObjectMapper mapper = new ObjectMapper();

		return mapper;
	}
}
