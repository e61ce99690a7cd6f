/*
 * Translates a policy decision into the outcome the caller acts on: a status code and an action
 * label of ALLOW, DENY, CHALLENGE or empty. A static map keyed by decision backs the lookup and is
 * filled once when the enum loads. A null decision resolves to DECISION_NOT_APPLICABLE, as does
 * any decision without an entry.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RbaPolicyDecisionResult {

    /**
     * Every RbaPolicyDecision constant appears exactly once here. The four not-applicable or
     * partly indeterminate variants carry an ERROR status and an empty action, while
     * DECISION_PERMIT_WITH_OBLIGATION and DECISION_INDETERMINATE_WITH_CHALLENGE both map to
     * ATTRIBUTES_DOES_NOT_EXIST with CHALLENGE.
     */
    DECISION_PERMIT(RbaPolicyDecision.DECISION_PERMIT, RbaStatusCode.SUCCESS, "ALLOW"),
    DECISION_DENY(RbaPolicyDecision.DECISION_DENY, RbaStatusCode.DENY, "DENY"),
    DECISION_INDETERMINATE(RbaPolicyDecision.DECISION_INDETERMINATE, RbaStatusCode.ATTRIBUTES_DO_NOT_MATCH, "CHALLENGE"),
    DECISION_NOT_APPLICABLE(RbaPolicyDecision.DECISION_NOT_APPLICABLE, RbaStatusCode.ERROR, ""),
    DECISION_INDETERMINATE_DENY(RbaPolicyDecision.DECISION_INDETERMINATE_DENY, RbaStatusCode.ERROR, ""),
    DECISION_INDETERMINATE_PERMIT(RbaPolicyDecision.DECISION_INDETERMINATE_PERMIT, RbaStatusCode.ERROR, ""),
    DECISION_INDETERMINATE_DENY_OR_PERMIT(RbaPolicyDecision.DECISION_INDETERMINATE_DENY_OR_PERMIT, RbaStatusCode.ERROR, ""),
    DECISION_PERMIT_WITH_OBLIGATION(RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION, RbaStatusCode.ATTRIBUTES_DOES_NOT_EXIST, "CHALLENGE"),
    DECISION_INDETERMINATE_WITH_CHALLENGE(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE, RbaStatusCode.ATTRIBUTES_DOES_NOT_EXIST, "CHALLENGE");


    RbaPolicyDecision rbaPolicyDecision;
    RbaStatusCode rbaStatusCode;
    String mismatchedAction;

    private static final Map<RbaPolicyDecision, RbaPolicyDecisionResult> RbaPolicyDecisionResultMap = new HashMap<>();

    static {
        // Runs after all constants and the map field are initialized, because static initializers
        // execute in textual order; the constructor therefore cannot fill the map itself.
        for (RbaPolicyDecisionResult rbaPolicyDecisionResult : EnumSet.allOf(RbaPolicyDecisionResult.class))
            RbaPolicyDecisionResultMap.put(rbaPolicyDecisionResult.getRbaPolicyDecision(), rbaPolicyDecisionResult);
    }

    /**
     * Example: DECISION_INDETERMINATE gives ATTRIBUTES_DO_NOT_MATCH with action CHALLENGE.
     */
    public static RbaPolicyDecisionResult getrbaPolicyDecisionResult(RbaPolicyDecision rbaPolicyDecision) {
        if (rbaPolicyDecision != null) {
            RbaPolicyDecisionResult rbaPolicyResult = RbaPolicyDecisionResultMap.get(rbaPolicyDecision);
            return (rbaPolicyResult == null) ? DECISION_NOT_APPLICABLE : rbaPolicyResult;
        }
        return DECISION_NOT_APPLICABLE;
    }

    RbaPolicyDecisionResult(final RbaPolicyDecision rbaPolicyDecision, final RbaStatusCode rbaStatusCode, final String mismatchedAction) {
        this.rbaPolicyDecision = rbaPolicyDecision;
        this.rbaStatusCode = rbaStatusCode;
        this.mismatchedAction = mismatchedAction;
    }

    public RbaStatusCode getRbaStatusCode() {
        return rbaStatusCode;
    }

    public RbaPolicyDecision getRbaPolicyDecision() {
        return rbaPolicyDecision;
    }

    public String getMismatchedAction() {
        return mismatchedAction;
    }
}
