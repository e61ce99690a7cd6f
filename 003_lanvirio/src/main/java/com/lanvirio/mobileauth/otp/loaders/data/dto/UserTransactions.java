package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

/**
 * Either constructor leaves deliveryType and transactionStatus null; only their setters fill them,
 * and toString then prints them as "null".
 */
public class UserTransactions implements Serializable {

	/**
	 * Fixed at 1L, so instances serialized earlier still deserialize; changing it makes them fail
	 * to load.
	 */
	private static final long serialVersionUID = 1L;
	private Long customerId;
	private String endUserEmail;
	private String phoneNumber;
	private String ipAddress;
	private String transactionType;
	private String deliveryType;
	private String transactionStatus;

	public UserTransactions() {
		super();
	}

	/**
	 * The phone argument is stored as phoneNumber. Values are assigned through the public setters,
	 * so a subclass overriding a setter also changes what this constructor stores.
	 */
	public UserTransactions(Long customerId, String endUserEmail, String phone, String ipAddress,
			String transactionType) {
		this.setCustomerId(customerId);
		this.setEndUserEmail(endUserEmail);
		this.setPhoneNumber(phone);
		this.setIpAddress(ipAddress);
		this.setTransactionType(transactionType);
	}

	@Override
	public String toString() {
		return "UserTransactions [customerId:" + this.customerId + ", endUserEmail:" + this.endUserEmail
				+ ", phoneNumber:" + this.phoneNumber + ", ipAddress:" + this.ipAddress + ", transactionType:"
				+ this.transactionType + ", deliveryType:" + this.deliveryType + ", transactionStatus:"
				+ this.transactionStatus + "]";
	}

	/**
	 * @return the customerId
	 */
	public Long getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId the customerId to set
	 */
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the endUserEmail
	 */
	public String getEndUserEmail() {
		return endUserEmail;
	}

	/**
	 * @param endUserEmail the endUserEmail to set
	 */
	public void setEndUserEmail(String endUserEmail) {
		this.endUserEmail = endUserEmail;
	}

	/**
	 * @return the phoneNumber
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * @param phoneNumber the phoneNumber to set
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @return the transactionType
	 */
	public String getTransactionType() {
		return transactionType;
	}

	/**
	 * @param transactionType the transactionType to set
	 */
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * @return the deliveryType
	 */
	public String getDeliveryType() {
		return deliveryType;
	}

	/**
	 * @param deliveryType the deliveryType to set
	 */
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	/**
	 * @return the transactionStatus
	 */
	public String getTransactionStatus() {
		return transactionStatus;
	}

	/**
	 * @param transactionStatus the transactionStatus to set
	 */
	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

}
