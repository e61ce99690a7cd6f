/*
 * Response listing approval requests with a count and a presence flag; nulls and empty lists are
 * omitted from the JSON.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ApprovalRequestAPIResponse implements Serializable{
    /**
     * Fields are package-private; Lombok supplies the public accessors and the builder.
     */
    Integer requestCount;
    List<ApprovalRequestWrapper> approvalRequestWrapperList;
    Boolean isRequestPresent;
}
