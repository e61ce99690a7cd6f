/*
 * Names seven session stages: collection, risk calculation, three verdicts, registration and
 * deletion.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import java.io.Serializable;

public enum RbaSessionState implements Serializable {
    COLLECT_ATTRIBUTES, CALCULATE_RISK, PERMIT, PERMIT_WITH_OBLIGATION, DENY, 
	REGISTER_DEVICE, DELETE_ATTRIBUTES
}
