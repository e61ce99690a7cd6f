package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.UserGroupsLists;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadConstants;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IReadCSV;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.util.CsvContext;

/**
 * This class provides the logic to read CSV file and returns different lists
 * of BulkUploadUserGroup objects to be sent for further processing
 */
public class ReadGroupCSV implements IReadCSV {

	/**
	 * This holds only static helpers and must not be instantiated.
	 */
	private ReadGroupCSV() {
		throw new IllegalStateException("Cannot create object of Utility Classes");
	}

	/**
	 * Reads Group csv, sets additional information for the objects and returns a
	 * UserGroupsLists object for further processing
	 *
	 * @param wrapper
	 * 		to hold processing states
	 * @param userGroupMap
	 * 		map of user group name and its object existing for customer
	 *
	 * @return UserGroupsLists object
	 * @throws SystemException
	 * 		when some error occurs
	 */
	public static UserGroupsLists read(final BulkOperationWrapper<BulkUploadUserGroup> wrapper,
									   final Map<String, UserGroup> userGroupMap) throws SystemException {
		final BulkOperationPreferences<BulkUploadUserGroup> prefs = wrapper.getPreferences();

		final ICsvBeanReader beanReader =
				new CsvBeanReader(prefs.getFileReader(), BulkUploadConstants.STANDARD_SKIP_COMMENTS);
		final CellProcessor[] processors = GroupCSVMapping.getCSVProcessors(userGroupMap);
		final String[] csvMappings = GroupCSVMapping.getCSVHeaders();

		return createBean(beanReader, csvMappings, processors, wrapper, userGroupMap);
	}

	/**
	 * Read from reader stream until the end of stream.
	 * It will populate GroupObject and all details from csv will be set into
	 * that object. Errors of all rows are collected and thrown together at the end.
	 *
	 * @param beanReader
	 * 		csvBeanReader instance
	 * @param csvMappings
	 * 		header of CSV
	 * @param processors
	 * 		each column must have one processor
	 * @param wrapper
	 * 		object
	 * @param userGroupMap
	 * 		map of user group name and its object existing for customer
	 *
	 * @return a list of mapped objects
	 */
	private static UserGroupsLists createBean(final ICsvBeanReader beanReader, final String[] csvMappings,
											  final CellProcessor[] processors,
											  final BulkOperationWrapper<BulkUploadUserGroup> wrapper,
											  final Map<String,UserGroup> userGroupMap) {
		// Errors from all rows are gathered here, so one upload reports every bad row instead of
		// stopping at the first.
		String error = "";
		final UserGroupsLists lists = new UserGroupsLists();

		/* Read each row and store it in object */
		while (true) {
			try {
				final BulkUploadUserGroup userGroup =
						beanReader.read(BulkUploadUserGroup.class, csvMappings, processors);
				// A null row marks the end of the file.
				if (userGroup == null) {
					break;
				}
				// Every row gets the uploading customer's email as group admin. The customer id
				// comes from getCustomerToUploadFor().
				userGroup.setGroupAdmin(wrapper.getPreferences().getCustomer().getEmail());
				userGroup.setCustomerId(wrapper.getCustomerToUploadFor());

				/* If group already exists, setting id for update may be done */
				if (userGroupMap.containsKey(userGroup.getGroupName())) {
					// A name that already exists takes the stored id, so update and delete rows
					// can target the existing group. New names keep no id.
					userGroup.setId(userGroupMap.get(userGroup.getGroupName()).getId());
				}

				putIntoList(userGroup, lists);
			} catch (final SuperCsvConstraintViolationException e) {
				// Constraint violations carry their line and column, which go into the message.
				error = error.concat(buildMessage(e.getCsvContext(), e.getLocalizedMessage()));
			} catch (final IllegalArgumentException e) {
				// Structural parse problems get the generic invalid CSV message and no position.
				error = error.concat(Messages.getMessageFromKey("invalid.csv")).concat("\r\n");
			} catch (final Exception e) {
				// If an exception has no message, a fixed text is used, so the row still adds a
				// line to the error.
				final String err = (e.getLocalizedMessage() == null ? "Unknown Error Occurred." : e.getLocalizedMessage());
				error = error.concat(err).concat("\r\n");
			}
		}
		// A single bad row rejects the whole file, and none of the lists are returned.
		if (!StringUtils.isBlank(error)) {
			throw new CSVDataException(error, BusinessErrorCode.INVALID_CSV_FILE_DATA);
		}
		return lists;
	}

	/**
	 * Builds message for the informing location where the error occurred
	 *
	 * @param csvContext
	 * 		Csv context state
	 * @param reason
	 * 		reason for the error
	 *
	 * @return message
	 */
	private static String buildMessage(final CsvContext csvContext, final String reason) {
		// %n is the platform line separator, so entries stack one per line. A bad cell in row 3,
		// column 2 produces "Error at line number: 3 column number : 2. Cause: '...'".
		final String errorMessage = "Error at line number: %d column number : %d. Cause: '%s' %n";
		return errorMessage.formatted(csvContext.getLineNumber(), csvContext.getColumnNumber(), reason);
	}

	/**
	 * puts the group object to its corresponding list into UserGroupsLists object based on
	 * userAction column
	 *
	 * @param userGroup
	 * 		group object
	 * @param list
	 * 		group lists obj
	 */
	private static void putIntoList(final BulkUploadUserGroup userGroup, final UserGroupsLists list) {
		// A row whose action is not DELETE, ADD or UPDATE is put in no list and is not reported.
		switch (BulkActionType.getActionType(userGroup.getUserAction())) {
			case DELETE:
				list.getDeleteUserGroupList().add(userGroup);
				break;
			case ADD:
				list.getAddUserGroupList().add(userGroup);
				break;
			case UPDATE:
				list.getUpdateUserGroupList().add(userGroup);
				break;
			default:
				break;
		}
	}
}
