package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.GuestDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GuestDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GuestLoginAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGuestLoginAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGuestLoginAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;

/**
 * This class represents the data layer of the guest login audit information.
 */
public class JdbcGuestDao implements GuestDao {

    /**
     * The context stays null until setDslContext is called, and every method below uses it without
     * a null check.
     */
    private static final Logger LOGGER = LogManager.getLogger(JdbcGuestDao.class.getName());
    private DSLContext dslContext = null;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * This method inserts guest login audit entries in the GuestLoginAudit table using jooq.
     *
     * @param guestDetails This is detail of guest.
     * @return it returns true, if values are inserted in database.
     * @throws SystemException if there is a database access error.
     */
    @Override
    public boolean addGuestAuditLogin(GuestDetails guestDetails) throws SystemException {
        LOGGER.debug("JdbcGuestDao addGuestAuditLogin");
        try {

            // LOGIN_DTTM and LAST_UPDATED_DTTM come from separate getCurrentTimestamp calls, so
            // the two values may differ slightly.
            dslContext.insertInto(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT)
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.EMAIL_ADDRESS, guestDetails.getEmailAddress())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.APP_TYPE, guestDetails.getApplicationType())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.CMS_NAME, guestDetails.getCmsName())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.LOGIN_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.COMPANY_NAME, guestDetails.getCompanyName())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.APP_NAME, guestDetails.getApplicationName())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.PLUGIN_VERSION, guestDetails.getPluginVersion())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.IN_USE, guestDetails.getInUse())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.PLAN_NAME, guestDetails.getPlanName())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.NUMBER_OF_INSTANCES, guestDetails.getNumberOfInstances())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.NUMBER_OF_IDPS, guestDetails.getNumberOfIDPs())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.NUMBER_OF_SUBSITES, guestDetails.getNumberOfSubsites())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.SUPPORT_PLAN, guestDetails.getSupportType())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.ADDONS, guestDetails.getAddons())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.TOTAL_AMOUNT, guestDetails.getTotalAmount())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.QUOTATION_NUMBER, guestDetails.getQuotationNumber())
                    .returningResult(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.EMAIL_ADDRESS)
                    .fetchOne();
            // The returned email is discarded. Reaching this line means the insert ran, so the
            // result is always true, and failures arrive only as SystemException.
            return true;
        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insert in GuestLoginAudit for User App: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method retrieves user guest information from GuestLoginAudit table using jooq.
     *
     * @param companyName This is name of company.
     * @param emailAddress An email address of user.
     * @param appName It is name of application.
     * @return it returns GuestLoginAudit object, or null if none is found.
     * @throws SystemException if there is a database access error.
     */
    @Override
    public GuestLoginAudit getGuestAudit(String companyName, String emailAddress, String appName) throws SystemException {
        try {
            // When several rows share these three values, fetchAny returns one of them in no
            // defined order. It returns null when none match.
            JooqGuestLoginAuditRecord guestDetailsRecord = (JooqGuestLoginAuditRecord) dslContext.select()
                    .from(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT)
                    .where(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.COMPANY_NAME.equal(companyName)
                            .and(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.EMAIL_ADDRESS.equal(emailAddress))
                            .and(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.APP_NAME.equal(appName)))
                    .fetchAny();
            // A found record is copied into the GuestLoginAudit type. The null check keeps into
            // from being called on an absent row.
            return Objects.nonNull(guestDetailsRecord) ? guestDetailsRecord.into(GuestLoginAudit.class) : null;
        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGuestDetails: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method is responsible for updating a guest's information in the database.
     *
     * @param guestLoginAudit The guest login audit object containing updated guest information.
     * @return {@code true} if the update is successful.
     * @throws SystemException if there is a database access error.
     */
    @Override
    public boolean updateGuestAudit(GuestLoginAudit guestLoginAudit) throws SystemException {
        try {
            // Only LAST_UPDATED_DTTM and IN_USE change, and the row is chosen by ID alone.
            dslContext.update(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT)
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.IN_USE, guestLoginAudit.getInUse())
                    .where(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.ID.equal(guestLoginAudit.getId()))
                    .returning(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.ID)
                    .fetchOne();
            // Returns true even when no row has the given ID, because the fetched ID is never
            // checked.
            return true;
        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGuestDetails: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
