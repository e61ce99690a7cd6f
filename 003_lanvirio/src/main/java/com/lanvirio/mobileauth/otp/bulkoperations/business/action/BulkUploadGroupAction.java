/*
 * Imports user groups from an uploaded CSV for the session's customer. It passes null CSV defaults
 * and the user-group operation types to the bulk-operations handler. On success it adds a
 * confirmation message and returns SUCCESS. On failure it records an action error and returns
 * INPUT.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CSVDefaults;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.File;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

import static com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations.USER_GROUPS;

@Getter
@Setter
public class BulkUploadGroupAction extends BaseAction {
    private static final Logger LOGGER = LogManager.getLogger(BulkUploadGroupAction.class.getName());
    private File file;
    private String fileFileName;

    @Getter(AccessLevel.NONE) @Setter private transient BulkOperationsHandler bulkOperationsHandler;

    @HttpPost
    public String importGroup() {
        LOGGER.info("BulkUploadGroupAction Upload Groups");
        try {
            // The file and fileFileName come from Struts' upload binding, and the customer id
            // comes from the session.
            bulkOperationsHandler.uploadCSV(file, fileFileName, getCurrentCustomerIdFromSession(), getDefaults(), USER_GROUPS.GROUPS_CSV_UPLOAD,
                    getBrandingFromSession(), USER_GROUPS.values());
            addActionMessage(getText("group.csv.upload"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(getText("generic.bulkupload.exception"), e);
            // The error code's description is used as a message key, so the user sees translated
            // text.
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (NullPointerException e){
            LOGGER.error(getText("null.pointer.exception"), e);
            addActionError(getText("unknown.exception.message"));
        } catch (Exception e) {
            LOGGER.error(getText("generic.bulkupload.exception"), e);
            addActionError(e.getLocalizedMessage());
        }
        // Reached only from a catch block, so the upload form is shown again with its error.
        return INPUT;
    }

    private CSVDefaults getDefaults() {
        return null;
    }
}
