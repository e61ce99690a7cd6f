/*
 * Reports a result for one customer. The constructor sets status to SUCCESS, so a failure must be
 * set explicitly, and customerId is 0 until it is set.
 */
package com.lanvirio.mobileauth.otp.ldap.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.io.Serializable;

public class LdapUsersResponse implements Serializable {

	private long customerId;

	private StatusCode status;
	
	public LdapUsersResponse() {
		this.status = StatusCode.SUCCESS;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public StatusCode getStatus() {
		return status;
	}

	public void setStatus(StatusCode status) {
		this.status = status;
	}

}
