/*
 * Stores per-customer captcha settings in one table through jOOQ. It uses readDslContext for the
 * lookup and the existence check, and dslContext for insert, update and delete. The lookup falls
 * back to the customer's super admin settings when the customer has none, while settingsExist sees
 * only the customer's own rows. Update and delete are keyed by customer ID, so they touch every
 * row of that customer. A jOOQ DataAccessException is logged and rethrown as SystemException with
 * SQL_EXCEPTION_ERROR, keeping the cause.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CaptchaLoginSettingsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CaptchaLoginSettings;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCaptchaLoginSettings;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCaptchaLoginSettingsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.time.LocalDateTime;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.stereotype.Repository;

@Setter
@Repository
@Slf4j
public class JdbcCaptchaLoginSettingsDao implements CaptchaLoginSettingsDao {

    /**
     * Used for every write; it is set through the explicit setDslContext below.
     */
    private DSLContext dslContext;
    private DSLContext readDslContext;

    /**
     * Written out because CaptchaLoginSettingsDao declares it; since a method with this name
     * already exists, Lombok does not generate its own setter for this field.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Get captcha login settings for a customer. If customer-specific settings don't exist,
     * fall back to the Super Admin's settings.
     *
     * @param customerId The customer ID.
     *
     * @return CaptchaLoginSettings or null if none found.
     *
     * @throws SystemException If an error occurs while getting the captcha settings.
     */
    @Override
    public CaptchaLoginSettings getCaptchaSettings(Long customerId) throws SystemException {
        log.debug("JdbcCaptchaLoginSettingsDao getCaptchaSettings customerId: {}", customerId);
        // Traces: customer 7 with its own row returns that row, and the NOT EXISTS check empties
        // the second branch. Customer 7 with no row, but whose super admin 1 has one, returns
        // admin 1's row. If neither has a row, or customer 7 is missing so the subquery yields
        // null, nothing matches and null is returned. Two rows for customer 7 make fetchOneInto
        // throw, and that is wrapped below.
        try {
            // Customer-specific settings, unioned with the super admin's settings when none exist
            CaptchaLoginSettings captchaLoginSetting = readDslContext.select()
                    .from(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS)
                    .where(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID.equal(customerId))
                    .unionAll(readDslContext.select().from(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS)
                            .where(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID
                                    .equal(readDslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                                            .from(JooqCustomer.CUSTOMER)
                                            .where(JooqCustomer.CUSTOMER.ID.equal(
                                                    customerId))))
                            .andNotExists(readDslContext.select()
                                    .from(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS)
                                    .where(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID
                                            .equal(customerId)))).fetchOneInto(CaptchaLoginSettings.class);

            log.debug("getCaptchaSettings captcha settings :  {}", captchaLoginSetting);
            return captchaLoginSetting;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getSettingsByCustomerId", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Save new captcha login settings.
     *
     * @param settings The settings to save.
     *
     * @return The saved settings with generated ID.
     *
     * @throws SystemException If an error occurs during database operation.
     */
    @Override
    public CaptchaLoginSettings saveSettings(CaptchaLoginSettings settings) throws SystemException {
        // settings must not be null, since getCustomerId is called here, before the try.
        log.debug("JdbcCaptchaLoginSettingsDao saveSettings customerId: {}", settings.getCustomerId());

        try {
            // One timestamp fills both fields, so an object with neither set gets equal created
            // and updated times. Values the caller has already set are kept.
            LocalDateTime now = LocalDateTime.now();
            if (settings.getCreatedAt() == null) {
                settings.setCreatedAt(now);
            }
            if (settings.getUpdatedAt() == null) {
                settings.setUpdatedAt(now);
            }

            // Inserts without checking for an existing row for this customer. The ID column is not
            // set here; it is read back through RETURNING.
            JooqCaptchaLoginSettingsRecord record = dslContext.insertInto(
                    JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS)
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID, settings.getCustomerId())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CAPTCHA_TYPE, settings.getCaptchaType())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.LOGIN_FLOW, settings.getLoginFlow())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.USER_REGISTRATION_FLOW,
                            settings.getUserRegistrationFlow())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.FORGOT_PASSWORD_FLOW,
                            settings.getForgotPasswordFlow())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CREATED_AT, settings.getCreatedAt())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.UPDATED_AT, settings.getUpdatedAt())
                    .returning(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.ID)
                    .fetchOne();

            // If no record comes back, the ID stays as the caller left it. Either way, the same
            // object that was passed in is returned, now mutated.
            if (record != null) {
                settings.setId(record.getId());
            }

            return settings;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during saveSettings", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Update existing captcha login settings.
     *
     * @param settings The settings to update.
     *
     * @throws SystemException If an error occurs during database operation.
     */
    @Override
    public void updateSettings(CaptchaLoginSettings settings) throws SystemException {
        log.debug("JdbcCaptchaLoginSettingsDao updateSettings customerId: {}", settings.getCustomerId());

        try {
            // Changes only the type and three flow columns plus the update time; customer ID and
            // created time stay as they are. The argument's updatedAt is ignored in favour of the
            // current time and is not written back to the object. A customer with no row updates
            // zero rows, and nothing is inserted or raised.
            dslContext.update(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS)
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CAPTCHA_TYPE, settings.getCaptchaType())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.LOGIN_FLOW, settings.getLoginFlow())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.USER_REGISTRATION_FLOW,
                            settings.getUserRegistrationFlow())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.FORGOT_PASSWORD_FLOW,
                            settings.getForgotPasswordFlow())
                    .set(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.UPDATED_AT, LocalDateTime.now())
                    .where(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID.equal(settings.getCustomerId()))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateSettings", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Delete captcha login settings for a customer.
     *
     * @param customerId The customer ID.
     *
     * @throws SystemException If an error occurs during database operation.
     */
    @Override
    public void deleteSettings(Long customerId) throws SystemException {
        log.debug("JdbcCaptchaLoginSettingsDao deleteSettings customerId: {}", customerId);

        try {
            // Removes every row of the customer. Afterwards, getCaptchaSettings for that customer
            // returns the super admin's settings if they exist, rather than null.
            dslContext.delete(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS)
                    .where(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteSettings", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Check if settings exist for a customer.
     *
     * @param customerId The customer ID.
     *
     * @return true if settings exist, false otherwise.
     *
     * @throws SystemException If an error occurs during database operation.
     */
    @Override
    public boolean settingsExist(Long customerId) throws SystemException {
        log.debug("JdbcCaptchaLoginSettingsDao settingsExist customerId: {}", customerId);

        try {
            // Checks only the customer's own rows, with no super admin fallback, so this can
            // return false while getCaptchaSettings still returns a non-null result.
            return readDslContext.fetchExists(
                    readDslContext.selectFrom(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS)
                            .where(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID.equal(customerId)));
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during settingsExist", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
