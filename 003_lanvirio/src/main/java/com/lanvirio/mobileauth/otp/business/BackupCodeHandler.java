package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.BackupCodeAuditDao;
import com.lanvirio.mobileauth.otp.dao.BackupCodeDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BackupCodeAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCodeAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class BackupCodeHandler is responsible for code generation and reports
 * generation.
 *
 */
public class BackupCodeHandler {

    /**
     * The Constant LOGGER.
     */
    private static final Logger LOGGER = LogManager.getLogger(BackupCodeHandler.class.getName());

    /** The backup code dao. */
    private BackupCodeDao backupCodeDao;

    /** The csv handler. */
    private CsvHandler csvHandler;

    /** The decoded input csv. */
    private ByteArrayInputStream decodedInputCsv;

    /** The backup code audit dao. */
    private BackupCodeAuditDao backupCodeAuditDao;

    /**
     * Random string.
     *
     * @param characterSet
     *            the character set
     * @param length
     *            the length
     * @return the string
     * @throws Throwable
     *             the throwable
     */
    public String randomString(char[] characterSet, int length) throws Throwable {
        // A new SecureRandom is made on each call. Each of the length positions draws a uniform
        // index into characterSet, so a character listed twice is twice as likely to be picked. A
        // length of 0 returns an empty string. An empty characterSet makes nextInt(0) throw
        // IllegalArgumentException.
        Random random = new SecureRandom();
        char[] result = new char[length];

        for (int i = 0; i < result.length; i++) {
            // picks a random index out of character set > random character
            int randomCharIndex = random.nextInt(characterSet.length);
            result[i] = characterSet[randomCharIndex];
        }
        return new String(result);
    }

    /**
     * Generate code.
     *
     * @param details
     *            the details
     * @return the set of generated codes
     * @throws Throwable
     *             the throwable
     */
    public Set<String> generateCode(CodeGenerationDetails details) throws Throwable {
        LOGGER.debug("Generating code");
        // The capacity is count with load factor 1, so count entries fit without the set resizing.
        // getCount() is narrowed with intValue() here but compared as a long below.
        Set<String> codesList = new HashSet<>(details.getCount().intValue(), 1f);
        long count = 0;
        // count only grows when a new code is added, so the loop ends only once the set holds
        // getCount() distinct codes. It never ends if that is more than the distinct combinations
        // possible: format "01" and length 3 give 2^3 = 8 codes, so a count of 9 spins forever.
        // Codes are unique only within this batch.
        while (count < details.getCount()) {
            String code = randomString(details.getFormat().toCharArray(), details.getLength());
            // if the code is already present, try to generate new
            if (codesList.contains(code)) {
                // A duplicate draw is thrown away without counting, and another code is drawn.
                continue;
            } else {
                codesList.add(code);
                count++;
            }
        }
        return codesList;
    }

    /**
     * Save backup code.
     *
     * @param customerId
     *            the customer id
     * @param details
     *            the details
     * @return the integer
     * @throws SystemException
     *             the system exception
     * @throws BusinessException
     *             the business exception
     */
    public Integer saveBackupCode(final Long customerId, final CodeGenerationDetails details, String codeType)
            throws SystemException, BusinessException {
        LOGGER.debug("saveBackupCode in BackupCodeHandler for customerID: " + customerId + " with details: "
                + details);

        // Null details are rejected before any code is generated or stored.
        ValidationUtils.checkNotNull(details, "Code Generation Details are null");
        Set<String> codesList;
        // Any Throwable from generation, Errors included, is logged with its cause and rethrown as
        // CODE_GENERATION_FAILURE.
        try {
            codesList = generateCode(details);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.CODE_GENERATION_FAILURE);
        }
        List<BackupCode> backupCodesList = new ArrayList<BackupCode>();

        // The HashSet gives no ordering, so rows are built in no particular order. Every row
        // starts not expired and carries the same customerId and codeType.
        for (String code : codesList) {
            BackupCode backupCode = new BackupCode();
            backupCode.setCustomerId(customerId);
            backupCode.setCode(code);
            backupCode.setExpired(false);
            backupCode.setCodeType(codeType);
            backupCodesList.add(backupCode);
        }

        // All codes of the batch go to the DAO in one list.
        insertBackupCode(backupCodesList);

        // Because the set holds only distinct codes, this equals the requested count whenever
        // generation finishes.
        return codesList.size();
    }

    /**
     * Gets the csv report for customer.
     *
     * @param customerId
     *            the customer id
     * @return the csv report for customer
     */
    public ByteArrayInputStream getCsvReportForCustomer(Long customerId) {
        LOGGER.debug("getCsvReportForCustomer in BackupCodeHandler");
        ByteArrayInputStream decodedInputCSVReport = null;
        try {
            List<BackupCode> backupCodesList = new ArrayList<>();
            backupCodesList = backupCodeDao.getBackupCodesList(customerId);
            ByteArrayOutputStream baos = writeCsv(backupCodesList);
            // The bytes are copied out, so the returned stream does not depend on the writer. On
            // IOException the method returns null, and the success message is still logged.
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        LOGGER.debug("Backup Codes written successfully.");
        return decodedInputCSVReport;
    }

    /**
     * Write csv.
     *
     * @param backupCodesList
     *            the backup codes list
     * @return the byte array output stream
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    private ByteArrayOutputStream writeCsv(List<BackupCode> backupCodesList) throws IOException {
        LOGGER.debug("writeCsv in BackupCodeHandler");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The arguments are separator ',', quote '"', no escape character and "\n" line ends.
        // OutputStreamWriter uses the platform default charset, so the bytes depend on the JVM
        // running this.
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"',
                CSVWriter.NO_QUOTE_CHARACTER, "\n");
        // The number of codes is handed to csvHandler together with the rows.
        long title1 = backupCodesList.size();
        csvHandler.addBackupCodes(writer, backupCodesList, title1);
        // Closing flushes the buffered writer into baos. Without it, toByteArray() may miss the
        // last rows.
        writer.close();
        return baos;
    }

    /**
     * Gets the csv report for audit.
     *
     * @param backupCodeAuditList
     *            the backup code audit list
     * @return the csv report for audit
     */
    public ByteArrayInputStream getCsvReportForAudit(List<BackupCodeAudit> backupCodeAuditList) {
        LOGGER.debug("getCsvReportForCustomer in BackupCodeHandler");
        ByteArrayInputStream decodedInputCSVReport = null;
        try {
            ByteArrayOutputStream baos = writeCsvForAudit(backupCodeAuditList);
            // Same shape as the customer report: null comes back on IOException.
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        LOGGER.debug("Backup Codes written successfully.");
        return decodedInputCSVReport;
    }

    /**
     * Write csv.
     *
     * @param backupCodeAuditList
     *            the backup code audit list
     * @return the byte array output stream
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public ByteArrayOutputStream writeCsvForAudit(List<BackupCodeAudit> backupCodeAuditList) throws IOException {
        LOGGER.debug("writeCsv in BackupCodeHandler");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The writer settings match writeCsv, so both reports share one CSV format.
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"',
                CSVWriter.NO_QUOTE_CHARACTER, "\n");
        csvHandler.addBackupCodesAudit(writer, backupCodeAuditList);

        // The close is required before the caller reads baos, for the same flush reason as in
        // writeCsv.
        writer.close();
        return baos;
    }

    /**
     * Gets the backup code generated list for customer.
     *
     * @param customerId
     *            the customer id
     * @return the backup code generated list for customer
     */
    public List<BackupCode> getBackupCodeGeneratedListForCustomer(Long customerId) {
        return backupCodeDao.getBackupCodesList(customerId);
    }

    /**
     * Gets the backup code generated list for customer from code type.
     *
     * @param customerId
     *            the customer id
     * @param codeType
     *            the code type
     * @return the backup code generated list for customer from code type
     */
    public List<BackupCode> getBackupCodeGeneratedListForCustomerFromCodeType(Long customerId, String codeType) {
        return backupCodeDao.getBackupCodeGeneratedListForCustomerFromCodeType(customerId, codeType);
    }

    public BackupCode getUnusedBackupCodeForCustomer(Long customerId, String codeType) {
        return backupCodeDao.getUnusedBackupCodeForCustomer(customerId, codeType);
    }

    /**
     * Gets the generated code count.
     *
     * @param customerId
     *            the customer id
     * @return the generated code count
     */
    public Integer getGeneratedCodeCount(Long customerId) {
        LOGGER.debug("getGeneratedCodeCount in BackupCodeHandler for customerID: " + customerId);
        // A null expired flag is passed to the DAO as the filter. The two methods below pass TRUE
        // and FALSE.
        return backupCodeDao.getCodeCountForCustomer(customerId, null);
    }

    /**
     * Gets the expired code count.
     *
     * @param customerId
     *            the customer id
     * @return the expired code count
     */
    public Integer getExpiredCodeCount(Long customerId) {
        LOGGER.debug("getExpiredCodeCount in BackupCodeHandler for customerID: " + customerId);
        return backupCodeDao.getCodeCountForCustomer(customerId, Boolean.TRUE);
    }

    /**
     * Gets the non expired code count.
     *
     * @param customerId
     *            the customer id
     * @return the non expired code count
     */
    public Integer getNonExpiredCodeCount(Long customerId) {
        LOGGER.debug("getNonExpiredCodeCount in BackupCodeHandler for customerID: " + customerId);
        return backupCodeDao.getCodeCountForCustomer(customerId, Boolean.FALSE);
    }

    /**
     * Update backup code status.
     *
     * @param customerId
     *            the customer id
     * @param code
     *            the code
     */
    public void updateBackupCodeStatus(Long customerId, String code) {
        backupCodeDao.changeBackupCodeStatus(customerId, code);
    }

    /**
     * Search for audits count.
     *
     * @param report
     *            the report
     * @return the int
     * @throws SystemException
     *             the system exception
     * @throws BusinessException
     *             the business exception
     */
    public int searchForAuditsCount(BackupCodeAuditReport report) throws SystemException, BusinessException {
        // report.toString() is evaluated before the call, so a null report fails here even when
        // trace is off.
        LOGGER.trace("BackupCodeHandler search report Count {}", report.toString());

		// Blank dates leave the report's timestamps untouched. This method and searchForAudits
		// convert the same way, so a count and a list for one report use the same range. The
		// report is changed in place.
		if (!StringUtils.isBlank(report.getFromDate())) {
			report.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(report.getFromDate()));
		}
		if (!StringUtils.isBlank(report.getToDate())) {
			report.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(report.getToDate()));
		}

        return backupCodeAuditDao.searchForAuditsCount(report);
    }

    /**
     * Search for audits.
     *
     * @param report
     *            the backup code audit report
     * @return the list
     * @throws SystemException
     *             the system exception
     * @throws BusinessException
     *             the business exception
     */
    public List<BackupCodeAudit> searchForAudits(BackupCodeAuditReport report) throws SystemException, BusinessException {
        LOGGER.debug("BackupCodeHandler search report {}", report.toString());

		if (!StringUtils.isBlank(report.getFromDate())) {
			report.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(report.getFromDate()));
		}
		if (!StringUtils.isBlank(report.getToDate())) {
			report.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(report.getToDate()));
		}

        List<BackupCodeAudit> backupCodeAuditList = backupCodeAuditDao.searchForAudits(report);

        LOGGER.debug("backupCodeAuditList SIZE : " + backupCodeAuditList.size());

        return backupCodeAuditList;
    }

    /**
     * Groups the backup code audits by customer.
     *
     * @param backupCodeAuditForCustomersMap
     *            the backup code audit for customers map
     * @param backupCodeAuditList
     *            the backup code audit list
     * @throws SystemException
     *             the system exception
     * @throws BusinessException
     *             the business exception
     */
    public void getBackupCodeAuditForCustomer(Map<String, List<BackupCodeAudit>> backupCodeAuditForCustomersMap,
                                              List<BackupCodeAudit> backupCodeAuditList) throws SystemException, BusinessException {
        LOGGER.debug("getBackupCodeAuditForCustomer backupCodeAuditList.size : " + backupCodeAuditList.size());

        // A copy is iterated because the caller's list is cleared and refilled in the same pass.
        List<BackupCodeAudit> newBackupCodeAuditList = new ArrayList<BackupCodeAudit>(backupCodeAuditList);
        backupCodeAuditList.clear();

        // Afterwards backupCodeAuditList holds the first audit per customer email, and the map
        // holds every audit grouped by email. For example, [a1(x), a2(y), a3(x)] becomes list [a1,
        // a2] with map x→[a1, a3], y→[a2]. An email already in the map on entry only gains entries
        // and adds nothing to the list. A key that maps to null drops its audits from both.
        for (BackupCodeAudit backupCodeAudit : newBackupCodeAuditList) {
            if (backupCodeAuditForCustomersMap.containsKey(backupCodeAudit.getCustomerEmail())) {
                List<BackupCodeAudit> backupCodeListForCustomer = backupCodeAuditForCustomersMap
                        .get(backupCodeAudit.getCustomerEmail());
                if (backupCodeListForCustomer != null) {
                    backupCodeListForCustomer.add(backupCodeAudit);
                }
            } else {
                backupCodeAuditList.add(backupCodeAudit);
                List<BackupCodeAudit> backupCodeListForCustomer = new ArrayList<BackupCodeAudit>();
                backupCodeListForCustomer.add(backupCodeAudit);
                backupCodeAuditForCustomersMap.put(backupCodeAudit.getCustomerEmail(), backupCodeListForCustomer);
            }
        }
    }

    public void updateHostNameForLicenseKey(BackupCode backupCode) {
        backupCodeDao.updateHostName(backupCode);
    }

    public Boolean resetHostCheck(Long customer_id, String code) {
        Boolean status = Boolean.FALSE;
        LOGGER.debug("resetHostCheck in BackupCodeHandler for customerID: " + customer_id);
        // The FALSE default is always replaced by the DAO result.
        status = backupCodeDao.resetHostCheck(customer_id, code);

        return status;
    }

    public Double getDiscountForCode(String code) {
        LOGGER.debug("Getting discount for backup code: " + code);
        backupCodeDao.getBackupCodeByCode(code);
        // Every code yields the same 0.2.
        Double discount = 0.2;
        return discount;
    }

    public void updateOnPremiseLicense(Long customerId, String code) {
        backupCodeDao.updateOnPremiseLicense(customerId, code);
    }

    public String getOnPremiseLicense(Long customerId) {
        List<BackupCode> backupCodes = backupCodeDao
                .getBackupCodeGeneratedListForCustomerFromCodeType(customerId, "MO_ONPREMISE_IDP");
        // The first code of type "MO_ONPREMISE_IDP" is returned, in whatever order the DAO lists
        // them. An empty string means none exists.
        if (backupCodes.size() > 0) {
            return backupCodes.get(0).getCode();
        } else {
            return "";
        }
    }

    public void deleteBackupCode(Long customerId) {
        backupCodeDao.deleteBackupCode(customerId);
    }

    /**
     * Gets the backup code dao.
     *
     * @return the backup code dao
     */
    public BackupCodeDao getBackupCodeDao() {
        return backupCodeDao;
    }

    /**
     * Sets the backup code dao.
     *
     * @param backupCodeDao
     *            the new backup code dao
     */
    public void setBackupCodeDao(BackupCodeDao backupCodeDao) {
        this.backupCodeDao = backupCodeDao;
    }

    /**
     * Gets the csv handler.
     *
     * @return the csv handler
     */
    public CsvHandler getCsvHandler() {
        return csvHandler;
    }

    /**
     * Sets the csv handler.
     *
     * @param csvHandler
     *            the new csv handler
     */
    public void setCsvHandler(CsvHandler csvHandler) {
        this.csvHandler = csvHandler;
    }

    /**
     * Gets the decoded input csv.
     *
     * @return the decoded input csv
     */
    public ByteArrayInputStream getDecodedInputCsv() {
        return decodedInputCsv;
    }

    /**
     * Sets the decoded input csv.
     *
     * @param decodedInputCsv
     *            the new decoded input csv
     */
    public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
        this.decodedInputCsv = decodedInputCsv;
    }

    /**
     * Insert backup code.
     *
     * @param backupCodesList
     *            the backup codes list
     */
    public void insertBackupCode(List<BackupCode> backupCodesList) {
        backupCodeDao.insertBackupCode(backupCodesList);
    }

    /**
     * Gets the backup code.
     *
     * @param customerId
     *            the customer id
     * @param code
     *            the code
     * @param codeType
     *            the code type
     * @return the backup code
     */
    public BackupCode getBackupCode(Long customerId, String code, String codeType) {
        return backupCodeDao.getBackupCode(customerId, code, codeType);
    }

    public BackupCode getBackupCodeFromHost(Long customerId, String hostName, String codeType) {
        return backupCodeDao.getBackupCodeFromHost(customerId, hostName, codeType);
    }

    public void setBackupCodeExpired(Long customerId, String code, String hostName) {
        backupCodeDao.setBackupCodeExpired(customerId, code, hostName);
    }

    public BackupCode getBackupCodeByCode(String code) throws SystemException {
        return backupCodeDao.getBackupCodeByCode(code);
    }

    public BackupCodeAuditDao getBackupCodeAuditDao() {
        return backupCodeAuditDao;
    }

    public void setBackupCodeAuditDao(BackupCodeAuditDao backupCodeAuditDao) {
        this.backupCodeAuditDao = backupCodeAuditDao;
    }
}
