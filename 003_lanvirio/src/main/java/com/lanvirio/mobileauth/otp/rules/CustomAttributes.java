/*
 * Holds one custom attribute's label, type, values and key; the values array is stored as passed,
 * not copied.
 */
package com.lanvirio.mobileauth.otp.rules;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CustomAttributes {
	
	private String label;
	
	private String type;
	
	private String values[];
	
	private String key; 
	
	public CustomAttributes(String label, String type, String[] values, String key) {
		this.label = label;
		this.type = type;
		this.values = values;
		this.key = key;
	}

}
