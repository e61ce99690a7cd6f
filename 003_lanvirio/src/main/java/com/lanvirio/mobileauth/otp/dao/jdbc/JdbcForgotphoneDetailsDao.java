/*
 * Reads every row of the forgotphone details table and maps each one into a ForgotphoneDetails
 * object, using jOOQ's fetchInto to match columns to fields.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ForgotphoneDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcForgotphoneDetailsDao implements ForgotphoneDetailsDao {
    /**
     * Stays null until setDslContext is called, so it must be injected before the getter is used.
     */
    private DSLContext dslContext = null;

    @Override
    public List<ForgotphoneDetails> getForgotphoneDetails() throws SystemException {
        try{
            // Has no filter, so every row is loaded; an empty table yields an empty list.
            List<ForgotphoneDetails> forgotphoneDetails = dslContext.select()
                    .from(JooqForgotphoneDetails.FORGOTPHONE_DETAILS)
                    .fetchInto(ForgotphoneDetails.class);

            return forgotphoneDetails;
        }
        catch(DataAccessException ex){
            // The jOOQ failure is wrapped with the SQL error code and is not logged here.
            throw new SystemException("Exception during fetching getForgotphoneDetails : ", ex, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
