/*
 * Audit log entry for an admin action, which Jackson serializes while skipping empty fields. Extra
 * attributes are collected in an org.json object and exposed as one JSON string through
 * getXtraAttributes. setAuditValue stores any value as its Jackson JSON text.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.dto.Audit;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AdminAuditResponse implements Serializable {

	@Getter
	private Audit audit;
	@Getter
	private Long customerId;
	@Getter
	@Setter
	private String auditKey;
	@Getter
	private String auditValue;

	// A container for extra attributes that can be passed with the audit log
	@JsonIgnore
	private JSONObject extraAttributes;
	@Getter
	private String xtraAttributes;
	@Getter
	@Setter
	private String createdDttm;

	private static final Logger LOGGER = LogManager.getLogger(AdminAuditResponse.class);

	/**
	 * Leaves extraAttributes null, so getXtraAttributes falls back to the xtraAttributes field.
	 */
	public AdminAuditResponse() {

	}
	
	public AdminAuditResponse(Audit audit, Long customerId) {
		super();
		this.audit = audit;
		this.customerId = customerId;
		this.extraAttributes = new JSONObject();
	}

	/**
	 * Needs the two-argument constructor, because only that constructor creates the
	 * extraAttributes object.
	 */
	public void setExtraAttribute(String key, Object value) throws JSONException {
		extraAttributes.put(key, value);
	}

	public void setAuditValue(Object value) {
		ObjectMapper om = new ObjectMapper();
		try {
			// The value is stored as JSON text, so a string value abc is kept with its quotes as
			// "abc".
			this.auditValue = om.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			// On failure the previous auditValue is kept.
			LOGGER.warn("Cannot convert audit value to string, skipping operation.");
		}
	}
	
	/**
	 * Once extraAttributes exists its JSON text wins; for example, after setExtraAttribute("k", 1)
	 * this returns {"k":1}.
	 */
	public String getXtraAttributes() {
		return extraAttributes == null ? this.xtraAttributes : extraAttributes.toString();
	}

}
