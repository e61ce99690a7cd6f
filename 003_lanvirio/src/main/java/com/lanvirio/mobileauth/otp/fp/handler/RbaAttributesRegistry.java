/*
 * Keeps RBA attributes in memory, loaded through RbaAttributesHandler, so callers can find one by
 * category plus URI or by category plus name without a database query. createInstance builds the
 * single instance, and getInstance returns null until it has run. The constructor loads the list
 * and both indexes only outside an on-premise build. Otherwise they stay empty, with a null list,
 * until createCategoryToRbaAttribMap is called, and every lookup and
 * addRbaCustomAttributeToRegistry needs that load first.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RbaAttributesRegistry {
	
	private final RbaAttributesHandler rbaAttributesHandler;
	/**
	 * Assigned only by createInstance; a second call replaces the earlier instance.
	 */
	private static RbaAttributesRegistry instance;
	/**
	 * Every attribute from lookupAllAttributes, of any category; null until the indexes are built.
	 */
	private List<RbaAttributes> rbaAttributesList;
	/**
	 * Maps a category URI to attribute URI to attribute; only the subject and environment
	 * categories ever become keys. Not final because each rebuild swaps in a new map.
	 */
	private Map<String, Map<String, RbaAttributes>> categoryToUriAndRbaAttribMap = new HashMap<>();
	/**
	 * Final, so a rebuild overwrites its two category entries in place.
	 */
	private final Map<String, Map<String, RbaAttributes>> categoryToNameAndRbaAttribMap = new HashMap<>();
	/**
	 * Fixed placeholder; it is never put in the list or either index.
	 */
	private final RbaAttributes defaultRbaAttribute;
	
	private RbaAttributesRegistry(RbaAttributesHandler rbaAttributesHandler) {
		this.rbaAttributesHandler = rbaAttributesHandler;
		defaultRbaAttribute = initializeDefaultRbaAttribute();
		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			createCategoryToRbaAttribMap();
		}
	}
	
	public static RbaAttributesRegistry createInstance(RbaAttributesHandler rbaAttributesHandler) {
		instance = new RbaAttributesRegistry(rbaAttributesHandler);
		return instance;
	}

	private static RbaAttributes initializeDefaultRbaAttribute() {
		final RbaAttributes defaultRbaAttribute = new RbaAttributes();
		defaultRbaAttribute.setAttrCategory("http://security.lanviRio.com/category/environment");
		defaultRbaAttribute.setAttrDatatype("http://www.w3.org/2001/XMLSchema#string");
		defaultRbaAttribute.setAttrDisplayName("DEFAULT ATTRIBUTE");
		defaultRbaAttribute.setAttrName("DEFAULT");
		defaultRbaAttribute.setAttrType("RiskProfile");
		defaultRbaAttribute.setAttrUri("http://security.lanviRio.com/attributes/environment/DEFAULT");
		return defaultRbaAttribute;
	}
	
	public static synchronized RbaAttributesRegistry getInstance() {
		return instance;
	}

	public List<RbaAttributes> getRbaAttributesList() {
		return rbaAttributesList;
	}

	public Map<String, Map<String, RbaAttributes>> getCategoryToUriAndRbaAttribMap() {
		return categoryToUriAndRbaAttribMap;
	}
	
	public Map<String, Map<String, RbaAttributes>> getCategoryToNameAndRbaAttribMap() {
		return categoryToNameAndRbaAttribMap;
	}
	
	/**
	 * Appends to the list and to both environment-category indexes whatever the attribute's own
	 * category, replacing any entry with the same URI or name. For example, an attribute named
	 * deviceType saved by createAttributesForCustomer is then returned by
	 * getRbaCustomAttributeForAttrName("deviceType") and by its generated URI.
	 */
	public void addRbaCustomAttributeToRegistry(final RbaAttributes rbaAttributes) {
		rbaAttributesList.add(rbaAttributes);
		categoryToUriAndRbaAttribMap.get("http://security.lanviRio.com/category/environment").put(rbaAttributes.getAttrUri(), rbaAttributes);
		categoryToNameAndRbaAttribMap.get("http://security.lanviRio.com/category/environment").put(rbaAttributes.getAttrName(), rbaAttributes);
	}
	
	/**
	 * Null for an unknown URI; NullPointerException if the indexes were never built.
	 */
	public RbaAttributes getRbaCustomAttributeForAttrUri(String attrUri) {
		return categoryToUriAndRbaAttribMap.get("http://security.lanviRio.com/category/environment").get(attrUri);
	}
	
	public RbaAttributes getRbaCustomAttributeForAttrName(String attrName) {
		return categoryToNameAndRbaAttribMap.get("http://security.lanviRio.com/category/environment").get(attrName);
	}
	
	public RbaAttributes getRbaSubjectAttributeForAttrUri(String attrUri) {
		return categoryToUriAndRbaAttribMap.get("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject").get(attrUri);
	}
	
	public RbaAttributes getRbaSubjectAttributeForAttrName(String attrName) {
		return categoryToNameAndRbaAttribMap.get("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject").get(attrName);
	}
	
	/**
	 * Queries the subject and environment categories once each and indexes both results by URI and
	 * by name. Within a category, a later attribute with a duplicate URI or name overwrites the
	 * earlier one.
	 */
	public void createCategoryToRbaAttribMap() {
		rbaAttributesList = rbaAttributesHandler.lookupAllAttributes();
		categoryToUriAndRbaAttribMap = new HashMap<>();
		List<RbaAttributes> subjectAttribsList = rbaAttributesHandler.lookupAttributesByCategory("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject");
		List<RbaAttributes> lanvirioAttribsList = rbaAttributesHandler.lookupAttributesByCategory("http://security.lanviRio.com/category/environment");

		categoryToUriAndRbaAttribMap.put("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject", createUriToAttributesMap(subjectAttribsList));
		categoryToUriAndRbaAttribMap.put("http://security.lanviRio.com/category/environment", createUriToAttributesMap(lanvirioAttribsList));
		
		categoryToNameAndRbaAttribMap.put("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject", createNameToAttributesMap(subjectAttribsList));
		categoryToNameAndRbaAttribMap.put("http://security.lanviRio.com/category/environment", createNameToAttributesMap(lanvirioAttribsList));
	}
	
	private Map<String, RbaAttributes> createUriToAttributesMap(List<RbaAttributes> rbaAttribsList) {
		Map<String, RbaAttributes> uriToRbaAttribsMap = new HashMap<>();
		for(RbaAttributes rbaAttrib : rbaAttribsList) {
			uriToRbaAttribsMap.put(rbaAttrib.getAttrUri(), rbaAttrib);
		}
		return uriToRbaAttribsMap;
	}
	
	private Map<String, RbaAttributes> createNameToAttributesMap(List<RbaAttributes> rbaAttribsList) {
		Map<String, RbaAttributes> attrNameToRbaAttribsMap = new HashMap<>();
		for(RbaAttributes rbaAttrib : rbaAttribsList) {
			attrNameToRbaAttribsMap.put(rbaAttrib.getAttrName(), rbaAttrib);
		}
		return attrNameToRbaAttribsMap;
	}

	public RbaAttributes getDefaultRbaAttribute() {
		return defaultRbaAttribute;
	}

}
