/*
 * Lets a customer view, save and test the SMTP settings used for outgoing mail. Struts calls
 * prepare first, which loads the session customer's stored preferences, or builds a default form,
 * into the wrapper that getModel exposes, so request parameters are then bound onto that same
 * object. validate checks custom host and port values. insert and testSMTPConfiguration send a
 * test mail through the primary or secondary server chosen by testSMTP, and save persists the
 * wrapper through smtpHandler while filling an audit entry.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.data.session.CustomerSmtpPreferencesWrapper;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerSmtpConfigurationHelper;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;

public class SmtpAction extends BaseAction implements ModelDriven<CustomerSmtpPreferencesWrapper>, Preparable {

    /**
     * Logger initialization
     */
    private static final Logger LOGGER = LogManager.getLogger(SmtpAction.class.getName());
    /**
     * Loads, saves and test-sends SMTP preferences; it is injected through setSendMail, not
     * through a setter matching its own name.
     */
    private SMTPHandler smtpHandler;
    /**
     * Form model used by validate, the test methods and save; it stays null until prepare assigns
     * it.
     */
    private CustomerSmtpPreferencesWrapper customerSmtpPreferences;
    private CustomerHandler customerHandler;
    private OtpHandler otpHandler;
    /**
     * Session customer id captured in prepare and written onto the model as its id.
     */
    private Long customerId;
    private CustomerLicenseHandler customerLicenseHandler;

    /**
     * Only renders the page; SkipValidation keeps validate, which reads the model, from running
     * for this display request.
     */
    @SkipValidation
    public String show() {
        return SUCCESS;
    }

    /**
     * Checks run only when custom settings are chosen, that is useDefaultSettings equals "false"
     * in any case. A primary host and a primary port are both required. A secondary port is
     * required only when a secondary host is given: a filled secondary host with no port adds the
     * error, while both left blank pass. Both checks add the same message key to the action
     * errors.
     */
    public void validate() {
        LOGGER.info("SMTPAction Save Validation {}", customerSmtpPreferences);
        if (customerSmtpPreferences.getUseDefaultSettings().equalsIgnoreCase("false")) {
            if (StringUtils.isBlank(customerSmtpPreferences.getPrimaryHostName()) || customerSmtpPreferences.getPrimaryPortNo() == null) {
                addActionError(getText("error.smtp.configuration"));
            }

            if (!StringUtils.isBlank(customerSmtpPreferences.getSecondaryHostName()) && customerSmtpPreferences.getSecondaryPortNo() == null) {
                addActionError(getText("error.smtp.configuration"));
            }
        }
    }


    /**
     * Calls validate directly, then requires a test address before sending anything. testSMTP
     * picks the server: "1" tests the primary, "2" the secondary, and any other value returns
     * SUCCESS without sending. Business and system errors show their error-code text, anything
     * else shows a fixed message, and each of these returns INPUT.
     */
    @HttpPost
    public String insert() {

        String returnValue;
        LOGGER.debug("SMTPAction execute");
        try {
            validate();
            if (StringUtils.isBlank(customerSmtpPreferences.getTestEmailAddress())) {
                addActionError(getText("error.smtp.testemail"));
                return INPUT;
            }

            if (customerSmtpPreferences.getTestSMTP().equals("1")) {
                returnValue = testPrimarySmtp();
            } else if (customerSmtpPreferences.getTestSMTP().equals("2")) {
                returnValue = testSecondarySmtp();
            } else {
                returnValue = SUCCESS;
            }
        } catch (BusinessException | SystemException be) {
            LOGGER.error(new LogMessage("Exception occurred executing SmtpAction"), be);
            addActionError(getText(((IErrorCode) be).getErrorCode().getDescription()));
            returnValue = INPUT;
        } catch (Throwable e) {
            LOGGER.error(new LogMessage("Exception occurred executing SmtpAction"), e);
            addActionError("An error occurred while testing the SMTP Settings.");
            returnValue = INPUT;
        }
        return returnValue;
    }



    /**
     * Same test dispatch as insert, but validate is not called and there is no catch here; the two
     * test helpers catch their own failures.
     */
    @HttpPost
    public String testSMTPConfiguration() {
        String returnValue;
        if (StringUtils.isBlank(customerSmtpPreferences.getTestEmailAddress())) {
            addActionError(getText("error.smtp.testemail"));
            return INPUT;
        }

        if (customerSmtpPreferences.getTestSMTP().equals("1")) {
            returnValue = testPrimarySmtp();
        } else if (customerSmtpPreferences.getTestSMTP().equals("2")) {
            returnValue = testSecondarySmtp();
        } else {
            returnValue = SUCCESS;
        }
        return returnValue;
    }

    /**
     * Recorded as the add.email.provider audit event. The store is filled before saving, so a
     * failure in saveDeliveryPreferences still records who acted, on which settings and for which
     * customer.
     */
    @Auditing(event = "add.email.provider")
    public String save() {
        LOGGER.debug("SMTPAction Save");
        try {
            // The acting user is looked up by session customer and username, so the audit shows
            // their role and their name as "first last".
            EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));

            // The audit target is the primary registered email id together with the primary host
            // name.
            AuditManager.getStore().setTarget(customerSmtpPreferences.getPrimaryRegEmailId(), "LANVIRIO", customerSmtpPreferences.getPrimaryHostName());
            AuditManager.getStore().setCustomerId(getCurrentCustomerId());
            smtpHandler.saveDeliveryPreferences(customerSmtpPreferences);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.smtp.update.success"));
            addActionMessage(getText("msg.smtp.update.success"));
        } catch (BusinessException | SystemException be) {
            setActionErrorMessage(be, "error.unknown");
            // The audit reason is taken from the exception's message details.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) be).getMessageDetails()).setAuditValue(Messages.getMessage("error.invalid.smtp.configuration"));
            return INPUT;
        }
        return SUCCESS;
    }

    /**
     * Builds connection settings from the wrapper's primary preferences and sends a test mail to
     * the test address for the session customer; the true flag marks a primary test. Any Throwable
     * is reported under error.primary.smtp.test and returns INPUT.
     */
    private String testPrimarySmtp() {
        try {
            LOGGER.debug("Test Primary SMTP {}", customerSmtpPreferences.getTestEmailAddress());
            SmtpConfiguration prefs = CustomerSmtpConfigurationHelper.getSmtpConfigWithPrimaryPrefs(customerSmtpPreferences);
            SMTPConnectionSettings settings = new SMTPConnectionSettings(prefs.getPrimarySmtpServer());
            smtpHandler.testSmtpConfiguration(settings, customerSmtpPreferences.getTestEmailAddress(), getCurrentCustomerIdFromSession(), true);
            addActionMessage("A test email has been sent to " + customerSmtpPreferences.getTestEmailAddress());
            return SUCCESS;
        } catch (Throwable e) {
            setActionErrorMessage(e, "error.primary.smtp.test");
            return INPUT;
        }
    }

    /**
     * Secondary counterpart: the configuration comes from the secondary preferences, the flag is
     * false, and failures use error.secondary.smtp.test.
     */
    private String testSecondarySmtp() {

        try {
            LOGGER.debug("Test Secondary SMTP ");
            SmtpConfiguration prefs = CustomerSmtpConfigurationHelper.getSmtpConfigWithSecondaryPrefs(customerSmtpPreferences);
            SMTPConnectionSettings settings = new SMTPConnectionSettings(prefs.getPrimarySmtpServer());
            smtpHandler.testSmtpConfiguration(settings, customerSmtpPreferences.getTestEmailAddress(), getCurrentCustomerIdFromSession(), false);
            addActionMessage("A test email has been sent to " + customerSmtpPreferences.getTestEmailAddress());
            return SUCCESS;
        } catch (Throwable e) {
            setActionErrorMessage(e, "error.secondary.smtp.test");
            return INPUT;
        }
    }

    /**
     * A stored record with no id means nothing has been saved yet, so a fresh wrapper defaults to
     * useDefaultSettings "true". Otherwise the stored record is wrapped. In both cases the model
     * id is the session customer id. On a business or system error, an action error is added and
     * the model is not assigned.
     */
    public void prepare() throws Exception {

        try {
            LOGGER.debug("SMTPAction Prepare");
            CustomerSmtpPreferences customerSmtpPreferencesFromDb;
            customerId = getCurrentCustomerIdFromSession();
            customerSmtpPreferencesFromDb = smtpHandler.getCustomerSmtpPreferences(customerId);
            LOGGER.debug("Customer ID: {}, SMTP customer ID: {}", customerId, customerSmtpPreferencesFromDb.getId());
            if (customerSmtpPreferencesFromDb.getId() == null) {
                LOGGER.debug("Setting the default smtp page ");

                customerSmtpPreferences = new CustomerSmtpPreferencesWrapper();
                customerSmtpPreferences.setId(customerId);
                customerSmtpPreferences.setUseDefaultSettings("true");
            } else {
                LOGGER.debug("Setting the smtp page from the db");
                customerSmtpPreferencesFromDb.setId(customerId);
                customerSmtpPreferences = new CustomerSmtpPreferencesWrapper(customerSmtpPreferencesFromDb);
            }
            LOGGER.debug(new LogMessage("SMTPAction Prepare customerSmtpPreferences: " + customerSmtpPreferences.toString()));
        } catch (BusinessException | SystemException be) {
            LOGGER.error(new LogMessage("Exception occurred preparing in SmtpAction"), be);
            addActionError(getText(((IErrorCode) be).getErrorCode().getDescription()));
        }
    }

    /**
     * Struts binds request parameters onto this object, so prepare must have set it first.
     */
    @Override
    public CustomerSmtpPreferencesWrapper getModel() {
        return customerSmtpPreferences;
    }

    /**
     * @param customerHandler the customerHandler to set
     */
    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    /**
     * @param sendMail the sendMail to set
     */
    public void setSendMail(SMTPHandler sendMail) {
        this.smtpHandler = sendMail;
    }


    /**
     * @param otpHandler the otpHandler to set
     */
    public void setOtpHandler(OtpHandler otpHandler) {
        this.otpHandler = otpHandler;
    }

    /**
     * @param customerLicenseHandler the customerLicenseHandler to set
     */
    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }
}
