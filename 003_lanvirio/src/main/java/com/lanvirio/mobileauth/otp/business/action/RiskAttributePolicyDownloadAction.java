/*
 * Serves the current customer's risk attribute policy file as a stream.
 * downloadRiskAttributePolicyFile asks the injected RbaAttributesHandler for that customer's
 * policy and opens the file it names. It then leaves the open stream in fileInputStream, where
 * getFileInputStream hands it out; the handler must be set through its setter before the action
 * runs.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.fp.dto.RbaAttributesPolicy;
import com.lanvirio.mobileauth.otp.fp.handler.RbaAttributesHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RiskAttributePolicyDownloadAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(RiskAttributePolicyDownloadAction.class.getName());
    private FileInputStream fileInputStream;
    private File riskAttributePolicyFile;
    private FileInputStream inputStream;
    private RbaAttributesHandler rbaAttributesHandler;

    public RiskAttributePolicyDownloadAction() {
    }

    public FileInputStream getFileInputStream() {
        return this.fileInputStream;
    }

    public FileInputStream getInputStream() {
        return this.inputStream;
    }

    /**
     * Returns "success" once the stream is open, or "input" with the error.file.not.found message
     * when FileInputStream cannot open the path. Only FileNotFoundException is caught, so any
     * other failure from the handler lookup propagates to the caller.
     */
    public String downloadRiskAttributePolicyFile() {
        try {
            RbaAttributesPolicy rbaAttributesPolicy = this.rbaAttributesHandler.getRbaAttributePolicyForCustomer(this.getCurrentCustomerId());
            LOGGER.debug("downloadRiskAttributePolicyFile from location: {} ", rbaAttributesPolicy.getAttributePolicyFilename());
            // The opened stream is held in the field rather than read here; getFileInputStream
            // returns it to whatever writes the response body.
            this.fileInputStream = new FileInputStream(rbaAttributesPolicy.getAttributePolicyFilename());
            return "success";
        } catch (FileNotFoundException e) {
            this.addActionError(this.getText("error.file.not.found"));
            return "input";
        }
    }

    public File getRiskAttributePolicyFile() {
        return this.riskAttributePolicyFile;
    }

    public void setRiskAttributePolicyFile(File riskAttributePolicyFile) {
        this.riskAttributePolicyFile = riskAttributePolicyFile;
    }

    public RbaAttributesHandler getRbaAttributesHandler() {
        return this.rbaAttributesHandler;
    }

    public void setRbaAttributesHandler(RbaAttributesHandler rbaAttributesHandler) {
        this.rbaAttributesHandler = rbaAttributesHandler;
    }

    public void setFileInputStream(FileInputStream fileInputStream) {
        this.fileInputStream = fileInputStream;
    }

    public void setInputStream(FileInputStream inputStream) {
        this.inputStream = inputStream;
    }
}
