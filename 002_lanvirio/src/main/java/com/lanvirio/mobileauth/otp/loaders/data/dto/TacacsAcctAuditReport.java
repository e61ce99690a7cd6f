/*
 * Carries an audit report's filters, sort order and paging as a mutable Lombok bean.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Report filter and paging state, filled from the request parameters.
 */
@Getter
@Setter
@ToString
public class TacacsAcctAuditReport {

	private String userEmail;
	private String fromDate;
	private String toDate;
	private Long customerId;
	private String timeZoneOffSet = "0";
	private String utcId = "UTC";
	private String customerEmail;
	private String company;
	private Long superAdminId;
	/**
	 * Primitive ints, so they read 0 until set, never null.
	 */
	private int limit;
	private int page;
	private int count;
	private String order;
	private String sortByColumn;

	/**
	 * Reuses the usage-report record cap; a missing or non-integer property makes parseInt throw
	 * after page is already 1.
	 */
	public void setConditionForDownload() {
		setPage(1);
		setLimit(Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records.usage")));
	}
}
