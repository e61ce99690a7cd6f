/*
 * Collects a session's profile attributes, each marked as matching or not matching, and turns
 * their weights into a risk score scaled by 100. Every added attribute is also recorded in a
 * combined list. calculateRiskScore divides the mismatched weight by the combined weight. The
 * score stays at its initial maximum until calculateRiskScore is called, so all add calls must
 * come before it.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
 * RBA profile to determine the risk score and compare the attributes for future decision
 * This is internal usage profile builder
 */
public class RbaDecisionProfile implements Serializable {

    private final String sessionUuid;
    private final String registeredUuid;

    /**
     * The combined list stays in step with the other two only through the two add methods; an
     * attribute added twice counts twice in the totals.
     */
    private final List<RbaRiskProfileAttributes> mismatchedAttributes = new ArrayList<>();
    private final List<RbaRiskProfileAttributes> matchedAttributes = new ArrayList<>();
    private final List<RbaRiskProfileAttributes> allProfileAttributes = new ArrayList<>();
    private final EndUser endUser;
    private final int MAX_RISK_SCORE = 100;
    /**
     * Starts at the maximum, so a profile read before calculateRiskScore runs reports the highest
     * risk.
     */
    private int riskScore = MAX_RISK_SCORE;

    private int registeredDeviceCount = 0;

    private static final Logger LOGGER = LogManager.getLogger(RbaDecisionProfile.class.getName());

    public RbaDecisionProfile(String sessionUuid, String registeredUuid, EndUser endUser) {
        this.sessionUuid = sessionUuid;
        this.registeredUuid = registeredUuid;
        this.endUser = endUser;
    }
    
    

    public void addMismatchedAttribute(RbaRiskProfileAttributes rbaAttribute) {
        this.mismatchedAttributes.add(rbaAttribute);
        allProfileAttributes.add(rbaAttribute);
    }

    public void addMatchedAttribute(RbaRiskProfileAttributes rbaAttribute) {
        this.matchedAttributes.add(rbaAttribute);
        allProfileAttributes.add(rbaAttribute);
    }

    /**
     * Sums one weight per entry, in list order, into a long accumulator.
     */
    private long getTotalWeight(List<RbaRiskProfileAttributes> attributes) {
        long totalAttributeWeight = 0;
        for (RbaRiskProfileAttributes rbaAttrib : attributes) {
            LOGGER.debug("Attr Name: {}" , rbaAttrib.getAttrName());
            LOGGER.debug("Attr Weight: {}" , rbaAttrib.getAttrWeight());
            totalAttributeWeight += rbaAttrib.getAttrWeight();
            LOGGER.debug("Total Weight: {}" , totalAttributeWeight);
        }

        LOGGER.debug("Total Calculated Weight: {}" , totalAttributeWeight);
        return totalAttributeWeight;
    }

    /**
     * Example: mismatched weight 30 and matched weight 50 give 30 / 80 = 0.375, times 100 = 37.5,
     * which Math.round turns into 38. With no attributes, or with all weights zero, 0/0 is NaN in
     * double arithmetic and Math.round(NaN) returns 0, so an empty profile scores 0, not the
     * maximum.
     */
    public Integer calculateRiskScore() {

        double totalMismatchedAttributeWeight = getTotalWeight(mismatchedAttributes);
        double totalAttributeWeight = getTotalWeight(allProfileAttributes);

        LOGGER.debug("Calculate Risk Score-totalMismatchedAttributeWeight: {}" , totalMismatchedAttributeWeight);
        LOGGER.debug("Calculate Risk Score-totalAttributeWeight: {}" , totalAttributeWeight);
        LOGGER.debug("Calculate Risk Score-Calculation: {}" , totalMismatchedAttributeWeight/totalAttributeWeight);
        float riskScoreFloat = (float) ((totalMismatchedAttributeWeight/totalAttributeWeight) * MAX_RISK_SCORE);
        LOGGER.debug("Calculate Risk Score-RiskScore: {}" ,riskScoreFloat);
        // The rounded value replaces the initial maximum and is what getRiskScore returns
        // afterwards.
        this.riskScore = Math.round(riskScoreFloat);
        return this.riskScore;
    }

    public int getRiskScore() {
        return this.riskScore;
    }

    public int getRegisteredDeviceCount() {
        return registeredDeviceCount;
    }

    /**
     * Not used by the score calculation; callers set it separately.
     */
    public void setRegisteredDeviceCount(int registeredDeviceCount) {
        this.registeredDeviceCount = registeredDeviceCount;
    }

    /**
     * Both end-user getters delegate to the EndUser given at construction and throw
     * NullPointerException if it was null.
     */
    public Long getCustomerId() {
        return endUser.getCustomerId();
    }

    public String getExternalEndUserId() {
        return endUser.getExternalEndUserId();
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    /**
     * Returns the internal list itself; adding to it directly bypasses the combined list and skews
     * the next calculated score.
     */
    public List<RbaRiskProfileAttributes> getMismatchedAttributes() {
        return mismatchedAttributes;
    }

    public List<RbaRiskProfileAttributes> getMatchedAttributes() {
        return matchedAttributes;
    }

    @Override
    public String toString() {
        return "RbaDecisionProfile ["
                + "sessionUuid=" + sessionUuid + ", "
                + "registeredUuid=" + registeredUuid + ", "
                + "mismatchedAttributes=" + mismatchedAttributes + ", "
                + "matchedAttributes=" + matchedAttributes + ", "
                + "allProfileAttributes=" + allProfileAttributes + ", "
                + "MAX_RISK_SCORE=" + MAX_RISK_SCORE + ", "
                + "riskScore=" + riskScore + ", "
                + "registeredDeviceCount=" + registeredDeviceCount
                + "]";
    }
    
    
}
