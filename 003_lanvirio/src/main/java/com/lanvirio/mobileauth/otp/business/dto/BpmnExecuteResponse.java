/*
 * Builder-created, serializable result of one BPMN process execution, giving the customer, process
 * and instance ids, and the execution status and type as strings.
 */
package com.lanvirio.mobileauth.otp.business.dto;

import java.io.Serializable;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class BpmnExecuteResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long customerId;

    private String processId;

    private String processInstanceId;

    private String executionStatus;

    private String executionType;
}
