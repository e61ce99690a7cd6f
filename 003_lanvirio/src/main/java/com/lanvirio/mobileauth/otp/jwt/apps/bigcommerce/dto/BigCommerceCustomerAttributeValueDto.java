package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
/**
 * DTO class representing attribute value data for a customer in BigCommerce.
 * This class includes information such as the BigCommerce attribute ID, value, and the
 * customer ID to which the attribute value is set for the BigCommerce integration.
 *
 * The {@code BigCommerceCustomerAttributeValueDto} class is used to transfer attribute value
 * information between the application and the BigCommerce API or between different components
 * of the application.
 */
public class BigCommerceCustomerAttributeValueDto {

	@JsonProperty("attribute_id")
	private int attributeId;

	@JsonProperty("value")
	private String value;

	/**
	 * Both IDs are primitive ints, so they default to 0 and always serialize as numbers, never
	 * null.
	 */
	@JsonProperty("customer_id")
	private int customerId;

	/**
	 * Constructs a new BigCommerceCustomerAttributeValueDto with the specified attribute ID, value, and customer ID.
	 *
	 * @param attributeId The ID of the attribute.
	 * @param value       The value of the attribute.
	 * @param customerId  The ID of the customer to which the attribute value is set.
	 */
	public BigCommerceCustomerAttributeValueDto(int attributeId, String value, int customerId) {
		this.attributeId = attributeId;
		this.value = value;
		this.customerId = customerId;
	}
}
