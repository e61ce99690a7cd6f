package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.details.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.StrNotBlank;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidSecretKeyFormat;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidToken;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;

import java.util.Map;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.cellprocessor.constraint.Unique;
import org.supercsv.cellprocessor.ift.CellProcessor;

/**
 * Utility class for mapping CSV data to token detail objects.
 */
public class TokenCsvMapping {
    private TokenCsvMapping(){
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    /**
     * Returns an array of CellProcessor objects for the CSV columns of a private OTP token.
     *
     * @return An array of CellProcessor objects for the CSV columns of a private OTP token.
     */
    static CellProcessor[] getCSVProcessors(Map<String, DisplayTokenDetails> existingTokenDetails) {
        String[] headers = getCSVHeaders();
        return new CellProcessor[] {
                new StrNotBlank(new Unique(new ValidToken(existingTokenDetails)), headers),
                new StrNotBlank(new ValidSecretKeyFormat(headers), headers),
                new Optional(new ValidTokenType()),
                new Optional(new ParseInt())
        };
    }

    /**
     * Returns the CSV headers for the token details data.
     *
     * @return An array of strings representing the CSV headers.
     */
    static String[] getCSVHeaders() {
        // The names are bean property names that CsvBeanReader maps through setters. A new array
        // is returned on each call, so callers cannot alter a shared copy.
        return new String[] {
                "tokenSerialNumber",
                "tokenSecretKey",
                "tokenType",
                "tokenCounter"
        };
    }
}
