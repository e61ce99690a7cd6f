/*
 * Looks up a License by its type string, with setDslContext supplying the jOOQ context.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.License;

import org.jooq.DSLContext;

public interface LicenseDao {
    public License getLicenseByLicenseType(String licenseType);
    public void setDslContext(DSLContext dslContext);
}
