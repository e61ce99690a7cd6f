/*
 * Stores and reads each user's grid pattern configuration (pattern positions, grid size and
 * timestamps) through jOOQ, with rows keyed by customer id and user id. Each method builds and
 * runs one statement on the injected context, and no other state is shared. Add writes a full row,
 * update rewrites the mutable columns, the lookups return the whole row, only its positions or
 * only its grid size, and the deletes remove rows for one user, a list of users in one batch, or a
 * whole customer. Most methods log a jOOQ DataAccessException and rethrow it as SystemException
 * with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.GridPatternDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGridPatternConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGridPatternConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

/**
 * Lombok's Setter generates setDslContext, so the context can also be supplied without Spring
 * injection.
 */
@Slf4j
@Repository
@Setter
public class JdbcGridPatternDao implements GridPatternDao {

    /**
     * Every query runs on this context; if it is neither injected nor set, each method fails with
     * a NullPointerException.
     */
    @Autowired
    @Qualifier(value = "dsl")
    private DSLContext dslContext;

    @Override
    public void updateUserGridPatternConfiguration(UserGridPatternConfiguration userGridPatternConfiguration) {
        try {
            // Rows are matched on USER_ID alone, so every row with that user id is rewritten
            // whatever its customer id, while ID, CUSTOMER_ID and CREATED_AT stay unchanged; when
            // no row matches, nothing is updated and no error is raised, since the returned count
            // is discarded.
            dslContext.update(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.UPDATED_AT, userGridPatternConfiguration.getUpdatedAt())
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.PATTERN_POSITIONS, userGridPatternConfiguration.getPatternPositions())
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.GRID_SIZE, userGridPatternConfiguration.getGridSize())
                    .where(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID.eq(userGridPatternConfiguration.getUserId()))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateUserGridPatternConfiguration: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addUserGridPatternConfiguration(UserGridPatternConfiguration userGridPatternConfiguration) {
        try {
            // Nothing checks for an existing row first; a second insert for the same user succeeds
            // or fails only as the table's constraints decide, and a rejected insert surfaces as a
            // DataAccessException that is wrapped below.
            dslContext.insertInto(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.ID, userGridPatternConfiguration.getId())
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID, userGridPatternConfiguration.getCustomerId())
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID, userGridPatternConfiguration.getUserId())
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.PATTERN_POSITIONS, userGridPatternConfiguration.getPatternPositions())
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CREATED_AT, userGridPatternConfiguration.getCreatedAt())
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.UPDATED_AT, userGridPatternConfiguration.getUpdatedAt())
                    .set(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.GRID_SIZE,userGridPatternConfiguration.getGridSize())
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteUserLoginByName: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean doesUserGridPatternConfigurationExist(Long customerId, Long userId) {
        // fetchExists wraps the query in an EXISTS check; with no try block, a DataAccessException
        // reaches the caller unwrapped.
        return dslContext.fetchExists(dslContext.selectFrom(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                .where(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID.eq(customerId))
                .and(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID.eq(userId))
        );
    }

    @Override
    public String getCorrectPatternCoordinatesForUser(Long customerID, Long userId) {
        try {
            // fetchOne returns null when no row matches and throws a TooManyRowsException, which
            // is a DataAccessException and so gets wrapped below, when more than one row matches.
            return dslContext.select(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.PATTERN_POSITIONS)
                    .from(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                    .where(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID.eq(customerID)
                            .and(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID.eq(userId)))
                    .fetchOne(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.PATTERN_POSITIONS);

        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getCorrectPatternCoordinatesForUser: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public UserGridPatternConfiguration getUserGridPatternConfiguration(Long customerId, Long userId) {
        try {
            // fetchOneInto maps the row's columns onto the entity by name and returns null when no
            // row matches.
            return dslContext.selectFrom(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                    .where(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID.eq(customerId)
                            .and(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID.eq(userId)))
                    .fetchOneInto(UserGridPatternConfiguration.class);
        } catch (DataAccessException e) {
            // SLF4J treats the trailing exception as the throwable, so both ids fill the
            // placeholders and the stack trace is still logged.
            log.error("Error fetching user grid pattern configuration for customerId {} and userId {}", customerId, userId, e);
            throw new SystemException("Exception during getUserGridPatternConfiguration: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteMultipleGridPatterns(List<EndUser> endUsers) {
        log.debug("deleteMultipleGridPatterns");
        try {
            // The delete is built once with two placeholder values; the Long casts select the
            // typed equal overload so each becomes a bind parameter, filled in order as customer
            // id first and user id second, matching the order of the conditions.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.delete(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                            .where(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID.equal((Long) null))
                            .and(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID.equal((Long) null))
            );
            for (EndUser endUser : endUsers) {
                log.info("Deleting the grid pattern config for userId : {}", endUser.getUserId());
                // Each bind adds one parameter set, so users (c1, u1) and (c2, u2) give two runs
                // of the same delete, one per pair.
                batchBindStep.bind(endUser.getCustomerId(), endUser.getUserId());
            }
            // All bound deletes are sent together as a single JDBC batch; a failure anywhere is
            // wrapped as a SystemException.
            batchBindStep.execute();

        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteMultipleGridPatterns", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public void deleteGridPatternConfigurations(Long customerId, Long userId) {
        log.debug("JdbcGridPatternDao deleteGridPatternConfigurations");
        try {
            // Removes the row for this customer and user pair; when nothing matches, zero rows are
            // deleted and no error is raised.
            dslContext.delete(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                    .where(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID.equal(userId))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcGridPatternDao deleteGridPatternConfigurations: EndUser: " + userId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteAllGridPatternConfigurationForCustomer(Long customerId) {
        log.debug("JdbcGridPatternDao deleteAllGridPatternConfigurationForCustomer");
        try {
            // Removes every configuration row of the customer, whatever its user id.
            dslContext.delete(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                    .where(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcGridPatternDao deleteAllGridPatternConfigurationForCustomer: " +
                    "CustomerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Integer getCurrentGridSizeForUser(Long customerId, Long userId) {
        log.trace("JdbcGridPatternDao getCurrentGridSizeForUser");
        try {
            // Yields null when no row matches; any exception, including more than one matching
            // row, is caught below and turned into -1.
            return dslContext.select(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.GRID_SIZE)
                    .from(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION)
                    .where(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID.eq(customerId))
                    .and(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID.eq(userId))
                    .fetchOne(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.GRID_SIZE);
        } catch (Exception e){
            log.error("Error fetching grid size for user {}: {}", userId, e.getMessage(), e);
            // A failure returns -1 instead of throwing, so callers must tell this apart from a
            // real size and from null.
            return -1;
        }
    }
}
