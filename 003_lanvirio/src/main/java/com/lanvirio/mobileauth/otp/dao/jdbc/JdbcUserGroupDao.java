/*
 * Reads and writes customer-scoped user-group rows, plus one auto-assign rules row per customer,
 * through a jOOQ DSLContext, and most methods log any DataAccessException and rethrow it as a
 * SystemException with SQL_EXCEPTION_ERROR. The context arrives through setDslContext and is null
 * until then, so that setter must run before any other method. Single inserts stamp a fresh random
 * GUID and return the generated database id. Batch import and batch update bind one parameter row
 * per input object against a placeholder statement. Updates re-read the row so callers see the
 * stored state, and most queries filter by CUSTOMER_ID except the lookups by id list, by single id
 * and by GUID in updateGroupByGuid.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.api.ws.react.BasicGroup;
import com.lanvirio.mobileauth.otp.dao.UserGroupDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserGroupRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.exception.DataAccessException;

/**
 * Implements UserGroupDao over the USER_GROUP, END_USER_GROUP_DETAILS, APP_GROUP and
 * AUTO_ASSIGN_GROUP_RULES tables; searchGroups, getUserGroupListUsingFilter and
 * getGroupIdsByGroupGuids have no catch block, so jOOQ exceptions leave them unwrapped.
 */
public class JdbcUserGroupDao implements UserGroupDao{
	
	/**
	 * The logger is obtained under the interface's class name, so this class's messages appear
	 * under that category and are configured through it.
	 */
	private static final Logger LOGGER  = LogManager.getLogger(UserGroupDao.class.getName());
	/**
	 * Shared by every method and reassigned only through setDslContext; any call before that
	 * dereferences null and fails with a NullPointerException, not a SystemException.
	 */
	private DSLContext dslContext = null;
	
	/**
	 * Builds a group named "DEFAULT" with both IS_DEFAULT and IS_CUSTOMER_DEFAULT true, inserts it
	 * with a random UUID as GUID, and returns the same object carrying the generated id.
	 * searchGroups hides groups by this literal name, while getDefaultGroup, getDefaultGroupId and
	 * deleteDefaultGroup find it by the IS_DEFAULT flag, so name and flag must stay in step.
	 * Callers must keep one default row per customer, because getDefaultGroupId reads it with
	 * fetchOne, which raises when several rows match.
	 */
	@Override
	public UserGroup createDefaultGroup(Long customerId) {
		LOGGER.debug("JdbcUserGroupDao createDefaultGroup");
		try{
			UserGroup userGroup = new UserGroup();
			userGroup.setCustomerId(customerId);
			userGroup.setGroupName("DEFAULT");
			userGroup.setIsDefault(Boolean.TRUE);
			userGroup.setIsCustomerDefault(Boolean.TRUE);
			userGroup.setGuid(UUID.randomUUID().toString());
			// Timestamps here come from getCurrentTimestampInUTC, whereas createGroup,
			// importGroups and the update methods use getCurrentTimestamp.
			Record result = dslContext.insertInto(JooqUserGroup.USER_GROUP).set(JooqUserGroup.USER_GROUP.GUID,userGroup.getGuid())
					.set(JooqUserGroup.USER_GROUP.CUSTOMER_ID, userGroup.getCustomerId())
					.set(JooqUserGroup.USER_GROUP.GROUP_NAME, userGroup.getGroupName())
					.set(JooqUserGroup.USER_GROUP.IS_DEFAULT, userGroup.getIsDefault())
					.set(JooqUserGroup.USER_GROUP.IS_CUSTOMER_DEFAULT, userGroup.getIsCustomerDefault())
					.set(JooqUserGroup.USER_GROUP.CREATION_DTTM, Utility.getCurrentTimestampInUTC())
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
					.returning(JooqUserGroup.USER_GROUP.ID).fetchOne();
			
			// The RETURNING clause yields only ID; the caller gets its own object back rather than
			// a re-read row, so any database defaults on other columns are not reflected in it.
			userGroup.setId(result.getValue(JooqUserGroup.USER_GROUP.ID));
			return userGroup;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during createDefaultGroup: " +customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Returns every group of the customer keyed by GROUP_NAME exactly as stored. jOOQ's fetchMap
	 * raises when two rows produce the same key, so two groups with identical names would surface
	 * here as a SystemException; names differing only in case become separate keys.
	 */
	@Override
	public Map<String, UserGroup>getUserGroupMapForCustomer(Long customerId) throws SystemException{
		LOGGER.debug("JdbcUserGroupDao getUserGroupListForCustomerWithGroupCount");
		try{
			Map<String, UserGroup> userGroupList =  dslContext.select().from(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
					.fetchMap(JooqUserGroup.USER_GROUP.GROUP_NAME, UserGroup.class);
			return userGroupList;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getUserGroupListForCustomerWithGroupCount for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Mutates the passed object first: a new random GUID replaces any existing one and IS_DEFAULT
	 * is forced to false whatever the caller set. It then inserts the name, all 50 attributes,
	 * both timestamps and IS_CUSTOMER_DEFAULT as given, and returns the same object with the
	 * generated id. A null group name throws NullPointerException from trim(), which is not a
	 * DataAccessException and therefore leaves the method unwrapped.
	 */
	@Override
	public UserGroup createGroup(UserGroup userGroup){
		LOGGER.debug("JdbcUserGroupDao createGroup");
		try{
		    userGroup.setGuid(UUID.randomUUID().toString());
			userGroup.setIsDefault(Boolean.FALSE);
			// Only the stored name is trimmed: for an input name " Sales " the row holds "Sales"
			// while getGroupName() on the returned object still gives " Sales ".
			Record result = dslContext.insertInto(JooqUserGroup.USER_GROUP).set(JooqUserGroup.USER_GROUP.GUID, userGroup.getGuid())
					.set(JooqUserGroup.USER_GROUP.CUSTOMER_ID, userGroup.getCustomerId())
					.set(JooqUserGroup.USER_GROUP.GROUP_NAME, userGroup.getGroupName().trim())
					.set(JooqUserGroup.USER_GROUP.IS_DEFAULT, userGroup.getIsDefault())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE1, userGroup.getGroupAttribute1())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE2, userGroup.getGroupAttribute2())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE3, userGroup.getGroupAttribute3())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE4, userGroup.getGroupAttribute4())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE5, userGroup.getGroupAttribute5())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE6, userGroup.getGroupAttribute6())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE7, userGroup.getGroupAttribute7())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE8, userGroup.getGroupAttribute8())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE9, userGroup.getGroupAttribute9())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE10, userGroup.getGroupAttribute10())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE11, userGroup.getGroupAttribute11())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE12, userGroup.getGroupAttribute12())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE13, userGroup.getGroupAttribute13())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE14, userGroup.getGroupAttribute14())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE15, userGroup.getGroupAttribute15())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE16, userGroup.getGroupAttribute16())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE17, userGroup.getGroupAttribute17())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE18, userGroup.getGroupAttribute18())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE19, userGroup.getGroupAttribute19())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE20, userGroup.getGroupAttribute20())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE21, userGroup.getGroupAttribute21())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE22, userGroup.getGroupAttribute22())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE23, userGroup.getGroupAttribute23())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE24, userGroup.getGroupAttribute24())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE25, userGroup.getGroupAttribute25())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE26, userGroup.getGroupAttribute26())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE27, userGroup.getGroupAttribute27())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE28, userGroup.getGroupAttribute28())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE29, userGroup.getGroupAttribute29())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE30, userGroup.getGroupAttribute30())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE31, userGroup.getGroupAttribute31())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE32, userGroup.getGroupAttribute32())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE33, userGroup.getGroupAttribute33())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE34, userGroup.getGroupAttribute34())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE35, userGroup.getGroupAttribute35())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE36, userGroup.getGroupAttribute36())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE37, userGroup.getGroupAttribute37())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE38, userGroup.getGroupAttribute38())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE39, userGroup.getGroupAttribute39())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE40, userGroup.getGroupAttribute40())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE41, userGroup.getGroupAttribute41())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE42, userGroup.getGroupAttribute42())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE43, userGroup.getGroupAttribute43())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE44, userGroup.getGroupAttribute44())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE45, userGroup.getGroupAttribute45())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE46, userGroup.getGroupAttribute46())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE47, userGroup.getGroupAttribute47())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE48, userGroup.getGroupAttribute48())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE49, userGroup.getGroupAttribute49())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE50, userGroup.getGroupAttribute50())
					.set(JooqUserGroup.USER_GROUP.CREATION_DTTM, Utility.getCurrentTimestamp())
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(JooqUserGroup.USER_GROUP.IS_CUSTOMER_DEFAULT, userGroup.getIsCustomerDefault())
					.returning(JooqUserGroup.USER_GROUP.ID).fetchOne();
			// The generated ID from RETURNING is the only value read back from the database.
			userGroup.setId(result.getValue(JooqUserGroup.USER_GROUP.ID));
			return userGroup;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during createGroup: "+userGroup.getCustomerId(),e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Finds the row by customer id and a case-insensitive name match, so the name, GUID,
	 * IS_DEFAULT and IS_CUSTOMER_DEFAULT are never changed here. All 50 attributes are
	 * overwritten, so a null attribute in the input clears that column, and the invite flag and
	 * LAST_UPDATED_DTTM are set. Returns null when nothing matched, otherwise the freshly read
	 * row.
	 */
	@Override
	public UserGroup updateGroup(UserGroup userGroup){
		LOGGER.debug("JdbcUserGroupDao updateGroup");
		try{
			int result = dslContext.update(JooqUserGroup.USER_GROUP)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE1, userGroup.getGroupAttribute1())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE2, userGroup.getGroupAttribute2())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE3, userGroup.getGroupAttribute3())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE4, userGroup.getGroupAttribute4())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE5, userGroup.getGroupAttribute5())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE6, userGroup.getGroupAttribute6())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE7, userGroup.getGroupAttribute7())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE8, userGroup.getGroupAttribute8())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE9, userGroup.getGroupAttribute9())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE10, userGroup.getGroupAttribute10())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE11, userGroup.getGroupAttribute11())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE12, userGroup.getGroupAttribute12())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE13, userGroup.getGroupAttribute13())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE14, userGroup.getGroupAttribute14())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE15, userGroup.getGroupAttribute15())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE16, userGroup.getGroupAttribute16())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE17, userGroup.getGroupAttribute17())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE18, userGroup.getGroupAttribute18())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE19, userGroup.getGroupAttribute19())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE20, userGroup.getGroupAttribute20())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE21, userGroup.getGroupAttribute21())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE22, userGroup.getGroupAttribute22())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE23, userGroup.getGroupAttribute23())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE24, userGroup.getGroupAttribute24())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE25, userGroup.getGroupAttribute25())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE26, userGroup.getGroupAttribute26())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE27, userGroup.getGroupAttribute27())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE28, userGroup.getGroupAttribute28())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE29, userGroup.getGroupAttribute29())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE30, userGroup.getGroupAttribute30())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE31, userGroup.getGroupAttribute31())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE32, userGroup.getGroupAttribute32())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE33, userGroup.getGroupAttribute33())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE34, userGroup.getGroupAttribute34())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE35, userGroup.getGroupAttribute35())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE36, userGroup.getGroupAttribute36())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE37, userGroup.getGroupAttribute37())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE38, userGroup.getGroupAttribute38())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE39, userGroup.getGroupAttribute39())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE40, userGroup.getGroupAttribute40())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE41, userGroup.getGroupAttribute41())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE42, userGroup.getGroupAttribute42())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE43, userGroup.getGroupAttribute43())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE44, userGroup.getGroupAttribute44())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE45, userGroup.getGroupAttribute45())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE46, userGroup.getGroupAttribute46())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE47, userGroup.getGroupAttribute47())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE48, userGroup.getGroupAttribute48())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE49, userGroup.getGroupAttribute49())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE50, userGroup.getGroupAttribute50())
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(JooqUserGroup.USER_GROUP.IS_USER_INVITE_ENABLED, userGroup.getIsUserInviteEnabled())
				    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(userGroup.getCustomerId()).and(JooqUserGroup.USER_GROUP.GROUP_NAME.equalIgnoreCase(userGroup.getGroupName()))).execute();
			// Zero affected rows means the customer has no group of that name; null reports this
			// without raising, and callers must check for it.
			if (result <= 0) {
				return null;
			}
			
			// Re-reading with the same filter returns columns the update did not set, such as id,
			// GUID and creation time. If two stored names differ only in case, e.g. "Sales" and
			// "sales", both were updated above but fetchAnyInto returns just one of them.
			userGroup = dslContext.select().from(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(userGroup.getCustomerId()).and(JooqUserGroup.USER_GROUP.GROUP_NAME.equalIgnoreCase(userGroup.getGroupName()))).fetchAnyInto(UserGroup.class);
			return userGroup;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during updateGroup: "+userGroup.getCustomerId(),e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Matches by GUID alone, without a customer filter. Unlike updateGroup it also writes
	 * GROUP_NAME, untrimmed, and IS_CUSTOMER_DEFAULT. Every attribute is overwritten, nulls
	 * included, and the method returns null when the GUID matches no row.
	 */
	@Override
	public UserGroup updateGroupByGuid(UserGroup userGroup){
		LOGGER.info("updateGroupByGuid");
		try{
			// USER GROUP NAME IS ALSO BEING UPDATED HERE
			int result = dslContext.update(JooqUserGroup.USER_GROUP)
					.set(JooqUserGroup.USER_GROUP.GROUP_NAME, userGroup.getGroupName())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE1, userGroup.getGroupAttribute1())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE2, userGroup.getGroupAttribute2())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE3, userGroup.getGroupAttribute3())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE4, userGroup.getGroupAttribute4())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE5, userGroup.getGroupAttribute5())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE6, userGroup.getGroupAttribute6())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE7, userGroup.getGroupAttribute7())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE8, userGroup.getGroupAttribute8())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE9, userGroup.getGroupAttribute9())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE10, userGroup.getGroupAttribute10())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE11, userGroup.getGroupAttribute11())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE12, userGroup.getGroupAttribute12())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE13, userGroup.getGroupAttribute13())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE14, userGroup.getGroupAttribute14())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE15, userGroup.getGroupAttribute15())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE16, userGroup.getGroupAttribute16())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE17, userGroup.getGroupAttribute17())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE18, userGroup.getGroupAttribute18())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE19, userGroup.getGroupAttribute19())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE20, userGroup.getGroupAttribute20())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE21, userGroup.getGroupAttribute21())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE22, userGroup.getGroupAttribute22())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE23, userGroup.getGroupAttribute23())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE24, userGroup.getGroupAttribute24())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE25, userGroup.getGroupAttribute25())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE26, userGroup.getGroupAttribute26())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE27, userGroup.getGroupAttribute27())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE28, userGroup.getGroupAttribute28())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE29, userGroup.getGroupAttribute29())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE30, userGroup.getGroupAttribute30())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE31, userGroup.getGroupAttribute31())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE32, userGroup.getGroupAttribute32())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE33, userGroup.getGroupAttribute33())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE34, userGroup.getGroupAttribute34())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE35, userGroup.getGroupAttribute35())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE36, userGroup.getGroupAttribute36())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE37, userGroup.getGroupAttribute37())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE38, userGroup.getGroupAttribute38())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE39, userGroup.getGroupAttribute39())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE40, userGroup.getGroupAttribute40())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE41, userGroup.getGroupAttribute41())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE42, userGroup.getGroupAttribute42())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE43, userGroup.getGroupAttribute43())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE44, userGroup.getGroupAttribute44())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE45, userGroup.getGroupAttribute45())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE46, userGroup.getGroupAttribute46())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE47, userGroup.getGroupAttribute47())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE48, userGroup.getGroupAttribute48())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE49, userGroup.getGroupAttribute49())
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE50, userGroup.getGroupAttribute50())
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(JooqUserGroup.USER_GROUP.IS_USER_INVITE_ENABLED, userGroup.getIsUserInviteEnabled())
					.set(JooqUserGroup.USER_GROUP.IS_CUSTOMER_DEFAULT, userGroup.getIsCustomerDefault())
				    .where(JooqUserGroup.USER_GROUP.GUID.equal(userGroup.getGuid())).execute();
			// No row carries this GUID; null signals that nothing changed.
			if (result <= 0) {
				return null;
			}
			
			// Re-read by GUID so the result reflects the stored row, including id and creation
			// time that the input may lack.
			userGroup = dslContext.select().from(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.GUID.equal(userGroup.getGuid())).fetchAnyInto(UserGroup.class);
			return userGroup;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during updateGroupByGuid: "+userGroup.getCustomerId(),e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Reads the customer's IS_DEFAULT row with fetchOne and returns its id. When more than one row
	 * matches, fetchOne raises a DataAccessException subtype, which is rethrown as
	 * SystemException; getDefaultGroup below tolerates that case instead.
	 */
	@Override
	public Long getDefaultGroupId(Long customerId){
		LOGGER.debug("JdbcUserGroupDao getDefaultGroupId");
		UserGroup defaultGroup = null;
		try{
			JooqUserGroupRecord defaultGroupDetails = (JooqUserGroupRecord) dslContext.select()
					.from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID
							.equal(customerId)).and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(Boolean.TRUE)).fetchOne();
			defaultGroup  = defaultGroupDetails.into(UserGroup.class);
			return defaultGroup.getId();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getDefaultGroupId: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Same filter as getDefaultGroupId, but fetchAnyInto returns null when no default row exists
	 * and the first row when several do, rather than raising.
	 */
	@Override
	public UserGroup getDefaultGroup(Long customerId) throws SystemException{
		LOGGER.debug("getDefaultGroup customerId:{}",customerId);
		try{
			return dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
					.and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(Boolean.TRUE)).fetchAnyInto(UserGroup.class);
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getDefaultGroupId: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * IS_CUSTOMER_DEFAULT may be true on many groups, unlike IS_DEFAULT, and createDefaultGroup
	 * sets it on the default group too, so that group's id normally appears here. An empty result
	 * gives an empty list.
	 */
	@Override
	public List<Long> getCustomerDefaultGroupIdsList(Long customerId){
		LOGGER.debug("JdbcUserGroupDao getCustomerDefaultGroupIdsList");
		List<Long> defaultGroupIds = null;
		try{
			defaultGroupIds = dslContext.select().from(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
					.and(JooqUserGroup.USER_GROUP.IS_CUSTOMER_DEFAULT.equal(Boolean.TRUE)).fetch().getValues(JooqUserGroup.USER_GROUP.ID, Long.class);
			LOGGER.debug("defaultGroupIds : "+defaultGroupIds);
			return defaultGroupIds;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getCustomerDefaultGroupIdsList: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	
	/**
	 * Sets IS_CUSTOMER_DEFAULT true for the listed ids that belong to this customer; ids of other
	 * customers' groups are skipped silently by the customer filter, and LAST_UPDATED_DTTM changes
	 * only on matched rows.
	 */
	@Override
	public void makeCustomerDefaultGroupIdsList(List<Long> groupIds, Long customerId){
		LOGGER.debug("JdbcUserGroupDao makeCustomerDefaultGroupIdsList");
		try{
			dslContext.update(JooqUserGroup.USER_GROUP)
					.set(JooqUserGroup.USER_GROUP.IS_CUSTOMER_DEFAULT,Boolean.TRUE)
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId)
							.and(JooqUserGroup.USER_GROUP.ID.in(groupIds))).execute();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during makeCustomerDefaultGroupIdsList: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * The extra IS_DEFAULT = false filter keeps the customer's default group flagged as customer
	 * default. For example, ids [5, 9] where 5 is the default group clear the flag only on 9.
	 */
	@Override
	public void removeCustomerDefaultGroupIdsList(List<Long> groupIds, Long customerId){
		LOGGER.debug("JdbcUserGroupDao removeCustomerDefaultGroupIdsList");
		try{
			dslContext.update(JooqUserGroup.USER_GROUP)
					.set(JooqUserGroup.USER_GROUP.IS_CUSTOMER_DEFAULT,Boolean.FALSE)
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId)
							.and(JooqUserGroup.USER_GROUP.ID.in(groupIds)))
							.and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(false)).execute();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during removeCustomerDefaultGroupIdsList: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Enables IS_USER_INVITE_ENABLED on the listed groups of this customer; unlike
	 * removeCustomerDefaultGroupIdsList there is no exclusion of the default group.
	 */
	@Override
	public void allowInviteUsersGroupIdsList(List<Long> groupIds, Long customerId){
		LOGGER.debug("JdbcUserGroupDao allowInviteUsersGroupIdsList");
		try{
			dslContext.update(JooqUserGroup.USER_GROUP)
					.set(JooqUserGroup.USER_GROUP.IS_USER_INVITE_ENABLED, Boolean.TRUE)
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId)
							.and(JooqUserGroup.USER_GROUP.ID.in(groupIds))).execute();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during allowInviteUsersGroupIdsList: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Counterpart of allowInviteUsersGroupIdsList, switching the invite flag off for the listed
	 * groups of this customer only.
	 */
	@Override
	public void disableInviteUsersGroupIdsList(List<Long> groupIds, Long customerId){
		LOGGER.debug("JdbcUserGroupDao disableInviteUsersGroupIdsList");
		try{
			dslContext.update(JooqUserGroup.USER_GROUP)
					.set(JooqUserGroup.USER_GROUP.IS_USER_INVITE_ENABLED, Boolean.FALSE)
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId)
							.and(JooqUserGroup.USER_GROUP.ID.in(groupIds))).execute();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during disableInviteUsersGroupIdsList: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Compares names case-insensitively by lowering both sides, lower() in SQL and toLowerCase()
	 * in Java, without trimming the input. fetchAny returns the first match or null, and a null
	 * groupName throws NullPointerException before the query runs.
	 */
	@Override
	public UserGroup getUserGroupByGroupName(Long customerId, String groupName){
		LOGGER.debug("JdbcUserGroupDao getUserGroupByGroupName");
		try{
			Record userGroupDetails = dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
					.and(JooqUserGroup.USER_GROUP.GROUP_NAME.lower().equal(groupName.toLowerCase())).fetchAny();
			return userGroupDetails!=null ? userGroupDetails.into(UserGroup.class):null;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getUserGroupByGroupName for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Scoped by customer, so an id that belongs to another customer yields null;
	 * getGroupWithUserGroupId looks up by id alone.
	 */
	@Override
	public UserGroup getGroupFromGroupId(Long customerId, Long groupId) {
		LOGGER.debug("getGroupFromGroupId: {} for customer: {}", groupId, customerId);
		try {
			return dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
					.and(JooqUserGroup.USER_GROUP.ID.eq(groupId)).fetchAnyInto(UserGroup.class);
		} catch (DataAccessException ex) {
			LOGGER.error(ex.getMessage(), ex);
			throw new SystemException("Exception during getGroupFromFroupId for customer: "+customerId,
					ex,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}
	
	/**
	 * Joins groups to END_USER_GROUP_DETAILS on both group id and customer id, keeps the
	 * customer's rows whose PRIMARY_EMAIL is in the list, and fetchGroups collects them as email
	 * to list of group names. Emails with no group are absent from the map rather than mapped to
	 * an empty list: input [a, b], where only a belongs to "X" and "Y", gives {a=[X, Y]}. Email
	 * matching is exact.
	 */
	@Override
	public Map<String, List<String>> getGroupsFromPrimaryEmailList(Long customerId, List<String> primaryEmailList){
		LOGGER.debug("getGroupsFromPrimaryEmailList");
		try {
			Map<String, List<String>> resultMap = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,JooqUserGroup.USER_GROUP.GROUP_NAME)
				    .from(JooqUserGroup.USER_GROUP)
				    .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS) 
				    		.on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID
				    				.eq(JooqUserGroup.USER_GROUP.ID))
				    		.and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(JooqUserGroup.USER_GROUP.CUSTOMER_ID))
				    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId))
				    		.and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.in(primaryEmailList))
				    .fetchGroups(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
				    		JooqUserGroup.USER_GROUP.GROUP_NAME);
			
			return resultMap;
		} catch (DataAccessException ex) {
			LOGGER.error("Error occured while fetching group Name using primaryEmail List. Error : {}", ex.getMessage(), ex);
			throw new SystemException("Exception during getGroupsFromPrimaryEmailList for customer: "+customerId,
					ex,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Delegates with includeDefaultGroup true, so the default group is included and listed first.
	 */
	@Override
	public List<UserGroup> getUserGroupListForCustomer(Long customerId) {
		return getUserGroupListForCustomer(customerId, true);
	}
	
	/**
	 * With includeDefaultGroup true no flag filter is added and every group comes back. With
	 * false, the condition adds IS_DEFAULT = false, using the parameter's own value, which drops
	 * the default row. Within the same flag, groups are sorted by name ascending.
	 */
	@Override
	public List<UserGroup> getUserGroupListForCustomer(Long customerId, boolean includeDefaultGroup) throws SystemException{
		LOGGER.debug("getUserGroupListForCustomer {} includeDefaultGroup:{}", customerId, includeDefaultGroup);
		try{
			List<UserGroup> userGroupList;
			
			Condition condition = JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId);
			if(!includeDefaultGroup) {
				condition = condition.and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(includeDefaultGroup));
			}
			//ordering so that default is on top.
			userGroupList = dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(condition)
					.orderBy(JooqUserGroup.USER_GROUP.IS_DEFAULT.desc(), JooqUserGroup.USER_GROUP.GROUP_NAME.asc()).fetchInto(UserGroup.class);
			return userGroupList;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getUserGroupListForCustomer for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	/**
	 * Counts the customer's groups, optionally limited by a case-insensitive LIKE on a column
	 * chosen by filterBy, using the same column choice as the paged list method below so that
	 * counts and pages agree.
	 */
	@Override
	public Integer getUserGroupCountForCustomer(Long customerId, String groupSearch, String filterBy) throws SystemException {
		LOGGER.debug("JdbcUserGroupDao getUserGroupCountForCustomer");
		try{
			Field<?> field;
			// Blank filterBy or "group_name" in any case picks group_name; any other value is
			// appended to "group_attribute", so "7" picks group_attribute7 and "12" picks
			// group_attribute12. The column is looked up by name on the table at run time.
			field = StringUtils.isBlank(filterBy) ?
					JooqUserGroup.USER_GROUP.field("group_name") :
						StringUtils.equalsIgnoreCase("group_name", filterBy) ?
								JooqUserGroup.USER_GROUP.field("group_name") : 
									JooqUserGroup.USER_GROUP.field("group_attribute"+filterBy);
			SelectConditionStep<Record1<Integer>> count = dslContext.selectCount()
					.from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId));
			// A blank or whitespace-only search adds no filter and counts all the customer's
			// groups; otherwise the trimmed text is turned into a LIKE pattern by
			// Utility.generateLikeClauseString.
			if(!StringUtils.isBlank(groupSearch)) {
				// and() adds the condition to the same select step that `count` refers to, since
				// jOOQ's select builders change in place, so the executed query includes it.
				count.and(field.likeIgnoreCase(Utility.generateLikeClauseString(StringUtils.trim(groupSearch))));
			}
			// COUNT yields one row; fetchOne(0, int.class) reads its column 0, and the value is
			// boxed into the Integer return.
			return count.fetchOne(0,int.class);

		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getUserGroupCountForCustomer for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	
	/**
	 * page is 1-based: offset = limit * (page - 1), so page 1 gives 0 and page 3 with limit 10
	 * gives 20, skipping two pages.
	 */
	@Override
	public List<UserGroup> getUserGroupListForCustomer(Long customerId, int page, int limit, String groupSearch, String filterBy, int count){
		LOGGER.debug("JdbcUserGroupDao getUserGroupListForCustomerWithGroupCount");
		
		int offset = limit*(page-1);
		// count is the caller's total for the same filter. When the offset passes it, the first
		// page is returned instead: count 15, page 3, limit 10 gives offset 20 > 15, so the offset
		// resets to 0 and rows 1 to 10 come back. An offset equal to count, e.g. 20 with count 20,
		// is kept and yields an empty page.
		if(count<offset) {
			LOGGER.debug("Set offset zero {}", offset);
			offset = 0;
		}
		try{
			List<UserGroup> userGroupList;
			Field<?> field;
			// Same column choice as getUserGroupCountForCustomer; the chosen field also drives
			// ORDER BY, so with filterBy "7" the rows are sorted by group_attribute7.
			field = StringUtils.isBlank(filterBy) ?
					JooqUserGroup.USER_GROUP.field("group_name") :
						StringUtils.equalsIgnoreCase("group_name", filterBy) ?
								JooqUserGroup.USER_GROUP.field("group_name") : 
									JooqUserGroup.USER_GROUP.field("group_attribute"+filterBy);
			SelectConditionStep<Record> selectStep = dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId));
			if(!StringUtils.isBlank(groupSearch)) {
				selectStep.and(field.likeIgnoreCase(Utility.generateLikeClauseString(StringUtils.trim(groupSearch))));
			}
			// Sorting happens before limit and offset, so the page boundaries follow the ascending
			// order of the filtered column.
			userGroupList = selectStep.orderBy(field.asc()).limit(limit).offset(offset).fetchInto(UserGroup.class);
			return userGroupList;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getUserGroupListForCustomerWithGroupCount for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Names of all the customer's groups in no specified order; getUserGroupNames returns the same
	 * column for the same filter through fetchInto.
	 */
	@Override
	public List<String> getUserGroupNameListForCustomer(Long customerId){
		LOGGER.debug("JdbcUserGroupDao getUserGroupNamesListForCustomer");
		List<String> userGroupList = null;
		try{
			userGroupList = dslContext.select(JooqUserGroup.USER_GROUP.GROUP_NAME).from(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId)).fetch().getValues(JooqUserGroup.USER_GROUP.GROUP_NAME);
			LOGGER.debug("JdbcUserGroupDao getUserGroupNamesListForCustomer -"+userGroupList);
			return userGroupList;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getUserGroupNamesListForCustomer for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Exact, case-sensitive match on the trimmed name. Returns the id, or null when no row
	 * matches. fetchOne raises, and the method rethrows as SystemException, if two rows share that
	 * exact name.
	 */
	@Override
	public Long getGroupIdFromGroupName(Long customerId, String groupName) {
		LOGGER.debug("JdbcUserGroupDao getGroupIdFromGroupName customerId : " + customerId + " group: " +groupName);
		UserGroup userGroup = null;
		try {
			JooqUserGroupRecord groupRecord = (JooqUserGroupRecord)dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId).and(JooqUserGroup.USER_GROUP.GROUP_NAME.equal(StringUtils.trim(groupName)))).fetchOne();
			userGroup = groupRecord!=null ? groupRecord.into(UserGroup.class):null;
			return userGroup != null ? userGroup.getId() : null;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getGroupIdsMapFromGroupNames for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * IN on the exact names, keyed by the stored name, so requested names that differ in case or
	 * spacing are simply absent: ["Sales", "hr"] against stored "Sales" and "HR" returns only
	 * Sales. A null array throws NullPointerException in Arrays.asList.
	 */
	@Override
	public Map<String, UserGroup> getGroupIdsMapFromGroupNames(Long customerId, String[] groupNames) {
		LOGGER.debug("JdbcUserGroupDao getGroupIdsMapFromGroupNames customerId : " + customerId);
		try {
			Map<String, UserGroup> map = dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId).and(JooqUserGroup.USER_GROUP.GROUP_NAME.in(Arrays.asList(groupNames))))
					.fetchMap(JooqUserGroup.USER_GROUP.GROUP_NAME, UserGroup.class);
			return map;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getGroupIdsMapFromGroupNames for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Looks up by id alone, without a customer filter; fetchOneInto returns null when no row has
	 * the id.
	 */
	@Override
	public UserGroup getGroupWithUserGroupId(Long userGroupId){
		LOGGER.debug("JdbcUserGroupDao getGroupWithUserGroupId");
		try{
			UserGroup group = dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.ID.equal(userGroupId)).fetchOneInto(UserGroup.class);
			return group;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getGroupWithUserGroupId for groupId: "+userGroupId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Deletes only the customer's rows flagged IS_DEFAULT, leaving all other groups in place.
	 */
	@Override
	public void deleteDefaultGroup(Long customerId){
		LOGGER.debug("JdbcUserGroupDao deleteDefaultGroup");
		try{
			dslContext.delete(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
			.and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(Boolean.TRUE)).execute();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during deleteDefaultGroup: Customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Removes every group row of the customer, the default group included.
	 */
	@Override
	public void deleteUserGroupsForCustomer(Long customerId){
		LOGGER.debug("JdbcUserGroupDao deleteUserGroupsForCustomer");
		try{
			dslContext.delete(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)).execute();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during deleteUserGroupsForCustomer with ID: " +customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Returns only name and GUID, mapped into BasicGroup. The caller's condition is ANDed with the
	 * customer filter, and groups named exactly "DEFAULT", the name createDefaultGroup uses, are
	 * left out whatever their flags. offset and limit come straight from the caller.
	 */
	@Override
	public List<BasicGroup> searchGroups(Long customerId, Condition condition, int offset, int limit) {
		LOGGER.debug("JdbcUserGroupDao searchGroups for customer: {}", customerId);
		return dslContext.select(JooqUserGroup.USER_GROUP.GROUP_NAME, JooqUserGroup.USER_GROUP.GUID)
				.from(JooqUserGroup.USER_GROUP)
				.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId).and(condition))
				.and(JooqUserGroup.USER_GROUP.GROUP_NAME.notEqual("DEFAULT"))
				.limit(limit).offset(offset)
				.fetchInto(BasicGroup.class);
	}
	
    /**
     * Customer-scoped delete: an id owned by another customer deletes nothing and raises nothing.
     */
    @Override
	public void deleteGroup(Long customerId, Long groupId){
		LOGGER.debug("JdbcUserGroupDao deleteGroup");
		try{
			dslContext.delete(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
			.and(JooqUserGroup.USER_GROUP.ID.equal(groupId)).execute();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during deleteGroup: Customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
    
    /**
     * Exact-case, untrimmed name match returned as a list, so duplicate names all show up; no
     * match gives an empty list.
     */
    @Override
    public List<UserGroup> getGroupListByGroupName(Long customerId, String groupName) {
    	LOGGER.debug("JdbcUserGroupDao getGroupListByGroupName");
    	try{
    		List<UserGroup> userGroupList = dslContext.select().from(JooqUserGroup.USER_GROUP)
			.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
			.and(JooqUserGroup.USER_GROUP.GROUP_NAME.equal(groupName)).fetchInto(UserGroup.class);
    		LOGGER.debug("User Group List size: "+userGroupList.size());
    		return userGroupList;
    	}catch(DataAccessException e){
    		LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getGroupListByGroupName: Group Name: "+groupName,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
    	}
    }
    
    /**
     * Returns the customer's groups whose id appears as USER_GROUP_ID in no APP_GROUP row of the
     * same customer; the subquery runs inside the one SQL statement.
     */
    @Override
	public List<UserGroup> getUserGroupForAppGroups(Long customerId){
		LOGGER.debug("JdbcUserGroupDao getUserGroupForAppGroups");
		try {
			List<UserGroup> userGroupList = dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
					.and(JooqUserGroup.USER_GROUP.ID.notIn(
							dslContext.selectDistinct(JooqAppGroup.APP_GROUP.USER_GROUP_ID)
							.from(JooqAppGroup.APP_GROUP)
							.where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))))
					.fetchInto(UserGroup.class);
			LOGGER.debug("User Group List size: " + userGroupList.size());
			return userGroupList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getUserGroupForAppGroups: CustomerId: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
    
    /**
     * Must run before any other method, since every query goes through this context.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
    
    /**
     * Prepares one INSERT whose 56 typed null values are placeholders, one per column: GUID,
     * customer id, name, IS_DEFAULT, attributes 1 to 50, creation and update time. The casts give
     * each bind parameter its Java type. Each bind() below supplies a row in exactly this order,
     * and all rows go to the database as one JDBC batch on execute().
     */
    @Override
	public List<BulkUploadUserGroup> importGroups(Long customerId, List<BulkUploadUserGroup> newUserGroupsList){
		try{
		LOGGER.debug("JdbcUserGroupDao insertMultipleGroups "+newUserGroupsList.toString());
			BatchBindStep bindStep = dslContext.batch(dslContext.insertInto(JooqUserGroup.USER_GROUP,JooqUserGroup.USER_GROUP.GUID,
					JooqUserGroup.USER_GROUP.CUSTOMER_ID,
					JooqUserGroup.USER_GROUP.GROUP_NAME,JooqUserGroup.USER_GROUP.IS_DEFAULT,					
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE1,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE2,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE3,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE4,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE5,				
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE6,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE7,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE8,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE9,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE10,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE11,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE12,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE13,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE14,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE15,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE16,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE17,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE18,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE19, 
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE20,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE21,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE22,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE23,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE24,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE25,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE26,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE27,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE28,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE29,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE30,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE31,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE32,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE33, 
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE34,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE35,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE36,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE37,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE38,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE39,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE40,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE41,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE42,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE43,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE44,
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE45,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE46,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE47, 
					JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE48,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE49,JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE50,
					JooqUserGroup.USER_GROUP.CREATION_DTTM, JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM)
					.values((String)null,(Long)null,(String)null,(Boolean)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(String)null,(String)null,(String)null,(String)null,(String)null,
							(Timestamp)null,(Timestamp)null));
			// Each input object is changed in place: a new GUID, and IS_DEFAULT false. The
			// customer id comes from the parameter, not the object, and the stored name is trimmed
			// while the object keeps its own. A null name throws NullPointerException, which is
			// not wrapped.
			for (BulkUploadUserGroup userGroup : newUserGroupsList) {
				userGroup.setGuid(UUID.randomUUID().toString());
				userGroup.setIsDefault(Boolean.FALSE);
				bindStep.bind(userGroup.getGuid(), customerId, userGroup.getGroupName().trim(),  userGroup.getIsDefault(), 
						userGroup.getGroupAttribute1(), userGroup.getGroupAttribute2(), userGroup.getGroupAttribute3(),
						userGroup.getGroupAttribute4(), userGroup.getGroupAttribute5(), userGroup.getGroupAttribute6(),
						userGroup.getGroupAttribute7(), userGroup.getGroupAttribute8(), userGroup.getGroupAttribute9(),
						userGroup.getGroupAttribute10(), userGroup.getGroupAttribute11(), userGroup.getGroupAttribute12(),
						userGroup.getGroupAttribute13(), userGroup.getGroupAttribute14(), userGroup.getGroupAttribute15(),
						userGroup.getGroupAttribute16(), userGroup.getGroupAttribute17(), userGroup.getGroupAttribute18(),
						userGroup.getGroupAttribute19(), userGroup.getGroupAttribute20(), userGroup.getGroupAttribute21(),
						userGroup.getGroupAttribute22(), userGroup.getGroupAttribute23(), userGroup.getGroupAttribute24(),
						userGroup.getGroupAttribute25(), userGroup.getGroupAttribute26(), userGroup.getGroupAttribute27(),
						userGroup.getGroupAttribute28(), userGroup.getGroupAttribute29(), userGroup.getGroupAttribute30(),
						userGroup.getGroupAttribute31(), userGroup.getGroupAttribute32(), userGroup.getGroupAttribute33(),
						userGroup.getGroupAttribute34(), userGroup.getGroupAttribute35(), userGroup.getGroupAttribute36(),
						userGroup.getGroupAttribute37(), userGroup.getGroupAttribute38(), userGroup.getGroupAttribute39(),
						userGroup.getGroupAttribute40(), userGroup.getGroupAttribute41(), userGroup.getGroupAttribute42(),
						userGroup.getGroupAttribute43(), userGroup.getGroupAttribute44(), userGroup.getGroupAttribute45(),
						userGroup.getGroupAttribute46(), userGroup.getGroupAttribute47(), userGroup.getGroupAttribute48(),
						userGroup.getGroupAttribute49(), userGroup.getGroupAttribute50(), Utility.getCurrentTimestamp(),Utility.getCurrentTimestamp());
			}
			// The batch returns no generated keys, so the returned objects carry GUIDs but no
			// database ids; callers needing ids must re-read, e.g. through
			// getUserGroupMapWithGuid.
			bindStep.execute();
			return newUserGroupsList;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during insertMultipleGroups",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
    
    /**
     * Uses an UPDATE template with 53 placeholders: attributes 1 to 50 and LAST_UPDATED_DTTM in
     * SET order, then GROUP_NAME and CUSTOMER_ID in WHERE order. Rows match by exact, untrimmed
     * name. Every attribute is overwritten, so nulls clear columns, and an input whose name
     * matches no group updates nothing without error. The input list is returned unchanged.
     */
    @Override
	public List<BulkUploadUserGroup> bulkUpdateGroups(Long customerId, List<BulkUploadUserGroup> updateUserGroupsList) throws SystemException{
		try{
			LOGGER.debug("JdbcUserGroupDao bulkUpdateGroups "+updateUserGroupsList.toString());
			BatchBindStep bindStep = dslContext.batch(dslContext.update(JooqUserGroup.USER_GROUP)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE1, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE2, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE3, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE4, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE5, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE6, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE7, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE8, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE9, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE10, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE11, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE12, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE13, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE14, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE15, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE16, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE17, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE18, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE19, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE20, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE21, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE22, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE23, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE24, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE25, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE26, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE27, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE28, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE29, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE30, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE31, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE32, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE33, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE34, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE35, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE36, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE37, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE38, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE39, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE40, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE41, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE42, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE43, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE44, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE45, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE46, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE47, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE48, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE49, (String)null)
					.set(JooqUserGroup.USER_GROUP.GROUP_ATTRIBUTE50, (String)null)
					.set(JooqUserGroup.USER_GROUP.LAST_UPDATED_DTTM, (Timestamp)null)
					.where(JooqUserGroup.USER_GROUP.GROUP_NAME.eq((String)null))
					.and(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq((Long)null)));
			// Bind values must follow the template order: 50 attributes, the update time, then the
			// WHERE values name and customer id. Reordering either side breaks the mapping without
			// a type error for the string columns.
			for (BulkUploadUserGroup userGroup : updateUserGroupsList) {
				bindStep.bind(userGroup.getGroupAttribute1(), userGroup.getGroupAttribute2(), userGroup.getGroupAttribute3(),
						userGroup.getGroupAttribute4(), userGroup.getGroupAttribute5(), userGroup.getGroupAttribute6(),
						userGroup.getGroupAttribute7(), userGroup.getGroupAttribute8(), userGroup.getGroupAttribute9(),
						userGroup.getGroupAttribute10(), userGroup.getGroupAttribute11(), userGroup.getGroupAttribute12(),
						userGroup.getGroupAttribute13(), userGroup.getGroupAttribute14(), userGroup.getGroupAttribute15(),
						userGroup.getGroupAttribute16(), userGroup.getGroupAttribute17(), userGroup.getGroupAttribute18(),
						userGroup.getGroupAttribute19(), userGroup.getGroupAttribute20(), userGroup.getGroupAttribute21(),
						userGroup.getGroupAttribute22(), userGroup.getGroupAttribute23(), userGroup.getGroupAttribute24(),
						userGroup.getGroupAttribute25(), userGroup.getGroupAttribute26(), userGroup.getGroupAttribute27(),
						userGroup.getGroupAttribute28(), userGroup.getGroupAttribute29(), userGroup.getGroupAttribute30(),
						userGroup.getGroupAttribute31(), userGroup.getGroupAttribute32(), userGroup.getGroupAttribute33(),
						userGroup.getGroupAttribute34(), userGroup.getGroupAttribute35(), userGroup.getGroupAttribute36(),
						userGroup.getGroupAttribute37(), userGroup.getGroupAttribute38(), userGroup.getGroupAttribute39(),
						userGroup.getGroupAttribute40(), userGroup.getGroupAttribute41(), userGroup.getGroupAttribute42(),
						userGroup.getGroupAttribute43(), userGroup.getGroupAttribute44(), userGroup.getGroupAttribute45(),
						userGroup.getGroupAttribute46(), userGroup.getGroupAttribute47(), userGroup.getGroupAttribute48(),
						userGroup.getGroupAttribute49(), userGroup.getGroupAttribute50(),Utility.getCurrentTimestamp(),userGroup.getGroupName(),customerId);
			}
			// All bound rows are sent as one batch; affected-row counts are not inspected, so
			// unmatched names go unnoticed.
			bindStep.execute();
			return updateUserGroupsList;
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during bulkUpdateGroups",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
    
    /**
     * Deletes the listed ids only where they belong to this customer; other ids are skipped
     * silently.
     */
    @Override
	public void deleteGroups(Long customerId, List<Long> groupIdsList) throws SystemException {
		LOGGER.debug("JdbcUserGroupDao deleteGroup");
		try{
			dslContext.delete(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
			.and(JooqUserGroup.USER_GROUP.ID.in(groupIdsList)).execute();
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during deleteGroup: Customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
    /**
     * Looks up by id list without a customer filter; ids with no row are simply missing from the
     * result.
     */
    @Override
     public List<UserGroup> getGroupListByGroupId(List<Long> groupIds) throws SystemException{
             LOGGER.debug("JdbcUserGroupDao getGroupListByGroupId");
             try{
                     List<UserGroup> userGroupList = dslContext.select().from(JooqUserGroup.USER_GROUP)
                     .where(JooqUserGroup.USER_GROUP.ID.in(groupIds)).fetchInto(UserGroup.class);
                      LOGGER.debug("User Group List size: "+userGroupList.size());
                      return userGroupList;
             }catch(DataAccessException e){
                     LOGGER.error(e.getMessage(),e);
         throw new SystemException("Exception during getGroupListByGroupId: "+e,SystemErrorCode.SQL_EXCEPTION_ERROR);
             }
    }

	/**
	 * GUIDs of all the customer's groups in no specified order.
	 */
	@Override
	public List<String> getGUIDListByCustomerId(Long customerId) throws SystemException {
		LOGGER.debug("getGUIDListByCustomerId");
		try{
			return dslContext.select().from(JooqUserGroup.USER_GROUP).where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)).fetch().getValues(JooqUserGroup.USER_GROUP.GUID, String.class);
		}catch (DataAccessException e){
			LOGGER.error("Exception during getGUIDListByCustomerId: {}",customerId);
			throw new SystemException("Exception during getGUIDListByCustomerId: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
/**
 * Customer-scoped IN on GUIDs; unknown GUIDs, and GUIDs of other customers' groups, are absent
 * from the result without error.
 */
@Override
public List<UserGroup> getGroupListByGroupGuid(Long customerId, List<String> groupGuidList) throws SystemException{
	LOGGER.debug("getGroupListByGroupGuid for customer: {}",customerId);
	try{
			List<UserGroup> userGroupList = dslContext.select().from(JooqUserGroup.USER_GROUP)
			.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
								.and(JooqUserGroup.USER_GROUP.GUID.in(groupGuidList)).fetchInto(UserGroup.class);
			return userGroupList;
	}catch(DataAccessException e){
			LOGGER.error("Exception occurred during getGroupListByGroupGuid for customer.");
			throw new SystemException("Exception occurred during getGroupListByGroupGuid for customer." +e,SystemErrorCode.SQL_EXCEPTION_ERROR);
	}
}
	/**
	 * Reads the customer's single rules row; fetchOneInto gives null when none exists and raises
	 * when several do. Any DataAccessException, including that one, is logged and turned into null
	 * rather than thrown, so null means either no rules or a failed read.
	 */
	@Override
	public AutoAssignGroupRules getAutoAssignGroupRules(Long customerId) throws SystemException {
		LOGGER.debug("JdbcUserGroupDao getAutoAssignGroupRules");
		try {
			AutoAssignGroupRules autoAssignGroupRules = dslContext.select().from(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES).where(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.CUSTOMER_ID.eq(customerId)).fetchOneInto(AutoAssignGroupRules.class);
			return autoAssignGroupRules;
		} catch (DataAccessException e) {
			LOGGER.error( e.getMessage(),e);
			return null;
		}
	}
	
	@Override
	public void addOrUpdateAutoAssignGroupRules(Long customerId,AutoAssignGroupRules autoAssignGroupRules) throws SystemException {
		try{
			// The insert-or-update choice rests on the null from getAutoAssignGroupRules, which
			// also results from a failed read, so such a failure leads into the insert branch.
			AutoAssignGroupRules autoAssignRule = getAutoAssignGroupRules(customerId);
			if(autoAssignRule == null) {
				// RETURNING fetches the new ID, but the value is not used and nothing is returned
				// to the caller.
				dslContext.insertInto(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES)
						.set(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.CUSTOMER_ID, customerId)
						.set(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.USER_ATTRIBUTE, autoAssignGroupRules.getUserAttribute())
						.set(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.GROUP_ATTRIBUTE, autoAssignGroupRules.getGroupAttribute())
						.set(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.CREATED_DTTM, Utility.getCurrentTimestamp())
						.set(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
						.returning(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.ID).fetchOne();
				
			}else {
				// Update is keyed by customer id alone and sets both attributes and the update
				// time; creation time stays as first inserted.
				dslContext.update(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES)
						.set(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.USER_ATTRIBUTE,autoAssignGroupRules.getUserAttribute())
						.set(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.GROUP_ATTRIBUTE,autoAssignGroupRules.getGroupAttribute())
						.set(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
						.where(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.CUSTOMER_ID.eq(customerId)).execute();
			}
		}catch(DataAccessException e){
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during addOrUpdateAutoAssignGroupRules: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * The caller's condition is ANDed after the customer filter, so it cannot reach other
	 * customers' groups; there is no catch block here.
	 */
	@Override
	public List<UserGroup> getUserGroupListUsingFilter(Long customerId, Condition cond) {
		LOGGER.debug("getUserGroupListUsingFilter for customerId : {} and condition: {}", customerId, cond );
		return dslContext.select().from(JooqUserGroup.USER_GROUP)
				.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)).and(cond).fetchInto(UserGroup.class);
	}
	
	/**
	 * Loads every group of the customer and filters in Java. attributeName is a bean property name
	 * of UserGroup, such as "groupAttribute3", read through PropertyUtils. Matching is exact and
	 * case-sensitive, and null property values never match.
	 */
	@Override
	public List<Long> getGroupListByAttributeValue(Long customerId,String attributeName,String attributeValue) throws SystemException {
		LOGGER.debug("JdbcUserGroupDao getGroupListByAttributeValue");
		try {
			List<UserGroup> userGroupList = dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)).fetchInto(UserGroup.class);
			
			LOGGER.debug("User Group List size: " + userGroupList.size());
			List<Long> matchedGroupIdsList = new ArrayList<>();
			
			for(UserGroup userGroup: userGroupList) {
				// A missing property or a non-String value throws from getProperty or from the
				// cast; the broad catch below turns either into a SystemException with the SQL
				// error code.
				String groupAttributeValue = (String)PropertyUtils.getProperty(userGroup,attributeName);
				if(groupAttributeValue != null && groupAttributeValue.equals(attributeValue)) {
					matchedGroupIdsList.add(userGroup.getId());
				}
			}
			LOGGER.debug("matchedGroupList size: " +matchedGroupIdsList.size());
			return matchedGroupIdsList;
		}catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getGroupListByAttributeValue",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Customer-scoped names for the given ids in no specified order; ids with no row, or of other
	 * customers, are dropped without error.
	 */
	@Override
	public List<String> getGroupNamesFromIds(Long customerId, List<Long> userGroupIds) throws SystemException {
		LOGGER.debug("JdbcUserGroupDao getGroupNamesFromIds");
		try {
			return dslContext.select(JooqUserGroup.USER_GROUP.GROUP_NAME).from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
					.and(JooqUserGroup.USER_GROUP.ID.in(userGroupIds)).fetchInto(String.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getGroupNamesFromIds",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Same result as getUserGroupNameListForCustomer, fetched through fetchInto(String.class)
	 * instead of getValues.
	 */
	@Override
	public List<String> getUserGroupNames(Long customerId) throws SystemException{

		LOGGER.debug("getUserGroupNames for customer: {}",customerId);
		try {
			return dslContext.select(JooqUserGroup.USER_GROUP.GROUP_NAME).from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)).fetchInto(String.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getUserGroupNames",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    /**
     * Matches GUID and customer together, so another customer's GUID gives null; fetchAnyInto
     * returns the first row or null.
     */
    @Override
    public UserGroup getGroupByGroupGuid(Long customerId, String groupGuid) throws SystemException {

		LOGGER.debug("getGroupByGroupGuid: {}",groupGuid);
		try {
			return dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.GUID.equal(groupGuid)
					.and(JooqUserGroup.USER_GROUP.CUSTOMER_ID.eq(customerId))).fetchAnyInto(UserGroup.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getGroupByGroupGuid",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
    }

	/**
	 * Keyed by GUID, so each group appears once. The cast holds because fetchMap returns a HashMap
	 * or a subclass of it.
	 */
	@Override
	public HashMap<String , UserGroup> getUserGroupMapWithGuid(Long customerId) throws SystemException {
		LOGGER.debug("get Groups map for customer: {}",customerId);
		try{
			return (HashMap<String, UserGroup>) dslContext.select().from(JooqUserGroup.USER_GROUP)
					.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
					.fetchMap(JooqUserGroup.USER_GROUP.GUID, UserGroup.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getGroupByGroupGuid", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * startIndex is 1-based: the offset is startIndex - 1, so startIndex 21 with limit 10 returns
	 * the 21st to 30th rows of the filtered set.
	 */
	@Override
	public List<UserGroup> getUserGroupListForCustomerWithCond(Long customerId, int startIndex, int limit, Condition cond) {
		LOGGER.debug("getUserGroupListForCustomerWithCond for customerId {}", customerId);
		try {
			// Uses the same base query as getUserGroupCountForCustomerWithCond, so a page and its
			// total apply identical filters.
			return getGroupsForCustomerBaseQuery(customerId, cond)
					.limit(limit)
					.offset(startIndex - 1)
					.fetchInto(UserGroup.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getUserGroupListForCustomer for customer: %s".formatted(customerId),
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * fetchCount wraps the base query as a derived table and counts its rows, giving the total for
	 * the same filter as the paged list.
	 */
	@Override
	public int getUserGroupCountForCustomerWithCond(Long customerId, Condition cond) {
		LOGGER.debug("getUserGroupCountForCustomerWithCond for customerId {}", customerId);
		try {
			return dslContext.fetchCount(getGroupsForCustomerBaseQuery(customerId, cond));
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getUserGroupListForCustomer for customer: %s".formatted(customerId), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Selects all columns for the customer AND the caller's condition, unexecuted. Each call
	 * builds a fresh query object, so the list and count methods never share a mutable select
	 * step.
	 */
	private SelectConditionStep<Record> getGroupsForCustomerBaseQuery(Long customerId, Condition cond) {
		return dslContext.select()
				.from(JooqUserGroup.USER_GROUP)
				.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
				.and(cond);
	}

	/**
	 * Customer-scoped ids for the given GUIDs; there is no catch block, so a DataAccessException
	 * reaches the caller unwrapped.
	 */
	@Override
	public List<Long> getGroupIdsByGroupGuids(Long customerId, List<String> groupGuidList) throws SystemException {
		LOGGER.debug("JdbcUserGroupDao getGroupIdsByGroupGuids for customer: {}, groupGuidList: {}", customerId, groupGuidList);
		return dslContext.select(JooqUserGroup.USER_GROUP.ID)
				.from(JooqUserGroup.USER_GROUP)
				.where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
						.and(JooqUserGroup.USER_GROUP.GUID.in(groupGuidList))).fetchInto(Long.class);
	}
	
	/**
	 * Delegates with includeDefaultGroup true, so the default group is counted.
	 */
	@Override
	public int getTotalGroupsCount(Long customerId) {
		return getTotalGroupsCount(customerId, true);
	}
	
	/**
	 * Applies the same flag rule as the list methods: with includeDefaultGroup false only
	 * IS_DEFAULT = false rows are counted.
	 */
	@Override
	public int getTotalGroupsCount(Long customerId, boolean includeDefaultGroup) {
		LOGGER.debug("Inside getTotalGroupsCount, customerId is {}, includeDefaultGroup {}", customerId, includeDefaultGroup);
		try {
			Condition condition = JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId);
			if (!includeDefaultGroup) {
				condition = condition.and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(includeDefaultGroup));
			}
			Integer count = dslContext.selectCount().from(JooqUserGroup.USER_GROUP).where(condition)
					.fetchOneInto(Integer.class);
			// COUNT always returns a row, but the guard still maps a null into 0 so the int return
			// cannot fail on unboxing.
			return count != null ? count.intValue() : 0;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getTotalGroupsCount for customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Passes includeDefaultGroup true; this overload's parameter order is customerId, limit,
	 * fetchSize, offset, with the flag inserted second in the target.
	 */
	@Override
	public List<UserGroup> getUserGroupListForCustomer(Long customerId, int limit, int fetchSize, int offset) {
		return getUserGroupListForCustomer(customerId, true, limit, fetchSize, offset);
	}
	
	/**
	 * Reads one page, limit rows after offset, in the same order as the unpaged list, default
	 * group first. fetchSize is passed to JDBC as a hint for how many rows the driver pulls per
	 * round trip.
	 */
	@Override
	public List<UserGroup> getUserGroupListForCustomer(Long customerId, boolean includeDefaultGroup, int limit, int fetchSize, int offset) throws SystemException {
		LOGGER.debug("Inside getUserGroupListForCustomer - customerId is {}, includeDefaultGroup is {}, limit is {},"
				+ " fetchSize is {}, offset is {} ", customerId, includeDefaultGroup, limit, fetchSize, offset);
		Condition condition = JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId);
		if (!includeDefaultGroup) {
			condition = condition.and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(includeDefaultGroup));
		}
		// fetchStreamInto returns a lazy Stream backed by an open cursor; try-with-resources
		// closes it after collection, releasing the result set and statement even when collection
		// fails.
		try (Stream<UserGroup> userGroupStream = dslContext.select().from(JooqUserGroup.USER_GROUP)
				.where(condition)
				.orderBy(JooqUserGroup.USER_GROUP.IS_DEFAULT.desc(), JooqUserGroup.USER_GROUP.GROUP_NAME.asc())
				.limit(limit)
				.offset(offset)
				.fetchSize(fetchSize)
				.fetchStreamInto(UserGroup.class)) {
			List<UserGroup> userGroupList = userGroupStream != null ? userGroupStream.collect(Collectors.toList())
					: Collections.emptyList();
			// Logged at info level, unlike the debug messages elsewhere, with the number of groups
			// collected for this page.
			LOGGER.info("For customerId {}, userGroup fetched in chunks are {}", customerId, userGroupList.size());
			return userGroupList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getUserGroupListForCustomer for customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

}
