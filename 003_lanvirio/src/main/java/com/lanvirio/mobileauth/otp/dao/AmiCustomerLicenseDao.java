/*
 * Declares reading a customer's license by customer id and product code, and adding license
 * details.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.ami.awslicensemanager.license.AmiCustomerLicense;

public interface AmiCustomerLicenseDao {
    AmiCustomerLicense getAmiCustomerLicense(Long customerId, String productCode);

    void addAmiCustomerLicenseDetails(AmiCustomerLicense amiCustomerLicense);

}
