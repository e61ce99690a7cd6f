/*
 * Reads, batch-inserts and deletes the TACACS attribute rows tied to one IDP customer app id,
 * reading through readDslContext and writing through dslContext. Both contexts are set only
 * through Lombok setters and carry no injection annotations here, so they must be assigned before
 * any method runs. Each method turns a jOOQ DataAccessException into a SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.TacacsAppAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcTacacsAppAttributesDao implements TacacsAppAttributesDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcTacacsAppAttributesDao.class.getName());

    @Setter
    private DSLContext dslContext;
    @Setter
    private DSLContext readDslContext;

    @Override
    public List<TacacsAppAttributes> getTacacsAppAttributes(Long customerAppId) throws SystemException {
        LOGGER.debug("getTacacsAppAttributes for idpCustomerAppId {}", customerAppId);
        try {
            // Returns every attribute row whose IDP_CUSTOMER_APP_ID equals the given id, mapped
            // field by field into TacacsAppAttributes.
            return readDslContext.select()
                    .from(JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES)
                    .where(JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID.eq(customerAppId))
                    .fetchInto(TacacsAppAttributes.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getTacacsAppAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public List<TacacsAppAttributes> saveTacacsAppAttributes(List<TacacsAppAttributes> tacacsAppAttributes, Long customerAppId) {
        LOGGER.debug("saveTacacsAppAttributes {}", tacacsAppAttributes);
        try {
            // The null values only shape a reusable insert template whose parameters each bind
            // call replaces. The Long cast picks the values overload that matches the first
            // column's type.
            BatchBindStep insertBatchBindStep = dslContext.batch(dslContext.insertInto(JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES,
                    JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID,
                    JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.VENDOR_ID,
                    JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.ATTR_ID,
                    JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.VALUE_TYPE,
                    JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.ATTR_VALUE
            ).values((Long) null, null, null, null, null));

            // Each attribute adds one bound row. The app id always comes from the method argument,
            // not from the attribute object, so rows land under customerAppId whatever the objects
            // held.
            tacacsAppAttributes.forEach(attr -> insertBatchBindStep.bind(customerAppId,
                    attr.getVendorId(),
                    attr.getAttrId(),
                    attr.getValueType(),
                    attr.getAttrValue()));

            insertBatchBindStep.execute();
            // After the batch succeeds, the input objects are updated in place to carry the app
            // id, and the same list is returned; a failed batch leaves them unchanged.
            tacacsAppAttributes.forEach(a -> a.setIdpCustomerAppId(customerAppId));
            return tacacsAppAttributes;
        } catch (DataAccessException e) {
            throw new SystemException("Exception during saveTacacsAppAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Integer deleteAllTacacsAppAttributes(Long idpCustomerAppId) throws SystemException {
        LOGGER.debug("deleteAllTacacsAppAttributes for customerAppId: {}", idpCustomerAppId);
        try {
            // Removes every attribute row for the app id and returns how many rows were deleted,
            // which is 0 when none matched.
            return dslContext.delete(JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES)
                    .where(JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID.eq(idpCustomerAppId))
                    .execute();
        } catch (DataAccessException e) {
            throw new SystemException("Exception during deleteAllTacacsAppAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
