/*
 * Adapts a persistent CustomerSmsPreferences record into a serializable bean that can be read and
 * edited property by property. URL, method, auth settings, content type, gateway type, post
 * params, customer id and the default-settings flag are read from and written straight to the
 * wrapped record. The test phone number, test OTP token, clicked button, query-string arrays and
 * post-parameter lists live only in this wrapper. The gateway list is looked up fresh on each
 * read.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.data.dto.KeyValueDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.sms.ISMSGatewayHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.hc.core5.http.NameValuePair;

public class CustomerSmsPreferencesWrapper implements Serializable {

	/**
	 * Wrapper-only values that are never copied into the wrapped preferences record.
	 */
	private String testPhoneNo, testOtpToken, buttonClicked ;
	/**
	 * Two parallel arrays set independently. Nothing here checks that their lengths match.
	 */
	private String[] queryString, queryStringValue ;
	private ArrayList<NameValuePair> postParamsNameValuePair;
	private Map<String, String> gatewaysList;
	@Getter
	@Setter
	private List<KeyValueDto> postParamsList;
	/**
	 * Every delegating accessor below dereferences this record.
	 */
	private CustomerSmsPreferences smsPreferences ;


	/**
	 * Wraps the given record itself, so setters on this wrapper change that record.
	 */
	public CustomerSmsPreferencesWrapper(CustomerSmsPreferences customerSmsPreferences) {
		smsPreferences = customerSmsPreferences;
	}

	/**
	 * Leaves smsPreferences null. The delegating getters and setters, and
	 * getCustomerSmsPreferences, need an instance built with the other constructor.
	 */
	public CustomerSmsPreferencesWrapper() {}

	/**
	 * Returns a new lookup of ISMSGatewayHandler components from ComponentAccessor on each call,
	 * not the gatewaysList field. Lookup failures surface as InstantiationException or
	 * IllegalAccessException.
	 */
	public Map getGatewaysList() throws InstantiationException, IllegalAccessException {
		Map<String, ISMSGatewayHandler> gatewayMap = ComponentAccessor.getComponentOfType(ISMSGatewayHandler.class);
		return gatewayMap;
	}

	/**
	 * Stores the map in the gatewaysList field only.
	 */
	public void setGatewaysList(Map gatewaysList) {
		this.gatewaysList = gatewaysList;
	}

	public CustomerSmsPreferences getCustomerSmsPreferences() {
		return smsPreferences;
	}
	
	public String getTestPhoneNo() {
		return testPhoneNo;
	}

	public void setTestPhoneNo(String testPhoneNo) {
		this.testPhoneNo = testPhoneNo;
	}

	public String getTestOtpToken() {
		return testOtpToken;
	}

	public void setTestOtpToken(String testOtpToken) {
		this.testOtpToken = testOtpToken;
	}

	public String getButtonClicked() {
		return buttonClicked;
	}

	public void setButtonClicked(String buttonClicked) {
		this.buttonClicked = buttonClicked;
	}
	

	public String getUrl() {
		return smsPreferences.getUrl();
	}

	public String getMethod() {
		return smsPreferences.getMethod() ;
	}

	public String getAuthType() {
		return smsPreferences.getAuthType();
	}

	public String getAuthUserName() {
		return smsPreferences.getAuthUserName();
	}

	public String getAuthPassword() {
		return smsPreferences.getAuthPassword() ;
	}

	public String[] getQueryString() {
		return queryString;
	}

	public void setQueryString(String[] queryString) {
		this.queryString = queryString;
	}

	public String[] getQueryStringValue() {
		return queryStringValue;
	}

	public void setQueryStringValue(String[] queryStringValue) {
		this.queryStringValue = queryStringValue;
	}

	public String getPostParams() {
		return smsPreferences.getPostParams();
	}

	public void setUrl(String url) {
		smsPreferences.setUrl(url);
	}

	public void setMethod(String method) {
		smsPreferences.setMethod(method);
	}

	public void setAuthType(String authType) {
		smsPreferences.setAuthType(authType);
	}

	public void setPostParams(String postParams) {
		smsPreferences.setPostParams(postParams);
	}

	public void setAuthPassword(String authPassword) {
		smsPreferences.setAuthPassword(authPassword);
	}

	public String getContentType() {
		return smsPreferences.getContentType() ;
	}

	public void setContentType(String contentType) {
		smsPreferences.setContentType(contentType);
	}

	public String getGatewayType() {
		return smsPreferences.getGatewayType() ;
	}

	public void setGatewayType(String gatewayType) {
		smsPreferences.setGatewayType(gatewayType);
	}

	public void setAuthUserName(String authUserName) {
		smsPreferences.setAuthUserName(authUserName);
	}

	/**
	 * The wrapper's id is the wrapped record's customer id, so getId and setId read and write
	 * customerId.
	 */
	public Long getId() {
		return smsPreferences.getCustomerId();
	}

	public void setId(Long id) {
		smsPreferences.setCustomerId(id);
	}

	/**
	 * Boxed Boolean passed through unchanged, so null is returned as null.
	 */
	public Boolean getUseDefaultSettings() {
		return smsPreferences.getUseDefaultSettings();
	}

	public void setUseDefaultSettings(Boolean useDefaultSettings) {
		smsPreferences.setUseDefaultSettings(useDefaultSettings);
	}

	public ArrayList<NameValuePair> getPostParamsNameValuePair() {
		return postParamsNameValuePair;
	}

	public void setPostParamsNameValuePair(ArrayList<NameValuePair> postParamsNameValuePair) {
		this.postParamsNameValuePair = postParamsNameValuePair;
	}

	/**
	 * Shows only the wrapped record, not the wrapper's test or query-string fields.
	 */
	@Override
	public String toString() {
		return "CustomerSmsPreferencesWrapper [customerSmsPreferences=" + smsPreferences + "]";
	}

}
