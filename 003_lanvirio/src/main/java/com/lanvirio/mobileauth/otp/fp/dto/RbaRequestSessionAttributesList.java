/*
 * Serializable container for a list of session attributes that starts as an empty list, which the
 * setter replaces outright; toString prints the list's own string form.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RbaRequestSessionAttributesList implements Serializable {

	List<RbaRequestSessionAttribute> attributes = new ArrayList<RbaRequestSessionAttribute>();
	
	public RbaRequestSessionAttributesList() {

	}

	public List<RbaRequestSessionAttribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<RbaRequestSessionAttribute> attributes) {
		this.attributes = attributes;
	}

	@Override
	public String toString() {
		return "RbaRequestSessionAttributesList [attributes=" + attributes + "]";
	}

}
