/*
 * Defines the column layout for app-credential CSV uploads as two parallel arrays: the bean
 * property names in column order, and Super CSV cell processors where entry i validates column i.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.StrNotBlank;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidActionType;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.constraint.Unique;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class AppCredCSVMappings {

    private AppCredCSVMappings() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    /**
     * Both arrays must keep the same length and order. The email column must also be unique across
     * rows, and the last column may be empty.
     */
    static CellProcessor[] getCSVProcessors() {
        String[] headers = getCSVHeaders();
        return new CellProcessor[]{
                new NotNull(new ValidActionType()),
                new StrNotBlank(new Unique(),headers),
                new StrNotBlank(headers),
                new StrNotBlank(headers),
                new Optional()
        };
    }

    static String[] getCSVHeaders() {
        return new String[]{
                "userAction",
                "email",
                "userName",
                "password",
                "domainName"
        };
    }
}
