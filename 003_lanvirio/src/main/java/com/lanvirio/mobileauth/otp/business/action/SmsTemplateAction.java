/*
 * Backs the SMS template screens for the customer in the current session. The show methods load
 * the stored template for one SMS type (OTP, OOB or RESETPASSWORD), push it onto the Struts value
 * stack and preload the customer's phone as the test number. On a post, insert sanitizes the bound
 * text, then hands off to save or testSmsTemplate based on the clicked button label. Every method
 * shares the smsTemplate field: Struts binds request parameters onto it through getModel, and
 * filterSmsBody rewrites its text in place before it is saved or sent.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.OutOfBandAuthHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.business.SmsTemplateHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequestWithDeliveryPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SMS;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.OtpType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;
import org.apache.struts2.util.ValueStack;

/**
 * ModelDriven makes Struts bind form fields directly onto the object that getModel returns, which
 * is the smsTemplate field.
 */
public class SmsTemplateAction extends BaseAction implements ModelDriven<SmsTemplate> {
	private static final Logger LOGGER = LogManager.getLogger(SmsTemplateAction.class.getName());
	private SmsTemplateHandler smsTemplateHandler;
	private CustomerHandler customerHandler;
	/**
	 * Created up front so getModel has an object to bind into before any handler replaces it.
	 */
	private SmsTemplate smsTemplate = new SmsTemplate();
	/**
	 * Filled from the customer's phone by the show methods and posted back as the destination of a
	 * test send.
	 */
	private String testPhone;
	/**
	 * The submit button's label; insert compares it, ignoring case, against "Save" and "Send Test
	 * SMS".
	 */
	private String buttonClicked;
	private Long customerId;
	private OtpHandler otpHandler;
	private SMSHandler smsHandler;
	private CustomerActionTypesHandler customerActionTypesHandler;
	private OutOfBandAuthHandler outOfBandAuthHandler;

	@Setter
	private CustomerLicenseHandler customerLicenseHandler;

	@Getter
	@Setter
	private EndUserHandler endUserHandler;

	@Setter
	private UserRolesHandler userRolesHandler;

	/**
	 * Any failure is only logged, and the view still gets "success" with whatever template the
	 * field held.
	 */
	@SkipValidation
	public String show() {
		LOGGER.debug("Sms Template before : " + smsTemplate);
		try {
			Long customerId = getCurrentCustomerIdFromSession();
			smsTemplate = smsTemplateHandler.getCustomerSmsTemplate(customerId, "OTP");
			LOGGER.debug("Sms Template from database : " + smsTemplate);
			testPhone = customerHandler.getCustomerDetailsByCustomerId(customerId).getPhone();
			ValueStack stack = ActionContext.getContext().getValueStack();
			// Pushing the template onto the value stack lets the view resolve its properties by
			// bare name.
			stack.push(smsTemplate);
			LOGGER.debug("Sms Template after check for null : " + smsTemplate);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return "success";
	}

	public String showOOB() {
		try {
			Long customerId = getCurrentCustomerIdFromSession();
			smsTemplate = smsTemplateHandler.getCustomerSmsTemplate(customerId, "OOB");
			LOGGER.debug("OOB Sms Template from database: {}", smsTemplate);
			testPhone = customerHandler.getCustomerDetailsByCustomerId(customerId).getPhone();
			ValueStack stack = ActionContext.getContext().getValueStack();
			stack.push(smsTemplate);
			LOGGER.debug("OOB Sms Template after check for null: {}", smsTemplate);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return "success";
	}

	/**
	 * Returns "input" with an error when the text cannot be URL-decoded. Otherwise the result
	 * comes from save or testSmsTemplate.
	 */
	@HttpPost
	public String insert() {
		try {
			LOGGER.debug("Sms Template Wrapper: {}", smsTemplate);
			try {
				filterSmsBody(smsTemplate.getSmsText());
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				LOGGER.error(e.getMessage(), e);
				addActionError(getText("msg.sms.illegal.character.format"));
				return "input";
			}
			// A label that matches neither branch skips both and falls through to "success" with
			// no message.
			if (getButtonClicked().equalsIgnoreCase("Save")) {
				return save();
			} else if (getButtonClicked().equalsIgnoreCase("Send Test SMS")) {
				return testSmsTemplate();
			}
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Save"), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return "input";
		}
		return "success";
	}

	/**
	 * Sends a test message to testPhone using the posted, possibly unsaved template text. OTP and
	 * any other unmatched type reach the shared OTP path at the end. RESETPASSWORD sends a plain
	 * SMS, and OOB runs an out-of-band request. Every branch returns "success" and reports the
	 * outcome as an action message or error.
	 */
	public String testSmsTemplate() {
		LOGGER.debug("test Sms Template");
		customerId = getCurrentCustomerIdFromSession();
		Customer currentCustomer = customerHandler.getCustomerDetailsByCustomerId(customerId);
		HashMap<String, String> customerOptions = getCurrentCustomerOptions(customerId);
		String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
		RequestUser requestUser = null;
		try {
			// Any failure here, including no matching user, falls back to a generic external user
			// so the test can still be audited.
			EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, getTestPhone(), Boolean.TRUE);
			UserRoles role = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
			requestUser = new RequestUser(endUser.getUsername(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(),
					role.getRole(), endUser.getFname(), endUser.getLname());
		} catch (Exception e) {
			LOGGER.warn("There is no end user with that email address, adding generic message in audits");
			requestUser = new RequestUser(null, currentCustomer.getEmail(), this.getTestPhone(), "External User", "EXTERNAL", "USER");
		}
		// isFalse holds only for Boolean.FALSE. A null or true useDefaultSettings skips all
		// sending and ends at the custom-gateway error below.
		if (BooleanUtils.isFalse(smsHandler.getCustomerSmsPreferences(customerId).getUseDefaultSettings())) {
			// The template itself travels in the request, so the message uses the text the user
			// just edited, not the stored copy.
			GenerateOtpRequest generateOtpRequest = new GenerateOtpRequestWithDeliveryPrefs(
					String.valueOf(customerId), requestUser, null, null, smsTemplate);
			if(StringUtils.equalsIgnoreCase(smsTemplate.getSmsType(), "OTP"))
				generateOtpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
			else if(StringUtils.equalsIgnoreCase(smsTemplate.getSmsType(), "RESETPASSWORD")){
				SMS sms;
				String username = customerHandler.getCustomerDetailsByCustomerId(customerId).getUsername();
				String companyName = getBrandingForCustomer(customerId).getCompanyName();
				// Creates a real password-reset token for the customer's own username, and that
				// token goes into the test link.
				String tokenId = customerActionTypesHandler.insertToken(customerId, username, ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
				String phone = this.getTestPhone();
				String resetPasswordLink = PropertiesRegistry.getProperty("user.change.password.url");
				// The configured URL is used as a format string with the token id as its argument,
				// and ##baseurl## is then replaced with the rebranded URL for the company name.
				resetPasswordLink = resetPasswordLink.formatted(tokenId);
				sms = new SMS();
				sms.setPhoneNumber(phone);
				resetPasswordLink = StringUtils.replace(resetPasswordLink, "##baseurl##", RebrandingUtil.getRebrandedURL(companyName));
				String content = StringUtils.replace(smsTemplate.getSmsText(), "##passwordresetlink##", resetPasswordLink);
				sms.setMessage(content);
				sms.setCustomerKey(customerId.toString());
				// Outside on-premise builds the SMS license is checked before sending and
				// decremented only after sendSMS returns. A BusinessException from either step
				// leaves the license untouched and is shown as an action error.
				if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
					try {
						CustomerLicense license = customerLicenseHandler.getAndCheckTransactionsForSmsOrEmail(customerId, "SMS");
						smsHandler.sendSMS(sms);
						customerLicenseHandler.decrementCustomerTransactionForEmailOrSMSLicense(license, customerId, OtpType.SMS);
					} catch (BusinessException e) {
						addActionError(e.getMessage());
						return "success";
					}
				} else
					smsHandler.sendSMS(sms);
				addActionMessage(getText("msg.resetpassword.customize.send.success"));
				return "success";
			}
			else if(StringUtils.equalsIgnoreCase(smsTemplate.getSmsType(), "OOB")){
				generateOtpRequest.setSecondFactorAuthType(AuthenticationType.OUT_OF_BAND_SMS.getType());
				generateOtpRequest.setIpAddress(Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
				generateOtpRequest.setActorDetails(new ActorDetails("Test Sms Template Out-of band methods"));
				UserResponse response = otpHandler.generateOtp(generateOtpRequest);
				outOfBandAuthHandler.waitForValidationRequest(generateOtpRequest, response);
				if (response.getStatusCode() == StatusCode.SUCCESS) {
					addActionMessage(getText("msg.oob.customize.send.success"));
				} else {
					addActionError(Messages.getMessageFromKey(response.getMessage()));
				}
				return "success";
			}
			// Shared OTP path: the transaction fields describe the customer account, e.g. fname
			// "Ann" and lname "Lee" give the transaction name "Ann Lee".
			generateOtpRequest.setIpAddress(Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
			generateOtpRequest.setTransactionIdentifier(currentCustomer.getUsername());
			generateOtpRequest.setTransactionType(currentCustomer.getCustomerType());
			generateOtpRequest.setTransactionName("%s %s".formatted(currentCustomer.getFname(), currentCustomer.getLname()));
			generateOtpRequest.setActorDetails(new ActorDetails("Test Sms Template"));
			UserResponse response = otpHandler.generateOtp(generateOtpRequest);
			if (response.getStatusCode() == StatusCode.SUCCESS) {
				addActionMessage(getText("msg.otp.customize.send.success"));
			} else {
				addActionError(Messages.getMessageFromKey(response.getMessage()));
			}
			return "success";
		}
		// Reached only when the customer uses the default SMS settings or that flag is null.
		addActionError(getText("msg.template.custom.gateway.error"));
		return "success";
	}

	/**
	 * The actor, target and customer are set on the audit store first, so each later exit records
	 * a status against them.
	 */
	@Auditing(event = "update.sms.template")
	public String save() {
		LOGGER.debug("SAVE SMS TEMPLATE");
		try {
			EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
			AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
			AuditManager.getStore().setTarget(smsTemplate.getSmsType(), "LANVIRIO", smsTemplate.getSmsType());
			AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
			try {
				// Runs the filter again, so a save reached through insert URL-decodes the text
				// twice.
				filterSmsBody(smsTemplate.getSmsText());
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				LOGGER.error(new LogMessage("Exception occurred executing Save"), e);
				addActionError(getText("msg.sms.illegal.character.format"));
				AuditManager.getStore().setStatus(AuditStatus.FAILED)
						.setReason(e.getMessage())
						.setAuditValue(Messages.getMessage("msg.sms.illegal.character.format"));
				return "input";
			}
			// The customer id comes from the session and overrides any customerId bound from the
			// request.
			customerId = getCurrentCustomerIdFromSession();
			testPhone = customerHandler.getCustomerDetailsByCustomerId(customerId).getPhone();
			smsTemplate.setCustomerId(customerId);

			// Blank text keeps the stored text for this type, while the model's other bound fields
			// are still saved.
			if (StringUtils.isNotBlank(smsTemplate.getSmsText())) {
				// OTP text must contain ##otp## and OOB text must contain ##accept##.
				// RESETPASSWORD text has no placeholder check here.
				if (smsTemplate.getSmsType().equalsIgnoreCase("OTP") && !(smsTemplate.getSmsText().contains("##otp##"))) {
					addActionError(getText("msg.otp.sms.template.error.format"));
					AuditManager.getStore().setStatus(AuditStatus.FAILED)
							.setReason(Messages.getMessage("msg.otp.sms.template.error.format"))
							.setAuditValue(Messages.getMessage("msg.otp.sms.template.error.format"));
					return "input";
				}
				if (smsTemplate.getSmsType().equalsIgnoreCase("OOB") && !(smsTemplate.getSmsText().contains("##accept##"))) {
					addActionError(getText("msg.obb.sms.template.error.format"));
					AuditManager.getStore().setStatus(AuditStatus.FAILED)
							.setReason(Messages.getMessage("msg.obb.sms.template.error.format"))
							.setAuditValue(Messages.getMessage("msg.obb.sms.template.error.format"));
					return "input";
				}
				smsTemplateHandler.saveSmsTemplate(smsTemplate);
			} else {
				SmsTemplate template = smsTemplateHandler.getCustomerSmsTemplate(customerId, smsTemplate.getSmsType());
				smsTemplate.setSmsText(template.getSmsText());
				smsTemplateHandler.saveSmsTemplate(smsTemplate);
			}
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
					.setAuditValue(Messages.getMessage("msg.sms.template.save.success"));
			addActionMessage(getText("msg.sms.template.save.success"));
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Save"), e);
			AuditManager.getStore().setStatus(AuditStatus.FAILED)
					.setReason(e.getMessage())
					.setAuditValue(Messages.getMessage("error.save.sms.template"));
			addActionError(getText(e.getErrorCode().getDescription()));
			return "input";
		}
		return "success";
	}

	/**
	 * Writes its result into smsTemplate's text rather than returning it, and leaves the template
	 * untouched when the argument is blank.
	 */
	public void filterSmsBody(String smsBody) throws UnsupportedEncodingException {
		if (StringUtils.isBlank(smsBody)) {
			return;
		}
		// Decoding turns "+" into a space and "%20" into a space. A "%" not followed by two hex
		// digits throws IllegalArgumentException, which callers show as an illegal-character
		// error.
		smsBody = URLDecoder.decode(smsBody, "UTF-8");
		String convertedSMSBody = smsBody.replaceAll("http:|https:|www.", " ");
		// The leading lookahead always passes because a dot is not whitespace, so in effect every
		// dot not followed by whitespace gets a space, e.g. "x.com" becomes "x. com" and
		// "##otp##.Bye" becomes "##otp##. Bye".
		convertedSMSBody = convertedSMSBody.replaceAll("(?!\\s)[.](?!\\s)", ". ");
		smsTemplate.setSmsText(convertedSMSBody);
	}

	@Override
	public SmsTemplate getModel() {
		return smsTemplate;
	}
	
	public void setSmsTemplateHandler(SmsTemplateHandler smsTemplateHandler) {
		this.smsTemplateHandler = smsTemplateHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setOtpHandler(OtpHandler otpHandler) {
		this.otpHandler = otpHandler;
	}

	public String getTestPhone() {
		return testPhone;
	}

	public void setTestPhone(String testPhone) {
		this.testPhone = testPhone;
	}

	public String getButtonClicked() {
		return buttonClicked;
	}

	public void setButtonClicked(String buttonClicked) {
		this.buttonClicked = buttonClicked;
	}

	public void setSmsTemplate(SmsTemplate smsTemplate) {
		this.smsTemplate = smsTemplate;
	}

	/**
	 * Only returns "success" for the listing view and loads no data.
	 */
	public String showAll(){
		LOGGER.debug("EmailTemplateAction showing all");
		return "success";
	}

	/**
	 * Same flow as show but for the RESETPASSWORD template, again swallowing failures and
	 * returning "success".
	 */
	public String showPasswordResetLinkTemplate() {
		LOGGER.debug("showPasswordResetLinkTemplate SMS Template before : " + smsTemplate);
		try {
			Long customerId = getCurrentCustomerIdFromSession();
			smsTemplate = smsTemplateHandler.getCustomerSmsTemplate(customerId, "RESETPASSWORD");
			LOGGER.debug("Use Default Sms Template : " + smsTemplate.getUseDefaultTemplate());
			testPhone = customerHandler.getCustomerDetailsByCustomerId(customerId).getPhone();
			ValueStack stack = ActionContext.getContext().getValueStack();
			stack.push(smsTemplate);
			LOGGER.debug("Sms Template after check for null : " + smsTemplate);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return "success";
	}

	public void setSmsHandler(SMSHandler smsHandler) {
		this.smsHandler = smsHandler;
	}

	public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
		this.customerActionTypesHandler = customerActionTypesHandler;
	}

	public OutOfBandAuthHandler getOutOfBandAuthHandler() {
		return outOfBandAuthHandler;
	}

	public void setOutOfBandAuthHandler(OutOfBandAuthHandler outOfBandAuthHandler) {
		this.outOfBandAuthHandler = outOfBandAuthHandler;
	}

}
