/*
 * Extends the persisted bulk thread record with a company name and email for display.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class BulkOperationThreadsDto extends BulkOperationThreads {
    
	private String companyName;
	private String email;
	private boolean bulkOpsSuccessful = false;

	/**
	 * Computed instead of read from the field: true only when the status is SUCCESS in any letter
	 * case and the report URL is non-blank.
	 */
	public boolean isBulkOpsSuccessful() {
		return "SUCCESS".equalsIgnoreCase(getOperationStatus()) && StringUtils.isNotBlank(getReportUrl());
	}
	

}
