/*
 * Streams the current customer's stored risk policy file. downloadRiskPolicyFile asks the injected
 * RbaRiskProfileHandler for the customer's policy location and opens that filename. It holds the
 * open stream in fileInputStream for getFileInputStream to return.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.fp.dto.RbaCustomerPolicy;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRiskProfileHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RiskPolicyDownloadAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(RiskPolicyDownloadAction.class.getName());
    private FileInputStream fileInputStream;
    private File riskPolicyFile;
    private FileInputStream inputStream;
    private RbaRiskProfileHandler rbaRiskProfileHandler;

    public RiskPolicyDownloadAction() {

    }

    public FileInputStream getFileInputStream() {
        return fileInputStream;
    }

    public File getRiskPolicyFile() {
        return riskPolicyFile;
    }

    public void setRiskPolicyFile(File riskPolicyFile) {
        this.riskPolicyFile = riskPolicyFile;
    }

    public FileInputStream getInputStream() {
        return inputStream;
    }

    /**
     * Returns "success" with an open stream, or "input" with error.file.not.found when the path
     * cannot be opened. Other failures from the handler lookup are not caught here, and the
     * handler must be injected before this runs.
     */
    public String downloadRiskPolicyFile() {
        try {
            Long customerId = getCurrentCustomerId();
            RbaCustomerPolicy customerPolicy = rbaRiskProfileHandler.getRbaRiskPolicyLocationForCustomer(customerId);
            LOGGER.debug("downloadRiskPolicyFile from location: {} ", customerPolicy.getPolicyFilename());
            // The stream is kept open in the field, not read here, so the response can be written
            // from it.
            this.fileInputStream = new FileInputStream(customerPolicy.getPolicyFilename());
            return "success";
        } catch (FileNotFoundException fileNotFoundException) {
            addActionError(getText("error.file.not.found"));
            return "input";
        }
    }

    public void setRbaRiskProfileHandler(RbaRiskProfileHandler rbaRiskProfileHandler) {
        this.rbaRiskProfileHandler = rbaRiskProfileHandler;
    }
}
