/*
 * Loads every supported locale row in ascending ID order through the DSLContext injected with
 * setDslContext, which must be set before the query runs. A DataAccessException is logged with its
 * stack trace and replaced by a SystemException with the SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.SupportedLocaleDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SupportedLocale;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSupportedLocale;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcSupportedLocaleDao implements SupportedLocaleDao {
    private DSLContext dslContext = null;
    private static final Logger LOGGER = LogManager.getLogger(JdbcSupportedLocaleDao.class);
    @Override
    public List<SupportedLocale> getListOfSupportedLocale() {
        LOGGER.debug("get List of Supported Locale");
        try {
            // The ID ordering gives callers the same sequence on each call. An empty table yields
            // an empty list, not null.
            List<SupportedLocale> supportedLocaleList = dslContext.select().from(JooqSupportedLocale.SUPPORTED_LOCALE).orderBy(JooqSupportedLocale.SUPPORTED_LOCALE.ID).fetchInto(SupportedLocale.class);
            return supportedLocaleList;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getListOFsupportedLocale: ", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public DSLContext getDslContext() {
        return dslContext;
    }

    /**
     * Until this is called, getListOfSupportedLocale fails with a NullPointerException.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
