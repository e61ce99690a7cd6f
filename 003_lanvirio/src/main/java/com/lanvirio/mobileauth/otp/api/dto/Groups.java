/*
 * Serializable holder pairing a group name with its list of attributes, exposed through plain
 * getters and setters.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class Groups implements Serializable {

	private String name;
	private ArrayList<GroupAttributes> attributes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<GroupAttributes> getAttributes() {
		return attributes;
	}

	public void setAttributes(ArrayList<GroupAttributes> attributes) {
		this.attributes = attributes;
	}

	@Override
	public String toString() {
		// Renders the attribute list through ArrayList's own toString; a null name or list prints
		// as null.
		return "Groups{" +
			"name='" + name + '\'' +
			", attributes=" + attributes +
			'}';
	}
}
