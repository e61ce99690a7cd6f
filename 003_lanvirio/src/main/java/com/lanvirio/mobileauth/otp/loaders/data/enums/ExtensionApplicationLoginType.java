/*
 * Login page layouts a browser extension can handle, each carrying a code and a human-readable
 * description. The two static methods split the five constants into first-page and follow-up-page
 * groups, and every constant falls in exactly one group.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.util.ArrayList;
import java.util.List;

public enum ExtensionApplicationLoginType {
	SIMPLE_LOGIN("SIMPLE_LOGIN","Login with Username and/or Password"),
	LOGIN_WITH_DOMAIN("LOGIN_WITH_DOMAIN","Login with Username, Password and Domain"),
	LOGIN_AFTER_CLICK("LOGIN_AFTER_CLICK","Login form appears after link click"),
	LOGIN_SECOND_PAGE("LOGIN_SECOND_PAGE","Second page of login"),
	LOGIN_WITH_SECONDFACTOR_GOOGLE("LOGIN_WITH_SECONDFACTOR_GOOGLE","Second page in Google to enter second factor");
	
	 /**
	  * Stores through the public setters, so any later setter call changes the value seen by every
	  * user of that constant.
	  */
	 ExtensionApplicationLoginType(String appType, String desc){
    		 this.setAppType(appType);
    		 this.setDesc(desc);
    }
   
    private String appType;
    private String desc;
	
    
    /**
     * Builds a fresh ArrayList on each call, so a caller may add or remove entries without
     * affecting other callers.
     */
    public static List<ExtensionApplicationLoginType> getPageOneLoginTypes() {

        List<ExtensionApplicationLoginType> loginTypes = new ArrayList<>();
        loginTypes.add(SIMPLE_LOGIN);
        loginTypes.add(LOGIN_WITH_DOMAIN);
        loginTypes.add(LOGIN_AFTER_CLICK);

        return loginTypes;
    }

    public static List<ExtensionApplicationLoginType> getPageTwoLoginTypes() {

        List<ExtensionApplicationLoginType> loginTypes = new ArrayList<>();
        loginTypes.add(LOGIN_SECOND_PAGE);
        loginTypes.add(LOGIN_WITH_SECONDFACTOR_GOOGLE);

        return loginTypes;
    }
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
    
}
