/*
 * Builds an in-memory CSV export of end users through the injected CSV handler, and makes file
 * names distinct by inserting a millisecond timestamp before the extension.
 */
package com.lanvirio.mobileauth.otp.workflows.utilities;

import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.opencsv.CSVWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Utility class providing common operations such as user CSV export and
 * timestamped file names
 */
@Service
@Slf4j
public class CommonUtility {

	@Autowired
	CsvHandler csvHandler;

	/**
	 * The pattern yields only digits and underscores down to milliseconds, so the stamp adds no
	 * characters that are awkward in file names.
	 */
	private final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

	public ByteArrayOutputStream writeUserCsvBySuperAdmin(List<EndUser> endUserList) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Closing the writer at the end of the try block flushes its buffered text into baos, so
		// the bytes are complete only once this block has ended.
		try (CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), CSVWriter.DEFAULT_SEPARATOR,
				CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END)) {
			
			 csvHandler.writeUsersListWithLimitedFields(writer, endUserList);
			 
		} catch (Exception e) {
			// Failures are only logged, so the caller gets whatever was written before the error,
			// possibly an empty buffer.
			log.warn("Error while generating CSV Report!");
		}

		return baos;
	}
	
	public String appendTimestamp(String fileName) {
        String timestamp = FORMATTER.format(new Date());
        // Splitting at the last dot turns "a.tar.gz" into "a.tar_<timestamp>.gz", and ".env" into
        // "_<timestamp>.env".
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex != -1) {
            String name = fileName.substring(0, dotIndex);
            String extension = fileName.substring(dotIndex);
            return name + "_" + timestamp + extension;
        } else {
            // With no dot, the stamp goes at the very end.
            return fileName + "_" + timestamp;
        }
    }
}
