/*
 * Pairs a second-factor method's display name with its method name, both given at construction and
 * changeable through setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

public class User2FAMethods {
	
	private String methodDisplayName;
	private String methodName;
	
	public User2FAMethods(String methodDisplayName,String methodName) {
		
		this.methodDisplayName=methodDisplayName;
		this.methodName=methodName;
	}
	
	
	public void setMethodDisplayName(String methodDisplayName) {
		this.methodDisplayName = methodDisplayName;
	}


	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}


	public String getMethodDisplayName() {
		return methodDisplayName;
	}
	public String getMethodName() {
		return methodName;
	}
	/**
	 * Only the display name is returned, so anywhere the object is printed shows that label and
	 * not methodName.
	 */
	@Override
	public String toString() {
		return methodDisplayName;
	}

}
