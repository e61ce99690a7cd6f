// Copy of TinyRadius 1.1.3 (org.tinyradius:tinyradius, LGPL), kept in stubs because the application calls an
// extended TinyRadius that no registry serves: the whole library lives here, the extensions beside it. Unchanged.
/**
 * $Id: StringAttribute.java,v 1.1.1.1 2005/04/17 14:51:33 wuttke Exp $
 * Created on 08.04.2005
 * @author Matthias Wuttke
 * @version $Revision: 1.1.1.1 $
 */
package org.tinyradius.attribute;

import java.io.UnsupportedEncodingException;

/**
 * This class represents a Radius attribute which only
 * contains a string.
 */
public class StringAttribute extends RadiusAttribute {

	/**
	 * Constructs an empty string attribute.
	 */
	public StringAttribute() {
		super();
	}
	
	/**
	 * Constructs a string attribute with the given value.
	 * @param type attribute type
	 * @param value attribute value
	 */
	public StringAttribute(int type, String value) {
		setAttributeType(type);
		setAttributeValue(value);
	}
	
	/**
	 * Returns the string value of this attribute.
	 * @return a string
	 */
	public String getAttributeValue() {
		try {
			return new String(getAttributeData(), "UTF-8");
		} catch (UnsupportedEncodingException uee) {
			return new String(getAttributeData());
		}
	}
	
	/**
	 * Sets the string value of this attribute.
	 * @param value string, not null
	 */
	public void setAttributeValue(String value) {
		if (value == null)
			throw new NullPointerException("string value not set");
		try {
			setAttributeData(value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			setAttributeData(value.getBytes());
		}
	}
	
}
