/*
 * Identifies an end user within a customer, either by endUserKey or by phone and email, and
 * converts to and from JSON. Two keys are equal only when their customerIds match. After that, a
 * non-blank endUserKey on this object must match the other's. Otherwise a match on either email or
 * phone is enough. DeliverOtp uses this value as the key for pending mobile authentication
 * requests.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class EndUserKey implements Serializable {

	private long customerId;
	private long endUserId;
	private String endUserKey;
	private String phone;
	private String email;

	/**
	 * endUserId stays 0 with this constructor.
	 */
	public EndUserKey(long customerId, String endUserKey, String phone, String email) {
		super();
		this.customerId = customerId;
		this.endUserKey = endUserKey;
		this.phone = phone;
		this.email = email;
	}

	/**
	 * The customer key comes through getCustomerKeyAsLong, and endUserId stays 0. The
	 * ValidateOtpRequest constructor below does the same.
	 */
	public EndUserKey(GenerateOtpRequest otpRequest) {
		this.customerId = otpRequest.getCustomerKeyAsLong();
		this.endUserKey = otpRequest.getUser().getUserKey();
		this.phone = otpRequest.getUser().getPhone();
		this.email = otpRequest.getUser().getEmail();
	}
	
	public EndUserKey(ValidateOtpRequest otpRequest) {
		this.customerId = otpRequest.getCustomerKeyAsLong();
		this.endUserKey = otpRequest.getUser().getUserKey();
		this.phone = otpRequest.getUser().getPhone();
		this.email = otpRequest.getUser().getEmail();
	}
	
	public EndUserKey(long customerId, long endUserId, String endUserKey, String phone, String email) {
		super();
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.endUserKey = endUserKey;
		this.phone = phone;
		this.email = email;
	}

	public EndUserKey(long customerId, long endUserId) {
		super();
		this.customerId = customerId;
		this.endUserId = endUserId;
	}

	/**
	 * Only the customer and the primary phone and email are copied, so endUserKey stays null and
	 * equality falls back to phone or email.
	 */
	public EndUserKey(EndUser endUser) {
		super();
		this.customerId = endUser.getCustomerId();
		this.phone = endUser.getPrimaryPhone();
		this.email = endUser.getPrimaryEmail();
	}

	/**
	 * The Long is unboxed, so a null customerId throws NullPointerException.
	 */
	public EndUserKey(Long customerId, String email) {
		super();
		this.customerId = customerId;
		this.email = email;
	}

	/**
	 * Missing keys default to 0 or null. Numbers are read through toString, so numeric strings are
	 * accepted too, while other text throws NumberFormatException. For example,
	 * {"customerId":7,"email":"a"} gives customerId 7, endUserId 0 and email "a".
	 */
	public static EndUserKey fromJSON(String data) throws ParseException {
		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(data);

		Long customerId = json.get("customerId") != null ? Long.valueOf(json.get("customerId").toString()) : 0;
		Long endUserId = json.get("endUserId") != null ? Long.valueOf(json.get("endUserId").toString()) : 0;
		String endUserKey = json.get("endUserKey") != null ? json.get("endUserKey").toString() : null;
		String phone = json.get("phone") != null ? json.get("phone").toString() : null;
		String email = json.get("email") != null ? json.get("email").toString() : null;

		return new EndUserKey(customerId, endUserId, endUserKey, phone, email);
	}

	/**
	 * Shows the endUserKey when it is not blank. Otherwise it shows phone and email.
	 */
	public String toString() {
		if (StringUtils.isNotBlank(endUserKey)) {
			return "EndUserKey [customerId=" + customerId + ", endUserId=" + endUserId + ", endUserKey=" + endUserKey
					+ "]";
		} else {
			return "EndUserKey [customerId=" + customerId + ", endUserId=" + endUserId + ", phone=" + phone + ", email="
					+ email + "]";
		}
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public long getEndUserId() {
		return endUserId;
	}

	public void setEndUserId(long endUserId) {
		this.endUserId = endUserId;
	}

	public String getEndUserKey() {
		return endUserKey;
	}

	public void setEndUserKey(String endUserKey) {
		this.endUserKey = endUserKey;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * With a non-null endUserKey, only customerId and the key feed the hash.
	 */
	@Override
	public int hashCode() {
		int hashCode = 0;
		if (endUserKey != null) {
			return Objects.hash(customerId, endUserKey);
		} else {
			return Objects.hash(customerId, email, endUserId, endUserKey, phone);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EndUserKey other = (EndUserKey) obj;
		// Different customerIds make the keys unequal, whatever the other fields hold.
		boolean equals = Objects.equals(customerId, other.customerId);
		if (equals) {
			// Only this object's key is checked for blankness. With a blank key, email "a@x" and
			// phone "1", this key equals another with email "a@x" and phone "2".
			if (!StringUtils.isBlank(endUserKey)) {
				equals = Objects.equals(endUserKey, other.endUserKey);
			} else {
				boolean equalsEmail = Objects.equals(email, other.email);
				boolean equalsPhone = Objects.equals(phone, other.phone);
				equals = equalsEmail || equalsPhone;
			}
		}
		return equals;
	}

	/**
	 * Null fields are written as JSON null, and fromJSON reads them back as null, so the values
	 * survive the round trip.
	 */
	public String toJSON() {
		JSONObject json = new JSONObject();
		json.put("customerId", customerId);
		json.put("endUserId", endUserId);
		json.put("endUserKey", endUserKey);
		json.put("phone", phone);
		json.put("email", email);

		return json.toString();
	}
}
