/*
 * Serializable holder for four separate policy decisions, one each for device, location, time and
 * IP address, with plain getters and setters and no logic beyond toString.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;

import java.io.Serializable;

/**
 * Authentication Context attributes for decision result
 */
public class FPAttributesDecisionResult implements Serializable {

    /**
     * Each decision stays null until its setter is called.
     */
    private RbaPolicyDecision deviceDecision;
    private RbaPolicyDecision locationDecision;
    private RbaPolicyDecision timeDecision;
    private RbaPolicyDecision ipDecision;
	
    /**
     * Calls getAction on every decision, so all four must be set first. Any unset field makes
     * toString throw NullPointerException, including when it is invoked through string
     * concatenation or a log message.
     */
    @Override
    public String toString() {
        return "FPAttributesDecisionResult ["
                + "deviceDecision=" + deviceDecision.getAction() + ", "
                + "locationDecision=" + locationDecision.getAction() + ", "
                + "timeDecision=" + timeDecision.getAction() + ", "
                + "ipDecision=" + ipDecision.getAction()
                + "]";
    }

    public RbaPolicyDecision getDeviceDecision() {
        return deviceDecision;
    }

    public void setDeviceDecision(RbaPolicyDecision deviceDecision) {
        this.deviceDecision = deviceDecision;
    }

    public RbaPolicyDecision getLocationDecision() {
        return locationDecision;
    }

    public void setLocationDecision(RbaPolicyDecision locationDecision) {
        this.locationDecision = locationDecision;
    }

    public RbaPolicyDecision getTimeDecision() {
        return timeDecision;
    }

    public void setTimeDecision(RbaPolicyDecision timeDecision) {
        this.timeDecision = timeDecision;
    }

    public RbaPolicyDecision getIpDecision() {
        return ipDecision;
    }

    public void setIpDecision(RbaPolicyDecision ipDecision) {
        this.ipDecision = ipDecision;
    }
    
    
}
