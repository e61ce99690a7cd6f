/*
 * Stores and evaluates per-customer IP allow/deny entries for risk-based checks. The insert, find
 * and delete methods pass straight through to CustomerIpPreferencesDao. checkIPAllowedorDenied
 * first loads the customer's RBA configuration through RbaConfigurationHandler, then compares the
 * session IP against the stored entries of the matching IP type, falling back to the
 * configuration's doNotMatch rule. Both collaborators arrive through setters and must be set
 * before any method is called.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.CustomerIpPreferencesDao;
import com.lanvirio.mobileauth.otp.fp.dto.FPUserSessionAttributes;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerIpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.IpAddressMatcher;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IPHandler {

    private static final Logger LOGGER = LogManager.getLogger(IPHandler.class.getName());


    private CustomerIpPreferencesDao customerIpPreferencesDao;


    private RbaConfigurationHandler fpConfigurationHandler;


    public void deleteIPListByCustomer(final Long customerId) throws SystemException {
        //For debugging
        LOGGER.debug("IPHandler deleteIPListByCustomer for customer: " + customerId);
        customerIpPreferencesDao.deleteIPListByCustomer(customerId);

    }

    /**
     * Delete IP list for rba configuration Id for a customer
     */

    public void deleteIpList(final Long rbaConfigId, final Long customerId) throws SystemException {
        //for debugging
        LOGGER.debug("IPHandler deleteIpList for customer: " + customerId + " and rbaConfigId: " + rbaConfigId);
        customerIpPreferencesDao.deleteIpList(rbaConfigId, customerId);
    }

    /**
     * Deletes IP details from database, given an ID.
     */

    public void deleteIPRecord(final Long id, final Long customerId) throws SystemException {
        //For debugging
        LOGGER.debug("IPHandler deleteIPRecord for customer: " + customerId + " and ID: " + id);
        customerIpPreferencesDao.deleteIPRecord(id, customerId);

    }

    /**
     * MEthod to insert entry in cusotmer IP preference table
     */
    public CustomerIpPreferences insertIPPreferences(final CustomerIpPreferences customerIpPreferences) {
        //for debugging
        LOGGER.debug("insertIPPreferences");
        // Returns the object the DAO hands back after the insert, not the argument that was passed
        // in.
        final CustomerIpPreferences customerIPPrefInDB = customerIpPreferencesDao.insertIPPrefs(customerIpPreferences);
        return customerIPPrefInDB;
    }


    public List<CustomerIpPreferences> findIPList(final Long rbaConfigId, final Long customerId) {
        return customerIpPreferencesDao.getCustomerIPPreferences(rbaConfigId, customerId);
    }

    public RbaPolicyDecision checkIPAllowedorDenied(final FPUserSessionAttributes userSessionAttributes) throws SystemException {

        LOGGER.debug("Checking IP is allowed or denied by customer {}", userSessionAttributes.getCustomerId());

        // This configuration supplies both the ipConfigured switch and the doNotMatch fallback
        // used below, looked up by the session's RBA configuration id and customer id.
        final CustomerRbaConfiguration customerRbaConfiguration = fpConfigurationHandler.getRbaConfiguration(userSessionAttributes.getRbaConfigurationId(), userSessionAttributes.getCustomerId());

        // When no IP list is configured, every address is permitted without reading the preference
        // table.
        if (!customerRbaConfiguration.getIpConfigured()) {
            LOGGER.debug("All IPs are allowed.");
            return RbaPolicyDecision.DECISION_PERMIT;
        }

        final String ipMode = Utility.getIPType(userSessionAttributes.getIp());

        // Only entries stored under the type that Utility.getIPType reports for the request IP are
        // loaded and compared.
        final List<CustomerIpPreferences> ipPref = customerIpPreferencesDao.getCustomerIPPreferencesByType(customerRbaConfiguration.getId(), userSessionAttributes.getCustomerId(), ipMode);
        LOGGER.debug("Comparing IP with given list. IP: {}", userSessionAttributes.getIp());

        for (CustomerIpPreferences cip : ipPref) {
            // IPV4 entries are checked as a start/end range; any other type hands startIp alone to
            // IpAddressMatcher, so endIp is not consulted for those entries.
            boolean isIpv4 = cip.getIpType().equals("IPV4");
            boolean isInRange = isIpv4
                    ? Utility.isValidRange(cip.getStartIp(), cip.getEndIp(), userSessionAttributes.getIp())
                    : (new IpAddressMatcher(cip.getStartIp())).matches(userSessionAttributes.getIp());

            // The first in-range entry whose access type is ALLOW or DENY (case-insensitive)
            // decides the result. An in-range entry with any other access type is skipped and the
            // loop goes on, so the order the DAO returns matters.
            if (isInRange) {
                String accessType = cip.getAccessType();
                RbaPolicyDecision decision = StringUtils.equalsIgnoreCase(accessType, "ALLOW")
                        ? RbaPolicyDecision.DECISION_PERMIT
                        : (StringUtils.equalsIgnoreCase(accessType, "DENY") ? RbaPolicyDecision.DECISION_DENY : null);

                if (decision != null) {
                    LOGGER.debug("Decision based on IP list: {}", decision);
                    return decision;
                }
            }
        }

        // With no decisive match, doNotMatch decides: ALLOW permits, DENY denies, and any other
        // value yields DECISION_INDETERMINATE. Because equalsIgnoreCase is called on it, a null
        // doNotMatch throws NullPointerException here.
        String doNotMatchAccessType = customerRbaConfiguration.getDoNotMatch();
        RbaPolicyDecision finalDecision = doNotMatchAccessType.equalsIgnoreCase("ALLOW")
                ? RbaPolicyDecision.DECISION_PERMIT
                : doNotMatchAccessType.equalsIgnoreCase("DENY") ? RbaPolicyDecision.DECISION_DENY : RbaPolicyDecision.DECISION_INDETERMINATE;

        LOGGER.debug("Final decision based on RBA configuration: {}", finalDecision);
        return finalDecision;
    }


    /**
     * Every DAO pass-through and the IP check dereference this field, so it must be set before
     * use.
     */
    public void setCustomerIpPreferencesDao(CustomerIpPreferencesDao customerIpPreferencesDao) {
        this.customerIpPreferencesDao = customerIpPreferencesDao;
    }


    /**
     * Supplies the RBA configuration read at the start of every IP check.
     */
    public void setFpConfigurationHandler(RbaConfigurationHandler fpConfigurationHandler) {
        this.fpConfigurationHandler = fpConfigurationHandler;
    }


}
