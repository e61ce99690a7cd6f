/*
 * Computes and stores the four paging values for an authentication report; Lombok supplies the
 * getters, setters and toString.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * This wrapper holds the pagination values of the authentication
 * reports. It includes totalAuthentication, lowerBound, upperBound
 * and limit.
 */
@Getter
@Setter
@ToString
public class PaginationAuthenticationWrapper {

	private int userListTotalAuthentication;
	private int authenticationListLowerBound;
	private int authenticationListUpperBound;
	private int authenticationListLimit;
	
	/**
	 * Skips each step whose input is negative, and the upper bound is built from the current lower
	 * bound. For example, page 3, limit 10 and 7 rows give 21 to 27. A skipped lower bound keeps
	 * its old value, zero at first.
	 */
	public void setPaginationAuthenticationValues(int page, int limit, int totalAuthenticationCount,int additionalAuthentications) {
		if(limit >= 0) {
			this.setAuthenticationListLimit(limit);
			if (page >= 0) {
				int lowerBound = limit * (page - 1) + 1;
				this.setAuthenticationListLowerBound(lowerBound);
			}
		}
		if(totalAuthenticationCount >= 0) {
			this.setUserListTotalAuthentication(totalAuthenticationCount);
		}
		if (additionalAuthentications >= 0) {
			int upperBound;
			upperBound = this.authenticationListLowerBound + additionalAuthentications - 1;
			this.setAuthenticationListUpperBound(upperBound);
		}
	}
}
