/*
 * Describes rows of public.cors_attributes. Each row is an attribute name with a value and a flag
 * for whether several values are allowed. The id column is NOT NULL but not generated, so callers
 * supply it. The members omit public, which interface members have implicitly, and from and into
 * are declared for exchanging values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
        name = "cors_attributes",
        schema = "public"
)
public interface ICorsAttributes extends Serializable {

	void setId(Long Id);
	@Column(name = "id", nullable = false, precision = 64)
	Long getId();

	void setAttributeName(String AttributeName);
	@Column(name = "attribute_name")
	String getAttributeName();

	void setAttributeValue(String AttributeValue);
	@Column(name = "attribute_value")
	String getAttributeValue();

	void setMultipleValuesAllowed(Boolean MultipleValuesAllowed);
	@Column(name = "multiple_values_allowed")
	Boolean getMultipleValuesAllowed();

	void from(ICorsAttributes from);
	<E extends ICorsAttributes> E into(E into);
}
