/*
 * Stores and reads license records per customer and license type through two Spring-injected jOOQ
 * contexts. The lookup goes through the context qualified readDsl and the insert through the one
 * qualified dsl. Database errors are logged and rethrown as SystemException with
 * SQL_EXCEPTION_ERROR. These methods declare no throws clause, so SystemException must be
 * unchecked.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE;

import com.lanvirio.mobileauth.otp.ami.awslicensemanager.license.AmiCustomerLicense;
import com.lanvirio.mobileauth.otp.dao.AmiCustomerLicenseDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAmiCustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository
public class JdbcAmiCustomerLicenseDao implements AmiCustomerLicenseDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcAmiCustomerLicenseDao.class);

    /**
     * Both contexts are injected by bean name, so beans named dsl and readDsl must exist for this
     * repository to be created.
     */
    @Autowired
    @Qualifier("dsl")
    private DSLContext dslContext;
    @Autowired
    @Qualifier("readDsl")
    private DSLContext readDslContext;

    @Override
    public AmiCustomerLicense getAmiCustomerLicense(Long customerId, String licenseType) {
        LOGGER.debug("getAmiCustomerLicenseDetails for customerId: {}, licenseType: {}", customerId, licenseType);
        try {
            // Filters on both customer id and license type. fetchAnyInto maps one matching row
            // onto AmiCustomerLicense, or returns null when none match, so callers must handle
            // null.
            AmiCustomerLicense amiCustomerLicense = readDslContext.select()
                    .from(JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE)
                    .where(JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.CUSTOMER_ID.eq(customerId))
                    .and(JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.LICENSE_TYPE.eq(licenseType))
                    .fetchAnyInto(AmiCustomerLicense.class);
            return  amiCustomerLicense;
        } catch (final DataAccessException dae) {
            LOGGER.error(dae.getMessage(), dae);
            // The message carries no customer id or license type; those appear only in the debug
            // line logged at entry.
            throw new SystemException("Exception during getAmiCustomerLicense: ", dae, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addAmiCustomerLicenseDetails(AmiCustomerLicense amiCustomerLicense) {
        LOGGER.debug("addAmiCustomerLicenseDetails:: {}", amiCustomerLicense);
        try {
            // Writes only the four given columns with a plain insert; repeat calls for the same
            // customer and license type are not deduplicated here.
            dslContext.insertInto(AMI_CUSTOMER_LICENSE)
                    .set(AMI_CUSTOMER_LICENSE.CUSTOMER_ID, amiCustomerLicense.getCustomerId())
                    .set(AMI_CUSTOMER_LICENSE.LICENSE_TYPE, amiCustomerLicense.getLicenseType())
                    .set(AMI_CUSTOMER_LICENSE.LICENSE_ARN, amiCustomerLicense.getLicenseArn())
                    .set(AMI_CUSTOMER_LICENSE.ENTITLEMENT_NAME, amiCustomerLicense.getEntitlementName())
                    .execute();
        } catch (final DataAccessException dae) {
            LOGGER.error(dae.getMessage(), dae);
            throw new SystemException("Exception during addAmiCustomerLicenseDetails: ", dae, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
