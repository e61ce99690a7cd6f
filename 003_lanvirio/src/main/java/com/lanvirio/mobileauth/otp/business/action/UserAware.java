package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;

/**
 * Implementing actions receive the logged-in UserLogin through setUser.
 */
public interface UserAware
{

    /**
     * This method is meant to inject the current logged in UserLogin object into the action.
     * 
     * @param userLogin
     */
    public void setUser(UserLogin userLogin);
}
