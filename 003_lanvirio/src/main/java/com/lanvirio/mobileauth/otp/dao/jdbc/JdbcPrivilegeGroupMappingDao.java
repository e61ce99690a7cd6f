/*
 * Reads and writes the table that links user groups to authorization privileges, scoped by
 * customer and vendor, through jOOQ. Writes and a few reads go through dslContext, while most
 * reads go through readDslContext, so both must be injected before any method is called. The
 * paginated list methods share two helpers: one picks the LIKE filter column and one clamps the
 * row offset, and each pairs with a count method that uses the same filter. Every jOOQ
 * DataAccessException is logged and rethrown as a SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.PrivilegeGroupMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupPrivilegeDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PrivilegeGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationPrivileges;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPrivilegeGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserRolesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Objects;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * @ClassName JdbcPrivilegeGroupMappingDao
 * @Description Custom sql queries to handle privilege group mapping requests.
 */
public class JdbcPrivilegeGroupMappingDao implements PrivilegeGroupMappingDao {

	private static final Logger LOGGER = LogManager.getLogger(PrivilegeGroupMappingDao.class.getName());

	/**
	 * Context for the batch insert and delete, for the highest-privilege lookup and for the
	 * exclusion subquery of getTotalGroupsCountWithFilters; it stays null until a setter call, and
	 * any query made before that throws a NullPointerException.
	 */
	@Setter
	private DSLContext dslContext = null;

	/**
	 * Context for the other lookups and page queries; like dslContext it must be set before first
	 * use.
	 */
	@Setter
	private DSLContext readDslContext = null;

	@Override
	public PrivilegeGroupMapping getPrivilegeGroup(Long customerId, Long privilegeId, Long groupId, Long vendorId) {
		LOGGER.debug("getPrivilegeGroup for {} , {} , {}", customerId, privilegeId, groupId);
		JooqUserRolesRecord privilegeGroup;
		try {
			// fetchAny returns one matching row, or null when none matches, so duplicate mappings
			// do not raise an error.
			privilegeGroup = (JooqUserRolesRecord) readDslContext.select().from(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING).where(
					JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID.eq(customerId)
							.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID.eq(privilegeId)
									.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.eq(vendorId))
							.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID.eq(groupId))))
					.fetchAny();
			// A missing mapping gives null, not an exception, so callers must check for null.
			return privilegeGroup != null ? privilegeGroup.into(PrivilegeGroupMapping.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPrivilegeGroup: Customer: " + customerId + "Privilege: "
					+ privilegeId + "Group Id: " + groupId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void savePrivilegeGroupForCustomer(Long customerId, List<Long> groups, Long privilege,Long vendorId) {
		LOGGER.debug("savePrivilegeGroupForCustomer for {}", customerId);
		try {
			// The SystemException thrown here is not a DataAccessException, so the catch below
			// lets it reach the caller unchanged.
			if (groups == null) {
				throw new SystemException(
						"Exception during savePrivilegeGroupForCustomer. Group is null for customer: " + customerId,
						SystemErrorCode.NULL_OBJECT);
			} else {
				// The null values only stand for bind placeholders in one prepared insert, and
				// each bind call below supplies a row; the bind order must match the order of the
				// set calls: customer, privilege, vendor, group.
				BatchBindStep batchBindStep = dslContext
						.batch(dslContext.insertInto(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
										.set(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID, (Long) null)
										.set(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID, (Long) null)
										.set(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID, (Long) null)
										.set(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID, (Long) null));

				// One row per listed group, all with the same customer, privilege and vendor; a
				// group listed twice is bound twice.
				for (Long group : groups) {
					batchBindStep.bind(customerId, privilege,vendorId, group);
				}
				LOGGER.debug("Adding groups for {} with privilege {} and vendor {}", customerId, privilege,vendorId);
				// All bound rows are sent in one batch; a database error on any row surfaces as a
				// DataAccessException and becomes a SystemException.
				batchBindStep.execute();
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during savePrivilegeGroupForCustomer for customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<Privilege> countTotalGroupsWithPrivilege(Long customerId,Long vendorId) {
		LOGGER.debug("countTotalGroupsWithPrivilege for {}", customerId);
		try {
			// The left outer join keeps every privilege of the customer and vendor, even one with
			// no mapped group, and counting the mapping's PRIVILEGE_ID counts only joined rows, so
			// such a privilege gets 0.
			return readDslContext
					.select(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.as("privilege"),
							JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.NAME.as("privilegeName"),
							DSL.count(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID))
					.from(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES)
					.leftOuterJoin(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
					.on(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID
							.eq(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID)
							.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID
									.eq(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.CUSTOMER_ID)))
							.and(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.VENDOR_ID
							.eq(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID))
					.where(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.eq(customerId))
					.and(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
					.groupBy(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID,
							JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.NAME).fetchInto(Privilege.class);

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during countTotalGroupsWithPrivilege for customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Long getTotalGroupsCountWithFilters(Long customerId, String groupSearch, String filterBy, Long privilegeId,Long vendorId) {
		try {
			// Same filter column choice as getGroupListForPage, so this count and that page query
			// cover the same set of groups.
			Field<?> field = getFieldFromFilterBy(filterBy);
			// Counts the customer's groups that have no mapping for this privilege and vendor and
			// whose filter column matches the trimmed search pattern.
			return readDslContext.selectCount().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId).and(JooqUserGroup.USER_GROUP.ID.notIn(
							dslContext.select(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID)
									.from(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
									.where(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID.equal(customerId))
									.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.equal(vendorId))
									.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID.equal(privilegeId))))
									.and(field.like(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearch)))))
					.fetchOne(0, Long.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getTotalUserCountWithFilters for customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<GroupPrivilegeDetails> getGroupListForPage(Long customerId, String groupSearch, String sortOrder, int page,
			int limit, String filterBy, String sortBy, Long count, Long privilegeId,Long vendorId) {
		LOGGER.debug("getGroupListForPage customer: {}, groupSearch {}, sortBy {}, filterBy {}, Privilege Id {}",
				customerId, groupSearch, sortBy, filterBy, privilegeId);
		try {
			// count is the total from the matching count query and is used only to keep the offset
			// within range.
			int offset = getOffsetForQuery(page, limit, count);
			Field<?> field = getFieldFromFilterBy(filterBy);
			// Only the exact lowercase "group_name" sorts by name; any other value, including
			// null, sorts by GUID.
			Field<?> sortField = StringUtils.equals("group_name", sortBy) ? JooqUserGroup.USER_GROUP.GROUP_NAME
					: JooqUserGroup.USER_GROUP.GUID;
			// Only "desc", in any case, gives descending order; every other value, including null,
			// gives ascending.
			boolean order = StringUtils.equalsIgnoreCase("desc", sortOrder);
			SortField<?> sort = order ? sortField.desc() : sortField.asc();
			// Returns the customer's groups not yet mapped to this privilege and vendor, that is,
			// the groups that could still be given it.
			return readDslContext
					.select(JooqUserGroup.USER_GROUP.GROUP_NAME, JooqUserGroup.USER_GROUP.ID, JooqUserGroup.USER_GROUP.GUID).from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId).and(JooqUserGroup.USER_GROUP.ID.notIn(
							readDslContext
							.select(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID)
							.from(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
							.where(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID.equal(customerId))
							.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.equal(vendorId))
							.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID.equal(privilegeId)))).and(
									field.like(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearch)))))
					.orderBy(sort).limit(limit).offset(offset).fetchInto(GroupPrivilegeDetails.class);
		} catch (

		DataAccessException e) {
			LOGGER.error(e.getMessage());
			throw new SystemException("Exception during getGroupListForPage: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	/**
	 * Converts a one-based page to a row offset, and falls back to the first page when the offset
	 * passes the total. Example: page 3, limit 10 gives offset 20; with count 15 the offset
	 * becomes 0, and with count 25 it stays 20. count must not be null, since it is unboxed for
	 * the comparison.
	 */
	private int getOffsetForQuery(int page, int limit, Long count) {
		int offset = limit * (page - 1);
		if (count < offset) {
			offset = 0;
		}
		return offset;
	}

	/**
	 * Only "guid", in any case, selects the GUID column; null, blank or any other value falls back
	 * to the group name column.
	 */
	private Field getFieldFromFilterBy(String filterBy) {
		if (StringUtils.isNotBlank(filterBy) && StringUtils.equals("guid", filterBy.toLowerCase())) {
			return JooqUserGroup.USER_GROUP.GUID;
		} else
			return JooqUserGroup.USER_GROUP.GROUP_NAME;
	}

	@Override
	public Long getHighestPrivilegeForCustomer(Long customerId, List<Long> groups,Long vendorId) {
		LOGGER.debug("countTotalGroupsWithPrivilege for {}", customerId);
		try {
			// An aggregate query without GROUP BY returns one row, so fetchOne yields a record;
			// value1 is null when no mapping matches the groups and vendor, and that null is
			// returned as is.
			Long privilegeID = Objects.requireNonNull(dslContext.select(DSL.max(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID))
					.from(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
					.where(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID.in(groups)).
							and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.equal(vendorId)).
							fetchOne()).value1();
			LOGGER.debug("privileges Got by query: {}",privilegeID);
			return privilegeID;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getHighestPrivilegeForCustomer for customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Long countGroupsWithPrivileges(Long customerId, Long privilegeId, String groupSearch, String filterByColumn,
			Long vendorId) {
		LOGGER.debug("countGroupsWithPrivileges for privilegeId: {} and customer: {}", privilegeId, customerId);
		// The trimmed value is also what the LIKE pattern below is built from.
		groupSearch = StringUtils.trim(groupSearch);
		try {
			Field<?> field = getFieldFromFilterBy(filterByColumn);
			// Counts the customer's groups that have a mapping for this privilege and vendor and
			// match the search; it pairs with the paginated getGroupsWithPrivilege.
			return readDslContext.selectCount().from(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId)
					.and(JooqUserGroup.USER_GROUP.ID
					.in(readDslContext
							.select(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID)
							.from(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
							.where(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID.equal(customerId))
									.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.equal(vendorId))
							.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID.equal(privilegeId))))
					.and(field.like(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearch)))))
					.fetchOne(0, Long.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during countGroupsWithPrivileges for customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<GroupPrivilegeDetails> getGroupsWithPrivilege(Long customerId, Long privilegeId, String groupSearch,
			String filterByColumn, String sortByColumn, String sortOrder, Long count, int page, int limit,
			String filterBy,Long vendorId) {
		LOGGER.debug(
				"getEndUsersInOnlySelectedRole customer: {}, groupSearch {}, sortBy {}, filterBy {}, target Role {}",
				customerId, groupSearch, sortByColumn, filterBy, privilegeId);
		try {
			// Paging, sorting and filter column use the same rules as getGroupListForPage.
			int offset = getOffsetForQuery(page, limit, count);
			Field<?> field = getFieldFromFilterBy(filterBy);
			Field<?> sortField = StringUtils.equals("group_name", sortByColumn) ? JooqUserGroup.USER_GROUP.GROUP_NAME
					: JooqUserGroup.USER_GROUP.GUID;
			boolean order = StringUtils.equalsIgnoreCase("desc", sortOrder);
			SortField<?> sort = order ? sortField.desc() : sortField.asc();
			// With filterBy "group_name", in any case, this branch ignores the filter column and
			// treats groupSearch as a numeric group id. A search such as "42" matches only group
			// 42, while a non-numeric or null search throws NumberFormatException, which the catch
			// below does not handle.
			if (StringUtils.equalsIgnoreCase(filterBy, "group_name")) {
				return readDslContext
						.select(JooqUserGroup.USER_GROUP.GROUP_NAME, JooqUserGroup.USER_GROUP.ID, JooqUserGroup.USER_GROUP.GUID)
						.from(JooqUserGroup.USER_GROUP)
						.join(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
						.on(JooqUserGroup.USER_GROUP.ID
								.eq(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID)
								.and(JooqUserGroup.USER_GROUP.CUSTOMER_ID
								.eq(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID)))
						.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId))
						.and(JooqUserGroup.USER_GROUP.ID.eq(Long.valueOf(StringUtils.trim(groupSearch))))
						.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID.equal(privilegeId))
								.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.equal(vendorId))
						.orderBy(sort).limit(limit).offset(offset).fetchInto(GroupPrivilegeDetails.class);
			} else {
				// Any other filterBy matches groupSearch as a LIKE pattern on the column that
				// getFieldFromFilterBy picks.
				return readDslContext
						.select(JooqUserGroup.USER_GROUP.GROUP_NAME, JooqUserGroup.USER_GROUP.ID, JooqUserGroup.USER_GROUP.GUID)
						.from(JooqUserGroup.USER_GROUP)
						.join(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
						.on(JooqUserGroup.USER_GROUP.ID
								.eq(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID)
								.and(JooqUserGroup.USER_GROUP.CUSTOMER_ID
								.eq(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID)))
						.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId))
						.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID.equal(privilegeId))
								.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.equal(vendorId))
						.and(field.like(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearch)))).orderBy(sort).limit(limit)
						.offset(offset).fetchInto(GroupPrivilegeDetails.class);
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage());
			throw new SystemException("Exception during getEndUserList: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<Long> getGroupsWithPrivilege(Long customerId, Long privilegeId,Long vendorId) {
		try {
			// Returns just the ids of the groups mapped to the privilege for this customer and
			// vendor, with no paging; an empty list means no group has it.
			return readDslContext.select(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID)
					.from(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING)
					.where(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID.equal(customerId))
							.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.equal(vendorId))
							.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID.equal(privilegeId))
					.fetchInto(Long.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPrivilegeGroup: Customer: " + customerId + "Privilege: "
					+ privilegeId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void removePrivilegeGroupForCustomer(Long customerId, List<Long> groupsList, Long privilegeId,
			Long vendorId) {
		LOGGER.debug("removePrivilegeGroupForCustomer for {}", customerId);
		try {
			// The NullPointerException is not a DataAccessException, so it reaches the caller
			// without being wrapped.
			if (groupsList == null) {
				throw new NullPointerException();
			} else {
				// As in the insert, the nulls are bind placeholders, but this statement binds in a
				// different order: customer, privilege, group, vendor, which the bind call below
				// must follow.
				BatchBindStep batchBindStep = dslContext.batch(dslContext
						.delete(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING).where(
								JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID.eq((Long) null)
								.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID.eq((Long) null))
								.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID.eq((Long) null))
								.and(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.VENDOR_ID.equal((Long) null))));

				// One delete per listed group; a group with no mapping row simply deletes nothing.
				for (Long group : groupsList) {
					batchBindStep.bind(customerId, privilegeId, group, vendorId);
				}
				LOGGER.debug("Deleting groups for {} with privilege {}", customerId, privilegeId);
				batchBindStep.execute();
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during savePrivilegeGroupForCustomer for customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


}
