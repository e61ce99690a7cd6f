/*
 * Remaining SMS, email and IVR counts plus custom-provider flags, sent as JSON. NON_EMPTY leaves
 * out null fields, and the package-private all-args constructor makes outside code use the
 * builder.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Data
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TransactionsAPIResponse implements Serializable {
        public Long smsRemainingCount;
        public Long emailRemainingCount;
        public Long ivrRemainingCount;
        public Boolean isCustomEmailProvider;
        public Boolean isCustomSMSProvider;
}
