/*
 * Maps each RADIUS authentication action to a fixed integer code from 1 to 7, and resolves a code
 * back to its action.
 */
package com.lanvirio.mobileauth.otp.radius;

public enum RadiusAuthAction {
	MFA(1),
	PASSWORD_CHANGE(2),
	NAK(3),
	EAP_MSCHAPV2(4),
	EAP_TTLS(5),
	MSCHAPV2(6),
	PAP(7);

	private final int code;

	RadiusAuthAction(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Scans values in declaration order; an unknown code such as 8 throws IllegalArgumentException
	 * instead of returning null.
	 */
	public static RadiusAuthAction fromCode(int code) {
		for (RadiusAuthAction action : RadiusAuthAction.values()) {
			if (action.code == code) {
				return action;
			}
		}
		throw new IllegalArgumentException("Unknown RadiusAuthAction code: " + code);
	}
}
