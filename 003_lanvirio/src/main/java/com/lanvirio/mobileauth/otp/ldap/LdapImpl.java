/*
 * Defines the contract for per-directory-type operations: password change, lockout and account
 * state sync, and default attribute naming. LdapImplFactory picks the implementation from the
 * configured type, and ActiveDirectoryHandler is one implementation.
 */
package com.lanvirio.mobileauth.otp.ldap;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public interface LdapImpl {

    public void changePassword(String username, String plainTextPassword, CustomerLdapConfiguration ldapConfiguration);

    public CustomerLdapConfiguration setDefaultAttributes(CustomerLdapConfiguration ldapConfiguration);

    public String getDefaultAttributeKey(String attribute);

    public void syncUserLockedout(String username, CustomerLdapConfiguration ldapConfiguration) throws SystemException;

    public void syncUserAccountControl(String username, CustomerLdapConfiguration ldapConfiguration, Boolean markForDeletion);


}
