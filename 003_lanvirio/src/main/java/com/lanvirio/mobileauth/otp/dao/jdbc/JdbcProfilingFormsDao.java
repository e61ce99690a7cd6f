/*
 * Reads, batch-inserts and deletes the form rows that belong to one profiling id, with each row
 * carrying an ordinal number, a question and an attribute name. The id given to the save method
 * becomes the PROFILING_ID of every stored row, and that is the same column the read and delete
 * methods filter on. Every query runs on the DSLContext held in the field below, and each method
 * turns a jOOQ DataAccessException into a SystemException carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ProfilingFormsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingForms;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProfilingForms;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * The class JdbcProfilingFormsDao
 * This class is meant for functionality related to persistent operations for Profiling Forms
 */
@Getter
@Setter
public class JdbcProfilingFormsDao implements ProfilingFormsDao {

    /**
     * The logger is named after the ProfilingFormsDao interface, not after this class, so logging
     * settings for that interface's name control these messages.
     */
    private static final Logger LOGGER = LogManager.getLogger(ProfilingFormsDao.class.getName());
    /**
     * This field starts as null and each method dereferences it, so it must be set through the
     * Lombok setter before any method is called.
     */
    private DSLContext dslContext = null;

    /**
     * This method returns the list of Profiling Forms against a progressive profile for a tenant.
     *
     * @param progressiveId Progressive Profile Id
     * @return List of Profiling Forms
     */
    @Override
    public List<ProfilingForms> getProfilingFormsForCustomer(Long progressiveId) {
        LOGGER.debug("getProfilingFormsForCustomer for progressiveId:{}", progressiveId);
        try {
            // Selects all columns of the rows whose PROFILING_ID matches and maps each row onto a
            // ProfilingForms; when no row matches, the result is an empty list.
            return dslContext.select().from(JooqProfilingForms.PROFILING_FORMS)
                    .where(JooqProfilingForms.PROFILING_FORMS.PROFILING_ID.equal(progressiveId))
                    .fetchInto(ProfilingForms.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getProfilingFormsForCustomer", e,
                                       SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method stores given profiling forms against a progressive id for a tenant.
     *
     * @param profilingFormsList List of Profiling Forms
     * @param profilingId Progressive Profile Id
     */
    @Override
    public void saveProfilingForms(List<ProfilingForms> profilingFormsList, Long profilingId) {
        LOGGER.debug("saveProfilingForm for profilingId:{}", profilingId);
        try {
            // The nulls and timestamps in this template only fix the column order and the bind
            // slots. Each bind call below fills the six slots in the same order as these set
            // calls: profiling id, ordinal, question, attribute name, created time, last-updated
            // time.
            BatchBindStep batchBindStep =
                  dslContext.batch(dslContext.insertInto(JooqProfilingForms.PROFILING_FORMS)
                          .set(JooqProfilingForms.PROFILING_FORMS.PROFILING_ID, (Long) null)
                          .set(JooqProfilingForms.PROFILING_FORMS.ORDINAL_NO, (Integer) null)
                          .set(JooqProfilingForms.PROFILING_FORMS.QUESTION, (String) null)
                          .set(JooqProfilingForms.PROFILING_FORMS.ATTRIBUTE_NAME, (String) null)
                          .set(JooqProfilingForms.PROFILING_FORMS.CREATED_DTTM, Utility.getCurrentTimestampInUTC())
                          .set(JooqProfilingForms.PROFILING_FORMS.LAST_UPDATED_DTTM,
                                  Utility.getCurrentTimestampInUTC()));
            for (ProfilingForms profilingForms : profilingFormsList) {
                // ObjectUtils.notEqual(x, null) is true for any non-null element, so the negation
                // makes the loop skip null entries before their getters are called.
                if (!ObjectUtils.notEqual(profilingForms, null)) {
                    continue;
                }
               // Every row takes the profilingId argument, not an id held by the form object,
               // along with fresh UTC timestamps for both date columns.
               batchBindStep.bind(profilingId, profilingForms.getOrdinalNo() , profilingForms.getQuestion(),
                        profilingForms.getAttributeName(), Utility.getCurrentTimestampInUTC(),
                        Utility.getCurrentTimestampInUTC()
                        );
            }

            // Sends all bound rows as one JDBC batch. The returned array holds one update count
            // per bound row.
            int[] numOfInserts = batchBindStep.execute();
            LOGGER.debug("Number of Inserts: {}", numOfInserts);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during saveProfilingForm", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method deletes profiling forms against a given progressive profile id for a tenant.
     *
     * @param progressiveId Progressive Profile Id
     */
    @Override
    public void deleteProfilingForms(Long progressiveId) {
        LOGGER.debug("deleteProfilingForms for progressiveId:{}", progressiveId);

        try {
            // Removes every form row for the given id. When no row matches, nothing is deleted and
            // no exception is raised.
            dslContext.delete(JooqProfilingForms.PROFILING_FORMS)
                    .where(JooqProfilingForms.PROFILING_FORMS.PROFILING_ID.equal(progressiveId)).execute();
        } catch (DataAccessException e) {
            throw new SystemException("Exception during deleteProfilingForms", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
