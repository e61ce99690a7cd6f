/*
 * Serializable holder for SMS gateway settings. It wraps a replaceable SmsProperties instance that
 * is created when the configuration object is built.
 */
package com.lanvirio.mobileauth.otp.loaders.data.session;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SmsConfiguration implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(SmsConfiguration.class.getName());

    String url;
    private SmsProperties smsProperties =new SmsProperties(url);

	public SmsProperties getSmsProperties() {
		return smsProperties;
	}

	public void setSmsProperties(SmsProperties smsProperties) {
		this.smsProperties = smsProperties;
	}



	/**
	 * Returns true for every instance; no field or setting is consulted.
	 */
	public boolean useDefaultSmsGateway(){
        return true;
    }

    @Override
    public String toString() {
        return "SmsConfiguration [smsProperties=" + smsProperties + "]";
    }
    
    
}
