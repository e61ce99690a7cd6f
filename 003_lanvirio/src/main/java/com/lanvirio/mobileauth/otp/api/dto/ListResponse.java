/*
 * Wraps a page of resources with its total count and paging bounds and iterates over that list;
 * one constructor also sets status, message and a timestamp, the others leave some of these null.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListResponse<T> implements Iterable<T> {

	private StatusCode status;
	private int statusCode;
	private String message;
	private String timestamp;
	private final int totalResults;
	private final Integer startIndex;
	private final Integer itemsPerPage;
	private final List<T> resources;


	public ListResponse(StatusCode status, int statusCode, String message, int totalResults, List<T> resources,
						Integer startIndex, Integer itemsPerPage) {
		this.status = status;
		this.statusCode = statusCode;
		this.message = message;
		// Stamped only here, as ISO-8601 with offset in the system default zone.
		this.timestamp = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);

		this.totalResults = totalResults;
		this.startIndex = startIndex;
		this.itemsPerPage = itemsPerPage;
		this.resources = resources;
	}

	/**
	 * Leaves status, message and timestamp null, so the JSON carries only counts and resources.
	 */
	public ListResponse(int totalResults, List<T> resources, Integer startIndex, Integer itemsPerPage) {
		this.totalResults = totalResults;
		this.startIndex = startIndex;
		this.itemsPerPage = itemsPerPage;
		this.resources = resources;
	}

	public ListResponse(StatusCode status, int statusCode, int totalResults, List<T> resources,
		Integer startIndex, Integer itemsPerPage) {
		this.status = status;
		this.statusCode = statusCode;
		this.totalResults = totalResults;
		this.startIndex = startIndex;
		this.itemsPerPage = itemsPerPage;
		this.resources = resources;
	}

	@Override
	public Iterator<T> iterator() {
		// Delegates to the list; a null resources list makes iteration throw NullPointerException.
		return resources.iterator();
	}
}
