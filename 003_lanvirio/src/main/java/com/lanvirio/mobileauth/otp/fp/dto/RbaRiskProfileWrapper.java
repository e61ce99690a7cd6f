/*
 * Holds one risk profile with its attributes, kept both as a list and as a map keyed by attribute
 * name, plus a running total of attribute weights. The two-argument constructor takes the list and
 * starts an empty map. convertRiskListToMapAndCalculateTotalWeight then fills that map and sums
 * the weights. The three-argument constructor takes a ready map and total instead. The session
 * methods add each session attribute name missing from the map at weight 100 and raise the total
 * to match.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RbaRiskProfileWrapper {
	
	private RbaRiskProfile rbaRiskProfile;
	
	private List<RbaRiskProfileAttributes> rbaRiskProfileAttributes;
	/**
	 * Keyed by attribute name. Session-derived entries are added here only, so this map can hold
	 * more entries than the list.
	 */
	private HashMap<String, RbaRiskProfileAttributes> rbaRiskProfileAttributesMap;
	private Long customerId;
	private boolean isDefault;
	/**
	 * Sum of the weights behind the map's entries. It stays null until set by the three-argument
	 * constructor, the setter or the list conversion.
	 */
	private Long totalWeightage;
	
	public RbaRiskProfileWrapper() {
	}

	public RbaRiskProfileWrapper(RbaRiskProfile rbaRiskProfile, List<RbaRiskProfileAttributes> rbaRiskProfileAttributes) {
		this.rbaRiskProfile = rbaRiskProfile;
		this.rbaRiskProfileAttributes = rbaRiskProfileAttributes;
		this.rbaRiskProfileAttributesMap = new HashMap<String, RbaRiskProfileAttributes>();
	}
	
	public RbaRiskProfileWrapper(RbaRiskProfile rbaRiskProfile, HashMap<String, RbaRiskProfileAttributes> rbaRiskProfileAttributes, Long weight) {
		this.rbaRiskProfile = rbaRiskProfile;
		this.rbaRiskProfileAttributesMap = rbaRiskProfileAttributes;
		// The list is built from the map's values at this moment, so later additions to the map do
		// not appear in it.
		this.rbaRiskProfileAttributes = new ArrayList<>(rbaRiskProfileAttributes.values());
		this.totalWeightage = weight;
	}
	
	/**
	 * Requires both the list and the map to be non-null. It resets the total to zero, then adds
	 * each weight as its int value. If two entries share a name, the map keeps the later one but
	 * both weights are counted.
	 */
	public void convertRiskListToMapAndCalculateTotalWeight() {
		this.totalWeightage = 0L;
		this.rbaRiskProfileAttributes.forEach(e -> {
			this.rbaRiskProfileAttributesMap.put(e.getAttrName(), e);
			this.totalWeightage += e.getAttrWeight().intValue();
		});
	}

	/**
	 * Example: profile weights 30 and 20 give 50. Session attributes with one of those names plus
	 * one new name add only the new one, at weight 100, giving 150.
	 */
	public void convertListToMapAndAddSessionRiskAndCalculateTotalWeight (List<RbaSessionAttributes> userSessionAttributes) {
		this.convertRiskListToMapAndCalculateTotalWeight();
		userSessionAttributes.stream().filter(e -> !this.rbaRiskProfileAttributesMap.containsKey(e.getAttrName())).forEach(f -> {
			this.rbaRiskProfileAttributesMap.put(f.getAttrName(), new RbaRiskProfileAttributes(f.getAttrName(), 100));
			this.totalWeightage += 100;
		});
	}
	
	/**
	 * Unlike the method above, this neither resets nor recounts. It expects the map and a non-null
	 * total to be set already, otherwise unboxing the total throws.
	 */
	public void addSessionRiskToMapAndCalculateTotalWeight (List<RbaSessionAttributes> userSessionAttributes) {
		userSessionAttributes.stream().filter(e -> !this.rbaRiskProfileAttributesMap.containsKey(e.getAttrName())).forEach(f -> {
			this.rbaRiskProfileAttributesMap.put(f.getAttrName(), new RbaRiskProfileAttributes(f.getAttrName(), 100));
			this.totalWeightage += 100;
		});
	}
	
	public void setRbaRiskProfile(RbaRiskProfile rbaRiskProfile) {
		this.rbaRiskProfile = rbaRiskProfile;
	}

	public void setRbaRiskProfileAttributes(List<RbaRiskProfileAttributes> rbaRiskProfileAttributes) {
		this.rbaRiskProfileAttributes = rbaRiskProfileAttributes;
	}

	public RbaRiskProfile getRbaRiskProfile() {
		return rbaRiskProfile;
	}

	public List<RbaRiskProfileAttributes> getRbaRiskProfileAttributes() {
		return rbaRiskProfileAttributes;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Long getTotalWeightage() {
		return totalWeightage;
	}

	public void setTotalWeightage(Long totalWeightage) {
		this.totalWeightage = totalWeightage;
	}

	public HashMap<String, RbaRiskProfileAttributes> getRbaRiskProfileAttributesMap() {
		return rbaRiskProfileAttributesMap;
	}

	public void setRbaRiskProfileAttributesMap(HashMap<String, RbaRiskProfileAttributes> rbaRiskProfileAttributesMap) {
		this.rbaRiskProfileAttributesMap = rbaRiskProfileAttributesMap;
	}

	@Override
	public String toString() {
		return "RbaRiskProfileWrapper{" +
				"rbaRiskProfile=" + rbaRiskProfile +
				", rbaRiskProfileAttributes=" + rbaRiskProfileAttributes +
				", rbaRiskProfileAttributesMap=" + rbaRiskProfileAttributesMap +
				", customerId=" + customerId +
				", isDefault=" + isDefault +
				", totalWeightage=" + totalWeightage +
				'}';
	}
}
