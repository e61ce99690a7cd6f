/*
 * Serves the administrator pages for customer licenses as a Struts2 action. It covers two report
 * searches (low-transaction customers and free-trial customers), a per-customer page listing
 * licenses, payment audits, license-payment cross-references and license keys, and forms that
 * create or edit those records. Struts binds request parameters onto the form-backing fields and
 * calls prepare(), which sets the customer id and fills the dropdown lists. It then runs one
 * action method, which reads or writes through the injected handlers and DAOs and leaves results
 * in fields the view reads through getters. In each of the four add pairs, a first method
 * pre-fills the form from the "id" parameter and its POST counterpart reads "customerId" from the
 * submitted form.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.BackupCodeHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.dao.LicensePaymentAuditDao;
import com.lanvirio.mobileauth.otp.dao.LicensePlanTypeDao;
import com.lanvirio.mobileauth.otp.dao.PaymentPlansDao;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationFormats;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

/**
 * Implements Preparable so Struts calls prepare() for this action, which fills the dropdown lists
 * the forms need and takes the customer id from the id parameter.
 */
public class CustomerLicenseAction extends BaseAction  implements Preparable {
    private static final Logger LOGGER = LogManager.getLogger(CustomerLicenseAction.class.getName());

    /**
     * Supplies the report queries and the license lookups, creation and updates; it is injected
     * through its setter and dereferenced without a null check.
     */
    private CustomerLicenseHandler customerLicenseHandler;
    private List<CustomerLicense> customerLicenseList;
    /**
     * Created eagerly so that request parameters addressed to nested report properties, such as
     * the date range and the time zone offset, have an object to bind into.
     */
    private Report report = new Report();
    /**
     * Set only by getFreeTrialCSVReport; it stays null after any other action method.
     */
    private ByteArrayInputStream decodedInputCsv;
    private List<AreaOfInterestType> areaOfInterestList;
    /**
     * Filled only by viewFreeTrialCustomers from the list it has just fetched; null after other
     * actions.
     */
    private Map<Long, String> customerLicenceMap;
    /**
     * Form-backing license, created eagerly because prepare() and the add forms write its customer
     * id before any record is loaded; several actions then replace it with the stored or saved
     * record.
     */
    private CustomerLicense customerLicense = new CustomerLicense();
    private LicensePaymentAuditDao licensePaymentAuditDao;
    private CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;

    /**
     * These lists start empty so a page can render even when initialize() has not run for this
     * request.
     */
    private List<LicensePaymentAudit> licensePaymentAuditList = new ArrayList<>();
    private List<CustomerLicensePaymentXref> customerLicensePaymentXrefList = new ArrayList<>();
    private List<BackupCode> licenseKeysList = new ArrayList<>();
    /**
     * The dropdown lists below stay empty on on-premise builds, because prepare() fills them only
     * on cloud builds.
     */
    private List<String> paymentPlanNameList = new ArrayList<>();
    private List<String> licenseTypeNamesList = new ArrayList<>();
    private List<String> planDescriptionList = new ArrayList<>();
    private PaymentPlansDao paymentPlansDao;
    private LicensePlanTypeDao licensePlanTypeDao;
    /**
     * Form-backing payment audit; the audit actions replace it with the record the DAO saved or
     * loaded.
     */
    private  LicensePaymentAudit licensePaymentAudit = new LicensePaymentAudit();
    /**
     * Form-backing cross-reference between a license and a payment; replaced by the saved or
     * loaded record after the xref actions.
     */
    private  CustomerLicensePaymentXref customerLicensePaymentXref = new CustomerLicensePaymentXref();

    /**
     * Counts, generates, lists and updates the license keys, which are stored as backup codes.
     */
    private BackupCodeHandler backupCodeHandler;
    /**
     * Bound from the hostname form; updateHostName uses its customer id to reload the customer
     * page.
     */
    private BackupCode licensekey =  new BackupCode();

    //clear the search Field
    public String clearList() {
        try {
            LOGGER.debug("CustomerLicenseAction clearLisr: ");
            // Both dates become empty strings; no search runs and the session is not touched.
            report.setFromDate("");
            report.setToDate("");
            return SUCCESS;
        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Exception occurred trying to clear a customer Transaction list "), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
            return  INPUT;
        }
    }

    public String searchForLowTransactionUsers () {
        try {
            LOGGER.debug("CustomerLicenseAction searchForLowTransactionUsers");
            // Only pre-fills the date range for the search form; the query itself runs in
            // viewLowTransactionCustomers. The from date uses an offset of -1 here, against -30 in
            // the free-trial search.
            report.setFromDate(Utility.getPreviousDayDate(-1));
            report.setToDate(Utility.getCurrentDate());
            return  SUCCESS;
        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Exception occurred in searching customers with Low Transactions."), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    /**
     * Pre-fills the free-trial search form with a wider default range; viewFreeTrialCustomers runs
     * the query.
     */
    public String searchFreeTrialCustomers () {
        try {
            LOGGER.debug("CustomerLicenseAction searchFreeTrialCustomers");
            report.setFromDate(Utility.getPreviousDayDate(-30));
            report.setToDate(Utility.getCurrentDate());
            return  SUCCESS;
        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Exception occurred in searching customers with Low Transactions."), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    @HttpPost
    public String viewLowTransactionCustomers() {
        try {
            LOGGER.debug("CustomerLicenseAction searchForLowTransactionUsers");
            // The UTC id is derived from the time zone offset bound into report, and it is set
            // before the handler reads the report.
            report.setUtcId(Utility.getUTCId(Long.valueOf(report.getTimeZoneOffSet())));
            // getting superadmin super admin id from session
            if(SecurityHelper.isAdditionalSuperAdmin()) {
                // Only additional super admins get superAdminId set, to their own customer id from
                // the session; for other callers the field keeps whatever value was bound.
                report.setSuperAdminId(getCurrentCustomerIdFromSession());
            }
            customerLicenseList = customerLicenseHandler.getCustomersWithLowTransactions(report);
            HttpSession session = getHttpServletRequest().getSession();
            // The same session key is written by the free-trial view, so the session holds the
            // result of whichever search ran last.
            session.setAttribute("session_report_data", customerLicenseList);
            LOGGER.debug("Size of List: " + customerLicenseList.size());
            report.setResultsFetched(Boolean.TRUE);
            return  SUCCESS;
        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Exception occurred in searching customers with Low Transactions."), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    @HttpPost
    public String viewFreeTrialCustomers() {
        try {
            LOGGER.debug("CustomerLicenseAction searchForLowTransactionUsers");
            report.setUtcId(Utility.getUTCId(Long.valueOf(report.getTimeZoneOffSet())));
            customerLicenseList = customerLicenseHandler.getCustomersWithFreeTrials(report);
            // The map is built from the list just fetched and the same report, so this call must
            // follow the list query.
            customerLicenceMap = customerLicenseHandler.mapFreeTialsToPremiumLicense(customerLicenseList, report);
            HttpSession session = getHttpServletRequest().getSession();
            session.setAttribute("session_report_data", customerLicenseList);
            // Both the list and the map go into the session, where a later request in the same
            // session can reach them.
            session.setAttribute("session_report_map", customerLicenceMap);
            LOGGER.debug("Size of List: " + customerLicenseList.size());
            report.setResultsFetched(Boolean.TRUE);
            return  SUCCESS;
        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Exception occurred in searching customers with Low Transactions."), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    @HttpPost
    public String getFreeTrialCSVReport() {
        LOGGER.debug("Received a CSV Report Request ");
        try {
            report.setUtcId(Utility.getUTCId(Long.valueOf(report.getTimeZoneOffSet())));
            // The handler receives the whole session, where viewFreeTrialCustomers left
            // session_report_data and session_report_map. It returns the CSV as a stream, which is
            // kept in decodedInputCsv for the response.
            setDecodedInputCsv(customerLicenseHandler.getCsvReportForFreeTrials(report, getHttpServletRequest().getSession()));
            return SUCCESS;
        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Exception occurred executing customer license action for csv report"), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    public String viewLicenseInfo() {
        try {
            // Starts from the premium or demo license. The detailed license overrides expiry and
            // user count only when its user count is set and nonzero: 25 users copies both fields,
            // while null or 0 keeps the first license's values.
            customerLicense = customerLicenseHandler.getPremiumOrDemoLicense(super.getCurrentCustomerIdFromSession());
            CustomerLicense license = customerLicenseHandler.getCustomerLicenseDetails(super.getCurrentCustomerIdFromSession());
            if(license.getNoOfUsers() != null && license.getNoOfUsers() !=0 ) {
                customerLicense.setLicenseExpiryDate(license.getLicenseExpiryDate());
                customerLicense.setNoOfUsers(license.getNoOfUsers());
            }
            //Check if particular is expired
            customerLicenseHandler.checkIfLicenseNotExpired(super.getCurrentCustomerIdFromSession(), "");
        } catch (BusinessException be) {
            // A BusinessException from any of the three calls is only logged. Whatever
            // customerLicense holds by then is still shown, and the method returns SUCCESS on
            // every path.
            LOGGER.error(new LogMessage("License Expired"), be );
        }
        catch (Exception e) {
            // Any other exception is logged as well, so this action never returns INPUT.
            LOGGER.error(e.getMessage(), e);
        }
        return SUCCESS;
    }

    public String showCustomerLicenseList() {
        LOGGER.debug("CustomerLicenseAction SHOW customer license and payment details");
        // A missing or non-numeric id throws NumberFormatException out of the action.
        String idFromRequest = getHttpServletRequest().getParameter("id");
        long customerId = Long.valueOf(idFromRequest);
        // Loads every list the customer page shows; see initialize().
        initialize(customerId);
        return SUCCESS;
    }

    public String showCustomerLicenseRecord() {
        LOGGER.debug("CustomerLicenseAction SHOW customer license record to edit.");
        String idFromRequest = getHttpServletRequest().getParameter("id");
        long id = Long.valueOf(idFromRequest);
        // Here the id is the license record's own id, not a customer id.
        customerLicense = customerLicenseHandler.getCustomerLicense(id);
        return SUCCESS;
    }



    /**
     * Creates a license for the customer named by the submitted customerId, and refuses when that
     * customer already has a license of the same type.
     */
    @HttpPost
    public String addNewLicense() throws BusinessException {
        LOGGER.debug("New license Generation is initiated :");
        try {
            customerLicense.setLicenseId(1L);
            // Reads customerId from the submitted form, not id; a missing or non-numeric value
            // throws NumberFormatException, which the catch below does not handle.
            Long customerId  = Long.parseLong(getHttpServletRequest().getParameter("customerId"));
            customerLicense.setCustomerId(customerId);
            // The lookup result counts as absent when its licenseId is null; the code dereferences
            // it without a null check.
            CustomerLicense existingCustomerLicense = customerLicenseHandler.getCustomerLicenseByLicenseType(customerId, customerLicense.getLicenseType());

            if(existingCustomerLicense.getLicenseId()==null) {
                // The saved license replaces the form object, so the page shows the stored record.
                customerLicense = customerLicenseHandler.createCustomerLicense(customerLicense);
                LOGGER.debug("New Customer License Created: ");
                addActionMessage("Customer License created Successfully.");
                return SUCCESS;
            } else {
                addActionError("Customer License already exist ");
                return INPUT;
            }

        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Same Customer with same license_type already exist"), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
            return INPUT;
        }
    }

     /**
      * Pre-fills the payment audit form with the customer from the id parameter;
      * addnewpaymentaudit reads it back as customerId.
      */
     public String addpaymentaudit () {
        LOGGER.debug("Add payment_audit initiated");
        Long customerId  = Long.parseLong(getHttpServletRequest().getParameter("id"));
        licensePaymentAudit.setCustomerId(customerId);
        return SUCCESS;
    }

    @HttpPost
    public String addnewpaymentaudit() throws BusinessException {
        LOGGER.debug("New License Payment audit initiated");
        Long customerId  = Long.parseLong(getHttpServletRequest().getParameter("customerId"));
        licensePaymentAudit.setCustomerId(customerId);
        // Every audit entered through this form is stored with response code succeeded, whatever
        // value was bound from the request.
        licensePaymentAudit.setResponseCode("succeeded");
        try {
            // The record returned by the DAO replaces the form object.
            licensePaymentAudit = licensePaymentAuditDao.initializeLicensePaymentAudit(licensePaymentAudit);
            LOGGER.debug("New License Payment Audit Created: ");
            addActionMessage("New License Payment Audit Created Successfully.");
            return SUCCESS;
           }
        catch (BusinessException | SystemException exp){
            LOGGER.error(new LogMessage("License Payment Audit Failed to add ") , exp);
            return INPUT;
           }
   }

   /**
    * Pre-fills the cross-reference form with the customer from the id parameter; addNewXrefDetails
    * reads it back as customerId.
    */
   public String addXrefDetails () {
        LOGGER.debug(" add xrefdetails initiated ");
        Long customerId  = Long.parseLong(getHttpServletRequest().getParameter("id"));
        customerLicensePaymentXref.setCustomerId(customerId);
        return SUCCESS;
   }

   @HttpPost
    public String addNewXrefDetails () throws BusinessException{
       LOGGER.debug(" add new xrefdetails initiated ");
       try {
           LOGGER.debug("XREF DETAILS: "+customerLicensePaymentXref.toString());
            Long customerId = Long.parseLong(getHttpServletRequest().getParameter("customerId"));
           // Both ids come from the submitted form; the payment id is the key used to look for an
           // existing cross-reference.
           Long customer_license_id = customerLicensePaymentXref.getCustomerLicenseId();
           Long payment_id = customerLicensePaymentXref.getPaymentId();
           customerLicensePaymentXref.setCustomerId(customerId);

           final CustomerLicensePaymentXref  existingXrefRecord = customerLicensePaymentXrefDao.getCustomerLicensePaymentRecordByPaymentId(payment_id);
           if( existingXrefRecord == new CustomerLicensePaymentXref()) {
                // In this branch the license and payment audit named by the form are loaded so the
                // cross-reference can copy their values.
                customerLicense = customerLicenseHandler.getCustomerLicense(customer_license_id);
                licensePaymentAudit = licensePaymentAuditDao.getPaymentAuditRecordById(payment_id);

                customerLicensePaymentXref.setCustomerId(customerId);
                // Email, payment timestamp, amount and invoice number come from the audit; license
                // type and both dates come from the license.
                customerLicensePaymentXref.setEmail(licensePaymentAudit.getEmail());
                customerLicensePaymentXref.setLicenseType(customerLicense.getLicenseType());
                customerLicensePaymentXref.setLicensePurchaseDate(customerLicense.getLicensePurchaseDate());
                customerLicensePaymentXref.setLicenseExpiryDate(customerLicense.getLicenseExpiryDate());
                customerLicensePaymentXref.setPaymentTimestamp(licensePaymentAudit.getPaymentTimestamp());
                customerLicensePaymentXref.setAmount(licensePaymentAudit.getAmount());
                customerLicensePaymentXref.setInvoiceNumber(licensePaymentAudit.getInvoiceNumber());
                customerLicensePaymentXref = customerLicensePaymentXrefDao.createCustomerLicensePaymentXref(customerLicensePaymentXref);
                addActionMessage("New Xref Details are Created Successfully.");
                LOGGER.debug("New Xref Detail Created: ");
                return SUCCESS;
            } else {
                addActionError("Xref Entry already exist ");
                return INPUT;
           }
        } catch (BusinessException | SystemException exp) {
           LOGGER.error(new LogMessage("Xref details are failed to add ") , exp);
           return  INPUT;
        }

   }

    /**
     * Writes the customer id from the id parameter into all three form objects, because
     * addNewRecords submits all three together.
     */
    public String addRecords() {
        LOGGER.debug("Add Records initiated");
        Long customerId  = Long.valueOf(getHttpServletRequest().getParameter("id"));
        customerLicense.setCustomerId(customerId);
        customerLicensePaymentXref.setCustomerId(customerId);
        licensePaymentAudit.setCustomerId(customerId);
        return SUCCESS;
    }


    /**
     * Creates a payment audit, a license (or reuses an existing one of the same type) and a
     * cross-reference that links them, all from one submission.
     */
    @HttpPost
    public String addNewRecords() throws BusinessException {
        try {
            LOGGER.debug(" CustomerLicense Detais: "+ customerLicense.toString());
            LOGGER.debug("Xref Details :"+  customerLicensePaymentXref.toString());
            LOGGER.debug("License PaymentAudit Details:" + licensePaymentAudit.toString());

            Long customerId  = Long.valueOf(getHttpServletRequest().getParameter("customerId"));
            licensePaymentAudit.setCustomerId(customerId);
            customerLicense.setCustomerId(customerId);
            customerLicensePaymentXref.setCustomerId(customerId);

            licensePaymentAudit.setPaymentPlan(customerLicense.getLicensePlanName());
            licensePaymentAudit.setResponseCode("succeeded");

            licensePaymentAudit.setPaymentPlan(customerLicense.getLicensePlanName());
            // Fetching the plan description  from table  based upon Plan name and adding to the licensePaymentAudit
            PaymentPlans plan  = paymentPlansDao.getPaymentPlanbyPlanName(customerLicense.getLicensePlanName());
            // The description stored on the audit comes from the plan table, looked up by the plan
            // name on the submitted license, and not from the form.
            licensePaymentAudit.setPaymentPlanDesc(plan.getPlanDescription());

            // The audit is saved first because its generated id becomes the cross-reference's
            // paymentId on the next line.
            licensePaymentAudit = licensePaymentAuditDao.initializeLicensePaymentAudit(licensePaymentAudit);
            customerLicensePaymentXref.setPaymentId(licensePaymentAudit.getId());

            LOGGER.debug("New License Payment Audit Created: ");
            addActionMessage("New License Payment Audit Created Successfully.");

            customerLicense.setLicenseId(1L);

            // Same license-type check as addNewLicense, but here an existing license is linked
            // instead of rejected.
            CustomerLicense existingCustomerLicense = customerLicenseHandler.getCustomerLicenseByLicenseType(customerId, customerLicense.getLicenseType());
            if(existingCustomerLicense.getLicenseId()==null) {
                customerLicense = customerLicenseHandler.createCustomerLicense(customerLicense);
                customerLicensePaymentXref.setCustomerLicenseId(customerLicense.getId());
                LOGGER.debug("New Customer License Created: ");
                addActionMessage(" New customer license record created Successfully.");
            } else {
                // In this branch customerLicense stays the submitted form object, so the type and
                // dates copied into the cross-reference below come from the form rather than from
                // the stored license.
                customerLicensePaymentXref.setCustomerLicenseId(existingCustomerLicense.getId());
                addActionMessage("Customer License record was already present.");
            }

            customerLicensePaymentXref.getCustomerLicenseId();

            Long payment_id = customerLicensePaymentXref.getPaymentId();
            // The audit is read back by the id just assigned, so the cross-reference copies the
            // stored email, timestamp, amount and invoice number.
            licensePaymentAudit = licensePaymentAuditDao.getPaymentAuditRecordById(payment_id);

            customerLicensePaymentXref.setEmail(licensePaymentAudit.getEmail());
            customerLicensePaymentXref.setLicenseType(customerLicense.getLicenseType());
            customerLicensePaymentXref.setLicensePurchaseDate(customerLicense.getLicensePurchaseDate());
            customerLicensePaymentXref.setLicenseExpiryDate(customerLicense.getLicenseExpiryDate());
            customerLicensePaymentXref.setPaymentTimestamp(licensePaymentAudit.getPaymentTimestamp());
            customerLicensePaymentXref.setAmount(licensePaymentAudit.getAmount());
            customerLicensePaymentXref.setInvoiceNumber(licensePaymentAudit.getInvoiceNumber());

            // The cross-reference is written last, after both records it points to exist.
            customerLicensePaymentXref = customerLicensePaymentXrefDao.createCustomerLicensePaymentXref(customerLicensePaymentXref);

            LOGGER.debug("Records are updated");
            addActionMessage("Records are Updated Successfully.");
            return SUCCESS;

        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Records Not Updated"), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
            return INPUT;
        }

    }

    /**
     * Copies only the fields listed below from the form onto the stored license, so fields not
     * listed, such as the customer id and the purchase date, keep their stored values.
     */
    @HttpPost
    public String updateCustomerLicenseRecord() {
        LOGGER.debug("CustomerLicenseAction update customer license record-" + customerLicense.toString());
        CustomerLicense oldCustomerLicense = customerLicenseHandler.getCustomerLicense(customerLicense.getId());
        // This local variable shadows the field of the same name, so after this action the view
        // reads the form-bound cross-reference, not this loaded record.
        CustomerLicensePaymentXref customerLicensePaymentXref = customerLicensePaymentXrefDao.getCustomerLicensePaymentRecordByLicenseId(customerLicense.getId());

        //Customer License Fields
        oldCustomerLicense.setLicenseType(customerLicense.getLicenseType());
        oldCustomerLicense.setLicensePlanName(customerLicense.getLicensePlanName());
        oldCustomerLicense.setNoOfUsers(customerLicense.getNoOfUsers());
        oldCustomerLicense.setLicenseExpiryDate(customerLicense.getLicenseExpiryDate());
        oldCustomerLicense.setSupportExpiryDate(customerLicense.getSupportExpiryDate());
        oldCustomerLicense.setInstances(customerLicense.getInstances());
        oldCustomerLicense.setSubsites(customerLicense.getSubsites());
        oldCustomerLicense.setNoOfSp(customerLicense.getNoOfSp());
        oldCustomerLicense.setSupportLicenseRequested(customerLicense.getSupportLicenseRequested());
        oldCustomerLicense.setIsMultisitePlanRequested(customerLicense.getIsMultisitePlanRequested());
        oldCustomerLicense.setTotalEmailAllowed(customerLicense.getTotalEmailAllowed());
        oldCustomerLicense.setTotalSmsAllowed(customerLicense.getTotalSmsAllowed());
        oldCustomerLicense.setEmailRemaining(customerLicense.getEmailRemaining());
        oldCustomerLicense.setSmsRemaining(customerLicense.getSmsRemaining());
        oldCustomerLicense.setTotalIvrAllowed(customerLicense.getTotalIvrAllowed());
        oldCustomerLicense.setIvrRemaining(customerLicense.getIvrRemaining());
        oldCustomerLicense.setTotalTransactions(customerLicense.getTotalTransactions());
        oldCustomerLicense.setNoOfTransactionsRemaining(customerLicense.getNoOfTransactionsRemaining());
        oldCustomerLicense.setCheckTransaction(customerLicense.getCheckTransaction());
        oldCustomerLicense.setIsActualLicense(customerLicense.getIsActualLicense());
        oldCustomerLicense.setIsTrialLicense(customerLicense.getIsTrialLicense());

        // The license returned here is the one whose values are then copied into the
        // cross-reference.
        customerLicense = customerLicenseHandler.updateCustomerLicense(oldCustomerLicense);

        // A cross-reference is updated only if one exists for this license. Its plan description
        // is looked up again, using the plan name the license now has.
        if(customerLicensePaymentXref != null) {
            PaymentPlans plan  = paymentPlansDao.getPaymentPlanbyPlanName(customerLicense.getLicensePlanName());
            LOGGER.debug("CustomerLicenseAction plan description -" + plan.getPlanDescription());

            customerLicensePaymentXref.setLicenseType(customerLicense.getLicenseType());
            customerLicensePaymentXref.setPaymentPlan(customerLicense.getLicensePlanName());
            customerLicensePaymentXref.setPaymentPlanDesc(plan.getPlanDescription());
            customerLicensePaymentXref.setLicenseExpiryDate(customerLicense.getLicenseExpiryDate());
            customerLicensePaymentXref.setNoOfUsers(customerLicense.getNoOfUsers());
            customerLicensePaymentXref.setNoOfInstances(customerLicense.getInstances());
            customerLicensePaymentXref.setNoOfSubsites(customerLicense.getSubsites());
            customerLicensePaymentXref.setNoOfSp(customerLicense.getNoOfSp());
            customerLicensePaymentXref.setIsMultisitePlanRequested(customerLicense.getIsMultisitePlanRequested());
            customerLicensePaymentXref.setIsYearlySupportRequested(customerLicense.getSupportLicenseRequested());
            customerLicensePaymentXrefDao.updateCustomerLicensePaymentXref(customerLicensePaymentXref);
        }

        addActionMessage("Customer License Updated Successfully.");
        return SUCCESS;
    }

    public String showPaymentAuditRecord() {
        LOGGER.debug("CustomerLicenseAction Show customer license payment audit record.");
        String idFromRequest = getHttpServletRequest().getParameter("id");
        long id = Long.valueOf(idFromRequest);
        licensePaymentAudit = licensePaymentAuditDao.getPaymentAuditRecordById(id);
        return SUCCESS;
    }

    /**
     * Copies only the listed audit fields from the form onto the stored record loaded by the
     * submitted id.
     */
    @HttpPost
    public String updatePaymentAuditRecord() {
        LOGGER.debug("CustomerLicenseAction update customer license payment audit record-" + licensePaymentAudit.toString());
        LicensePaymentAudit currentRecord = licensePaymentAuditDao.getPaymentAuditRecordById(licensePaymentAudit.getId());

        PaymentPlans plan  = paymentPlansDao.getPaymentPlanbyPlanName(licensePaymentAudit.getPaymentPlan());
        // Plan name and description are chosen from separate dropdowns, so the pair is checked
        // against the plan table case-insensitively. Submitting "Basic Monthly" for a plan stored
        // with "basic monthly" passes; any other text returns INPUT before anything is saved.
        if(!(plan.getPlanDescription().equalsIgnoreCase(licensePaymentAudit.getPaymentPlanDesc()))) {
            addActionError("Payment Plan and description doesn't match with each other. Please select the appropriate values from dropdown.");
            return INPUT;
        }
        //Payment Audit Fields
        currentRecord.setPaymentPlan(licensePaymentAudit.getPaymentPlan());
        currentRecord.setPaymentPlanDesc(licensePaymentAudit.getPaymentPlanDesc());

        currentRecord.setUserUnits(licensePaymentAudit.getUserUnits());
        currentRecord.setYearlySupportRequested(licensePaymentAudit.getYearlySupportRequested());
        currentRecord.setSupportTimeUnits(licensePaymentAudit.getSupportTimeUnits());
        currentRecord.setInstances(licensePaymentAudit.getInstances());
        currentRecord.setSubsites(licensePaymentAudit.getSubsites());
        currentRecord.setNoOfSp(licensePaymentAudit.getNoOfSp());
        currentRecord.setIsMultisitePluginRequested(licensePaymentAudit.getIsMultisitePluginRequested());

        licensePaymentAudit = licensePaymentAuditDao.updateLicensePaymentAudit(currentRecord);
        addActionMessage("Customer License Payment Audit Updated Successfully.");
        return SUCCESS;
    }

    public String showLicensePaymentRecord() {
        LOGGER.debug("CustomerLicenseAction SHOW customer license payment xref record.");
        String idFromRequest = getHttpServletRequest().getParameter("id");
        long id = Long.valueOf(idFromRequest);
        // The id parameter is a license id, and the cross-reference is found through it.
        customerLicensePaymentXref = customerLicensePaymentXrefDao.getCustomerLicensePaymentRecordByLicenseId(id);
        return SUCCESS;
    }

    /**
     * Generates the requested number of license keys for a customer, but only within the allowance
     * given by the instances on that customer's licenses.
     */
    @HttpPost
    public String assignLicenseKey() {
        // A missing or non-numeric keys parameter throws NumberFormatException out of the action.
        int licenseKeys = Integer.parseInt(getHttpServletRequest().getParameter("keys"));
        // The customer comes from the bound customerLicense, which prepare() fills from the id
        // parameter when that parameter is present.
        Long customerId = customerLicense.getCustomerId();
        LOGGER.debug("CustomerLicenseAction assign license keys to customer- " + licenseKeys + "for customer id- " + customerId);

        List<CustomerLicense> licenseList = customerLicenseHandler.getCustomerLicenseList(customerId);
        int totalAllowedLicenseKeys = 0;
        // The allowance is the sum of instances over all the customer's licenses, with null
        // counted as 0.
        for (int i =0; i < licenseList.size(); i++) {
            LOGGER.debug("CustomerLicenseAction assign license, instances -" + licenseList.get(i).getInstances());
            totalAllowedLicenseKeys += (licenseList.get(i).getInstances() != null)? licenseList.get(i).getInstances().intValue() : 0;
        }

        int existingLicenseKeys = backupCodeHandler.getGeneratedCodeCount(customerId);

        // Example: licenses with 5, null and 3 instances allow 8. With 6 keys already generated, a
        // request for 2 is accepted and a request for 3 is refused.
        if((totalAllowedLicenseKeys - existingLicenseKeys) >= licenseKeys) {
            //generate license keys in the backup codes table
            CodeGenerationDetails details = new CodeGenerationDetails(Integer.valueOf(15), CodeGenerationFormats.CHARSET_AZ_09.getValue(),
                   Integer.valueOf(licenseKeys));
            // The keys go into the same backup code store that getGeneratedCodeCount counted
            // above.
            backupCodeHandler.saveBackupCode(customerId, details, "LICENSE KEY");
            addActionMessage("Requested number of license keys are assigned to this customer.");
        } else {
            addActionError("Requested number of license keys are more than the actual license limit. Please try again with appropriate number.");
        }

        // The lists are reloaded on both branches, so the page shows the current keys next to the
        // message.
        initialize(customerId);
        return SUCCESS;
    }

    /**
     * Releases one license key, identified by its code text together with the customer id, and
     * then reloads that customer's page.
     */
    public String freeLicenseKey()  {
        String licenseKey = getHttpServletRequest().getParameter("code");
        Long customerId = Long.parseLong(getHttpServletRequest().getParameter("customerId"));

        LOGGER.debug("CustomerLicenseAction assign license keys to customer- " + licenseKey + "for customer id- " + customerId);
        backupCodeHandler.updateBackupCodeStatus(customerId, licenseKey);
        addActionMessage("Selected license key is successfully freed from the domain.");

        initialize(customerId);
        return SUCCESS;
    }

    public String updateHostName()  {
        LOGGER.debug("CustomerLicenseAction update hostname for customer- " + licensekey.toString());
        // The bound licensekey carries the submitted values; its customer id is then used to
        // reload the page.
        backupCodeHandler.updateHostNameForLicenseKey(licensekey);
        addActionMessage("Hostname is updated against requested license key.");
        initialize(licensekey.getCustomerId());
        return SUCCESS;
    }

    //Initialize from data fields
    private void  initialize(Long customerId) {
        // Also writes the id into customerLicense, so the page's forms keep pointing at this
        // customer.
        customerLicense.setCustomerId(customerId);
        // Each list is replaced from storage, so the page reflects any change the calling action
        // has just made.
        customerLicenseList = customerLicenseHandler.getCustomerLicenseList(customerId);
        licensePaymentAuditList = licensePaymentAuditDao.getPaymentHistoryList(customerId);
        customerLicensePaymentXrefList = customerLicensePaymentXrefDao.getCustomerLicensePaymentRecords(customerId);
        licenseKeysList = backupCodeHandler.getBackupCodeGeneratedListForCustomer(customerId);
    }

    /**
     * Pre-fills the license form with the customer from the id parameter; addNewLicense reads it
     * back as customerId.
     */
    public String addLicense () {
        LOGGER.debug("License creation Initiated");
        Long customerId  = Long.parseLong(getHttpServletRequest().getParameter("id"));
        customerLicense.setCustomerId(customerId);
        return SUCCESS;
    }
    /**
     * It sets all the select box details for customer license. If a particular select box has to populate results
     * related to Customer License Info then store that result in customer License info and initialize it in
     * prepare() function.
     */
    @Override
    public void prepare() {
        try {
            LOGGER.debug("CustomerLicenseAction Prepare");
            String idFromRequest = getHttpServletRequest().getParameter("id");
            // A non-blank id parameter sets the customer id on customerLicense, and a blank or
            // missing one leaves it untouched. A non-numeric id throws NumberFormatException,
            // which the catch below does not handle.
            if (StringUtils.isNotBlank(idFromRequest)) {
                customerLicense.setCustomerId(Long.parseLong(idFromRequest));
            }
            // only on cloud builds
            if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                // Fetching from the table
                    List<PaymentPlans> paymentPlanList = paymentPlansDao.getPaymentPlans();
                    // Names and descriptions are mapped from one query result, so index i in both
                    // lists refers to the same plan.
                    paymentPlanNameList = paymentPlanList.stream()
                            .map(PaymentPlans::getPlanName)
                            .collect(Collectors.toList());

                    planDescriptionList  = paymentPlanList.stream()
                            .map(PaymentPlans::getPlanDescription)
                            .collect(Collectors.toList());

                   List<LicensePlanType> licensePlanTypeList  = licensePlanTypeDao.getAllLicensePlanType();
                    // Build order: stored plan types, then LicenseType names, then
                    // HiddenLicenseType names, then OTHERS; duplicates across these sources are
                    // kept.
                    licenseTypeNamesList = licensePlanTypeList.stream()
                            .map(LicensePlanType::getLicenseType)
                            .collect(Collectors.toList());

                    List<String> defaultLicenseList = Stream.of(LicenseType.values()).map(Enum::name).collect(Collectors.toList());
                    licenseTypeNamesList.addAll(defaultLicenseList);

                    List<String> hiddenLicenseList = Stream.of(HiddenLicenseType.values()).map(Enum::name).collect(Collectors.toList());
                    licenseTypeNamesList.addAll(hiddenLicenseList);

                    licenseTypeNamesList.add("OTHERS");
                }

            // Filled on every build, unlike the cloud-only lists above.
            areaOfInterestList = AreaOfInterestType.getAreaOfInterestType();

        } catch (BusinessException | SystemException exp) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the customer license "), exp);
            addActionError(getText(((IErrorCode) exp).getErrorCode().getDescription()));
        }
    }

    /**
     * Holds whichever list the last action loaded: report results or one customer's licenses.
     */
    public List<CustomerLicense> getCustomerLicenseList() {
        return customerLicenseList;
    }

    public void setCustomerLicenseList(List<CustomerLicense> customerLicenseList) {
        this.customerLicenseList = customerLicenseList;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    /**
     * Exposes the CSV stream built by getFreeTrialCSVReport to the response.
     */
    public ByteArrayInputStream getDecodedInputCsv() {
        return decodedInputCsv;
    }

    public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
        this.decodedInputCsv = decodedInputCsv;
    }

    public List<AreaOfInterestType> getAreaOfInterestList() {
        return areaOfInterestList;
    }

    public void setAreaOfInterestList(List<AreaOfInterestType> areaOfInterestList) {
        this.areaOfInterestList = areaOfInterestList;
    }

    public Map<Long, String> getCustomerLicenceMap() {
        return customerLicenceMap;
    }

    public void setCustomerLicenceMap(Map<Long, String> customerLicenceMap) {
        this.customerLicenceMap = customerLicenceMap;
    }

    public CustomerLicense getCustomerLicense() {
        return customerLicense;
    }

    /**
     * Plan names for the dropdown, in the same order as planDescriptionList.
     */
    public List<String> getPaymentPlanNameList() {
        return paymentPlanNameList;
    }

    public void setPaymentPlanNameList(List<String> paymentPlanNameList) {
        this.paymentPlanNameList = paymentPlanNameList;
    }

    public void setCustomerLicense(CustomerLicense customerLicense) {
        this.customerLicense = customerLicense;
    }

    /**
     * Injection point for the license handler, which the report, license and key actions call
     * without a null check.
     */
    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    public void setLicensePlanTypeDao(LicensePlanTypeDao licensePlanTypeDao) {
        this.licensePlanTypeDao = licensePlanTypeDao;
    }

    /**
     * License type names for the dropdown, built in prepare() on cloud builds.
     */
    public List<String> getLicenseTypeNamesList() {
        return licenseTypeNamesList;
    }

    public void setLicenseTypeNamesList(List<String> licenseTypeNamesList) {
        this.licenseTypeNamesList = licenseTypeNamesList;
    }

    /**
     * Injection point for the plan DAO, used by prepare() and by the actions that look up a plan
     * description by name.
     */
    public void setPaymentPlansDao(PaymentPlansDao paymentPlansDao) {
        this.paymentPlansDao = paymentPlansDao;
    }

    public LicensePaymentAudit getLicensePaymentAudit() {
        return licensePaymentAudit;
    }

    public void setLicensePaymentAudit(LicensePaymentAudit licensePaymentAudit) {
        this.licensePaymentAudit = licensePaymentAudit;
    }

    public CustomerLicensePaymentXref getCustomerLicensePaymentXref() {
        return customerLicensePaymentXref;
    }

    public void setCustomerLicensePaymentXref(CustomerLicensePaymentXref customerLicensePaymentXref) {
        this.customerLicensePaymentXref = customerLicensePaymentXref;
    }

    /**
     * Injection point for the key handler, used by assignLicenseKey, freeLicenseKey,
     * updateHostName and initialize().
     */
    public void setBackupCodeHandler(BackupCodeHandler backupCodeHandler) {
        this.backupCodeHandler = backupCodeHandler;
    }

    public void setLicensePaymentAuditDao(LicensePaymentAuditDao licensePaymentAuditDao) {
        this.licensePaymentAuditDao = licensePaymentAuditDao;
    }

    public void setCustomerLicensePaymentXrefDao(CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao) {
        this.customerLicensePaymentXrefDao = customerLicensePaymentXrefDao;
    }

    public List<LicensePaymentAudit> getLicensePaymentAuditList() {
        return licensePaymentAuditList;
    }

    public void setLicensePaymentAuditList(List<LicensePaymentAudit> licensePaymentAuditList) {
        this.licensePaymentAuditList = licensePaymentAuditList;
    }

    public List<CustomerLicensePaymentXref> getCustomerLicensePaymentXrefList() {
        return customerLicensePaymentXrefList;
    }

    public void setCustomerLicensePaymentXrefList(List<CustomerLicensePaymentXref> customerLicensePaymentXrefList) {
        this.customerLicensePaymentXrefList = customerLicensePaymentXrefList;
    }

    /**
     * License keys stored as backup codes for the customer, loaded by initialize().
     */
    public List<BackupCode> getLicenseKeysList() {
        return licenseKeysList;
    }

    public void setLicenseKeysList(List<BackupCode> licenseKeysList) {
        this.licenseKeysList = licenseKeysList;
    }

    /**
     * Parallel to paymentPlanNameList by index, since both lists come from one query.
     */
    public List<String> getPlanDescriptionList() {
        return planDescriptionList;
    }

    public void setPlanDescriptionList(List<String> planDescriptionList) {
        this.planDescriptionList = planDescriptionList;
    }

    public BackupCode getLicensekey() {
        return licensekey;
    }

    /**
     * Struts binds the hostname form into this object through this setter.
     */
    public void setLicensekey(BackupCode licensekey) {
        this.licensekey = licensekey;
    }
}
