/*
 * Ties a login session's UUID to an untyped context object and the NextAuthnFlowMapper holding its
 * authentication flow. Equality and hashing depend on sessionUuid alone, so two tokens with the
 * same UUID but different context or flow are equal.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;

import java.io.Serializable;

/**
 *
 * An object relating to a session. Every login action is associated with an
 * instance of this session object, holding its context and authentication flow.
 *
 */
public class LoginSessionToken implements Serializable {

	/* session uuid */
	private String sessionUuid;

	/* reference to context object */
	private Object context;

	private NextAuthnFlowMapper flow;

	public String getSessionUuid() {
		return sessionUuid;
	}

	public LoginSessionToken(String sessionUuid, Object context, NextAuthnFlowMapper flow) {
		this.sessionUuid = sessionUuid;
		this.context = context;
		this.flow = flow;
	}

	/**
	 * Changing the UUID of a token already held in a hash-based set or map changes its hash code,
	 * so the token can no longer be found there.
	 */
	public void setSessionUuid(String sessionUuid) {
		this.sessionUuid = sessionUuid;
	}

	public Object getContext() {
		return context;
	}

	public void setContext(Object context) {
		this.context = context;
	}

	public NextAuthnFlowMapper getFlow() {
		return flow;
	}

	public void setFlow(NextAuthnFlowMapper flow) {
		this.flow = flow;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null UUID contributes 0, giving 31 * 1 + 0 = 31.
		result = prime * result + ((sessionUuid == null) ? 0 : sessionUuid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LoginSessionToken other = (LoginSessionToken) obj;
		// Two tokens whose UUIDs are both null count as equal.
		if (sessionUuid == null) {
			if (other.sessionUuid != null)
				return false;
		} else if (!sessionUuid.equals(other.sessionUuid))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Only the UUID is printed, so context and flow stay out of log output.
		return "LoginSessionToken [sessionUuid=" + sessionUuid + "]";
	}


}
