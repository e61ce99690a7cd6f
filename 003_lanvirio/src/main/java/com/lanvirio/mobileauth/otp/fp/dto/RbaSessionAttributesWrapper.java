/*
 * Wraps the attribute list of one session, identified by a UUID. Each time the list is set, its
 * entries are copied into a name-keyed map so a single attribute can be looked up by name.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RbaSessionAttributesWrapper {
	
	 /**
	  * Starts empty, so the validity check returns false until a non-empty list is set.
	  */
	 private List<RbaSessionAttributes> rbaSessionAttributes = new ArrayList<>();
	 private final Map<String, RbaSessionAttributes> rbaSessionAttribsMap = new HashMap<>();
	 private String sessionUuid = "";
	 
	 public RbaSessionAttributesWrapper(String sessionUuid) {
		 this.sessionUuid = sessionUuid;
	}

	public List<RbaSessionAttributes> getRbaSessionAttributes() {
		return rbaSessionAttributes;
	}

	public void setRbaSessionAttributes(List<RbaSessionAttributes> rbaSessionAttributes) {
		this.rbaSessionAttributes = rbaSessionAttributes;
		// The map is final and never cleared, so names from an earlier list stay unless the new
		// list reuses them. Within one list, a later entry with the same name replaces the earlier
		// one.
		convertListToMap();	
	}
	
	public RbaSessionAttributes getRbaSessionAttributesForName (String attrName) {
		// Returns null for a name not present in the map.
		return this.rbaSessionAttribsMap.get(attrName);
	}

	public String getSessionUuid() {
		return sessionUuid;
	}
	
	private void convertListToMap() {
		for (RbaSessionAttributes rbaAttrib: this.rbaSessionAttributes) {
			this.rbaSessionAttribsMap.put(rbaAttrib.getAttrName(), rbaAttrib);
		}
	}
	
	public boolean isValidRbaSessionAttribs() {
		return getRbaSessionAttributes() != null && getRbaSessionAttributes().size() > 0;
	}
}
