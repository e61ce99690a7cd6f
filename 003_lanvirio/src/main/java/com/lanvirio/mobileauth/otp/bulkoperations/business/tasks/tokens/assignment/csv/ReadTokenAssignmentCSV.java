/*
 * Turns an uploaded token-assignment CSV into a list of assignment records for one customer. read
 * opens a comment-skipping bean reader on the upload's file reader and takes its column names and
 * cell validators from AssignTokensCsvMapping. createBean then reads row after row, fills in the
 * fields the file does not carry, and resolves each email to a user. Errors from every faulty row
 * are gathered and, if any occurred, thrown together as one CSVDataException, so the caller gets
 * either a fully valid list or nothing.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.assignment.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.HwTokenList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadConstants;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IReadCSV;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadAssignTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.util.CsvContext;

public class ReadTokenAssignmentCSV implements IReadCSV{

	private ReadTokenAssignmentCSV()
	{
		throw new IllegalStateException("Cannot create object of Utility Classes");
	}
	
	public static HwTokenList read(BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper,
			Map<String, DisplayTokenDetails> existingTokenSerialNumbers,
			Map<String, HardwareTokenDetails> existingConfigs, Map<String, EndUser> usersList) 
	{
		BulkOperationPreferences<BulkUploadAssignTokenDetails> prefs = wrapper.getPreferences();
		ICsvBeanReader beanReader = new CsvBeanReader(prefs.getFileReader(), BulkUploadConstants.STANDARD_SKIP_COMMENTS);
		// The two maps are passed in the order getCSVProcessors expects, which is swapped relative
		// to this method's own parameters.
		CellProcessor[] processors = AssignTokensCsvMapping.getCSVProcessors(existingConfigs,existingTokenSerialNumbers,usersList);
		String[] csvMappings = AssignTokensCsvMapping.getCSVHeaders();
		return createBean(beanReader, csvMappings, processors, wrapper, usersList) ;
	}
	
	 private static HwTokenList createBean(ICsvBeanReader beanReader, String[] csvMappings, CellProcessor[] processors,
				BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper, Map<String, EndUser> usersList)  {
			String error = "";
			HwTokenList list = new HwTokenList();
			// keep reading after a faulty row until the end of the file is reached
			while (true) {
				try {
					BulkUploadAssignTokenDetails assignTokenDetails;
					// A row that fails validation throws out of this inner loop and is never added
					// to the list; the outer loop re-enters here so the remaining rows are still
					// checked.
					while ((assignTokenDetails = beanReader.read(BulkUploadAssignTokenDetails.class, csvMappings, processors)) != null) {
						assignTokenDetails.setCustomerId(wrapper.getCustomerToUploadFor());
						// Every row gets the same fixed token type, whatever the file holds.
						assignTokenDetails.setTokenType(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString());
						assignTokenDetails.setCreationDttm(Utility.getCurrentTimestamp());
						assignTokenDetails.setLastUpdatedDttm(Utility.getCurrentTimestamp());

		            // The lookup uses the email exactly as written in the file. On a match, the
		            // stored user id is set and the email is replaced by the user's primary email;
		            // otherwise both stay as read.
		            EndUser user = usersList.get(assignTokenDetails.getEndUserEmail());

		            if (user != null) {
		            		assignTokenDetails.setEndUserId(user.getUserId());
		            		assignTokenDetails.setEndUserEmail(user.getPrimaryEmail());
		            }

		            putIntoList(assignTokenDetails, list);
		           }
					// Reached only when read returns null at end of file; every exception path
					// instead loops back and keeps reading.
					break;
		        }


				catch (SuperCsvConstraintViolationException e) {
					error = error.concat(buildMessage(e.getCsvContext(), e.getLocalizedMessage()));
				}
				catch (IllegalArgumentException e) {
					// This branch records only a generic invalid-file message, with no line or
					// column position.
					error = error.concat(Messages.getMessageFromKey("invalid.csv")).concat("\r\n");
				}
				catch (Exception e) {
					String err = e.getLocalizedMessage() == null? "Unknown Error Occurred.": e.getLocalizedMessage();
					error = error.concat(err).concat("\r\n");
				}
			}
			// Any collected error discards the whole list, including the rows that were valid.
			if(!StringUtils.isBlank(error)) {
				throw new CSVDataException(error, BusinessErrorCode.INVALID_CSV_FILE_DATA);
			}
			return list;
 }

	 
	    private static String buildMessage(CsvContext csvContext, String reason) {
	        // %n ends each entry with the platform line separator, while the other branches append
	        // \r\n.
	        String errorMessage = "Error at line number: %d column number : %d. Cause: '%s' %n";
	        return errorMessage.formatted(csvContext.getLineNumber(),
	                        csvContext.getColumnNumber(), reason);
	    }

	    private static void putIntoList(BulkUploadAssignTokenDetails assignTokenDetails, HwTokenList list) {
				list.getAssignTokenDetails().add(assignTokenDetails); 
	    }

   }
