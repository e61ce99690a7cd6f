/*
 * Spring component that builds export file names from a filename prefix, a customer id, the
 * current local time and a file type extension. Any failure while building is logged and rethrown
 * as a SystemException with the file error code.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.utils;

import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportFileNamePrefix;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Component
@Slf4j
public class BulkExportUtils {

	public String buildBulkOperationFileName(Long customerId, BulkExportFileNamePrefix bulkExportFilePrefix, FileType fileType) {
		log.debug("buildBulkOperationFileName - CustomerId is {}, BulkExportFilePrefix is {}, FileType is {}", customerId,
				bulkExportFilePrefix, fileType);
		String fileName = null;
		try {
			Long currentTimestampMillis = System.currentTimeMillis();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String date = dateFormat.format(new Date(currentTimestampMillis));
			// Prefix report, customer 7 and file type csv give report-7-<yyyyMMdd_HHmmss>.csv, so
			// calls within the same second for one customer yield the same name; a null customerId
			// becomes the text null.
			fileName = bulkExportFilePrefix.getFilePrefix().concat("-")
					.concat(String.valueOf(customerId))
					.concat("-").concat(date)
					.concat(".").concat(fileType.getFileType());
		} catch (Exception ex) {
			log.error("Exception while building bulk operation file name", ex);
			throw new SystemException(SystemErrorCode.FILE_ERROR);
		}
		log.debug("buildBulkOperationFileName - CustomerId is {}, report file name is {}", customerId, fileName);

		return fileName;
	}
}
