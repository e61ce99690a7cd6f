/*
 * Collects helpers for a device-registration API. They read the bearer token from the request
 * header named "Bearer" and resolve the end user it identifies. They turn a filter string into a
 * jOOQ Condition on the UserDeviceRegistration table, and map sort parameters to a field and a
 * direction. buildFilterCondition and validateFilter run the same parse-then-map steps. The first
 * turns every failure into no condition, while the second lets parse and mapping exceptions reach
 * the caller, so only validateFilter can reject a bad filter.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.UserDeviceRegistrationService;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterMapper;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.InvalidFilterExpressionException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.ParserException;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;
import org.springframework.stereotype.Component;

@Slf4j
@RequiredArgsConstructor
@Component
public class DeviceFingerprintAPIHandler {

    /**
     * Table name handed to FilterMapper so that filter fields are resolved against this table.
     */
    private static final String USER_DEVICE_REGISTRATION_TABLE = "UserDeviceRegistration";

    private final EndUserHandler endUserHandler;
    private final UserDeviceRegistrationService userDeviceRegistrationService;

    // ====================
    // PUBLIC API METHODS
    // ====================

    public LoggedInBearerToken getLoggedInToken(HttpServletRequest httpRequest) throws Exception {
        // The token comes from a header literally named "Bearer"; an absent header (null) or a
        // blank one is rejected with IllegalArgumentException.
        String bearerToken = httpRequest.getHeader("Bearer");
        if (StringUtils.isBlank(bearerToken)) {
            throw new IllegalArgumentException("Missing or empty bearer token");
        }
        return new LoggedInBearerToken(bearerToken);
    }

    /**
     * The lookup key is built from the customer id and end-user id carried by the token.
     */
    public EndUser getEndUser(LoggedInBearerToken loggedInToken) {
        return endUserHandler.getEndUserDetailsByEndUserKey(
                new EndUserKey(loggedInToken.getCustomerId(), loggedInToken.getEnduserId())
        );
    }

    public Condition buildFilterCondition(String filter) {
        // Only null means no restriction; an empty string still goes through the parser.
        if (filter == null) {
            return DSL.noCondition();
        }

        try {
            FilterParser parser = new FilterParser();
            Expression expression = parser.parse(filter);
            // The mapper is fetched from the static context on each call instead of being
            // injected.
            FilterMapper mapper = StaticContextHolder.getBean(FilterMapper.class);
            return mapper.expressionToCondition(expression, USER_DEVICE_REGISTRATION_TABLE, DSL.and());
        } catch (ParserException | InvalidFilterExpressionException | IOException e) {
            log.warn("Failed to build filter condition, using no condition: {}", e.getMessage(), e);
            return DSL.noCondition();
        } catch (Exception e) {
            log.warn("Unexpected error building filter condition, using no condition: {}", e.getMessage(), e);
            return DSL.noCondition();
        }
    }

    public Field determineSortField(String orderBy) {
        // A null orderBy yields a null field.
        if (orderBy == null) {
            return null;
        }

        // The name is converted with Utility.camelCaseToUnderScore before the service resolves it
        // to a field.
        String normalizedOrderBy = Utility.camelCaseToUnderScore(orderBy);
        return userDeviceRegistrationService.getFieldForUserDeviceRegistration(normalizedOrderBy);
    }

    public Boolean determineSortOrder(String order) {
        // Returns true (ascending) unless the order equals "DESC" ignoring case; null, "asc" or
        // any other text all give true.
        return !StringUtils.equalsAnyIgnoreCase(order, "DESC");
    }

    /**
     * Validates filter without executing the query
     * @param filter The filter string to validate
     * @throws InvalidFilterExpressionException if filter is invalid
     */
    public void validateFilter(String filter) throws ParserException, InvalidFilterExpressionException, IOException {
        if (filter == null) {
            return; // No filter is valid
        }

        log.debug("Validating filter: {}", filter);

        FilterParser parser = new FilterParser();
        Expression expression = parser.parse(filter);

        FilterMapper mapper = StaticContextHolder.getBean(FilterMapper.class);
        // The mapped condition is discarded; this call runs only so that mapping failures are
        // thrown to the caller.
        mapper.expressionToCondition(expression, USER_DEVICE_REGISTRATION_TABLE, DSL.and());
    }
}
