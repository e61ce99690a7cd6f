/*
 * Manages a customer's roles in the CUSTOM_ROLES table through jOOQ, where each row ties a role
 * name, a random UUID and an optional alias to a customer id. Methods read role names, single
 * roles or name–UUID pairs for one customer, add and delete roles by name, test whether a role
 * exists, and read or write the alias shown in place of a name. Every query uses the DSLContext
 * field, which setDslContext must fill before any method runs. A DataAccessException is logged and
 * rethrown as a SystemException; these methods declare no throws clause.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.CustomRolesDto;
import com.lanvirio.mobileauth.otp.dao.CustomRolesDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcCustomRolesDao implements CustomRolesDao {

    private static final Logger LOGGER = LogManager.getLogger(CustomRolesDao.class.getName());

    private DSLContext dslContext = null;


    @Override
    public List<String> getCustomRoles(Long customerId) {
        LOGGER.debug("getCustomRoles for {}", customerId);
        try {
            // Returns one name per matching row, in database order. An unknown customer id gives
            // an empty list.
            return dslContext
                    .select()
                    .from(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .fetch()
                    .getValues(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME);
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getCustomRole for customer: "+ customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public CustomRoles getCustomRole(Long customerId, UUID roleUUID) {
        LOGGER.debug("getCustomRole for customerId: {} and roleUUID: {}", customerId, roleUUID);
        try {
            // Filters on customer id and UUID together, so a UUID that belongs to another customer
            // finds nothing. fetchAnyInto returns null when no row matches.
            return dslContext
                    .select()
                    .from(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .and(JooqCustomRoles.CUSTOM_ROLES.UUID.equal(roleUUID))
                    .fetchAnyInto(CustomRoles.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getCustomRole for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addNewCustomRole(Long customerId, String newRole) {
        LOGGER.debug("addNewCustomRole {} for customer: {}", newRole, customerId);

        try {
            // The UUID is generated here, so each added row gets a fresh one. Nothing in this
            // method checks whether the same name already exists for this customer.
            dslContext
                    .insertInto(JooqCustomRoles.CUSTOM_ROLES)
                    .set(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID, customerId)
                    .set(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME, newRole)
                    .set(JooqCustomRoles.CUSTOM_ROLES.UUID, UUID.randomUUID())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during Adding Role for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void deleteCustomRole(Long customerId, String roleName) {
        LOGGER.debug("deleteCustomRole for {}", customerId);
        try {
            // Deletes every row for this customer with exactly this name, so duplicates go
            // together. If nothing matches, nothing is deleted and no error is raised.
            dslContext
                    .deleteFrom(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId)
                    .and(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME.equal(roleName)))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during deleteCustomRole for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public Boolean hasRole(Long customerId, String roleName) {
        LOGGER.debug("CustomRolesDao hasRole for {}", customerId);
        try {
            // fetchExists asks the database whether a matching row exists without fetching it. The
            // boolean result is boxed into the Boolean return type.
            return dslContext
                    .fetchExists(
                            JooqCustomRoles.CUSTOM_ROLES,
                            JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId)
                            .and(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME.equal(roleName))
                    );
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during hasRole for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String getRoleAlias(Long customerId, String roleName) {
        LOGGER.debug("getRoleAlias for customerId: {} and roleName: {}", customerId, roleName);
        try {
            // fetchOne yields null when no row matches and throws when more than one does. In jOOQ
            // that exception is a DataAccessException subclass, so it is caught below.
            String alias = dslContext.select(JooqCustomRoles.CUSTOM_ROLES.ROLE_ALIAS)
                    .from(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .and(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME.equal(roleName))
                    .fetchOne(JooqCustomRoles.CUSTOM_ROLES.ROLE_ALIAS, String.class);

            // Falls back to the plain name when the alias is null, empty or whitespace. For
            // example, with roleName "ADMIN" an alias of "  " gives "ADMIN", while "Administrator"
            // is returned as is.
            return StringUtils.isBlank(alias) ? roleName : alias;
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getRoleAlias for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setRoleAlias(Long customerId, String roleName, String alias) {
        try {
            // Writes the alias on every row matching customer and name. Passing null clears it,
            // after which getRoleAlias returns the name again. When no row matches, nothing is
            // written and no row is created.
            dslContext
                    .update(JooqCustomRoles.CUSTOM_ROLES)
                    .set(JooqCustomRoles.CUSTOM_ROLES.ROLE_ALIAS, alias)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .and(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME.equal(roleName))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during setRoleAlias for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<String> getAllDistinctRoles(Long customerId) {
        LOGGER.debug("getAllDistinctRoles for customerId: {} ", customerId);

        try {
            // Same query and result as getCustomRoles: one name per row, with no de-duplication in
            // the query itself.
            List<String> endUserRolesList = dslContext.
                    select()
                    .from(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .fetch()
                    .getValues(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME);
            return endUserRolesList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getAllDistinctRoles for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<CustomRolesDto> getAllDistinctRolesWithUUID(Long customerId) {
        LOGGER.debug("getAllDistinctRolesWithUUID for customerId: {} ", customerId);

        try {
            // Only ROLE_NAME and UUID are selected, so those two columns are all fetchInto has to
            // fill each CustomRolesDto.
            return dslContext.
                    select(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME, JooqCustomRoles.CUSTOM_ROLES.UUID)
                    .from(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .fetchInto(CustomRolesDto.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getAllDistinctRoles for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<String> getCustomAdminRoles(Long customerId) {
        LOGGER.debug("getCustomAdminRoles for customerId: {}", customerId);

        try {
            // Leaves out rows whose name equals the END_USER role string. Under SQL comparison
            // rules, a row with a null name is left out as well.
            return dslContext.select(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME)
                    .from(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .and(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME.notEqual(Role.END_USER.getRole()))
                    .fetch(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME);
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getCustomAdminRoles for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<CustomRoles> getRolesList(Long customerId, List<UUID> UUIDs) {
        LOGGER.debug("getRoleIdList for customerId: {}", customerId);
        try {
            // Only ROLE_NAME and UUID are fetched into CustomRoles. Requested UUIDs that do not
            // belong to this customer are silently dropped, so the result can be shorter than the
            // input list.
            return dslContext.select(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME, JooqCustomRoles.CUSTOM_ROLES.UUID)
                    .from(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .and(JooqCustomRoles.CUSTOM_ROLES.UUID.in(UUIDs))
                    .fetchInto(CustomRoles.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getRoleIdList for customer: ".concat(customerId.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
