/*
 * Queries the AUTHENTICATION_SOURCE_TEMPLATES table through jOOQ in three ways: an existence check
 * by UUID, a single template looked up by protocol, type and name, and the list of templates whose
 * TYPE is PRECONFIGURED_SOCIAL_LOGIN. The DSLContext is not injected but handed in through
 * setDslContext. That call must come before any query method, or the queries dereference null.
 * Each query rethrows jOOQ's DataAccessException as SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.AuthenticationSourceTemplatesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticationSourceTemplates;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthenticationSourceTemplatesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcAuthenticationSourceTemplatesDao implements AuthenticationSourceTemplatesDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcAuthenticationSourceTemplatesDao.class.getName());

    private DSLContext dslContext = null;


    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public Boolean isSocialProvider(UUID uuid) {
        LOGGER.debug("Check if Social Login Provider Exists with identifier {}:", uuid);
        try {
            // Returns true when at least one template row has this UUID, whatever its TYPE.
            // fetchExists runs an EXISTS query, so no row data is loaded.
            return dslContext.fetchExists(JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES, JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.UUID.eq(uuid));
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during isSocialProvide identifier: "+uuid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public AuthenticationSourceTemplates getAuthenticationSourceTemplatesConfiguration(String protocol, String type, String name) {
        LOGGER.debug("Get AuthenticationSourceTemplates Configuration for protocol: {}, idpType {} and name {}:", protocol, type, name);
        try {
            // fetchAny returns the first matching row, or null when none matches. If several
            // templates share the same protocol, type and name, the database decides which one
            // comes back.
            JooqAuthenticationSourceTemplatesRecord record = (JooqAuthenticationSourceTemplatesRecord) this.dslContext
                    .select()
                    .from(JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES)
                    .where(JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.PROTOCOL.eq(protocol))
                    .and(JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.TYPE.eq(type))
                    .and(JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.NAME.eq(name))
                    .fetchAny();

            // Maps columns onto the POJO by name. The null case is passed through, so callers must
            // handle a missing template.
            return record != null ? record.into(AuthenticationSourceTemplates.class) : null;
        } catch (DataAccessException e) {
          e.printStackTrace();
          // Wraps the exception with its cause attached, like the other methods, but here the
          // stack trace is printed to standard error instead of going to the logger.
          throw new SystemException("Exception during getAuthenticationSourceTemplatesConfiguration", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<AuthenticationSourceTemplates> getAllSocialConnections() {
        LOGGER.debug("Get AuthenticationSourceTemplates Configuration for social connections");
        try {

            // Matches TYPE exactly against this literal. No matching rows gives an empty list
            // rather than null.
            return this.dslContext
                    .select()
                    .from(JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES)
                    .where(JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.TYPE.eq("PRECONFIGURED_SOCIAL_LOGIN"))
                    .fetchInto(AuthenticationSourceTemplates.class);

        } catch (DataAccessException e) {
            LOGGER.error("Exception while fetching social connections", e);
            throw new SystemException("Exception during getAllSocialConnections", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }
}
