/*
 * Supplies the two arrays that ReadGroupCSV hands to Super CSV's bean reader: the column names and
 * the cell processors that check each column. The arrays are matched by position, 52 entries each,
 * so header n is read through processor n. Adding, removing or reordering a column means changing
 * both arrays together. Only the first two columns are required.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.GroupAttr;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.GroupExists;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.StrNotBlank;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidActionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.Map;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.constraint.Unique;
import org.supercsv.cellprocessor.ift.CellProcessor;

/**
 * Providing the Headers and Cell Processors for reading groups csv
 * properly and to validate data
 */
public class GroupCSVMapping {

	/**
	 * Throwing here, and not only being private, stops instances even through reflection; every
	 * member is static.
	 */
	private GroupCSVMapping() {
		throw new IllegalStateException("Cannot create object of Utility Classes");
	}

	/**
	 * Returns CellProcessor used for processing CSV File
	 *
	 * @param userGroupMap
	 * 		map of user group name and its object existing for customer
	 *
	 * @return array of cell processors
	 */
	static CellProcessor[] getCSVProcessors(final Map<String,UserGroup> userGroupMap) {
		// The headers are fetched for StrNotBlank on the groupName column. A new array and new
		// processor objects are built on every call, so the duplicate-name state kept by Unique
		// starts empty for each file read.
		final String[] headers = getCSVHeaders();
		// The action column must be non-null and pass ValidActionType. The name column must be
		// non-blank and then goes through GroupExists with the customer's existing groups, with
		// Unique chained after it, which in Super CSV rejects a value already seen in the same
		// file. Every attribute column is wrapped in Optional, so an empty cell becomes null and
		// skips GroupAttr.
		return new CellProcessor[] {
				new NotNull(new ValidActionType()),
				new StrNotBlank(new GroupExists(new Unique(), userGroupMap, 2), headers),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr()),
				new Optional(new GroupAttr())
		};
	}

	/**
	 * Returns headers of the CSV file
	 *
	 * @return String array
	 */
	static String[] getCSVHeaders() {
		// These names are the bean properties that CsvBeanReader fills on BulkUploadUserGroup, in
		// column order, so each must match a property of that class; the first, userAction, later
		// decides which list ReadGroupCSV puts the row into.
		return new String[] {
				"userAction",
				"groupName",
				"groupAttribute1",
				"groupAttribute2",
				"groupAttribute3",
				"groupAttribute4",
				"groupAttribute5",
				"groupAttribute6",
				"groupAttribute7",
				"groupAttribute8",
				"groupAttribute9",
				"groupAttribute10",
				"groupAttribute11",
				"groupAttribute12",
				"groupAttribute13",
				"groupAttribute14",
				"groupAttribute15",
				"groupAttribute16",
				"groupAttribute17",
				"groupAttribute18",
				"groupAttribute19",
				"groupAttribute20",
				"groupAttribute21",
				"groupAttribute22",
				"groupAttribute23",
				"groupAttribute24",
				"groupAttribute25",
				"groupAttribute26",
				"groupAttribute27",
				"groupAttribute28",
				"groupAttribute29",
				"groupAttribute30",
				"groupAttribute31",
				"groupAttribute32",
				"groupAttribute33",
				"groupAttribute34",
				"groupAttribute35",
				"groupAttribute36",
				"groupAttribute37",
				"groupAttribute38",
				"groupAttribute39",
				"groupAttribute40",
				"groupAttribute41",
				"groupAttribute42",
				"groupAttribute43",
				"groupAttribute44",
				"groupAttribute45",
				"groupAttribute46",
				"groupAttribute47",
				"groupAttribute48",
				"groupAttribute49",
				"groupAttribute50"
		};
	}

}
