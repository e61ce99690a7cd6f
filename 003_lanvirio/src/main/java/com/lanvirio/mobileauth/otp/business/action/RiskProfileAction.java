/*
 * Backs a form where the current customer manages risk-profile attributes (a name with an integer
 * weight) and custom attributes (a name, display name and type). prepare() loads the customer's
 * risk profile and attribute list into fields. save() then branches on the submitted button label
 * to add one kind of attribute or the other, and delete() removes a profile attribute chosen by a
 * request parameter. After each change the risk-profile list is refreshed from the handler, and
 * every entry gets a display name from the attribute registry. Validation failures and handler
 * exceptions add action errors and return INPUT.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.fp.dto.RbaRiskProfileWrapper;
import com.lanvirio.mobileauth.otp.fp.handler.RbaAttributesHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaAttributesRegistry;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRiskProfileHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class RiskProfileAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(RiskProfileAction.class.getName());

	/**
	 * Profile entries for the current customer, taken from riskProfileWrapper by
	 * updateRbaRiskAttributes with display names already filled in.
	 */
	private List<RbaRiskProfileAttributes> rbaRiskAttributes;
	/**
	 * The customer's attribute list, loaded in prepare() and reloaded after a custom attribute is
	 * added.
	 */
	private List<RbaAttributes> rbaAttributes;

	/**
	 * Form inputs for the "Save" branch; the weight stays a String so validateSave can reject
	 * non-digit input before it is parsed.
	 */
	private String attrName;
	private String attrWeight;
	
	private RbaRiskProfileHandler rbaRiskProfileHandler;
	private RbaAttributesHandler rbaAttributesHandler;
	/**
	 * The profile last fetched by prepare() or addRbaRiskAttribute, or returned by delete();
	 * updateRbaRiskAttributes reads its list.
	 */
	private RbaRiskProfileWrapper riskProfileWrapper;
	/**
	 * Submit button label: "Save" adds a profile attribute, "Add" adds a custom attribute, and
	 * anything else redisplays the form.
	 */
	private String buttonClicked;

	/**
	 * Form inputs for the "Add" branch; validateAdd requires all three to be non-empty.
	 */
	private String customAttrName;
	private String customAttrDisplayName;
	private String customAttrType;
	/**
	 * Registry singleton, fetched once per action instance, used only to look up display names.
	 */
	private final RbaAttributesRegistry attrRegistry = RbaAttributesRegistry.getInstance();

	public List<RbaRiskProfileAttributes> getRbaRiskAttributes() {
		return rbaRiskAttributes;
	}

	public void setRbaRiskAttributes(final List<RbaRiskProfileAttributes> rbaRiskAttributes) {
		this.rbaRiskAttributes = rbaRiskAttributes;
	}

	/**
	 * Returns true when there is an error. Both checks always run, so one request can add two
	 * messages. isNumeric is false for null, "" and "-5" or "1.5", and true for "12".
	 */
	private boolean validateSave() {
		boolean bError = false;
		if(StringUtils.isEmpty(this.attrName)) {
			addActionError(getText("error.rba.profile.attrname.validation"));
			bError = true;
		}

		// A digit string too long for an int passes this check, but Integer.valueOf then throws
		// NumberFormatException, which save() does not catch.
		if(!StringUtils.isNumeric(this.attrWeight)) {
			addActionError(getText("error.rba.profile.attrwt.validation"));
			bError = true;
		}
		return bError;
	}

	private boolean validateAdd() {
		boolean bError = false;
		// Any one of the three fields being null or empty produces a single shared error message.
		if(StringUtils.isEmpty(this.customAttrName) || StringUtils.isEmpty(this.customAttrDisplayName) 
				|| StringUtils.isEmpty(this.customAttrType)) {
			addActionError(getText("error.rba.attributes.validation"));
			bError = true;
		}
		return bError;
	}


	/**
	 * Saves a risk profile attribute or adds a custom attribute, depending on the button clicked.
	 * 
	 * @return
	 */

	@HttpPost
	public String save() {
		try {
			// A null buttonClicked throws NullPointerException here, and that type is not in the
			// catch below.
			if (getButtonClicked().equals("Save")) {
				return addRbaRiskAttribute();
			} else if (getButtonClicked().equals("Add")) {
				//addnew custom attribute
				return addRbaCustomAttribute();
			} else {
				// An unknown label returns to the form without any message.
				return INPUT;
			}
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred preparing to show the risk profile list "), e);
			addActionError(getText("error.rba.profile.save"));
			return INPUT;
		} 
	}

	/**
	 * Saves the new weighted attribute, then fetches the whole profile again so the list shown
	 * includes the new entry with its display name.
	 */
	private String addRbaRiskAttribute() throws NumberFormatException, BusinessException {
		if (validateSave()) {
			return INPUT;
		}

		LOGGER.debug("Saving Rba Risk Profile Attributes -attrName: {}, attrWeight: {}", this.attrName, this.attrWeight);		
		RbaRiskProfileAttributes rbaAttribToAdd = new RbaRiskProfileAttributes();
		rbaAttribToAdd.setAttrName(this.attrName);
		// Safe to parse only after validateSave; "007" becomes 7.
		rbaAttribToAdd.setAttrWeight(Integer.valueOf(this.attrWeight));

		//add new attribute
		this.rbaRiskProfileHandler.addRbaRiskAttribute(getCurrentCustomerId(), rbaAttribToAdd);
		//fetch all risk attribute for customer
		this.riskProfileWrapper = this.rbaRiskProfileHandler.getRbaRiskProfile(super.getCurrentCustomerId(), true);
		// Must follow the fetch above, because it reads the list from the new wrapper.
		updateRbaRiskAttributes();
		LOGGER.debug("Fetching Rba Risk Profile Attributes - Risk Attribute Size: {}, List: {}", rbaRiskAttributes.size(), rbaRiskAttributes);
		// Clearing the inputs makes the form come back empty after a successful save.
		this.attrName = null;
		this.attrWeight = null;
		addActionMessage(getText("msg.rba.profile.save"));
		return SUCCESS;
	}

	/**
	 * Creates the custom attribute and reloads only rbaAttributes; rbaRiskAttributes keeps the
	 * values prepare() loaded.
	 */
	private String addRbaCustomAttribute() throws NumberFormatException, BusinessException {
		if (validateAdd()) {
			return INPUT;
		}
		LOGGER.debug("Adding Rba Custom Attributes -attrName: {}, attrDisplayName: {}, attrType: {}", 
				this.customAttrName, this.customAttrDisplayName, this.customAttrType);		
		RbaAttributes rbaAttribToAdd = new RbaAttributes();
		rbaAttribToAdd.setAttrName(this.customAttrName);
		rbaAttribToAdd.setAttrDisplayName(this.customAttrDisplayName);
		rbaAttribToAdd.setAttrDatatype(customAttrType);

		//add new attribute
		this.rbaAttributesHandler.createAttributesForCustomer(getCurrentCustomerId(), rbaAttribToAdd);
		//fetch all attributes for customer
		this.rbaAttributes = this.rbaAttributesHandler.lookupAttributesByCustomer(this.getCurrentCustomerId(), true);
		LOGGER.debug("Fetching Rba Risk Profile Attributes - Risk Attribute Size: {}, List: {}", rbaRiskAttributes.size(), rbaRiskAttributes);
		this.customAttrName = null;
		this.customAttrDisplayName = null;
		this.customAttrType = null;
		addActionMessage(getText("msg.rba.profile.save"));
		return SUCCESS;
	}

	/**
	 * 
	 * Prevents deleting the last Rba Profile Attribute
	 *
	 */
	private boolean validateDelete() {
		// Only a size of exactly one blocks the delete, and an empty list passes. The list comes
		// from prepare(), so prepare() must have run before delete().
		boolean bError = false;
		if(this.rbaRiskAttributes.size() == 1) {
			addActionError(getText("error.rba.profile.delete.validation"));
			bError = true;
		}
		return bError;
	}

	public String delete() {
		try{
			if(validateDelete()) {
				return INPUT;
			}
			// Read straight from the request rather than from a bound property; a missing or
			// non-numeric value makes Long.valueOf throw NumberFormatException, which is not
			// caught here.
			String riskProfileAttributeId = getHttpServletRequest().getParameter("attribid");
			LOGGER.debug("Deleting Rba Attribute : attribid " + riskProfileAttributeId);
			// The handler returns the updated profile, so no separate fetch is needed before
			// refreshing the list.
			this.riskProfileWrapper = this.rbaRiskProfileHandler.deleteRbaRiskAttribute(getCurrentCustomerId(), Long.valueOf(riskProfileAttributeId));
			
			updateRbaRiskAttributes();
			LOGGER.debug("Fetching Rba Risk Profile Attributes - Risk Attribute Size: {}, List: {}", rbaRiskAttributes.size(), rbaRiskAttributes);
			addActionMessage(getText("msg.rba.profile.save"));
			return SUCCESS;
		} catch (BusinessException | SystemException e ){
			LOGGER.error(new LogMessage("Exception occurred preparing to show the risk profile list "), e);
			addActionError(getText("error.rba.profile.delete"));
			return INPUT;
		}
	}


	public void setRbaRiskProfileHandler(final RbaRiskProfileHandler rbaRiskProfileHandler) {
		this.rbaRiskProfileHandler = rbaRiskProfileHandler;
	}

	public void setRbaAttributesHandler(final RbaAttributesHandler rbaAttributesHandler) {
		this.rbaAttributesHandler = rbaAttributesHandler;
	}

	public String getAttrName() {
		return attrName;
	}


	public void setAttrName(final String attrName) {
		this.attrName = attrName;
	}


	public String getAttrWeight() {
		return attrWeight;
	}


	public void setAttrWeight(final String attrWeight) {
		this.attrWeight = attrWeight;
	}


	public String getButtonClicked() {
		return buttonClicked;
	}


	public void setButtonClicked(final String buttonClicked) {
		this.buttonClicked = buttonClicked;
	}


	public String getCustomAttrName() {
		return customAttrName;
	}


	public void setCustomAttrName(final String customAttrName) {
		this.customAttrName = customAttrName;
	}


	public String getCustomAttrDisplayName() {
		return customAttrDisplayName;
	}


	public void setCustomAttrDisplayName(final String customAttrDisplayName) {
		this.customAttrDisplayName = customAttrDisplayName;
	}


	public String getCustomAttrType() {
		return customAttrType;
	}


	public void setCustomAttrType(final String customAttrType) {
		this.customAttrType = customAttrType;
	}


	public List<RbaAttributes> getRbaAttributes() {
		return rbaAttributes;
	}


	/**
	 * Loads both lists for the current customer, and save() and delete() work on these fields. Any
	 * handler exception is thrown out, because the method declares Exception.
	 */
	@Override
	public void prepare() throws Exception {
		LOGGER.debug("Fetching Rba Risk Profile Attributes \n");
		this.riskProfileWrapper = this.rbaRiskProfileHandler.getRbaRiskProfile(super.getCurrentCustomerId(), true);

		updateRbaRiskAttributes();

		//get rba attributes
		this.rbaAttributes = this.rbaAttributesHandler.lookupAttributesByCustomer(this.getCurrentCustomerId(), true);
		LOGGER.debug("Fetching Rba Risk Profile Attributes - Risk Attribute Size: {}, List: {}", rbaRiskAttributes.size(), rbaRiskAttributes);

	}
	
	/**
	 * Replaces rbaRiskAttributes with the wrapper's list and fills in display names on those same
	 * entry objects, so the wrapper's entries change as well.
	 */
	private void updateRbaRiskAttributes() {
		this.rbaRiskAttributes = this.riskProfileWrapper.getRbaRiskProfileAttributes();
		updateRbaRiskAttributesWithDisplayName(rbaRiskAttributes);
		
	}
	
	/**
	 * Since riskprofileattributes don't store the displayname for attributes,
	 * the displayname is looked up in the attribute registry, falling back
	 * to the attribute name.
	 * @param rbaRiskAttributes
	 */
	private void updateRbaRiskAttributesWithDisplayName(final List<RbaRiskProfileAttributes> rbaRiskAttributes) {
		// For example, an entry named "x" whose registry entry has display name "X" shows "X".
		// With no registry entry, or a null display name, it shows "x".
		for(RbaRiskProfileAttributes rbaRiskAttribute : rbaRiskAttributes) {
			RbaAttributes rbaAttributeFromRegistry = this.attrRegistry.getRbaCustomAttributeForAttrName(rbaRiskAttribute.getAttrName());
			String attrDisplayName = ( rbaAttributeFromRegistry != null && rbaAttributeFromRegistry.getAttrDisplayName() != null ) ? rbaAttributeFromRegistry.getAttrDisplayName() : rbaRiskAttribute.getAttrName();
			rbaRiskAttribute.setAttrDisplayName(attrDisplayName);;
		}		
	}

}
