/*
 * Holds a customer's SMS gateway settings for a session form. The URL, method, auth credentials,
 * post params, content type, gateway type, id and default-settings flag pass straight through to a
 * wrapped CustomerSmsPreferences. The test phone number, test OTP token, clicked button,
 * query-string arrays and parsed post parameters live only on the wrapper. The gateway list is
 * built from registered ISMSGatewayHandler components whenever it is read. Build the wrapper with
 * a preferences object before using any pass-through accessor.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.sms.ISMSGatewayHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;

public class CustomerSmsPreferencesWrapper implements Serializable {

    /**
     * Each call asks ComponentAccessor for every ISMSGatewayHandler component and returns that
     * map, keyed by String. It does not read the gatewaysList field, and any
     * InstantiationException or IllegalAccessException from the lookup reaches the caller.
     */
    public Map getGatewaysList() throws InstantiationException, IllegalAccessException {
        Map<String, ISMSGatewayHandler> gatewayMap=ComponentAccessor.getComponentOfType(ISMSGatewayHandler.class);
        return gatewayMap;
    }

    public void setGatewaysList(Map gatewaysList) {
        this.gatewaysList = gatewaysList;
    }

    private Map<String,String> gatewaysList;

    public CustomerSmsPreferencesWrapper(CustomerSmsPreferences customerSmsPreferences) {
        this.customerSmsPreferences=customerSmsPreferences;
    }

    /**
     * Leaves customerSmsPreferences null, so every pass-through accessor on an instance built this
     * way throws NullPointerException.
     */
    public CustomerSmsPreferencesWrapper() {
    }

    public CustomerSmsPreferences getCustomerSmsPreferences() {
        return customerSmsPreferences;
    }

    /**
     * Backing object for the pass-through accessors. Setters write into this instance, so their
     * changes are visible to any other holder of the same reference.
     */
    private CustomerSmsPreferences customerSmsPreferences;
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
        return customerSmsPreferences.getUrl();
    }

    public String getMethod() {
        return customerSmsPreferences.getMethod();
    }

    public String getAuthType() {
        return customerSmsPreferences.getAuthType();
    }

    public String getAuthUserName() {
        return customerSmsPreferences.getAuthUserName();
    }

    public String getAuthPassword() {
        return customerSmsPreferences.getAuthPassword();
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
        return customerSmsPreferences.getPostParams();
    }

    public void setUrl(String url) {
        customerSmsPreferences.setUrl(url);
    }

    public void setMethod(String method) {
        customerSmsPreferences.setMethod(method);
    }

    public void setAuthType(String authType) {
        customerSmsPreferences.setAuthType(authType);
    }

    public void setPostParams(String postParams) {
        customerSmsPreferences.setPostParams(postParams);
    }

    public void setAuthPassword(String authPassword) {
        customerSmsPreferences.setAuthPassword(authPassword);
    }

    public String getContentType() {
        return customerSmsPreferences.getContentType();
    }

    public void setContentType(String contentType) {
        customerSmsPreferences.setContentType(contentType);
    }

    public String getGatewayType() {
        return customerSmsPreferences.getGatewayType();
    }

    public void setGatewayType(String gatewayType) {
        customerSmsPreferences.setGatewayType(gatewayType);
    }

    private String testPhoneNo;

    private String testOtpToken;

    private String buttonClicked;

    private String[] queryString;

    private String[] queryStringValue;

    public void setAuthUserName(String authUserName) {
        customerSmsPreferences.setAuthUserName(authUserName);
    }

    /**
     * The wrapper's id is the wrapped customerId. For example, setId(7L) makes
     * getCustomerSmsPreferences().getCustomerId() return 7.
     */
    public Long getId() {
        return customerSmsPreferences.getCustomerId();
    }

    public void setId(Long id) {
        customerSmsPreferences.setCustomerId(id);
    }

    public Boolean getUseDefaultSettings() {
        return customerSmsPreferences.getUseDefaultSettings();
    }

    public void setUseDefaultSettings(Boolean useDefaultSettings) {
        customerSmsPreferences.setUseDefaultSettings(useDefaultSettings);
    }

    /**
     * Kept only on the wrapper. The getter and setter pass the same list reference in and out
     * without copying it.
     */
    private ArrayList<NameValuePair> postParamsNameValuePair;

    public ArrayList<NameValuePair> getPostParamsNameValuePair() {
        return postParamsNameValuePair;
    }

    public void setPostParamsNameValuePair(ArrayList<NameValuePair> postParamsNameValuePair) {
        this.postParamsNameValuePair = postParamsNameValuePair;
    }

    /**
     * Shows only the wrapped preferences. The test values, button, query strings and
     * post-parameter list are left out.
     */
    @Override
    public String toString() {
        return "CustomerSmsPreferencesWrapper [customerSmsPreferences=" + customerSmsPreferences + "]";
    }

}
