/*
 * Generates license keys for plugin customers as backup codes, lists the keys already generated
 * for a customer, and checks whether a plugin free trial is on for a customer. It also adds a
 * license file into an existing zip and removes the folder that holds a customer's zip. Its
 * dependencies arrive through setters and must be set before the methods that use them are called.
 */
package com.lanvirio.mobileauth.otp.license;

import com.lanvirio.mobileauth.otp.business.BackupCodeHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.PluginsFreeTrialRequestDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationFormats;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.utils.ZipUtils;

import java.io.File;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Handles generating license key codes for plugins
 * </p>
 */
public class PluginsLicenseHandler {

    private static final Logger LOGGER = LogManager.getLogger(PluginsLicenseHandler.class.getName());
    private CustomerLicenseHandler customerLicenseHandler;
    private BackupCodeHandler backupCodeHandler;
    private CustomerHandler customerHandler;
    private SMTPHandler smtpHandler;
    private PluginsFreeTrialRequestDetailsDao pluginsFreeTrialRequestDetailsDao;

    /**
     * Generates n licence keys and saves to db
     *
     * @param noOfInstances no of licence keys to be generated
     */
    public void generateLicenseKeys(int noOfInstances, Long customerId) {
        // generate n backup codes of 15 characters
        CodeGenerationDetails details = new CodeGenerationDetails(15, CodeGenerationFormats.CHARSET_AZ_09.getValue(), noOfInstances);
        // Any Throwable from saving, Errors included, is logged and not rethrown, so this method
        // returns normally either way.
        try {
            backupCodeHandler.saveBackupCode(customerId, details, "LICENSE KEY");
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
        }

    }

    public void addFilesToExistingZip(File zipFile, String liceseFile, Long customerId) throws Exception {
        // Worked path: a zip at /data/out/pkg.zip for customer 42 gives /data/out/42 as the source
        // path handed to ZipUtils.
        String sourcePath = zipFile.getParent() + File.separator + customerId;
        ZipUtils zipUtils = new ZipUtils(sourcePath, customerId);
        zipUtils.addFileToExistingZip(zipFile, liceseFile);
    }

    public void deleteCustomerZipFolder(File zipFile, Long customerId) throws Exception {
        ZipUtils zipUtils = new ZipUtils("", customerId);
        // Deletes the zip's parent folder through ZipUtils, then that directory itself with
        // File.delete, which returns false rather than throwing when it cannot delete; that result
        // is not used.
        zipUtils.deleteFolder(zipFile.getParent());
        File directory = new File(zipFile.getParent());
        // delete directory
        directory.delete();
    }

    public Boolean checkIfFreeTrialEnabledForCustomer(Long customerId, String pluginType) {
        LOGGER.debug("checkIfFreeTrialEnabledForCustomer plugin type is: {}", pluginType);
        // The DAO is called with the plugin type first and the customer id second, the reverse of
        // this method's parameter order.
        return pluginsFreeTrialRequestDetailsDao.checkIfFreeTrialEnabledForCustomer(pluginType, customerId);
    }

    public List<BackupCode> getLicenseKeysGeneratedForCustomer(Long customerId) {
        return backupCodeHandler.getBackupCodeGeneratedListForCustomer(customerId);
    }

    /**
     * Setter injection: each field stays null until its setter is called, and the key, listing and
     * free trial methods use the backup code handler and DAO set below.
     */
    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    public void setBackupCodeHandler(BackupCodeHandler backupCodeHandler) {
        this.backupCodeHandler = backupCodeHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    public void setPluginsFreeTrialRequestDetailsDao(PluginsFreeTrialRequestDetailsDao pluginsFreeTrialRequestDetailsDao) {
        this.pluginsFreeTrialRequestDetailsDao = pluginsFreeTrialRequestDetailsDao;
    }
}
