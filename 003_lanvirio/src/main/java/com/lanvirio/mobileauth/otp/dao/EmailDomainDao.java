package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailDomain;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

/**
 * Email domains here are not scoped by customer, since no method takes a customer id. Only the
 * lookup and the add declare SystemException.
 */
public interface EmailDomainDao {

    /**
     * Fetches all email domains
     *
     * @return List of email domains
     */
    List<EmailDomain> getAllEmailDomain();

    /**
     * To check if the domain is unique or not.
     *
     * @param domain domain to be checked
     * @return EmailDomain object
     * @throws SystemException
     */
    EmailDomain getEmailDomainByName(String domain) throws SystemException;

    /**
     * Add new Email domain entry
     *
     * @param domainName domain name to be added
     * @return boolean indicating success or failure
     * @throws SystemException if def transaction failure occurs
     */
    boolean addEmailDomain(String domainName) throws SystemException;
}
