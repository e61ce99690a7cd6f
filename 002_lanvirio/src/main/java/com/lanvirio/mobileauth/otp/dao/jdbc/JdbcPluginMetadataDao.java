/*
 * Looks up the single best plugin metadata row for a slug, license type and license plan name, all
 * matched case-insensitively. The query ranks the candidates in SQL and keeps the top row: a row
 * with a version beats one with an empty version, a stable version beats a prerelease, and a newer
 * row beats an older one. dslContext must be set through setDslContext before the lookup, and jOOQ
 * failures are logged and rethrown as SystemException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginMetadata.PLUGIN_METADATA;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.PluginMetadataDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginMetadata;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginMetadataRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcPluginMetadataDao implements PluginMetadataDao {

    private DSLContext dslContext = null;
    private static final Logger LOGGER =
            LogManager.getLogger(JdbcPluginInstancesPriceDetailsDao.class.getName());

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public PluginMetadata getPluginMetadataInformation(String slug, String licenseType, String licensePlanName) throws SystemException{
        LOGGER.debug("JdbcPluginMetadataDao getPluginMetadataInformation");
        try {
            // A null NEW_VERSION is treated as an empty string, so the empty-version check and the
            // LIKE tests below handle null and empty alike.
            Field<String> versionField = DSL.coalesce(PLUGIN_METADATA.NEW_VERSION, "");
            Field<String> versionLower = DSL.lower(versionField);

            // Lower-casing first lets tags such as -BETA or -Rc1 match too; a version with no
            // hyphenated tag, such as 1.4.0, is not prerelease.
            Condition isPrerelease = versionLower.like("%-alpha%")
                    .or(versionLower.like("%-beta%"))
                    .or(versionLower.like("%-rc%"))
                    .or(versionLower.like("%-dev%"));
            // Both sort keys are 0 for a preferred row and 1 otherwise, so ascending order puts
            // preferred rows first.
            Field<Integer> emptyVersionSort = DSL.when(versionField.eq(""), 1).otherwise(0);
            Field<Integer> prereleaseSort = DSL.when(isPrerelease, 1).otherwise(0);
            // Example: with 2.0-beta updated more recently and 1.9 updated earlier, 1.9 wins
            // because the prerelease key is compared before LAST_UPDATED; descending ID breaks any
            // remaining tie.
            JooqPluginMetadataRecord record = (JooqPluginMetadataRecord) dslContext
                    .select()
                    .from(PLUGIN_METADATA)
                    .where(PLUGIN_METADATA.SLUG.equalIgnoreCase(slug))
                    .and(PLUGIN_METADATA.LICENSE_TYPE.equalIgnoreCase(licenseType))
                    .and(PLUGIN_METADATA.LICENSE_PLAN_NAME.equalIgnoreCase(licensePlanName))
                    .orderBy(
                            emptyVersionSort.asc(),
                            prereleaseSort.asc(),
                            PLUGIN_METADATA.LAST_UPDATED.desc(),
                            PLUGIN_METADATA.ID.desc()
                    )
                    .limit(1)
                    .fetchOne();
            // No matching row gives null instead of an exception; otherwise the record's columns
            // are copied into a PluginMetadata.
            return record!=null ? record.into(PluginMetadata.class) : null;
        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during getPluginMetadataInformation: ",
                    e,
                    SQL_EXCEPTION_ERROR
            );
        }
    }
}
