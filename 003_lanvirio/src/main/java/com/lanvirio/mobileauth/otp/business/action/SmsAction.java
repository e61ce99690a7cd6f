package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.data.session.CustomerSmsPreferencesWrapper;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequestWithDeliveryPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;

/**
 * Struts action for the customer's SMS gateway page. prepare() builds the model that getModel()
 * exposes, and the action methods read that model.
 */
public class SmsAction  extends BaseAction implements ModelDriven<CustomerSmsPreferencesWrapper>, Preparable {
    private static final Logger LOGGER = LogManager.getLogger(SmsAction.class.getName());
    private SMSHandler sendSMS;
    private CustomerSmsPreferencesWrapper customerSmsPreferences;
    private CustomerHandler customerHandler;
    private CustomerLicenseHandler customerLicenseHandler;
    private OtpHandler otpHandler;
    private Long customerId;


    /**
     * Entry function.
     *
     * @return returns the string value which represent the next view
     */
    @SkipValidation
    public String show(){
        return SUCCESS;
    }

    /**
     * Function to perform validation of the fields on the page.
     * <p>
     * This method is called by application when any struts action in this class is triggered by user.
     * Business should not trigger validate method.
     */
    @Override
    public void validate() {
        LOGGER.debug("SMSAction Save Validation " + customerSmsPreferences);
        // Only a custom gateway needs a URL. With default settings on, a blank URL is accepted.
        if(!customerSmsPreferences.getUseDefaultSettings() && StringUtils.isBlank(customerSmsPreferences.getUrl()))
            addActionError(getText("error.sms.configuration"));
    }

    /**
     * Function to check if the customer has consumed all his SMS transaction.
     * Finds the license currently in use for the customerId then checks if the customer has consumed
     * all the sms transactions for that license.
     */
    private void setErrorMessageIfNoSMSTransaction() {
        LOGGER.debug("SMSAction setErrorMessageIfNoSMSTransactions ");
        try {
            CustomerLicense currentLicense = customerLicenseHandler.getPremiumOrDemoLicense(super.getCurrentCustomerIdFromSession());
            LOGGER.debug("SMSAction currentLicense - " + currentLicense);
            // Transaction limits are checked only when the license asks for it and the customer
            // uses the default gateway. A custom gateway is never limited here.
            if (currentLicense.getCheckTransaction() && customerSmsPreferences.getUseDefaultSettings()) {
                // Any license type other than PREMIUM, including an unrecognised one, goes through
                // the demo-license check.
                if (LicenseType.getLicenseType(currentLicense.getLicenseType()) == LicenseType.PREMIUM) {
                    try {

                        customerLicenseHandler.checkSMSTransactionLimit(currentLicense, customerId);
                    } catch (BusinessException ex) {
                        addActionError(getText("error.premiumuser.no.sms.transaction"));
                        LOGGER.error(new LogMessage("SMSAction SMS Transaction plan Expired: "), ex);
                    }
                } else {
                    try {

                        customerLicenseHandler.checkSMSTransactionForDemoLicense(currentLicense, customerId);
                    } catch (BusinessException ex) {
                        addActionError(getText("error.freeuser.no.sms.transaction"));
                        LOGGER.error(new LogMessage("SMSAction SMS Transaction Limit Exceeded for this FREE user: "), ex);
                    }
                }
            }
        }catch(Exception e){
            LOGGER.error("Error getting customer license", e);
        }
    }

    /**
     * sends a test SMS to the phone number provided by the customer.
     * Builds an OTP generation request with the customer's current SMS delivery preferences
     * and sends the otp through the OtpHandler.
     *
     * @return INPUT if customer fails to enter a phone number or sending fails with an exception, else SUCCESS
     */

    public String testSmsGateway() {
        try {
            if (StringUtils.isBlank(customerSmsPreferences.getTestPhoneNo())) {
                addActionError(getText("error.test.sms"));
                return INPUT;
            }
            HashMap<String, String> customerOptions = getCurrentCustomerOptions(customerId);
            // Spaces are stripped before the request is built, so the OTP request, the log and the
            // success message all use the same number. For example, "98 76 54" becomes "987654".
            customerSmsPreferences.setTestPhoneNo(StringUtils.remove(customerSmsPreferences.getTestPhoneNo(), " "));
            LOGGER.debug("Test SMS Gateway {}", customerSmsPreferences.getTestPhoneNo() + " for customerId: " + customerId);
            // The request carries the preferences currently on the form rather than the stored
            // ones, so an unsaved gateway can be tried.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequestWithDeliveryPrefs(String.valueOf(customerId), new RequestUser(null, getCurrentUsername(), customerSmsPreferences.getTestPhoneNo()), customerSmsPreferences.getCustomerSmsPreferences());
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
            generateOtpRequest.setTransactionName("Test SMS");
            LOGGER.debug("Test SMS Configuration: " + customerSmsPreferences);
            LOGGER.debug("GenerateOtpRequest: " + generateOtpRequest);
            // This holds the DISABLE_IP_HEADERS option value. Boolean.valueOf gives false when the
            // option is absent or is anything but "true", ignoring case.
            String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
            generateOtpRequest.setIpAddress(Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
            generateOtpRequest.setActorDetails(new ActorDetails("Test SMS Gateway"));
            generateOtpRequest.setDeviceName(Utility.getDeviceDetails(getHttpServletRequest()));
            UserResponse response = otpHandler.generateOtp(generateOtpRequest);
            // A non-success status from the gateway still returns SUCCESS, with an error message
            // added. INPUT is returned only for a blank number or an exception.
            if (response.getStatusCode() == StatusCode.SUCCESS) {
                addActionMessage(getText("msg.sms.test.success", new String[]{customerSmsPreferences.getTestPhoneNo()}));
            } else {
                addActionError(getText("error.sms.test"));
            }
            return SUCCESS;
        } catch (SystemException | BusinessException e) {
            LOGGER.error(new LogMessage("Error testing the customer's sms server: {} ", customerSmsPreferences), e);
            addActionError(getText("error.sms.test"));
            return INPUT;
        }
    }

    /**
     * called when the customer clicks the save button for updating his SMS custom gateway.
     * The updated SMS preferences are stored through the SMSHandler and the change is audited.
     *
     * @return SUCCESS, or INPUT if saving fails
     */

    @HttpPost
    @Auditing(event = "add.sms.provider")
    public String save() {
        LOGGER.debug("SMSAction Save");
        try{
            // The actor, target and customer are recorded before the preferences are stored. This
            // lets the failure branch still write a complete audit entry when storing fails.
            EndUser actor = this.customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
            // The display name is first and last name joined by a space, e.g. "Ann" and "Lee" give
            // "Ann Lee".
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
            AuditManager.getStore().setTarget(this.customerSmsPreferences.getGatewayType(), "LANVIRIO", this.customerSmsPreferences.getGatewayType());
            AuditManager.getStore().setCustomerId(getCurrentCustomerId());
            LOGGER.info(" the customer  preferences are {}", customerSmsPreferences.getCustomerSmsPreferences());
            sendSMS.addDeliveryPreferences(customerSmsPreferences.getCustomerSmsPreferences(), customerSmsPreferences);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.sms.update.success"));
            addActionMessage(getText("msg.sms.update.success"));
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing Save for SmsAction"), e);
            // Both caught exception types are cast to IErrorCode here and on the next line.
            // Catching any type that does not implement it would raise a ClassCastException.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode)e).getMessageDetails()).setAuditValue(Messages.getMessage("error.sms.configuration"));
            addActionError(getText(((IErrorCode)e).getErrorCode().getDescription()));
            return INPUT;
        }
        return SUCCESS;
    }

    /**
     * Validates the OTP token the user entered after receiving the test SMS.
     * Uses the OtpHandler (validateOtp).
     *
     * @return SUCCESS, or INPUT if no token was entered or validation fails with an exception
     */
    public String validateOtp() {
        try {
            // A blank token is rejected before any OTP lookup is made.
            if(StringUtils.isBlank(customerSmsPreferences.getTestOtpToken())){
                addActionError(getText("error.sms.validate.token"));
                return INPUT;
            }
            LOGGER.debug("Validate OTP for SmsAction for customerId: "+customerId);
            // The token is checked against the test phone number and the customer id set in
            // prepare(). The request is typed as VERIFICATION with the SMS factor.
            ValidateOtpRequest validateOtpRequest = new ValidateOtpRequest(String.valueOf(customerId), new RequestUser(null, getCurrentUsername(), customerSmsPreferences.getTestPhoneNo()), customerSmsPreferences.getTestOtpToken());
            validateOtpRequest.setRequestType("VERIFICATION");
            validateOtpRequest.setActorDetails(new ActorDetails("SMS for custom gateway testing"));
            validateOtpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
            UserResponse response = otpHandler.validateOtp(validateOtpRequest);
            if (response.getStatusCode() == StatusCode.SUCCESS)
                addActionMessage(getText("msg.test.sms.validate.otp.success"));
            else
                addActionError(getText("error.test.sms.validate.otp"));
        }catch (SystemException | BusinessException e){
            LOGGER.error(new LogMessage("Error validating the otp ",customerSmsPreferences.getCustomerSmsPreferences()), e);
            addActionError(getText("error.test.sms.validate.otp"));
            return INPUT;
        }
        return SUCCESS;
    }

    /**
     * Function to initialize the page properties.
     * In case of post, the prepare function is called before the Model Driven method.
     * Prepare can be used to prepopulate the model which will be pushed to the page after processing
     * <p>
     * Prepopulation starts once form is exposed to user and on click of any action.
     *
     * @throws Exception with proper message.
     */
    @Override
    public void prepare() throws Exception {
        try {
            LOGGER.debug("SMSAction Prepare");
            // customerId is taken from the session on every request, and the other actions build
            // their requests from this value.
            customerId = super.getCurrentCustomerIdFromSession();
            CustomerSmsPreferences customerSmsPreferencesFromDb = sendSMS.getCustomerSmsPreferences(customerId);
            // Stored preferences are used only when they carry a customer id equal to the
            // session's and toBeShown is exactly TRUE. A null toBeShown counts as false, so such
            // rows fall through to the default form.
            if (null != customerSmsPreferencesFromDb.getCustomerId() && customerId.equals(customerSmsPreferencesFromDb.getCustomerId())&&Boolean.TRUE.equals(customerSmsPreferencesFromDb.getToBeShown())) {
                LOGGER.debug("Setting the sms page from the database");
                customerSmsPreferencesFromDb.setCustomerId(customerId);
                customerSmsPreferences = new CustomerSmsPreferencesWrapper(customerSmsPreferencesFromDb);
            } else {
                LOGGER.debug("Setting the default sms page ");
                // The fallback is a blank preference set with default settings switched on, so
                // validate() does not demand a gateway URL for it.
                customerSmsPreferences = new CustomerSmsPreferencesWrapper(new CustomerSmsPreferences());
                customerSmsPreferences.setId(customerId);
                customerSmsPreferences.setUseDefaultSettings(true);
            }

            LOGGER.debug(new LogMessage("SMSAction Prepare customerSmsPreferences: " + customerSmsPreferences.toString()));
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing in SmsAction"), e);
            addActionError(getText(((IErrorCode)e).getErrorCode().getDescription()));
        }
    }

    @Override
    public CustomerSmsPreferencesWrapper getModel() {
        return customerSmsPreferences;
    }

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    public void setCustomerHandler(final CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setSendSMS(SMSHandler sendSms) {
        this.sendSMS = sendSms;
    }
    public void setOtpHandler(OtpHandler otpHandler) { this.otpHandler = otpHandler; }
}
