/*
 * Loads every attribute type row from ATTR_TYPE and maps each into AttrType, using the DSLContext
 * passed to the Lombok-generated all-args constructor.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.AttrTypeDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AttrType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAttrType;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;

@AllArgsConstructor
public class JdbcAttrTypeDao implements AttrTypeDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcAttrTypeDao.class);

    private final DSLContext dslContext;

    /** {@inheritDoc} */
    @Override
    public List<AttrType> getAllAttrTypes() throws SystemException {
        LOGGER.debug("getAllAttrTypes");
        // There is no filter or ORDER BY, so list order is whatever the database returns and an
        // empty table gives an empty list. jOOQ exceptions pass through unwrapped.
        return dslContext
                .select()
                .from(JooqAttrType.ATTR_TYPE)
                .fetchInto(AttrType.class);
    }

}
