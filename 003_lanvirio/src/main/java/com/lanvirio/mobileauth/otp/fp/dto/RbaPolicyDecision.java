package com.lanvirio.mobileauth.otp.fp.dto;

import java.io.Serializable;

/**
 * Numeric codes run from 0 to 7 except the obligation decision, which uses 600, so a constant's
 * ordinal is not its code.
 */
public enum RbaPolicyDecision implements Serializable {

    /**
     * The decision value associated with permitting access to a resource.
     */
    DECISION_PERMIT(0, "Permit"),

    /**
     * The decision value associated with denying access to a resource.
     */
    DECISION_DENY(1, "Deny"),

    /**
     * The decision value associated with determining that a given request is indeterminate.
     */
    DECISION_INDETERMINATE(2, "Indeterminate"),

    /**
     * The decision value associated with determining that a given request or sub-request isn't
     * applicable to current request.
     */
    DECISION_NOT_APPLICABLE(3, "Not Application"),

    /**
     * The decision value associated with determining that a given request is indeterminate, but if
     * an error hadn't occured, the result would have been DENY.
     */
    DECISION_INDETERMINATE_DENY(4, "Indeterminate Deny"),

    /**
     * The decision value associated with determining that a given request is indeterminate, but if
     * an error hadn't occured, the result would have been PERMIT.
     */
    DECISION_INDETERMINATE_PERMIT(5, "Indeterminate Permit"),

    /**
     * The decision value associated with determining that a given request is indeterminate, but if
     * an error hadn't occured, the result would have been either Deny or Permit.
     */
    DECISION_INDETERMINATE_DENY_OR_PERMIT(6, "Indeterminate Deny or Permit"),

    /**
     * The decision value associated with permitting access to a resource.
     */
    DECISION_PERMIT_WITH_OBLIGATION(600, "Permit with obligation"),

    /**
     * The decision value associated with determining that a given request is indeterminate, but if
     * an error hadn't occurred, the result would have been Challenge with 2FA Registration.
     */
    DECISION_INDETERMINATE_WITH_CHALLENGE(7, "Challenge with Register");

    /**
     * Codes must stay unique, because getAuthLevel returns the first constant whose code matches.
     */
    private final int decision;
    private final String action;

    RbaPolicyDecision(int decision, String action) {
        this.decision = decision;
        this.action = action;
    }

    /**
     * The code as a decimal string, for example 600 becomes "600".
     */
    public String getDecision() {
        return Integer.toString(this.decision);
    }

    public int getDecisionAsInt() {
        return this.decision;
    }

    public String getAction() {
        return action;
    }

    /**
     * Looks up by numeric decision code. Any code without a constant, such as 8 or -1, yields
     * DECISION_INDETERMINATE, never null.
     */
    public static RbaPolicyDecision getAuthLevel(int authLevel) {
        for (RbaPolicyDecision r : RbaPolicyDecision.values()) {
            if (authLevel == r.getDecisionAsInt()) {
                return r;
            }
        }
        return DECISION_INDETERMINATE;
    }
}
