/*
 * Stores and queries WebAuthn device registrations in the WEBAUTHN_DEVICES table through jOOQ, and
 * every statement is restricted to one customer ID. Inserts, updates and deletes go through
 * dslContext, while most lookups go through readDslContext, so both setters must be called first
 * or the calls fail with a NullPointerException. Rows are addressed by the UUID generated at save
 * time, by user ID, or by credential ID. Each jOOQ DataAccessException is logged and rethrown as a
 * SystemException carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqWebauthnDevices.WEBAUTHN_DEVICES;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.google.gson.JsonElement;
import com.lanvirio.mobileauth.otp.dao.EndUserWebauthnDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.WebauthnDevices;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcEndUserWebauthnDao implements EndUserWebauthnDao {

    /**
     * Connection for insert, update and delete statements; it stays null until setDslContext is
     * called.
     */
    private DSLContext dslContext = null;
    private DSLContext readDslContext = null;
    private static final Logger LOGGER = LogManager.getLogger(JdbcEndUserWebauthnDao.class.getName());

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    public void setReadDslContext(DSLContext readDslContext) {
        this.readDslContext = readDslContext;
    }

    @Override
    public WebauthnDevices saveWebauthnCredentials(JsonElement data, String credentialId, Long customerId, String rpId, Long userID, String deviceName, String deviceType) throws SystemException {
        LOGGER.debug("saveWebauthnCredentials called with credentialId={}, customerId={}, rpid={}, userid={}", credentialId, customerId, rpId, userID);
        try {
            // Serializes the JSON tree to text, then Base64-encodes its UTF-8 bytes so the column
            // holds plain ASCII; for example the JSON {} becomes e30=. A null data argument throws
            // a NullPointerException here, which the DataAccessException handler does not catch.
            String dataString = data.toString();
            dataString = Base64.getEncoder().encodeToString(dataString.getBytes(StandardCharsets.UTF_8));

            // The UUID is generated here, not by the caller. returning() with fetchAnyInto hands
            // back the inserted row, including that UUID, which the update, delete and exists
            // methods use as the device key.
            return dslContext.insertInto(WEBAUTHN_DEVICES)
                    .set(WEBAUTHN_DEVICES.CUSTOMER_ID, customerId).
                    set(WEBAUTHN_DEVICES.CREDENTIAL_ID, credentialId)
                    .set(WEBAUTHN_DEVICES.CREDENTIAL_DATA, dataString)
                    .set(WEBAUTHN_DEVICES.USER_ID, userID)
                    .set(WEBAUTHN_DEVICES.RPID, rpId)
                    .set(WEBAUTHN_DEVICES.DEVICE_NAME, deviceName)
                    .set(WEBAUTHN_DEVICES.DEVICE_TYPE, deviceType)
                    .set(WEBAUTHN_DEVICES.UUID, java.util.UUID.randomUUID())
                    .returning().fetchAnyInto(WebauthnDevices.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while saving the webauthn credentials.", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<String> getWebauthnCredentialIDList(Long customerId, String userId) throws SystemException {
        // userId arrives as a string and is parsed before the try block, so a non-numeric value
        // throws NumberFormatException instead of a SystemException.
        long user_id = Long.parseLong(userId);
        LOGGER.debug("Get webauthn credentials for: User: {} customerID: {}", userId,customerId);
        try {
            // Only the credential ID column is selected; a user with no devices for this customer
            // gives an empty list, not null.
            List<String> devices = readDslContext.select(WEBAUTHN_DEVICES.CREDENTIAL_ID).from(WEBAUTHN_DEVICES).
                    where(WEBAUTHN_DEVICES.USER_ID.equal(user_id))
                    .and(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .fetchInto(String.class);
            LOGGER.debug("Fetech devices for userId {} are {}",userId,devices);
            return devices;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while fetching the webauthn credentials.", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<WebauthnDevices> getWebauthnCredentialsList(Long customerId,Long userId) throws SystemException {
        try {
            // Maps all columns of each matching row into WebauthnDevices; no match gives an empty
            // list.
            return readDslContext.select().from(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .and(WEBAUTHN_DEVICES.USER_ID.equal(userId))
                    .fetchInto(WebauthnDevices.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while fetching the web authentication device list.", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public WebauthnDevices updateWebauthnCredentials(Long customerId,WebauthnDevices webAuthnDeviceConfigurationRequest) throws SystemException {
        try {
            // Only the device name changes. The row is matched by UUID and customer ID together,
            // so a UUID that belongs to another customer updates nothing.
            int rowsAffected =  dslContext.update(WEBAUTHN_DEVICES)
                    .set(WEBAUTHN_DEVICES.DEVICE_NAME, webAuthnDeviceConfigurationRequest.getDeviceName())
                    .where(WEBAUTHN_DEVICES.UUID.equal(webAuthnDeviceConfigurationRequest.getUuid()))
                    .and(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .execute();
            // Zero affected rows means no such device exists for this customer, and the caller
            // gets null instead of an exception.
            if(rowsAffected <=0) return null;
            // Re-reads the row with the same filters through dslContext, the connection that ran
            // the update, so the returned object holds the stored name.
            return dslContext.select().from(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.UUID.equal(webAuthnDeviceConfigurationRequest.getUuid()))
                    .and(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .fetchAnyInto(WebauthnDevices.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while updating the webauthn device configuration.", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteWebauthnCredentials(Long customerId,UUID uuid) throws SystemException {
        try {
            // A UUID that does not exist for this customer deletes nothing and returns quietly,
            // because the affected-row count is not checked.
            dslContext.delete(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.UUID.equal(uuid))
                    .and(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while deleting the webauthn device configuration.", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean isWebauthnCredentialsExist(Long customerId, UUID uuid) throws SystemException {
        try {
            int count = readDslContext.selectCount().from(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .and(WEBAUTHN_DEVICES.UUID.equal(uuid))
                    .fetchOne(0, int.class);
            // Any count above zero means the UUID is registered under this customer.
            return count > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while checking the webauthn device configuration exists.", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean isWebAuthenticationDisableRequired(Long customerId, Long userId) {
        try{
            int count = readDslContext.selectCount().from(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .and(WEBAUTHN_DEVICES.USER_ID.equal(userId))
                    .fetchOne(0, int.class);
            // True only when the user has exactly one device for the customer; a count of 0 gives
            // false, and so does a count of 2 or more.
            return count == 1;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while checking the webauthn disablement required.", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean isWebauthnCredentialsExist(Long customerId, Long userId) {
        try {
            int count =  readDslContext.selectCount().from(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.USER_ID.equal(userId))
                    .and(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .fetchOne(0, int.class);
            return count>0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while trying to fetch webauthn devices", e,
                    SQL_EXCEPTION_ERROR);
        }
    }
    @Override
    public WebauthnDevices getWebAuthnDevicesFromCustomerIdAndUserIdAndDeviceName(Long customerId, Long userId, String deviceName) {
        try {
            // All three filters form one condition. fetchOneInto returns null when nothing
            // matches, and if the user has two devices with the same name it throws
            // TooManyRowsException, a DataAccessException that the handler below wraps.
            WebauthnDevices webauthnDevices = dslContext.select().from(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId)
                            .and(WEBAUTHN_DEVICES.USER_ID.equal(userId))
                            .and(WEBAUTHN_DEVICES.DEVICE_NAME.equal(deviceName)))
                    .fetchOneInto(WebauthnDevices.class);
            return webauthnDevices;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while trying to fetch webauthn devices", e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Long getUserIdByCredentialIdAndCustomerId(Long customerId, String credentialId) {
        try{
            // Reverse lookup from a credential ID to the user who owns it; null when no row
            // matches, while several matching rows for the customer raise TooManyRowsException,
            // which is wrapped as a SystemException.
            return readDslContext.select(WEBAUTHN_DEVICES.USER_ID).from(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.CUSTOMER_ID.equal(customerId))
                    .and(WEBAUTHN_DEVICES.CREDENTIAL_ID.equal(credentialId))
                    .fetchOneInto(Long.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception occurred while trying to fetch userId ", e,
                    SQL_EXCEPTION_ERROR);
        }
    }
}
