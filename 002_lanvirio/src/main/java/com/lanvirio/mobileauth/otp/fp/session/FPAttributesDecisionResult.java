/*
 * Keeps the four risk-policy decisions for one session (device, location, time and IP), each set
 * on its own and possibly null. The class is Serializable, so it can travel with session state.
 * toString prints only each decision's action rather than the whole decision object.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;

import java.io.Serializable;

public class FPAttributesDecisionResult implements Serializable {

    private RbaPolicyDecision deviceDecision;
    private RbaPolicyDecision locationDecision;
    private RbaPolicyDecision timeDecision;
    private RbaPolicyDecision ipDecision;

    /**
     * Keeps toString from failing on a decision that was never set: a null decision prints the
     * text "null" instead of calling getAction.
     */
    private static String safeAction(RbaPolicyDecision decision) {
        return (decision == null) ? "null" : decision.getAction();
    }

    public RbaPolicyDecision getDeviceDecision() {
        return this.deviceDecision;
    }

    public void setDeviceDecision(RbaPolicyDecision deviceDecision) {
        this.deviceDecision = deviceDecision;
    }

    public RbaPolicyDecision getLocationDecision() {
        return this.locationDecision;
    }

    public void setLocationDecision(RbaPolicyDecision locationDecision) {
        this.locationDecision = locationDecision;
    }

    public RbaPolicyDecision getTimeDecision() {
        return this.timeDecision;
    }

    public void setTimeDecision(RbaPolicyDecision timeDecision) {
        this.timeDecision = timeDecision;
    }

    public RbaPolicyDecision getIpDecision() {
        return this.ipDecision;
    }

    public void setIpDecision(RbaPolicyDecision ipDecision) {
        this.ipDecision = ipDecision;
    }

    @Override
    public String toString() {
        // For example, with only the IP decision set, every field but ipDecision prints "null" and
        // ipDecision prints its action.
        return "FPAttributesDecisionResult [deviceDecision=" + safeAction(this.deviceDecision) +
                ", locationDecision=" + safeAction(this.locationDecision) +
                ", timeDecision=" + safeAction(this.timeDecision) +
                ", ipDecision=" + safeAction(this.ipDecision) +
                "]";
    }
}
