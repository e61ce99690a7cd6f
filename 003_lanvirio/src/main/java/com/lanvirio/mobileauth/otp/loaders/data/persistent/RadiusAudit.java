package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRadiusAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * This class maps 'public.radius_audit' table.
 */
@Entity
@Table(name = "radius_audit", schema = "public")
public class RadiusAudit implements IRadiusAudit {
	private static final long serialVersionUID = 1L;

	/**
	 * Contains Primary Key of the table.
	 */
	private Long id;
	/**
	 * Customer-id of end-user's account to which he is trying to authenticate.
	 * Nullable field.
	 */
	private Long customerId;
	/**
	 * Username of end-user.
	 */
	private String userName;
	/**
	 * Name of the app through which end-user is trying to authenticate. Nullable
	 * field.
	 */
	private String applicationName;
	/**
	 * Radius Request attributes, in string : (key1=value1,key2=value2). Nullable
	 * field.
	 */
	private String radiusRequestAttrs;
	/**
	 * Type of the Request - PAP, CHAP etc. Nullable field.
	 */
	private String requestType;
	/**
	 * Vendor name of end-user's request.
	 */
	private String vendorName;
	/**
	 * End-user's authentication status - SUCCESS/FAILED.
	 */
	private String status;
	/**
	 * Message extracted from failed radius authentication.
	 */
	private String message;
	/**
	 * Request code of end-user's request.
	 */
	private String requestCode;
	/**
	 * Source IP of end-user's request.
	 */
	private String sourceIp;
	/**
	 * Contains end-user's IP while connecting to radius server.
	 */
	private String framedIp;
	/**
	 * timestamp of creation.
	 */
	private Timestamp creationDttm;
	/**
	 * timestamp of last update.
	 */
	private Timestamp lastUpdatedDttm;
	/**
	 * List of authentication methods with which end-user was auth successfully.
	 */
	private String authenticationMethod;
	/**
	 * Request's session id.
	 */
	private String sessionId;
	/**
	 * total duration of end-user's request.
	 */
	private Long sessionTime;
	/**
	 * size of packet received.
	 */
	private Long inputOctet;
	/**
	 * size of packet sent.
	 */
	private Long outputOctet;
	/**
	 * Response of end-user's request (as received in their app).
	 */
	private String radiusResponse;
	/**
	 * User's request unique id.
	 */
	private UUID correlationId;

	public RadiusAudit() {
	}

	/**
	 * Shallow copy: field references are copied, so both objects share the same Timestamp and UUID
	 * instances. Timestamp is mutable, so setTime on one shows in the other. A null argument
	 * throws NullPointerException.
	 */
	public RadiusAudit(RadiusAudit value) {
		this.id = value.id;
		this.customerId = value.customerId;
		this.userName = value.userName;
		this.applicationName = value.applicationName;
		this.radiusRequestAttrs = value.radiusRequestAttrs;
		this.requestType = value.requestType;
		this.vendorName = value.vendorName;
		this.status = value.status;
		this.message = value.message;
		this.requestCode = value.requestCode;
		this.sourceIp = value.sourceIp;
		this.framedIp = value.framedIp;
		this.creationDttm = value.creationDttm;
		this.lastUpdatedDttm = value.lastUpdatedDttm;
		this.authenticationMethod = value.authenticationMethod;
		this.sessionId = value.sessionId;
		this.sessionTime = value.sessionTime;
		this.inputOctet = value.inputOctet;
		this.outputOctet = value.outputOctet;
		this.radiusResponse = value.radiusResponse;
		// This field is read through the getter rather than directly, so if the source's class
		// overrides getCorrelationId, that override decides the copied value.
		this.correlationId = value.getCorrelationId();
	}

	/**
	 * Arguments are positional and follow the field declaration order, with authenticationMethod
	 * after the two timestamps. Swapping two String or Long arguments still compiles and stores
	 * the values in the wrong columns. radius_response is stored as radiusResponse.
	 */
	public RadiusAudit(Long id, Long customerId, String userName, String applicationName, String radiusRequestAttrs,
			String requestType, String vendorName, String status, String message, String requestCode, String sourceIp,
			String framedIp, Timestamp creationDttm, Timestamp lastUpdatedDttm, String authenticationMethod,
			String sessionId, Long sessionTime, Long inputOctet, Long outputOctet, String radius_response,
			UUID correlationId) {
		this.id = id;
		this.customerId = customerId;
		this.userName = userName;
		this.applicationName = applicationName;
		this.radiusRequestAttrs = radiusRequestAttrs;
		this.requestType = requestType;
		this.vendorName = vendorName;
		this.status = status;
		this.message = message;
		this.requestCode = requestCode;
		this.sourceIp = sourceIp;
		this.framedIp = framedIp;
		this.creationDttm = creationDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.authenticationMethod = authenticationMethod;
		this.sessionId = sessionId;
		this.sessionTime = sessionTime;
		this.inputOctet = inputOctet;
		this.outputOctet = outputOctet;
		this.radiusResponse = radius_response;
		this.correlationId = correlationId;
	}

	/**
	 * Contains Primary Key of the table.
	 */
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Customer-id of end-user's account to which he is trying to authenticate.
	 * Nullable field.
	 */
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * Username of end-user.
	 */
	@Override
	@Column(name = "user_name")
	public String getUserName() {
		return this.userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Name of the app through which end-user is trying to authenticate. Nullable
	 * field.
	 */
	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
		return this.applicationName;
	}

	@Override
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * Radius Request attributes, in string : (key1=value1, key2=value2). Nullable
	 * field.
	 */
	@Override
	@Column(name = "radius_request_attrs")
	public String getRadiusRequestAttrs() {
		return this.radiusRequestAttrs;
	}

	@Override
	public void setRadiusRequestAttrs(String radiusRequestAttrs) {
		this.radiusRequestAttrs = radiusRequestAttrs;
	}

	/**
	 * Type of the Request - PAP, CHAP etc. Nullable field.
	 */
	@Override
	@Column(name = "request_type")
	public String getRequestType() {
		return this.requestType;
	}

	@Override
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * Vendor name of end-user's request.
	 */
	@Override
	@Column(name = "vendor_name")
	public String getVendorName() {
		return this.vendorName;
	}

	@Override
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	/**
	 * End-user's authentication status - SUCCESS/FAILED.
	 */
	@Override
	@Column(name = "status")
	public String getStatus() {
		return this.status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * List of authentication methods with which end-user was auth successfully.
	 */
	@Override
	@Column(name = "authentication_method")
	public String getAuthenticationMethod() {
		return this.authenticationMethod;
	}

	@Override
	public void setAuthenticationMethod(String authenticationMethod) {
		this.authenticationMethod = authenticationMethod;
	}

	/**
	 * Message extracted from failed radius authentication.
	 */
	@Override
	@Column(name = "message")
	public String getMessage() {
		return this.message;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Request code of end-user's request.
	 */
	@Override
	@Column(name = "request_code")
	public String getRequestCode() {
		return this.requestCode;
	}

	@Override
	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	/**
	 * Source IP of end-user's request.
	 */
	@Override
	@Column(name = "source_ip")
	public String getSourceIp() {
		return this.sourceIp;
	}

	@Override
	public void setSourceIp(String sourceIp) {
		this.sourceIp = sourceIp;
	}

	/**
	 * Contains end-user's IP while connecting to radius server.
	 */
	@Override
	@Column(name = "framed_ip")
	public String getFramedIp() {
		return this.framedIp;
	}

	@Override
	public void setFramedIp(String framedIp) {
		this.framedIp = framedIp;
	}

	/**
	 * timestamp of creation.
	 */
	@Override
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		return this.creationDttm;
	}

	@Override
	public void setCreationDttm(Timestamp creationDttm) {
		this.creationDttm = creationDttm;
	}

	/**
	 * timestamp of last update.
	 */
	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	/**
	 * Request's session id.
	 */
	@Override
	@Column(name = "session_id")
	public String getSessionId() {
		return this.sessionId;
	}

	@Override
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * total duration of end-user's request.
	 */
	@Override
	@Column(name = "session_time")
	public Long getSessionTime() {
		return this.sessionTime;
	}

	@Override
	public void setSessionTime(Long sessionTime) {
		this.sessionTime = sessionTime;
	}

	/**
	 * size of packet received.
	 */
	@Override
	@Column(name = "input_octet")
	public Long getInputOctet() {
		return this.inputOctet;
	}

	@Override
	public void setInputOctet(Long inputOctet) {
		this.inputOctet = inputOctet;
	}

	/**
	 * size of packet sent.
	 */
	@Override
	@Column(name = "output_octet")
	public Long getOutputOctet() {
		return this.outputOctet;
	}

	@Override
	public void setOutputOctet(Long outputOctet) {
		this.outputOctet = outputOctet;
	}

	/**
	 * Response of end-user's request (as received in their app).
	 */
	@Override
	@Column(name = "radius_response")
	public String getRadiusResponse() {
		return this.radiusResponse;
	}

	@Override
	public void setRadiusResponse(String radiusResponse) {
		this.radiusResponse = radiusResponse;
	}

	@Override
	public void setCorrelationId(UUID correlationId) {
		this.correlationId = correlationId;
	}

	@Override
	@Column(name = "correlation_id")
	public UUID getCorrelationId() {
		return this.correlationId;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRadiusAudit from) {
		// Copies every property, id included, so the receiver takes on the source's identity. Null
		// values in the source overwrite whatever this object held. Values pass through the
		// setters, so a subclass overriding a setter sees each one. A null source throws
		// NullPointerException.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserName(from.getUserName());
		setApplicationName(from.getApplicationName());
		setRadiusRequestAttrs(from.getRadiusRequestAttrs());
		setRequestType(from.getRequestType());
		setVendorName(from.getVendorName());
		setStatus(from.getStatus());
		setMessage(from.getMessage());
		setRequestCode(from.getRequestCode());
		setSourceIp(from.getSourceIp());
		setFramedIp(from.getFramedIp());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setAuthenticationMethod(from.getAuthenticationMethod());
		setSessionId(from.getSessionId());
		setSessionTime(from.getSessionTime());
		setInputOctet(from.getInputOctet());
		setOutputOctet(from.getOutputOctet());
		setRadiusResponse(from.getRadiusResponse());
		setCorrelationId(from.getCorrelationId());
	}

	@Override
	public <E extends IRadiusAudit> E into(E into) {
		// The target pulls the values through its own from, so the copy follows the target's
		// implementation. The same target instance is returned, which allows audit.into(new
		// RadiusAudit()) in one expression.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// toString
	// -------------------------------------------------------------------------

	@Override
	public String toString() {
		// Quoted string fields render a null as 'null', which looks the same as the text "null".
		// sessionId and radiusResponse are printed without quotes. The output carries userName,
		// both IP addresses, the raw request attributes and the response, so any log line holding
		// this object holds those too.
		return "RadiusAudit{" +
				"id=" + id +
				", customerId=" + customerId +
				", userName='" + userName + '\'' +
				", applicationName='" + applicationName + '\'' +
				", radiusRequestAttrs='" + radiusRequestAttrs + '\'' +
				", requestType='" + requestType + '\'' +
				", vendorName='" + vendorName + '\'' +
				", status='" + status + '\'' +
				", message='" + message + '\'' +
				", requestCode='" + requestCode + '\'' +
				", sourceIp='" + sourceIp + '\'' +
				", framedIp='" + framedIp + '\'' +
				", creationDttm=" + creationDttm +
				", lastUpdatedDttm=" + lastUpdatedDttm +
				", authenticationMethod='" + authenticationMethod + '\'' +
				", sessionId=" + sessionId +
				", sessionTime=" + sessionTime +
				", inputOctet=" + inputOctet +
				", outputOctet=" + outputOctet +
				", radiusResponse=" + radiusResponse +
				", correlationId=" + correlationId +
				'}';
	}
}
