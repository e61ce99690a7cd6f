/*
 * Registers SmtpConfiguration as a Spring bean through an empty subclass that adds nothing.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;

import org.springframework.stereotype.Component;

@Component
public class DefaultSMTPConfiguration extends SmtpConfiguration {
}
