/*
 * Serializable request naming a customer and the list of end-user ids it applies to, with plain
 * accessors.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;
import java.util.List;

public class LanvirioUsersRequest implements Serializable {

	private Long customerId;
	private List<Long> endUserIds;

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public List<Long> getEndUserIds() {
		return endUserIds;
	}

	public void setEndUserIds(List<Long> endUserIds) {
		this.endUserIds = endUserIds;
	}

	@Override
	public String toString() {
		// Prints the id list through List's own toString, with null shown as null.
		return "LanvirioUsersRequest [customerId=" + customerId + ", endUserIds=" + endUserIds + "]";
	}

}
