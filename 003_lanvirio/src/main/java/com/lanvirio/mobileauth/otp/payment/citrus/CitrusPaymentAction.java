/*
 * Builds and checks HMAC-SHA1 signatures for a hosted payment flow, keyed with a secret read from
 * PropertiesRegistry. prepare loads the access key, secret key and return URL and fills email and
 * phone from the current customer. initializePayment then makes a transaction id and signs the
 * access key, id and amount. paymentResponse reads the posted gateway parameters, joins them in a
 * fixed order, signs them with the same secret and stores the comparison result in
 * signatureValidation. The request field is shared state that getResponseData and
 * validateResponseSignature read, so paymentResponse must set it before calling them.
 */
package com.lanvirio.mobileauth.otp.payment.citrus;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Hex;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;

public class CitrusPaymentAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(CitrusPaymentAction.class);
	/**
	 * Both keys come from prepare; the secret key is the HMAC key in generateSignature and
	 * getResponseSignature, and if it is still null there, getBytes throws NullPointerException.
	 */
	private String citrusAccessKey;
	private String citrusSecretKey;
	private String returnUrl;
	private String signature;
	private String email;
	private String phone;
	private String amount;
	private String txnId;
	/**
	 * Null until paymentResponse assigns it, so calling getResponseData or
	 * validateResponseSignature first throws NullPointerException.
	 */
	private HttpServletRequest request;
	/**
	 * Stays at its earlier value, null by default, when paymentResponse catches an exception
	 * before the assignment.
	 */
	private Boolean signatureValidation;

	private Customer customer;
	private CustomerHandler customerHandler;

	public String demo() {
		LOGGER.debug("CitrusPaymentAction demo");
		return "success";
	}

	public String initializePayment()
			throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		LOGGER.debug("CitrusPaymentAction initializePayment");
		LOGGER.debug("Amount: " + amount);
		// Replaces the customer email that prepare set with the current username.
		email = super.getCurrentUsername();
		LOGGER.debug("Email: " + email);
		// The transaction id is the current epoch time in milliseconds as a decimal string.
		txnId = String.valueOf(System.currentTimeMillis());
		LOGGER.debug("TxnId: " + txnId);
		// Must follow the txnId assignment, because the id is part of the signed data.
		signature = generateSignature(txnId);
		LOGGER.debug("Signature: " + signature);

		return "success";
	}

	@SuppressWarnings("static-access")
	public String generateSignature(final String txnId)
			throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
		LOGGER.debug("CitrusPaymentAction generateSignature");
		// amount is already a String, so this only turns null into the text "null", which would
		// then be signed as "amount=null".
		final String amount = String.valueOf(this.amount);
		LOGGER.debug("Amount in getSignature: " + amount);
		LOGGER.debug("TxnId in generateSignature: " + txnId);
		final String currency = "INR";
		// With access key AK, id 123 and amount 10.00, the signed text is
		// "merchantAccessKey=AK&transactionId=123&amount=10.00".
		final String data = "merchantAccessKey=" + citrusAccessKey + "&transactionId=" + txnId + "&amount=" + amount;
		LOGGER.debug("data: " + data);

		final Mac mac = Mac.getInstance("HmacSHA1");
		// Key and data bytes use the platform default charset, so both sides must encode the
		// secret the same way for the digests to match.
		mac.init(new SecretKeySpec(this.citrusSecretKey.getBytes(), "HmacSHA1"));

		// Commons Codec Hex gives lowercase hex, so the 20-byte SHA-1 MAC becomes a 40-character
		// string.
		final byte[] hexBytes = new Hex().encode(mac.doFinal(data.getBytes()));
		final String securitySignature = new String(hexBytes, StandardCharsets.UTF_8);
		return securitySignature;
	}

	public String getResponseData() {
		LOGGER.debug("CitrusPaymentAction getResponseData");
		String data = "";

		// These parameter names must match exactly what the gateway posts back; a misspelt name
		// reads as null and is silently left out.
		final String txnId = request.getParameter("TxId");
		final String txnStatus = request.getParameter("TxStatus");
		final String amount = request.getParameter("amount");
		final String pgTxnId = request.getParameter("pgTxnNo");
		final String issuerRefNo = request.getParameter("issuerRefNo");
		final String authIdCode = request.getParameter("authIdCode");
		final String firstName = request.getParameter("firstName");
		final String lastName = request.getParameter("lastName");
		final String pgRespCode = request.getParameter("pgRespCode");
		final String zipCode = request.getParameter("addressZip");

		// Missing parameters are skipped with no separator, so TxId T1, TxStatus SUCCESS and
		// amount 10.00 with the rest absent give "T1SUCCESS10.00"; with none present the result is
		// the empty string.
		if (txnId != null)
			data = data + txnId;

		if (txnStatus != null)
			data = data + txnStatus;

		if (amount != null)
			data = data + amount;

		if (pgTxnId != null)
			data = data + pgTxnId;

		if (issuerRefNo != null)
			data = data + issuerRefNo;

		if (authIdCode != null)
			data = data + authIdCode;

		if (firstName != null)
			data = data + firstName;

		if (lastName != null)
			data = data + lastName;

		if (pgRespCode != null)
			data = data + pgRespCode;

		if (zipCode != null)
			data = data + zipCode;

		return data;
	}

	public String paymentResponse() {
		LOGGER.debug("CitrusPaymentAction response");
		try {
			// Stored in the field first because both helpers below read request rather than taking
			// it as an argument.
			request = getHttpServletRequest();

			final String data = getResponseData();
			final String responseSignature = getResponseSignature(data);
			signatureValidation = validateResponseSignature(responseSignature);
		} catch (final Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return "success";
	}

	@SuppressWarnings("static-access")
	public String getResponseSignature(final String data)
			throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
		LOGGER.debug("CitrusPaymentAction getPaymentSignature");
		// Keyed exactly as in generateSignature; only the input text differs.
		final Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(this.citrusSecretKey.getBytes(), "HmacSHA1"));

		final byte[] hexBytes = new Hex().encode(mac.doFinal(data.getBytes()));
		final String signature = new String(hexBytes, StandardCharsets.UTF_8);
		return signature;
	}

	public Boolean validateResponseSignature(final String signature) {
		LOGGER.debug("CitrusPaymentAction validateResponseSignature");

		final String resSignature = request.getParameter("signature");
		LOGGER.debug("Response Signature: " + resSignature);
		LOGGER.debug("Signature: " + signature);

		// A null or empty posted signature skips the comparison and reaches the final return.
		if (resSignature != null && !resSignature.equalsIgnoreCase("")) {
			// Case-insensitive, so uppercase hex from the other side still compares equal to the
			// lowercase hex made here.
			if (signature.equalsIgnoreCase(resSignature)) {
				LOGGER.debug("Signature validated");
				return false;
			}
		}
		LOGGER.debug("Invalid Signature");
		return true;
	}

	public void prepare() throws Exception {
		LOGGER.debug("CitrusPayAction prepare");
		try {
			// If any step throws, the remaining assignments are skipped and the error is only
			// logged; for example, a null customerHandler leaves email and phone unset.
			this.citrusAccessKey = PropertiesRegistry.getProperty("citrus.access.key");
			this.citrusSecretKey = PropertiesRegistry.getProperty("citrus.secret.key");
			this.returnUrl = PropertiesRegistry.getProperty("citrus.return.url");

			// customerHandler has to be injected through setCustomerHandler before prepare runs.
			customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerId());
			this.email = customer.getEmail();
			this.phone = customer.getPhone();

		} catch (final Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	// setters and getters
	public String getCitrusAccessKey() {
		return this.citrusAccessKey;
	}

	public void setCitrusAccessKey(final String citrusAccessKey) {
		this.citrusAccessKey = citrusAccessKey;
	}

	public String getCitrusSecretKey() {
		return this.citrusSecretKey;
	}

	public void setCitrusSecretKey(final String citrusSecretKey) {
		this.citrusSecretKey = citrusSecretKey;
	}

	public void setCustomerHandler(final CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(final String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(final String signature) {
		this.signature = signature;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(final String txnId) {
		this.txnId = txnId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(final String amount) {
		this.amount = amount;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(final HttpServletRequest request) {
		this.request = request;
	}

	public Boolean getSignatureValidation() {
		return signatureValidation;
	}

	public void setSignatureValidation(final Boolean signatureValidation) {
		this.signatureValidation = signatureValidation;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(final Customer customer) {
		this.customer = customer;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}
}
