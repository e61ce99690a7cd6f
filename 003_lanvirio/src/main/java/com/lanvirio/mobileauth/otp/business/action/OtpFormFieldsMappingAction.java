/*
 * Shows and saves the additional OTP form field mapping of the session customer. Because the
 * action is ModelDriven, the mapping object that prepare sets is the model, and request parameters
 * are bound onto it. Prepare loads the customer's stored mapping or creates an empty one with the
 * customer id set, so the model is not null after prepare. Save passes the model to the handler
 * and keeps the object it returns; show only selects the "show" result.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.handler.OtpFormFieldsMappingHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class OtpFormFieldsMappingAction extends BaseAction implements ModelDriven<OtpFormAdditionalFieldsMapping>, Preparable {

	private static final Logger LOGGER = LogManager.getLogger(OtpFormFieldsMappingAction.class.getName());

	/**
	 * Set through the setter; prepare calls it, so it must be injected before prepare runs.
	 */
	private OtpFormFieldsMappingHandler otpFormFieldsMappingHandler;
	
	/**
	 * Shared by prepare, getModel and save as the single model instance.
	 */
	private OtpFormAdditionalFieldsMapping otpFormAdditionalFieldsMapping;

	@HttpPost
	public String save() {

		try {
			LOGGER.debug("OtpFormFieldsMappingAction save form fields request "+ otpFormAdditionalFieldsMapping.toString());
			// The model is replaced by the handler's returned object, so the view shows what was
			// saved.
			otpFormAdditionalFieldsMapping = otpFormFieldsMappingHandler.saveAdditionalFormFieldsMapping(otpFormAdditionalFieldsMapping);
			addActionMessage(Messages.getMessage("msg.otp.form.fields.mapping.saved"));
			return SUCCESS;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return INPUT;
		}
	}

	/**
	 * Function to show the OTP form fields mapping of the customer.
	 *
	 * @return show page
	 */
	public String show() {
		LOGGER.debug("OtpFormFieldsMappingAction show form fields mapping for this customer ");
		return "show";
	}

	@Override
	public void prepare() throws Exception {
		LOGGER.debug("OtpFormFieldsMappingAction prepare initilize - "+ getCurrentCustomerIdFromSession());
		otpFormAdditionalFieldsMapping = otpFormFieldsMappingHandler.getAdditionalFormFieldsMapping(getCurrentCustomerIdFromSession());

		// No stored mapping means a new one tied to the session customer, so save creates it for
		// that customer.
		if (otpFormAdditionalFieldsMapping == null) {
			LOGGER.debug("OtpFormFieldsMappingAction object initilize.");
			otpFormAdditionalFieldsMapping = new OtpFormAdditionalFieldsMapping();
			otpFormAdditionalFieldsMapping.setCustomerId(getCurrentCustomerIdFromSession());
		}
	}

	@Override
	public OtpFormAdditionalFieldsMapping getModel() {

		// Returns whatever prepare set; it is null if prepare has not run.
		return otpFormAdditionalFieldsMapping;
	}

	public void setOtpFormFieldsMappingHandler(OtpFormFieldsMappingHandler otpFormFieldsMappingHandler) {
		this.otpFormFieldsMappingHandler = otpFormFieldsMappingHandler;
	}

	public OtpFormAdditionalFieldsMapping getOtpFormAdditionalFieldsMapping() {
		return otpFormAdditionalFieldsMapping;
	}

	public void setOtpFormAdditionalFieldsMapping(OtpFormAdditionalFieldsMapping otpFormAdditionalFieldsMapping) {
		this.otpFormAdditionalFieldsMapping = otpFormAdditionalFieldsMapping;
	}	
}
