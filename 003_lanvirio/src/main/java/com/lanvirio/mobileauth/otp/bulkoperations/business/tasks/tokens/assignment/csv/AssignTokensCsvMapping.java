/*
 * Defines the two-column layout of a token-assignment CSV row and the validator for each cell. The
 * header and processor arrays are index-aligned: processor 0 checks the user email column and
 * processor 1 checks the hardware token id column. Both cells must be non-blank before the inner
 * check runs. The email is checked against the supplied user map, and the token id against the
 * known serial numbers and configurations.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.assignment.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.StrNotBlank;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidTokenAssignment;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;

import java.util.Map;

import org.supercsv.cellprocessor.ift.CellProcessor;

public class AssignTokensCsvMapping {

	
	/**
	 * Throwing here keeps the class static-only, even if the constructor is reached through
	 * reflection.
	 */
	private AssignTokensCsvMapping()
	{
		throw new IllegalStateException("Cannot create object of Utility Classes");
	}
	
	
    static CellProcessor[] getCSVProcessors(Map<String, HardwareTokenDetails> existingConfigs,Map<String, DisplayTokenDetails> existingTokenSerialNumbers,
    		Map<String, EndUser> usersList) {

		String[] headers = getCSVHeaders();
        return new CellProcessor[]{
                new StrNotBlank(new ValidUser(usersList), headers),          //0
                new StrNotBlank(new ValidTokenAssignment(existingTokenSerialNumbers, existingConfigs, 2 ), headers) //1
        };
    }

    static String[] getCSVHeaders(){
        return new String[]{
                "endUserEmail",   //0
                "hardwareTokenId"  //1
        };
    }
}
