/*
 * Credentials matcher that reports a match for every token and info pair without looking at either
 * one. Whether authentication succeeds therefore depends only on whether the realm produces
 * authentication info.
 */
package com.lanvirio.mobileauth.otp.security;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;

public class CustomCredentialsMatcher implements CredentialsMatcher {

    private static final Logger LOGGER = LogManager.getLogger(CustomCredentialsMatcher.class.getName());

    @Override
    public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        return true;
    }

}
