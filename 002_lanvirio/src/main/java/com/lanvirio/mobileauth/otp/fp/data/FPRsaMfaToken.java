package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

import lombok.Generated;

public class FPRsaMfaToken implements FPToken{
	

	private RbaSessionToken rbaSessionToken;
	private String otpToken;
	
	
	private Boolean  registerProfile;
	private String registeredProfileName;
	
	public FPRsaMfaToken(RbaSessionToken rbaSessionToken)
	{
		this.rbaSessionToken =rbaSessionToken;
		
	}
	     public FPRsaMfaToken(RbaSessionToken rbaSessionToken,String otpToken, Boolean registerProfile)
	   {
		this.rbaSessionToken =rbaSessionToken;
		this.otpToken=otpToken;
		this.registerProfile =registerProfile;
	}
	public FPRsaMfaToken(RbaSessionToken rbaSessionToken,String otpToken, Boolean registerProfile,String registeredProfileName) {
		this.rbaSessionToken =rbaSessionToken;
		this.otpToken=otpToken;
		this.registerProfile=registerProfile;
	    this.registeredProfileName=registeredProfileName;
	}
	@Override
	public String getCredentials() {
		
		return this.otpToken;
	}

	public Object getSubject() {
	   return this.rbaSessionToken.getExternalEndUserId();
	
	}

	@Override
	public boolean isRegisterProfile() {
		return this.registerProfile;
	}
	@Override
	public String getRegisteredProfileName() {
		return this.registeredProfileName;
	}

	public RbaSessionToken getRbaSessionToken() {
		return rbaSessionToken;
	}

	public void setRegisterProfile(boolean registerProfile) {
		this.registerProfile = registerProfile;
       }
	
	@Generated
	public void setRbaSessionToken(RbaSessionToken rbaSessionToken)
	{
		this.rbaSessionToken=rbaSessionToken;
	}
	@Generated
	public String getOtpToken() {
		return otpToken;
	}

	@Generated
	public void setOtpToken(String otpToken) {
		this.otpToken = otpToken;
	}
	@Generated
	public void setRegisteredProfileName(String registeredProfileName) {
		this.registeredProfileName=registeredProfileName;
	}

}
