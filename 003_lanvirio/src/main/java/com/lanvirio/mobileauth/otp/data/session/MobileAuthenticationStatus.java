/*
 * Holds the values of one mobile authentication exchange: the customer and user key, five
 * BigInteger values (prime, generator, server private key and the two intermediate results), the
 * verification and encryption key strings, the request type and a registration status. It has no
 * logic beyond accessors and toString, so nothing here checks that the values are present or
 * consistent with each other. Because it implements Serializable, any field of a non-serializable
 * type added here would make writing the object fail.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.mobile.RegistrationStatus;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Holds a snapshot of the attributes of a mobile authentication request, the
 * key exchange values and the resulting status. The start timestamp is set
 * when the object is created.
 */
public class MobileAuthenticationStatus implements Serializable {

	private Long customerId;
	private String userKey;
	private BigInteger prime;
	private BigInteger generator;
	private BigInteger serverPrivateKey;
	private BigInteger intermediateServerResult;
	private BigInteger intermediateClientResult;
	private String verificationKey;
	/**
	 * Unlike the other fields this one is public, so code can read or change it directly as well
	 * as through getEncryptionKey and setEncryptionKey.
	 */
	public String encryptionKey;
	private RequestType requestType;
	private RegistrationStatus statusCode;
	private Timestamp startTimestamp;

	public MobileAuthenticationStatus() {
		// With the no-arg constructor every field except startTimestamp stays null until a setter
		// fills it. new Date().getTime() gives the current epoch milliseconds, so the Timestamp
		// has millisecond precision.
		this.startTimestamp = new Timestamp(new Date().getTime());
	}

	/**
	 * Each argument is stored as given, with no null or range checks, so any of them may be null;
	 * the start time is not a parameter and cannot be supplied here.
	 */
	public MobileAuthenticationStatus(Long customerId, String userKey, BigInteger prime, BigInteger generator
		, BigInteger serverPrivateKey, BigInteger intermediateServerResult
		, BigInteger intermediateClientResult, String
		verificationKey, String encryptionKey, RequestType requestType,
									  RegistrationStatus statusCode) {
		this.customerId = customerId;
		this.userKey = userKey;
		this.prime = prime;
		this.generator = generator;
		this.serverPrivateKey = serverPrivateKey;
		this.intermediateServerResult = intermediateServerResult;
		this.intermediateClientResult = intermediateClientResult;
		this.verificationKey = verificationKey;
		this.encryptionKey = encryptionKey;
		this.requestType = requestType;
		this.statusCode = statusCode;
		// Because the time is taken inside the constructor, two objects built from identical
		// arguments still differ in start time.
		this.startTimestamp = new Timestamp(new Date().getTime());
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public BigInteger getPrime() {
		return prime;
	}

	public void setPrime(BigInteger prime) {
		this.prime = prime;
	}

	public BigInteger getGenerator() {
		return generator;
	}

	public void setGenerator(BigInteger generator) {
		this.generator = generator;
	}

	public BigInteger getServerPrivateKey() {
		return serverPrivateKey;
	}

	public void setServerPrivateKey(BigInteger serverPrivateKey) {
		this.serverPrivateKey = serverPrivateKey;
	}

	public BigInteger getIntermediateServerResult() {
		return intermediateServerResult;
	}

	public void setIntermediateServerResult(BigInteger intermediateServerResult) {
		this.intermediateServerResult = intermediateServerResult;
	}

	public BigInteger getIntermediateClientResult() {
		return intermediateClientResult;
	}

	public void setIntermediateClientResult(BigInteger intermediateClientResult) {
		this.intermediateClientResult = intermediateClientResult;
	}

	public String getVerificationKey() {
		return verificationKey;
	}

	public void setVerificationKey(String verificationKey) {
		this.verificationKey = verificationKey;
	}

	public String getEncryptionKey() {
		return encryptionKey;
	}

	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public RegistrationStatus getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(RegistrationStatus statusCode) {
		this.statusCode = statusCode;
	}

	public Timestamp getStartTimestamp() {
		return startTimestamp;
	}

	/**
	 * Replaces the creation time; passing null makes getStartTimestamp return null.
	 */
	public void setStartTimestamp(Timestamp startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, including the BigInteger values and both keys;
		// string fields are single-quoted and null fields print as null.
		return "MobileAuthenticationStatus{" +
			"customerId=" + customerId +
			", userKey='" + userKey + '\'' +
			", prime=" + prime +
			", generator=" + generator +
			", serverPrivateKey=" + serverPrivateKey +
			", intermediateServerResult=" + intermediateServerResult +
			", intermediateClientResult=" + intermediateClientResult +
			", verificationKey='" + verificationKey + '\'' +
			", encryptionKey='" + encryptionKey + '\'' +
			", requestType=" + requestType +
			", statusCode=" + statusCode +
			", startTimestamp=" + startTimestamp +
			'}';
	}
}
