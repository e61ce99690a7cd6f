/*
 * Keeps the links between an IDP id and its fallback source ids in one jOOQ table, with batch
 * insert, delete by IDP, delete by source id, and lookup by IDP. Writes go through dslContext and
 * reads through readDslContext. Both are injected by setter and must be set before use. Each
 * method logs any jOOQ DataAccessException and rethrows it as a SystemException with the SQL error
 * code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ExternalIdpFallbackSourcesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpFallbackSources;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcExternalIdpFallbackSourcesDao implements ExternalIdpFallbackSourcesDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcExternalIdpFallbackSourcesDao.class.getName());

    @Setter
    private DSLContext dslContext;

    @Setter
    private DSLContext readDslContext;

    @Override
    public void saveFallbackSources(Long idpId, List<Long> fallbackSourcesId) {

        try {
            // The template insert holds null placeholders that are never written themselves; each
            // bind call supplies one row's real values. The Long cast lets the compiler pick the
            // two-value overload.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES,
                    JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES.IDP_ID,
                    JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES.FALLBACK_SOURCE_ID).values((Long) null, null));
            for (Long fallbackSourceId : fallbackSourcesId) {
                // One row per list entry, with no deduplication: idpId 5 with [7, 9] binds (5,7)
                // and (5,9). A repeated id binds the same pair twice.
                batchBindStep.bind(idpId, fallbackSourceId);
            }
            // All bound rows are sent together as a single batch.
            batchBindStep.execute();
        } catch (DataAccessException e) {
            // The cause is logged here before wrapping, so the stack trace is kept even if the
            // caller drops it.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saving fallback sources", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteFallbackSources(Long idpId) {
        try {
            dslContext.delete(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES)
                    .where(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES.IDP_ID.equal(idpId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleting saved fallback sources", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<String> getSelectedFallbackSourcesForIdp(Long idpId) {
        try {
            // Uses the read context. jOOQ converts each source id to String, and an IDP with no
            // rows gives an empty list.
            return readDslContext.select()
                    .from(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES)
                    .where(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES.IDP_ID.equal(idpId))
                    .fetch(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES.FALLBACK_SOURCE_ID, String.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getting saved fallback sources", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteDanglingFallbackSources(List<Long> fallbackSourceIds) {
        try {
            // Removes rows whose source id is in the list for every IDP, not just one, so one call
            // can clear a source from all IDPs at once.
            dslContext.delete(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES)
                    .where(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES.FALLBACK_SOURCE_ID.in(fallbackSourceIds))
                    .execute();
        } catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleting saved dangling fallback sources", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
