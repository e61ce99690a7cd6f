/*
 * Lets the current customer view, pick and save risk policies drawn from default policies and
 * policy profiles. prepare fills the default and customer policy lists, the default profiles and
 * the combining-algorithm choices for every request. show refreshes the two policy lists,
 * showPoliciesForProfile and viewPolicy read an id from the raw request, and save copies the
 * chosen policy ids to the customer through RbaPoliciesHandler. Every action method returns
 * "success" regardless of input, so invalid parameters just leave the related fields unset.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyCombiningAlgoWrapper;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyCombiningAlgorithm;
import com.lanvirio.mobileauth.otp.fp.handler.RbaPoliciesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicyProfile;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;

public class RiskPolicySetAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(RiskPolicySetAction.class.getName());
    private List<RbaPolicy> defaultPolicies;
    private RbaPoliciesHandler rbaPoliciesHandler;
    private List<RbaPolicy> customerPolicies;
    private List<RbaPolicy> policiesForProfile;
    private List<RbaPolicyProfile> defaultProfiles;
    private Long selectedPolicyId;
    /**
     * Starts at -1 and stays there when showPoliciesForProfile receives a non-numeric id.
     */
    private Long selectedPolicyProfileId = -1L;
    private String policyFileAsString;
    /**
     * Filled at construction and filled again in prepare, so the list is present even if prepare
     * does not run.
     */
    private List<RbaPolicyCombiningAlgoWrapper> policyCombiningAlgoList = RbaPolicyCombiningAlgorithm.getWrapperList();

    public RiskPolicySetAction() {
    }

    /**
     * Reloads the same two lists that prepare already loads, so both reflect the store as it is
     * when this runs.
     */
    public String show() {
        LOGGER.debug(" Show Risk Policy Set");
        this.defaultPolicies = this.rbaPoliciesHandler.getDefaultPolicies();
        this.customerPolicies = this.rbaPoliciesHandler.getPoliciesForCustomer(this.getCurrentCustomerId());
        return "success";
    }
    
    public String showPoliciesForProfile() {
        LOGGER.debug(" Show Policies For Profile ");
        String policyProfileIdStr = this.getHttpServletRequest().getParameter("policyProfileId");
        LOGGER.debug("Policy Profile Id from Request is: "+policyProfileIdStr);
        // StringUtils.isNumeric rejects null, empty, signed and decimal input, so only a bare
        // digit string such as "12" selects profile 12. A digit string beyond Long's range makes
        // Long.valueOf throw NumberFormatException.
        if(StringUtils.isNumeric(policyProfileIdStr)) {
        	this.selectedPolicyProfileId = Long.valueOf(policyProfileIdStr);
        	this.policiesForProfile = this.rbaPoliciesHandler.getDefaultPoliciesForProfile(this.selectedPolicyProfileId);
            return "success";
        }
        return "success";
    }
    
    public String save() {
        LOGGER.debug(" Save Policies ");
        // selectedPolicyIds is read as a comma-separated list and selectedPolicyCombiningKey
        // as-is; the key goes to the handler without being checked here.
        String selectedPolicyIds = this.getHttpServletRequest().getParameter("selectedPolicyIds");
        String selectedPolicyCombiningKey = this.getHttpServletRequest().getParameter("selectedPolicyCombiningKey");
        LOGGER.debug("Selected Policy Ids from Request is: "+selectedPolicyIds);
        LOGGER.debug("Selected Policy Combining Key from Request is: "+selectedPolicyCombiningKey);
        List<Long> selectedPolicyIdList = new ArrayList<Long>();
        // StringUtils.split merges adjacent commas and yields no empty tokens. Example: "3,5,,3,x"
        // gives the tokens 3, 5, 3 and x. The loop keeps 3 and 5 in first-seen order, drops the
        // repeated 3 through contains, and drops x as non-numeric.
        String selectedPolicyIdListAsStr[] = StringUtils.split(selectedPolicyIds,",");
        for(String idAsStr: selectedPolicyIdListAsStr) {
        	if(StringUtils.isNumeric(idAsStr) && !selectedPolicyIdList.contains(Long.valueOf(idAsStr))) {
        		selectedPolicyIdList.add(Long.valueOf(Long.parseLong(idAsStr)));
        	}
        }
        LOGGER.debug("Copying Policies: "+selectedPolicyIdList);
        // With no valid ids nothing is saved and no message is added, yet the method still returns
        // "success".
        if (CollectionUtils.isNotEmpty(selectedPolicyIdList)) {
        	this.rbaPoliciesHandler.saveSelectedPoliciesForCustomer(selectedPolicyIdList,this.getCurrentCustomerId(), selectedPolicyCombiningKey);
        	this.addActionMessage(this.getText("msg.rba.policy.save"));
        }
        return "success";
    }
    
    public String viewPolicy() {
        LOGGER.debug(" View Policy");
        String policyId = this.getHttpServletRequest().getParameter("policyId");
        LOGGER.debug("Policy Id from Request is: " + policyId);
        // Follows the same rule as showPoliciesForProfile: only a bare digit string loads the
        // policy text. Otherwise selectedPolicyId and policyFileAsString keep their earlier
        // values.
        if (StringUtils.isNumeric(policyId)) {
        	this.selectedPolicyId = Long.parseLong(policyId);
        	this.policyFileAsString= this.rbaPoliciesHandler.getPolicyFileAsString(this.selectedPolicyId);
            return "success";
        }
        return "success";
    }
    
    /**
     * Runs before each action method under the Struts prepare interceptor, so the page lists are
     * populated even on paths where the action method loads nothing. It depends on
     * rbaPoliciesHandler being injected first.
     */
    public void prepare() throws Exception {
        LOGGER.debug("Fetching Rba Policy Sets \n");
        this.defaultPolicies = this.rbaPoliciesHandler.getDefaultPolicies();
        this.customerPolicies = this.rbaPoliciesHandler.getPoliciesForCustomer(super.getCurrentCustomerId());
        this.defaultProfiles = this.rbaPoliciesHandler.getDefaultPolicyProfiles();
        this.policyCombiningAlgoList = RbaPolicyCombiningAlgorithm.getWrapperList();
        LOGGER.debug("policyCombiningAlgoList: {}", this.policyCombiningAlgoList);
    }

    public RbaPoliciesHandler getRbaPoliciesHandler() {
        return this.rbaPoliciesHandler;
    }

    public void setRbaPoliciesHandler(RbaPoliciesHandler rbaPoliciesHandler) {
        this.rbaPoliciesHandler = rbaPoliciesHandler;
    }

    public List<RbaPolicy> getDefaultPolicies() {
        return this.defaultPolicies;
    }

    public void setDefaultPolicies(List<RbaPolicy> defaultPolicies) {
        this.defaultPolicies = defaultPolicies;
    }

    public List<RbaPolicy> getCustomerPolicies() {
        return this.customerPolicies;
    }

    public void setCustomerPolicies(List<RbaPolicy> customerPolicies) {
        this.customerPolicies = customerPolicies;
    }
    
    public List<RbaPolicyProfile> getDefaultProfiles() {
        return this.defaultProfiles;
    }

    public void setDefaultProfiles(List<RbaPolicyProfile> defaultProfiles) {
        this.defaultProfiles = defaultProfiles;
    }

    public List<RbaPolicy> getPoliciesForProfile() {
        return this.policiesForProfile;
    }

    public void setPoliciesForProfile(List<RbaPolicy> policiesForProfile) {
        this.policiesForProfile = policiesForProfile;
    }
    
    public Long getSelectedPolicyId() {
        return this.selectedPolicyId;
    }

    public void setSelectedPolicyId(Long selectedPolicyId) {
        this.selectedPolicyId = selectedPolicyId;
    }
    
    public Long getSelectedPolicyProfileId() {
        return this.selectedPolicyProfileId;
    }

    public void setSelectedPolicyProfileId(Long selectedPolicyProfileId) {
        this.selectedPolicyProfileId = selectedPolicyProfileId;
    }
    
    public String getPolicyFileAsString() {
        return this.policyFileAsString;
    }

    public void setPolicyFileAsString(String policyFileAsString) {
        this.policyFileAsString = policyFileAsString;
    }
    
    public List<RbaPolicyCombiningAlgoWrapper> getPolicyCombiningAlgoList() {
        return this.policyCombiningAlgoList;
    }
}
