/*
 * Carries the paging, sorting, date-range, time-zone and owner filters that a report query needs,
 * as a serializable base for concrete report types. Subclasses build it through one of three
 * package-private constructors: one for paged listings, one for customer-scoped queries with zone
 * settings, and one that reads an HTTP request plus the logged-in Customer and rejects requests
 * that lack paging values. setConditionForDownload turns a paged query into a capped first-page
 * export, and getAnyAdminId picks the owner id used for lookup.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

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
public abstract class BaseReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count;
	private int limit;
	private int page;
	private String sortByColumn;
	private String order;
	private String fromDate;
	private String toDate;
	private String appName;
	private String customerEmail;
	private String company;
	/**
	 * These defaults hold for the no-argument constructor and the first custom constructor. The
	 * all-args and second constructors overwrite them, possibly with null.
	 */
	private String timeZoneOffSet = "0";
	private String utcId = "UTC";
	private Long customerId;
	private Long superAdminId;
	private Long productAdminId;
	private String currentUserRole;
	
	BaseReport(final String fromDate, final String toDate, final String appName, final String company, final int count,
			final int limit, final int page, final String order, final String sortByColumn) {
		
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.appName = appName;
		this.company = company;
		this.count = count;
		this.limit = limit;
		this.page = page;
		this.order = order;
		this.sortByColumn = sortByColumn;
	}

	BaseReport(final String company, final String customerEmail, final String fromDate, final String toDate,
			final String appName, final long customerId, final String timeZoneOffSet, final String utcId,
			final Long superadminId) {
		
		this.company = company;
		this.customerEmail = customerEmail;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.appName = appName;
		this.customerId = customerId;
		this.timeZoneOffSet = timeZoneOffSet;
		this.utcId = utcId;
		this.superAdminId = superadminId;
	}

	/**
	 * A missing count, limit or page becomes -1 so that all missing names are reported together.
	 * An explicit -1 counts as missing too, and a non-numeric value throws NumberFormatException
	 * before that check.
	 */
	BaseReport(final HttpServletRequest request, final Customer customer) throws IllegalAccessException {
		// Assign parameters with default value -1 if not specified. It helps to assign here and
		// throw exception in case those are not assigned.
		this.count = Integer.parseInt(request.getParameter("count") == null ? "-1" : request.getParameter("count"));
		this.limit = Integer.parseInt(request.getParameter("limit") == null ? "-1" : request.getParameter("limit"));
		this.page = Integer.parseInt(request.getParameter("page") == null ? "-1" : request.getParameter("page"));

		this.sortByColumn = request.getParameter("sortByColumn");
		this.order = request.getParameter("order");
		this.fromDate = request.getParameter("fromDate");
		this.toDate = request.getParameter("toDate");
		this.appName = request.getParameter("appName");
		this.customerEmail = customer.getEmail();
		this.company = customer.getCompanyName();
		this.timeZoneOffSet = request.getParameter("timeZoneOffSet") != null ? request.getParameter("timeZoneOffSet") : "0";
		this.utcId = request.getParameter("utcId") != null ? request.getParameter("utcId") : "UTC";
		this.customerId = customer.getId();
		// An absent superAdminId parses as -1 and is then turned into null, so -1 is never left
		// stored.
		this.superAdminId = Long.valueOf(request.getParameter("superAdminId") == null ? "-1": request.getParameter("superAdminId"));
		this.superAdminId = superAdminId == -1 ? null : superAdminId;

		// For example, count=10 with no limit or page throws with a message ending in "limit page
		// ".
		if (count == -1 || limit == -1 || page == -1) {
			String errorMessage = "You didn't specify the following required parameters : "
					+ (count == -1 ? "count " : "") 
					+ (limit == -1 ? "limit " : "")
					+ (page == -1 ? "page " : "");
			
			throw new IllegalAccessException(errorMessage);
		}
	}
	
	/**
	 * Forces page 1 and a limit read from reports.max.allowed.records.usage, which must parse as
	 * an int or parseInt throws.
	 */
	public void setConditionForDownload() {
		this.setPage(1);
		this.setLimit(Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records.usage")));
	}
	
	/**
	 * customerId wins when both are set, so superAdminId is used only when customerId is null.
	 */
	public Long getAnyAdminId() {
		if(customerId != null) {
			return customerId;
		}else if(superAdminId != null) {
			return superAdminId;
		}else {
			throw new IllegalArgumentException("Customer Id or Super Admin Id is null");
		}
	}

}
