package com.lanvirio.mobileauth.otp.business;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.mobileauth.otp.dao.UserReportDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUserReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.AuthTypeDisplayUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds end-user registration reports as lists, CSV or PDF for one customer, chosen by the
 * caller's role. Collaborators are set through the setters and must be set before any report
 * method runs.
 */
public class UserReportHandler {

    private static final Logger LOGGER = LogManager.getLogger(UserReportHandler.class.getName());

    private CustomerHandler customerHandler;
    private EndUserHandler userHandler;
    private PdfHandler pdfHandler;
    private UserReportDao userReportDao;
    private CsvHandler csvHandler;

    /**
     * Retrieves a list of end-users based on the given search criteria.
     *
     * @param activeUserReport the search criteria for the report.
     * @return a list of end-users that match the search criteria.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public List<EndUser> getAllEndUsersList(ActiveUserReport activeUserReport) {
        List<EndUser> endUserList = new ArrayList<>();
        Customer customer = getCustomerListFromSearchCriteria(activeUserReport);
        if (customer == null) {
            LOGGER.trace("No Customer Admin match the search Criteria.");
            return endUserList;
        }
        LOGGER.trace("getAllEndUsersList customerList size: {}", customer.toString());
        endUserList = getAllEndUsersForCustomerWithPagination(customer, activeUserReport);
        LOGGER.trace("getAllEndUsersList endUserList size: {}", endUserList.size());
        return endUserList;
    }

    /**
     * Retrieves a customer based on the given search criteria.
     *
     * @param activeUserReport the search criteria for the report.
     * @return the customer that matches the search criteria.
     */
    public Customer getCustomerListFromSearchCriteria(ActiveUserReport activeUserReport) {
        LOGGER.debug("getCustomerListFromSearchCriteria");
        Customer customer = null;
        if (SecurityHelper.isProductAdmin()) {
            Report report = new Report();
            report.setCompany(activeUserReport.getCompany());
            report.setCustomerEmail(activeUserReport.getCustomerEmail());
            report.setSuperAdminId(activeUserReport.getSuperAdminId());
            customer = customerHandler.getCustomerForProductAdmin(report);
        }
        else if (SecurityHelper.isAdditionalSuperAdmin()) {
            customer = customerHandler.getCustomerForSuperAdmin(activeUserReport.getSuperAdminId(), activeUserReport.getCompany(), activeUserReport.getCustomerEmail(), false);
        }
        else if (SecurityHelper.isCustomerAdmin()) {
            customer = customerHandler.getCustomerDetailsByCustomerId(activeUserReport.getCustomerId());
        }
        return customer;
    }



    /**
     * Retrieves the number of end-users for a given customer based on the search criteria.
     *
     * @param customer the customer for which end-users are to be retrieved.
     * @param activeUserReport the search criteria for the report.
     * @return the number of end-users that match the criteria.
     */
    public int getEndUserListFromCustomerCount(Customer customer, ActiveUserReport activeUserReport) {
        List<EndUser> userList = getAllEndUsersForCustomerWithPagination(customer, activeUserReport);
        return userList.size();
    }

    /**
     * Retrieves a list of end-users from the given customers based on the search criteria.
     *
     * @param customerList the list of customers for which end-users are to be retrieved.
     * @param activeUserReport the search criteria for the report.
     * @return a list of end-users that match the criteria.
     */
    public List<EndUser> getEndUserListFromCustomerList(List<Customer> customerList, ActiveUserReport activeUserReport) {
        List<EndUser> endUserList = new ArrayList<>();
        if (customerList.size() > 0) {
            for (Customer customer : customerList) {
                List<EndUser> userList = getAllEndUsersForCustomer(customer, activeUserReport);
                endUserList.addAll(userList);
            }
        }
        return endUserList;
    }

    /**
     * Retrieves all end-users of the customer that match the report's user type.
     *
     * @param customer   Customer on whose basis fetching is being done
     * @param activeUserReport the report holding the user type and its filter values
     * @return a list of endUser fetched from the database that match the user type
     */
    public List<EndUser> getAllEndUsersForCustomer(Customer customer, ActiveUserReport activeUserReport) {
        LOGGER.debug("getAllEndUsersForCustomer: fetching enduserlist for customerId: " + customer.getId() + " with userType: " + activeUserReport.getUserType());
        List<EndUser> userList = new ArrayList<>();
        // "ALL" lists enabled users first, then disabled users, as two separate queries.
        if (StringUtils.equals(activeUserReport.getUserType(), "ALL")) {
            List<EndUser> userListEnable = userReportDao.getIdpEnabledUsersWithCreationDate(customer.getId());
            List<EndUser> userListDisable = userReportDao.getIdpDisabledUsers(customer.getId());
            userList.addAll(userListEnable);
            userList.addAll(userListDisable);
        }
        else if (StringUtils.equals(activeUserReport.getUserType(), "REGISTERED_USERS")) {
            userList = userReportDao.getIdpEnabledUsersWithCreationDate(customer.getId());
            LOGGER.debug("registered userList size {} for customer {}", userList.size(), customer.getEmail());
        } else if (StringUtils.equals(activeUserReport.getUserType(), "UNREGISTERED_USERS")) {
            userList = userReportDao.getIdpDisabledUsers(customer.getId());
        } else if (StringUtils.equals(activeUserReport.getUserType(), "ACTIVE_IN_LAST_ONE_MONTH")) {
            userList = userReportDao.getActiveUsersInOneMonth(customer.getId());
        } else if (StringUtils.equals(activeUserReport.getUserType(), "MONTHLY_REGISTERED_USERS")) {
            userList = getEndUserListFromMonthDate(customer, activeUserReport);
        } else if (StringUtils.equals(activeUserReport.getUserType(), "DAILY_REGISTERED_USERS")) {
            userList = getEndUserListFromDayDate(customer, activeUserReport);
        }

        // Every returned user gets the customer's company name, which the CSV and PDF rows read.
        if (userList.size() > 0) {
            for (EndUser endUser : userList) {
                endUser.setCompanyName(customer.getCompanyName());
            }
        }
        return userList;

    }

    /**
     * Retrieves a page of end-users of the customer that match the report's user type.
     *
     * @param customer   Customer on whose basis fetching is being done
     * @param activeUserReport the report holding the user type, its filter values and the page configuration
     * @return a list of endUser fetched from the database that match the user type
     */
    public List<EndUser> getAllEndUsersForCustomerWithPagination(Customer customer, ActiveUserReport activeUserReport) {
        LOGGER.trace("getAllEndUsersForCustomer: fetching enduserlist for customerId: {} with userType: {}", customer.getId(), activeUserReport.getUserType());
        List<EndUser> userList = new ArrayList<>();

        switch (activeUserReport.getUserType()) {
            case "ALL":
                userList = userReportDao.getAllEnabledAndDisabledEndUsers(customer.getId(), activeUserReport);
                break;
            case "REGISTERED_USERS":
                userList = userReportDao.getIdpEnabledUsersWithCreationDatePaginated(customer.getId(), activeUserReport);
                LOGGER.debug("registered userList size {} for customer {}", userList.size(), customer.getEmail());
                break;
            case "UNREGISTERED_USERS":
                userList = userReportDao.getIdpDisabledUsersPaginated(customer.getId(), activeUserReport);
                break;
            // The three date-based types share one DAO call that receives the whole report.
            // Telling them apart is left to that call.
            case "ACTIVE_IN_LAST_ONE_MONTH":
            case "MONTHLY_REGISTERED_USERS":
            case "DAILY_REGISTERED_USERS":
                userList = userReportDao.getActiveUsersDateWisePaginated(customer.getId(), activeUserReport);
                break;
            default:
                break;
        }

        if (userList.size() > 0) {
            for (EndUser endUser : userList) {
                endUser.setCompanyName(customer.getCompanyName());
            }
        }

        return userList;
    }


    /**
     * Retrieves a list of end-users registered in a specified month for a given customer.
     *
     * @param customer the customer for which end-users are to be retrieved.
     * @param activeUserReport contains the month and year information for the query.
     * @return a list of end-users that registered in the specified month or an empty list if month or year is blank.
     */
    public List<EndUser> getEndUserListFromMonthDate(Customer customer, ActiveUserReport activeUserReport) {
        List<EndUser> userList = new ArrayList<>();
        if (StringUtils.isBlank(activeUserReport.getMonthName()) || StringUtils.isBlank(activeUserReport.getYear())) {
            return userList;
        }
        userList = userReportDao.getRegisteredUsersByMonth(customer.getId(), Integer.parseInt(activeUserReport.getMonthName()), Integer.parseInt(activeUserReport.getYear()));
        return userList;
    }

    /**
     * Retrieves a list of end-users registered on a specified day for a given customer.
     *
     * @param customer the customer for which end-users are to be retrieved.
     * @param activeUserReport contains the registration day for the query.
     * @return a list of end-users that registered on the specified day or an empty list if day is blank.
     */
    public List<EndUser> getEndUserListFromDayDate(Customer customer, ActiveUserReport activeUserReport) {
        List<EndUser> userList = new ArrayList<>();
        if (StringUtils.isBlank(activeUserReport.getRegistrationTimeByDay())) {
            return userList;
        }
        // The same day string is turned into both the start and the end bound of the queried
        // range.
        userList = userReportDao.getRegisteredUsersByDay(customer.getId(), Utility.convertStartDateStringToTimestamp(activeUserReport.getRegistrationTimeByDay()), Utility.convertEndDateStringToTimestamp(activeUserReport.getRegistrationTimeByDay()));
        return userList;
    }


    /**
     * Generates a CSV report for SSO based on the given search criteria and user session.
     *
     * @param activeUserReport the search criteria for the report.
     * @param session the user session information.
     * @return a ByteArrayInputStream containing the CSV report.
     */
    public ByteArrayInputStream getCsvReportForSSO(ActiveUserReport activeUserReport, HttpSession session) {
        LOGGER.debug("Generating CSV report..");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream decodedInputCSVReport = null;
        writeCsv(outputStream, activeUserReport, session);
        decodedInputCSVReport = new ByteArrayInputStream(outputStream.toByteArray());
        return decodedInputCSVReport;
    }


    /**
     * Writes the CSV report to the provided output stream based on the given search criteria and user session.
     *
     * @param outputStream the stream to write the CSV report to.
     * @param activeUserReport the search criteria for the report.
     * @param session the user session information.
     */
    public void writeCsv(OutputStream outputStream, ActiveUserReport activeUserReport, HttpSession session) {
        try {
            // Separator ',', quote '"', no escape character and "\n" line endings.
            // OutputStreamWriter uses the platform default charset.
            CSVWriter writer = new CSVWriter(new OutputStreamWriter(outputStream), ',', '"', '\0', "\n");
            // Must run before getAllEndUsersList, which reads the same activeUserReport, so
            // anything it sets applies to the fetched list.
            activeUserReport.setConditionForDownload();
            List<EndUser> endUserList = getAllEndUsersList(activeUserReport);
            String userType = getUserType(activeUserReport);
            // "Total EndUsers" is the size of the list fetched just above.
            String[] header = {" ", "Report: User Registeration Report", " EndUser Type: " + userType, " ", "Total EndUsers: " + endUserList.size(), "Report Generation Date: " + Utility.convertTimestampToDateString(Utility.getCurrentTimestamp())};
            writer.writeNext(header);
            // A row with one empty cell separates the summary from the column headers.
            header = new String[]{""};
            writer.writeNext(header);
            // Only "UNREGISTERED_USERS" gets the pending-only layout. Every other type, "ALL"
            // included, uses the registered layout.
            if (StringUtils.equals(activeUserReport.getUserType(), "UNREGISTERED_USERS")) {
                writeCsvForUnregisteredUsers(writer, endUserList);
            } else {
                writeCsvForRegisteredUsers(writer, endUserList);
            }
            LOGGER.debug("CSV written successfully.Closing the document");
            // Closing flushes the OutputStreamWriter buffer into outputStream. Without it, bytes
            // can remain unwritten when the caller reads the buffer.
            writer.close();
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Company Name is always present in this layout, and the status column is the fixed text
     * "Registration Pending".
     */
    public void writeCsvForUnregisteredUsers(CSVWriter writer, List<EndUser> endUserList) {
        List<String> commonHeaders = new ArrayList<>();
        commonHeaders.add("S No.");
        commonHeaders.add("Company Name");
        commonHeaders.add("EndUser Email");
        commonHeaders.add("Contact Number");
        commonHeaders.add("Second Factor Type");
        commonHeaders.add("Source Type");
        commonHeaders.add("Source Identifier");
        commonHeaders.add("Registration Status");
        String[] currentLine = commonHeaders.toArray(new String[0]);
        writer.writeNext(currentLine);
        int count = 1;
        List<String> currentLineList = new ArrayList<>();

        for (EndUser endUser : endUserList) {
            // Serial numbers start at 1. Only user-supplied values pass through sanitizeCsvCell;
            // the serial number and fixed text are written as is.
            currentLineList.add(String.valueOf(count));
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getCompanyName()));
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getPrimaryEmail()));
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getPrimaryPhone()));
            currentLineList.add(csvHandler.sanitizeCsvCell(AuthTypeDisplayUtils.getDisplayNameForAuthType(endUser.getSecondFactorAuthType())));
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getSourceType()));
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getSourceIdentifier()));
            currentLineList.add("Registration Pending");
            // toArray makes a new array, so clearing the reused list afterwards does not change
            // the row already written.
            writer.writeNext(currentLineList.toArray(new String[currentLineList.size()]));
            currentLineList.clear();
            count++;
        }
    }

    public void writeCsvForRegisteredUsers(CSVWriter writer, List<EndUser> endUserList) {
        // The same isAdmin value controls both the header and each row, which keeps the Company
        // Name column aligned.
        boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();
        List<String> commonHeaders = new ArrayList<>();
        commonHeaders.add("S No.");
        if (isAdmin) {
            commonHeaders.add("Company Name");
        }
        commonHeaders.add("EndUser Email");
        commonHeaders.add("Contact Number");
        commonHeaders.add("Second Factor Type");
        commonHeaders.add("Source Type");
        commonHeaders.add("Source Identifier");
        commonHeaders.add("Registration Time");
        commonHeaders.add("Last Successful Login Time");

        String[] currentLine = commonHeaders.toArray(new String[0]);
        writer.writeNext(currentLine);
        int count = 1;
        List<String> currentLineList = new ArrayList<>();
        for (EndUser endUser : endUserList) {
            currentLineList.add(String.valueOf(count));
            if (isAdmin) {
                currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getCompanyName()));
            }
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getPrimaryEmail()));
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getPrimaryPhone()));
            currentLineList.add(csvHandler.sanitizeCsvCell(AuthTypeDisplayUtils.getDisplayNameForAuthType(endUser.getSecondFactorAuthType())));
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getSourceType()));
            currentLineList.add(csvHandler.sanitizeCsvCell(endUser.getSourceIdentifier()));
            // Users who are not IdP-enabled, which can occur under "ALL", show "Registration
            // Pending" instead of a creation time.
            currentLineList.add(endUser.getIdpEnabled() ? csvHandler.sanitizeCsvCell(Utility.convertTimestampToString(endUser.getCreatedDttm())) : "Registration Pending");

            currentLineList.add(csvHandler.sanitizeCsvCell(Utility.convertTimestampToString(endUser.getLastSuccessfulLogin())));
            writer.writeNext(currentLineList.toArray(new String[currentLineList.size()]));
            currentLineList.clear();
            count++;
        }
    }

    /**
     * Exceptions from writePdf are logged and swallowed, so the returned stream holds whatever
     * bytes were written before the failure.
     */
    public ByteArrayInputStream getPdfReportForEndUsers(ActiveUserReport activeUserReport, HttpSession session) {
        LOGGER.debug("Received PDF Report Request for EndUsers.");
        LOGGER.debug("Generating PDF report...");
        ByteArrayOutputStream outputStream = null;
        outputStream = new ByteArrayOutputStream();
        try {
            writePdf(outputStream, activeUserReport, session);
            LOGGER.debug("Pdf written successfully.");
        } catch (Exception e) {
            LOGGER.error("Error in writing pdf for end users." , e);
        }
        ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
        return decodedInputPdfReport;
    }

    /**
     * Generates a Pdf report to be sent to the output stream.
     */
    public void writePdf(OutputStream outputStream, ActiveUserReport activeUserReport, HttpSession session) throws Exception {
        LOGGER.debug("writePdf for enduser details started");
        Document document = new Document();
        PdfWriter.getInstance(document, outputStream);
        document.open();
        String title = "EndUser Details";
        String subject = "EndUser Details Report";
        String keywords = "report, enduser report";
        LOGGER.debug("title: " + title);
        pdfHandler.createPdfHeaders(document, "0", title, subject, keywords, "User Registration Report");
        String userType = getUserType(activeUserReport);
        pdfHandler.addSubTitleToDocument(document, "EndUser Report: " + userType);
        // Must precede the fetch, for the same reason as in writeCsv.
        activeUserReport.setConditionForDownload();
        List<EndUser> endUserList = getAllEndUsersList(activeUserReport);
        pdfHandler.addSubTitleToDocument(document, "Total Users: " + endUserList.size());
        pdfHandler.addEndUserListToDocument(document, activeUserReport, endUserList);
        document.close();
        LOGGER.debug("Pdf written successfully.Closing the document");
    }


    /**
     * Maps the report type to its display label. The final branch covers "DAILY_REGISTERED_USERS"
     * and any unrecognised type.
     */
    public String getUserType(ActiveUserReport activeUserReport) {
        String userType;
        if (StringUtils.equals(activeUserReport.getUserType(), "ALL")) {
            userType = "All Users";
        } else if (StringUtils.equals(activeUserReport.getUserType(), "REGISTERED_USERS")) {
            userType = "Registered Users";
        } else if (StringUtils.equals(activeUserReport.getUserType(), "UNREGISTERED_USERS")) {
            userType = "Registration Pending Users";
        } else if (StringUtils.equals(activeUserReport.getUserType(), "ACTIVE_IN_LAST_ONE_MONTH")) {
            userType = "Active Users in last one month";
        } else if (StringUtils.equals(activeUserReport.getUserType(), "MONTHLY_REGISTERED_USERS")) {
            userType = "Registered Users by month";
            // Parses monthName as a month number, so a blank or non-numeric value throws
            // NumberFormatException here.
            userType = userType + " (" + Utility.getMonthNameFromValue(Integer.parseInt(activeUserReport.getMonthName())) + ", " + activeUserReport.getYear() + ")";
        } else {
            userType = "Registered Users by day";
            userType = userType + " (" + activeUserReport.getRegistrationTimeByDay() + ")";
        }
        return userType;
    }

    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public EndUserHandler getUserHandler() {
        return userHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public PdfHandler getPdfHandler() {
        return pdfHandler;
    }

    public void setPdfHandler(PdfHandler pdfHandler) {
        this.pdfHandler = pdfHandler;
    }

    public UserReportDao getUserReportDao() {
        return userReportDao;
    }

    public void setUserReportDao(UserReportDao userReportDao) {
        this.userReportDao = userReportDao;
    }

    public CsvHandler getCsvHandler() {
        return csvHandler;
    }

    public void setCsvHandler(CsvHandler csvHandler) {
        this.csvHandler = csvHandler;
    }

}
