/*
 * Runs SQL against Oracle EBS tables through the connection held by an apps request wrapper, which
 * every method borrows and none closes. Two lookups work on active FND_USER rows, meaning END_DATE
 * is null or later than the start of today: one counts matches for a column to test uniqueness,
 * the other reads the username for an email. The third copies a session's NLS settings from
 * icx_sessions into the FND global and session context and commits. Callers check uniqueness
 * before fetching a username, so the email lookup expects a single row.
 */
package com.lanvirio.mobileauth.otp.oracle.util;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLRecoverableException;

import lombok.extern.log4j.Log4j2;

import oracle.apps.fnd.ext.common.AppsRequestWrapper;
import oracle.apps.fnd.ext.common.ICXSessionUtil;

/*
 * OracleEBSUtil - Utility class for Oracle EBS. Checks FND_USER attribute uniqueness, retrieves a username mapped to an email address
 * and sets the language context of a session.
 */

@Log4j2
public class OracleEBSUtil {

    // check username and email uniqueness
    @SuppressWarnings("resource")
    public static boolean checkFndUserAttribute(String attributeName, String attributeValue,
            AppsRequestWrapper appRequestWrapper) throws SystemException {
        // Stays false unless exactly one row matches, so a count of 0 or 2 both report false; for
        // example, two active users sharing an email give false.
        boolean attributeExists = false;
        try {

            Connection connection = appRequestWrapper.getConnection();
            // Only the value is bound; the column name is placed into the SQL text, so callers
            // pass a column name such as USER_NAME or EMAIL_ADDRESS. Both sides are lowercased, so
            // matching ignores case.
            PreparedStatement checkAttributeQuery = connection.prepareStatement(
                    "SELECT COUNT(*) AS ATTRIBUTE_COUNT FROM FND_USER WHERE LOWER(" + attributeName
                            + ") = LOWER(?) AND ((END_DATE > TRUNC(SYSDATE)) OR (END_DATE IS NULL))");
            checkAttributeQuery.setString(1, attributeValue);

            ResultSet checkAttributeResult = checkAttributeQuery.executeQuery();

            // COUNT(*) without GROUP BY yields one row, so this branch only logs if the driver
            // returns none.
            if (!checkAttributeResult.next()) {
                log.error(attributeName + " QUERY RETURNED NULL");
            } else {
                int attributeRowCount = checkAttributeResult.getInt("ATTRIBUTE_COUNT");
                if (attributeRowCount == 1) {
                    attributeExists = true;
                } else {
                    log.error("{} '{}' IS NOT UNIQUE", attributeName, attributeValue);
                }
            }

        } catch (SQLRecoverableException sqlRecoverableException) {
            log.debug("Connection already closed; do nothing");
        } catch (SQLException sqlException) {
            log.error("ERROR EXECUTING SQL STATEMENT FOR {}", attributeName);
            log.error(sqlException.getMessage(), sqlException);
            // Other SQL failures become a SystemException, which the login handler's general catch
            // sends to the error page.
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return attributeExists;
    }

    // retrieve username mapped to email
    @SuppressWarnings("resource")
    public static String getUsernameMappedToEmail(String email, AppsRequestWrapper appsRequestWrapper)
            throws SystemException, BusinessException {
        String username = null;

        try {

            Connection connection = appsRequestWrapper.getConnection();
            // Uses the same active-user filter and case-insensitive match as the uniqueness check;
            // if several rows matched, only the first one returned is read, with no ORDER BY
            // fixing which.
            PreparedStatement getUsernameQuery = connection.prepareStatement("SELECT USER_NAME as USER_NAME FROM " +
                    "FND_USER WHERE LOWER(EMAIL_ADDRESS)= LOWER(?) AND ((END_DATE > TRUNC(SYSDATE)) OR (END_DATE IS " +
                    "NULL))");
            getUsernameQuery.setString(1, email);

            ResultSet getUsernameResult = getUsernameQuery.executeQuery();

            if (!getUsernameResult.next()) {
                log.error("COULD NOT RETRIEVE USER_NAME MAPPED TO EMAIL: {}", email);
            } else {
                username = getUsernameResult.getString("USER_NAME");
            }

        } catch (SQLException sqlException) {
            log.error("ERROR EXECUTING SQL STATEMENT FOR {}", email);
            log.error(sqlException.getMessage(), sqlException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

        // Reached when no active user has the email or the stored USER_NAME is null, so a null
        // username is never returned.
        if (username == null) {
            log.error("USERNAME VALUE IS NULL");
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.ORACLE_EBS_USER_NAME_NOT_FOUND.getDescription()),
                    BusinessErrorCode.ORACLE_EBS_USER_NAME_NOT_FOUND);
        }
        return username;
    }

    // copy the NLS settings of the ICX session into the FND context and commit them
    public static void setLanguageContext(Integer sessionID, AppsRequestWrapper appsRequestWrapper, String userId) {
        log.debug("setLanguageContext sessionID: {}, userId: {}", sessionID, userId);

        PreparedStatement statement = null;
        // The session ID is bound as text to the :1 placeholder; if no row matches, all six
        // settings stay null and are passed as nulls to the PL/SQL block.
        String SQL = "select NLS_LANGUAGE, LANGUAGE_CODE, DATE_FORMAT_MASK, NLS_NUMERIC_CHARACTERS, NLS_SORT, " +
                "NLS_TERRITORY from icx_sessions where session_id=:1";
        String language = null;
        String langCode = null;
        String dateFormatMask = null;
        String numericChars = null;
        String nlsSort = null;
        String nlsTerritory = null;

        CallableStatement callableStatement = null;
        try {

            Connection connection = appsRequestWrapper.getConnection();
            statement = connection.prepareStatement(SQL);
            statement.setString(1, String.valueOf(sessionID));
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()) {
                language = resultSet.getString(1);
                langCode = resultSet.getString(2);
                dateFormatMask = resultSet.getString(3);
                numericChars = resultSet.getString(4);
                nlsSort = resultSet.getString(5);
                nlsTerritory = resultSet.getString(6);
            }
            log.info("Updating session to set right date {} {} {} {} {} {}", language, langCode, dateFormatMask,
                    numericChars, nlsSort, nlsTerritory);
            // The anonymous PL/SQL block first initializes the FND context for the user with the
            // current responsibility, then sets the NLS context, then writes the resulting
            // FND_GLOBAL values back to the ICX session. Bind positions 1 to 8 follow the :1 to :8
            // order of the declarations.
            String sqlQuery = "Declare  language varchar2(100):= :1; sid number := :2;  langcode " +
                    "varchar2(100):= :3;  user_id number := :4;icx_date_format varchar2(100):= :5;icx_numeric_char " +
                    "varchar2(100):= :6;icx_sort varchar2(100):= :7;icx_terr varchar2(100):= :8; BEGIN" +
                    "  FND_GLOBAL.apps_initialize(user_id,fnd_global.resp_id,fnd_global.resp_appl_id); " +
                    "FND_GLOBAL.set_nls_context(p_nls_language=>language,p_nls_date_format=> " +
                    "icx_date_format,p_nls_numeric_characters=> icx_numeric_char,p_nls_sort=> " +
                    "icx_sort,p_nls_territory=> icx_terr); FND_SESSION_MANAGEMENT.set_session_nls(sid,language,FND_GLOBAL.NLS_DATE_FORMAT,langcode,FND_GLOBAL.NLS_DATE_LANGUAGE,FND_GLOBAL.NLS_NUMERIC_CHARACTERS,FND_GLOBAL.NLS_SORT,FND_GLOBAL.NLS_TERRITORY); "
                    +
                    "END;";
            callableStatement = appsRequestWrapper.getConnection().prepareCall(sqlQuery);
            callableStatement.setString(1, language);
            callableStatement.setInt(2, sessionID);
            callableStatement.setString(3, langCode);
            // userId must be numeric text; otherwise Integer.valueOf throws and the error is
            // rethrown as a RuntimeException.
            callableStatement.setInt(4, Integer.valueOf(userId));
            callableStatement.setString(5, dateFormatMask);
            callableStatement.setString(6, numericChars);
            callableStatement.setString(7, nlsSort);
            callableStatement.setString(8, nlsTerritory);
            callableStatement.execute();

            // JDBC commit throws while auto-commit is on, so auto-commit is switched off before
            // committing the block's changes.
            appsRequestWrapper.getConnection().setAutoCommit(false);
            appsRequestWrapper.getConnection().commit();

            log.info("Session info after the date set call {}",
                    ICXSessionUtil.getICXSessionInfo(appsRequestWrapper.getConnection(), sessionID));

        } catch (Exception exception) {
            // Every failure, checked or not, is wrapped unchecked, so callers need no throws
            // clause.
            throw new RuntimeException(exception);
        } finally {
            // Closing each statement also closes its result set; close errors are only logged, so
            // they cannot replace an earlier exception.
            try {
                if (statement != null) {
                    statement.close();
                }
                if (callableStatement != null) {
                    callableStatement.close();
                }
            } catch (SQLRecoverableException sqlRecoverableException) {
                log.debug("Connection already closed; do nothing");
            } catch (SQLException sqlException) {
                log.error(sqlException.getMessage(), sqlException);
            }
        }
    }
}
