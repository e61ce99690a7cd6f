/*
 * Records one attribute's name, its weight and whether it matched, as a read-only entry that
 * RbaDecisionResult builds from a decision profile's attribute lists.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import java.io.Serializable;

public class RbaRiskWeightedProfile implements Serializable {
	
	private String attributeName;
	private int attributeWeight;
    /**
     * The false default is always overwritten, because the only constructor sets this field.
     */
    private boolean matched = false;
    

	public RbaRiskWeightedProfile(String attributeName, int attributeWeight, boolean matched) {
		this.attributeName = attributeName;
		this.attributeWeight = attributeWeight;
		this.matched = matched;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public int getAttributeWeight() {
		return attributeWeight;
	}

	public boolean isMatched() {
		return matched;
	}


	@Override
	public String toString() {
		return "RbaRiskWeightedProfile [attributeName=" + attributeName + ", attributeWeight=" + attributeWeight
				+ ", matched=" + matched + "]";
	}



}
