/*
 * Defines how each column of an app bulk-upload CSV is checked and converted, as a pair of arrays
 * that must line up position by position. getCSVHeaders gives the twelve bean property names in
 * column order, and getCSVProcessors gives the processor for each of those columns in the same
 * order.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.StrNotBlank;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidActionType;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidAppType;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseBool;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.constraint.Unique;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class AppCSVMapping {
    private AppCSVMapping() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    /**
     * Index i of the returned array handles the column named at index i of getCSVHeaders, so both
     * arrays must change together. Action, name, URL and type are required, and appName must also
     * be unique. The next seven columns may be empty, and the last is parsed as a boolean when
     * present. Each call builds a new Unique processor, so duplicate app names are only detected
     * within one read.
     */
    public static CellProcessor[] getCSVProcessors(BulkOperationWrapper<BulkUploadApp> wrapper) {
        final String[] headers = getCSVHeaders();
        return new CellProcessor[] {
                new NotNull(new ValidActionType()),
                new Unique(new StrNotBlank(headers)),
                new StrNotBlank(headers),
                new ValidAppType(new StrNotBlank(headers)),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(new ParseBool())
        };
    }


    /**
     * Read maps column i onto the BulkUploadApp property with this name, so renaming an entry
     * changes which setter receives that column.
     */
    public static String[] getCSVHeaders() {
        return new String[] { "appAction", "appName", "loginUrl", "appType", "formField", "usernameField",
                "passwordField", "buttonField", "domainNameField", "preLoginClickField", "groupName", "isSharedAccount"
        };
    }
}
