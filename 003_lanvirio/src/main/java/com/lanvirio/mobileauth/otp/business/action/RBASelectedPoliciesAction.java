/*
 * Serves the admin screens for a customer's risk policies: listing them with the customer's
 * combining algorithm, showing one policy's file text for editing, and updating, deleting,
 * downloading and reordering policies. Struts runs prepare before each action method, and prepare
 * loads the current customer's policies and combining algorithm into fields the view reads, so
 * action methods only refresh the state they change. Each action reads its ids straight from
 * request parameters rather than from bound fields. All storage goes through the injected
 * RbaPoliciesHandler.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.fp.dto.RbaCustomPolicy;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyCombiningAlgoWrapper;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyCombiningAlgorithm;
import com.lanvirio.mobileauth.otp.fp.handler.RbaPoliciesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class RBASelectedPoliciesAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(RBASelectedPoliciesAction.class.getName());

	/**
	 * Injected through setRbaPoliciesHandler; prepare and every action method call it, so it has
	 * to be set before any request runs.
	 */
	private RbaPoliciesHandler rbaPoliciesHandler;

	private List<RbaPolicy> selectedPolicies;

	private Long selectedPolicyId;

	private String policyFileAsString;

	private String selectedPolicyName;
	
	private RbaPolicyCombiningAlgorithm selectedPolicyCombiningAlgo;
	
	/**
	 * Filled at construction and set again in prepare, so the view gets the full wrapper list of
	 * combining algorithms to choose from.
	 */
	private List<RbaPolicyCombiningAlgoWrapper> policyCombiningAlgoList = RbaPolicyCombiningAlgorithm.getWrapperList();


	private RbaCustomPolicy customPolicy;
	
	/**
	 * Opened by downloadPolicy on the policy's file and exposed only through getFileInputStream
	 * for the response to read.
	 */
	private FileInputStream fileInputStream;

	private File riskPolicyFile;
	
	/**
	 * Reloads the same policies and combining algorithm that prepare loads for the current
	 * customer.
	 */
	public String view() {
		LOGGER.debug(" Show Selected Risk Policies");
		this.selectedPolicies = rbaPoliciesHandler.getPoliciesForCustomer(getCurrentCustomerId());
		this.setSelectedPolicyCombiningAlgo(rbaPoliciesHandler.getPolicyCombiningAlgorithmForCustomer(getCurrentCustomerId()));
		return SUCCESS;
	}

	@HttpPost
	public String tweakPolicy() {
		LOGGER.debug(" View Policy");
		// The id comes from the raw request parameter, not from the bound selectedPolicyId field.
		String policyId = getHttpServletRequest().getParameter("policyId");
		String policyName = getHttpServletRequest().getParameter("policyName");
		LOGGER.debug("Policy Id from Request is: " + policyId);
		// StringUtils.isNumeric is false for null, empty or signed input such as "-5", so a
		// missing id leaves the policy fields unset; both branches still return SUCCESS.
		if (StringUtils.isNumeric(policyId)) {
			this.selectedPolicyId = Long.parseLong(policyId);
			this.selectedPolicyName = policyName;
			// Loads the stored policy text into policyFileAsString, which the edit view shows and
			// which updatePolicy later reads back as a request parameter of the same name.
			this.policyFileAsString = rbaPoliciesHandler.getPolicyFileAsString(this.selectedPolicyId);
			return SUCCESS;
		}
		return SUCCESS;
	}

	public String deletePolicy() {
		LOGGER.debug(" Delete Policy");
		String policyId = getHttpServletRequest().getParameter("policyId");
		LOGGER.debug("Policy Id from Request is: " + policyId);
		// Only a numeric id reaches the handler; otherwise nothing is deleted and SUCCESS is
		// returned all the same.
		if (StringUtils.isNumeric(policyId)) {
			this.selectedPolicyId = Long.parseLong(policyId);
			rbaPoliciesHandler.deletePolicy(this.selectedPolicyId);
			return SUCCESS;
		}
		return SUCCESS;
	}

	public String downloadPolicy() {
		LOGGER.debug(" Download Policy");
		String policyId = getHttpServletRequest().getParameter("policyId");
		LOGGER.debug("Policy Id from Request is: " + policyId);
		// Requires a numeric policyId parameter, because Long.parseLong throws on anything else
		// before the handler is called.
		File policyFile = rbaPoliciesHandler.getPolicyFileByPolicyId(Long.parseLong(policyId));
		LOGGER.debug("downloadRiskPolicyFile from location: {} " + policyFile);
		
		try {
			// If the handler's file cannot be opened, an action error is queued and INPUT is
			// returned instead of SUCCESS.
			fileInputStream = new FileInputStream(policyFile);
		} catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}

	public String updatePolicy() {
		LOGGER.debug(" Update Policy");
		try {
			// These parameter names match the fields filled by tweakPolicy, so the edit form posts
			// back selectedPolicyId, selectedPolicyName and policyFileAsString.
			String policyId = getHttpServletRequest().getParameter("selectedPolicyId");
			LOGGER.debug("Policy Id from Request is: " + policyId);
			String policyname = getHttpServletRequest().getParameter("selectedPolicyName");
			String policyFile = getHttpServletRequest().getParameter("policyFileAsString");
			LOGGER.debug("update Policy Name: {}",policyname);
			LOGGER.debug("update Policy File As String: {}" , policyFile);
			// A missing or non-numeric id makes Long.parseLong throw; the catch below turns that,
			// and any handler failure, into INPUT without adding an action error.
			RbaCustomPolicy updateRBACustomPolicy = new RbaCustomPolicy(getCurrentCustomerId(),
					Long.valueOf(Long.parseLong(policyId)), policyname);
			updateRBACustomPolicy.setPolicyFileAsString(policyFile);
			rbaPoliciesHandler.updatePolicy(updateRBACustomPolicy);
			// Reloads the list after the update so the view shows the new name and file.
			this.selectedPolicies = rbaPoliciesHandler.getPoliciesForCustomer(getCurrentCustomerId());
			addActionMessage(getText("msg.rba.policy.update"));
			return SUCCESS;
		} catch (Exception e) {
			return INPUT;
		}

	}

	@HttpPost
	public String savePolicyOrder() {
		LOGGER.debug(" Save Policy Order");
		// Values arrive in the order the page submitted them, for example ["7","3","9"]; that
		// array is passed on as strings, unchanged, to the handler.
		String[] policyIds = getHttpServletRequest().getParameterValues("policyorder");
		// Parsing each entry here makes a non-numeric id throw before the handler sees the order;
		// the parsed value is only logged.
		for (int i = 0; i < policyIds.length; i++) {
			Long rowId = Long.parseLong(policyIds[i]);
			LOGGER.debug(" Order is:" + rowId);
		}
		// Call Handler to save order against policy id.
		rbaPoliciesHandler.setPolicyOrderByPolicyId(policyIds);
		addActionMessage(getText("msg.rba.policy.reorder"));
		return SUCCESS;
	}


	/**
	 * The prepare interceptor calls this before the action method, so selectedPolicies and
	 * selectedPolicyCombiningAlgo are populated even for methods such as deletePolicy that set
	 * neither.
	 */
	public void prepare() throws Exception {
		LOGGER.debug("Preparing Selected Policies for customer \n");
		this.selectedPolicies = rbaPoliciesHandler.getPoliciesForCustomer(super.getCurrentCustomerId());
		this.setPolicyCombiningAlgoList(RbaPolicyCombiningAlgorithm.getWrapperList());
		this.setSelectedPolicyCombiningAlgo(rbaPoliciesHandler.getPolicyCombiningAlgorithmForCustomer(super.getCurrentCustomerId()));
	}

	// Getter and Setters

	public List<RbaPolicy> getSelectedPolicies() {
		return selectedPolicies;
	}

	public void setSelectedPolicies(List<RbaPolicy> selectedPolicies) {
		this.selectedPolicies = selectedPolicies;
	}

	public Long getSelectedPolicyId() {
		return selectedPolicyId;
	}

	public void setSelectedPolicyId(Long selectedPolicyId) {
		this.selectedPolicyId = selectedPolicyId;
	}

	public String getPolicyFileAsString() {
		return policyFileAsString;
	}

	public void setPolicyFileAsString(String policyFileAsString) {
		this.policyFileAsString = policyFileAsString;
	}

	public RbaPoliciesHandler getRbaPoliciesHandler() {
		return rbaPoliciesHandler;
	}

	public void setRbaPoliciesHandler(RbaPoliciesHandler rbaPoliciesHandler) {
		this.rbaPoliciesHandler = rbaPoliciesHandler;
	}

	public String getSelectedPolicyName() {
		return selectedPolicyName;
	}

	public void setSelectedPolicyName(String selectedPolicyName) {
		this.selectedPolicyName = selectedPolicyName;
	}

	public List<RbaPolicyCombiningAlgoWrapper> getPolicyCombiningAlgoList() {
		return policyCombiningAlgoList;
	}

	public void setPolicyCombiningAlgoList(List<RbaPolicyCombiningAlgoWrapper> policyCombiningAlgoList) {
		this.policyCombiningAlgoList = policyCombiningAlgoList;
	}

	public RbaPolicyCombiningAlgorithm getSelectedPolicyCombiningAlgo() {
		return selectedPolicyCombiningAlgo;
	}

	public void setSelectedPolicyCombiningAlgo(RbaPolicyCombiningAlgorithm selectedPolicyCombiningAlgo) {
		this.selectedPolicyCombiningAlgo = selectedPolicyCombiningAlgo;
	}

	public FileInputStream getFileInputStream() {
		return fileInputStream;
	}

	public void setFileInputStream(FileInputStream fileInputStream) {
		this.fileInputStream = fileInputStream;
	}

	public File getRiskPolicyFile() {
		return riskPolicyFile;
	}

	public void setRiskPolicyFile(File riskPolicyFile) {
		this.riskPolicyFile = riskPolicyFile;
	}

	public RbaCustomPolicy getCustomPolicy() {
		return customPolicy;
	}

	public void setCustomPolicy(RbaCustomPolicy customPolicy) {
		this.customPolicy = customPolicy;
	}
}
