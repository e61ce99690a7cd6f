/*
 * Accepts a secret key cell only if Utility.decodeSecretKeyToAscii can decode it without throwing;
 * any exception is reported as a hexadecimal-or-base32 format error. Null and blank cells skip
 * decoding and pass straight on. The header names serve only to label the column in that error
 * message.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

public class ValidSecretKeyFormat extends CellProcessorAdaptor {

    /**
     * Indexed by the one-based column number minus one, so column 3 is labelled with headers[2].
     */
    private final String[] headers;

    public ValidSecretKeyFormat(CellProcessor next, String... headers) {
        super(next);
        this.headers = headers;
    }

    public ValidSecretKeyFormat(String... headers) {
        this.headers = headers;
    }

    @Override
    public <T> T execute(Object value, CsvContext context) {
        // Null and whitespace-only values are forwarded as they are, with no decoding attempted.
        if (value == null || StringUtils.isBlank(value.toString())) {
            return (T) next.execute(value, context);
        }

        try {
            // The decoded result is discarded; only whether decoding throws matters.
            Utility.decodeSecretKeyToAscii(value.toString());
        } catch (Exception e) {
            // Falls back to "tokenSecretKey" when headers or context is null or the column is out
            // of range. For example, column 4 with three headers uses the fallback.
            String headerName = (headers != null && context != null && context.getColumnNumber() > 0
                    && context.getColumnNumber() <= headers.length) ? headers[context.getColumnNumber() - 1] : "tokenSecretKey";
            String message = "Invalid %s: '%s' must be in hexadecimal or base32 format".formatted(headerName, value);
            throw new SuperCsvConstraintViolationException(message, context, this);
        }

        return (T) next.execute(value, context);
    }

}
