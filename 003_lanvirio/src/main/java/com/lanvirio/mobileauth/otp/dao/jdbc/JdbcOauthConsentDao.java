/*
 * Records and reads a user's consent for an OAuth client as a row pairing a user id with a client
 * id, using jOOQ on a DSLContext that setDslContext must supply before either method is called.
 * Neither method rethrows: a caught exception is only logged.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.OauthConsentDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OauthConsent;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOauthConsent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.dao.DataAccessException;
import org.jooq.DSLContext;

public class JdbcOauthConsentDao implements OauthConsentDao {


    private static final Logger LOGGER = LogManager.getLogger(JdbcOidcAuthenticationDao.class);
    private DSLContext dslContext = null;
    /**
     * Each call issues a plain insert with no prior lookup. Whether a repeated consent adds a
     * second row or fails depends on the table's own constraints.
     */
    @Override
    public void addConsent(Long userId, String clientId) {
        LOGGER.debug("JdbcOauthConsentDao addConsent for user: " + userId + " client:" + clientId);
        try {

            dslContext.insertInto(JooqOauthConsent.OAUTH_CONSENT)
                    .set(JooqOauthConsent.OAUTH_CONSENT.USER_ID, userId)
                    .set(JooqOauthConsent.OAUTH_CONSENT.CLIENT_ID, clientId).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Returns the row for this user and client, mapped to OauthConsent, or null when there is
     * none. If more than one row matches, fetchAnyInto picks one of them.
     */
    @Override
    public OauthConsent getConsent(Long userId, String clientId) {
        LOGGER.debug("JdbcOauthConsentDao getConsent for user: " + userId + " client:" + clientId);
        try {

            OauthConsent oAuthConsent = dslContext.select().
                    from(JooqOauthConsent.OAUTH_CONSENT).
                    where(JooqOauthConsent.OAUTH_CONSENT.USER_ID.equal(userId)).
                    and(JooqOauthConsent.OAUTH_CONSENT.CLIENT_ID.equal(clientId))
                    .fetchAnyInto(OauthConsent.class);

            return oAuthConsent;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
        }
        // Reached only after a caught exception has been logged. Callers therefore get the same
        // null as they would for a missing consent.
        return null;

    }

    public DSLContext getDslContext() {
        return dslContext;
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
