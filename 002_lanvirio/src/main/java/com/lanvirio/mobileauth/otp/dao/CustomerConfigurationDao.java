package com.lanvirio.mobileauth.otp.dao;


/**
 * Operations of JdbcCustomerConfigurationDao, as its callers use them.
 */
public interface CustomerConfigurationDao {
    void upsertDefaultDomain(Long customerId, String domain);
    void deleteByCustomerId(Long customerId);
    void updateDefaultDomainIfExists(Long customerId, String domain);
}
