/*
 * Wraps a list of EmailAuditDto under data; unknown JSON properties are ignored when reading it.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@JsonIgnoreProperties(ignoreUnknown = true)
@Setter
@NoArgsConstructor
public class EmailAuditResponse {
    private List<EmailAuditDto> data;
}
