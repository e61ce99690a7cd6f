/*
 * Holds paging, search, filter and sort settings for a customer's group list, with Lombok getters,
 * setters and a no-argument constructor.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class GroupListWrapper {
	private Long customerId;
	private int page;
	private int limit;
	private String groupSearch;
	private String sortOrder;
	private String filterByColumn;
	private String sortByColumn;
}
