/*
 * Serializable Lombok bean describing a bulk operation's owner, type, size, status and date window
 * for reporting. The all-args constructor takes its fields in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class BulkOperationReport implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String customerEmail;
	private String company;
	private String operationType;
	private Integer operationSize;
	private String operationStatus;
	private String statusMessage;
	private String fromDate;
	private String toDate;
	/**
	 * "0" and "UTC" stay only when the no-argument constructor is used.
	 */
	private String timeZoneOffSet = "0";
	private String utcId = "UTC";
	private Long superadminId;
	private Long customerId;
	private Long reportId;

}
