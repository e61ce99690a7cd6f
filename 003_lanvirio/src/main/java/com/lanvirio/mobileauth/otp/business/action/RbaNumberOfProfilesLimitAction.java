/*
 * Lets a customer admin save or clear a per-user limit on device registrations, and records each
 * attempt in the audit store. prepare loads the customer's end users for the form. save and delete
 * each fill the audit record in a fixed order: customer id, acting admin, then target user. Only
 * after that do they check the submitted user identifier and mark the record SUCCESS or FAILED.
 * Both hand the actual change to RbaNumberOfProfilesLimitHandler and end with the "redirect"
 * result and an action message.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.RbaNumberOfProfilesLimitHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

public class RbaNumberOfProfilesLimitAction extends BaseAction implements Preparable {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LogManager.getLogger(RbaNumberOfProfilesLimitAction.class.getName());

    /**
     * Set through its setter, unlike customerHandler and userRolesHandler, which Spring injects
     * straight into the fields.
     */
    private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;

    private EndUserHandler endUserHandler;
    
    @Autowired 
    CustomerHandler customerHandler;
	
	@Autowired 
	UserRolesHandler userRolesHandler;
    
    /**
     * Filled by prepare before each action so the form can list the customer's end users.
     */
    List<EndUser> endUserListForCustomer;

    /**
     * A single string naming the target user; it is both the lookup key for the audited target and
     * the value handed to the handler.
     */
    private String endUserEmailIds;

    /**
     * A primitive int, so it stays 0 when the request carries no value.
     */
    private int allowedDeviceRegistrations;

    List<RbaNumberOfProfilesLimit> rbaNumberOfProfilesLimitList;


    public void prepare() throws Exception {
        this.endUserListForCustomer = this.endUserHandler.getEndUserList(getCurrentCustomerId());
    }


    /**
     * save and delete share the audit event "user.device.limit"; the values each method sets on
     * AuditManager.getStore() describe the current call.
     */
    @HttpPost
    @Auditing(event = "user.device.limit")
    public String delete() {
	
	AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
	
	Customer actor = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerId());
	// The display name is built as "first last", so fname A and lname B give "A B".
	AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(), "%s %s".formatted(actor.getFname(), actor.getLname()));
	
	// The actor's own id serves as the customer id for this lookup, which runs before the blank
	// check below because the audit target is filled from its result.
	EndUser target = endUserHandler.getEndUserByUsernameOrEmailOrPhone(actor.getId(), endUserEmailIds, false);
        // The target's role is looked up by the resolved user's customer id and primary email, not
        // by the submitted identifier.
        AuditManager.getStore().setTarget(target.getUsername(), userRolesHandler.getUserRole(target.getCustomerId(), target.getPrimaryEmail()).getRole(), "%s %s".formatted(target.getFname(), target.getLname()));
        
        // isBlank is true for null, empty or whitespace such as "  ", which takes the FAILED
        // branch and leaves stored limits untouched.
        if (!StringUtils.isBlank(this.endUserEmailIds)) {
            LOGGER.debug("delete endUserEmailIds : {}", this.endUserEmailIds);
            rbaNumberOfProfilesLimitHandler.deleteConfigurationForUsers(this.getCurrentCustomerId(), this.endUserEmailIds);
            
	    // The audit value embeds the submitted identifier through the message's format
	    // placeholder.
	    AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.device.limit.reset.success.value").formatted(this.endUserEmailIds));
        } else {
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("msg.user.data.not.found")).setAuditValue(Messages.getMessage("msg.user.device.limit.reset.failure").formatted(this.endUserEmailIds));
        }
        
        // Added on both branches, so the page shows the same message whether or not anything was
        // deleted.
        this.addActionMessage(getText("msg.rba.device.limit.delete"));
        return "redirect";
    }

    @HttpPost
    @Auditing(event = "user.device.limit")
    public String save() {
	    
	AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
	
	Customer actor = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerId());
	AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(), "%s %s".formatted(actor.getFname(), actor.getLname()));
	
	EndUser target = endUserHandler.getEndUserByUsernameOrEmailOrPhone(actor.getId(), endUserEmailIds, false);
        AuditManager.getStore().setTarget(target.getUsername(), userRolesHandler.getUserRole(target.getCustomerId(), target.getPrimaryEmail()).getRole(), "%s %s".formatted(target.getFname(), target.getLname()));
        
        if (!StringUtils.isBlank(this.endUserEmailIds)) {
            LOGGER.debug("save endUserEmailIds : {}", this.endUserEmailIds);
            Long customerId = this.getCurrentCustomerId();

            // Stores allowedDeviceRegistrations for the user, so a request without that value
            // stores 0.
            rbaNumberOfProfilesLimitHandler.saveConfigurationForUsers(customerId, this.endUserEmailIds, this.allowedDeviceRegistrations);
            
	    // Unlike delete, the audit value names the resolved target's username rather than the
	    // submitted identifier.
	    AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.device.limit.success.value").formatted(target.getUsername()));
            
        } else {
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("msg.user.data.not.found")).setAuditValue(Messages.getMessage("msg.user.device.limit.failure").formatted(target.getUsername()));
        }
        
        // As in delete, the message and the redirect result are the same whichever branch ran.
        this.addActionMessage(getText("msg.rba.device.limit.update"));
        return "redirect";
    }

    public RbaNumberOfProfilesLimitHandler getRbaNumberOfProfilesLimitHandler() {
        return rbaNumberOfProfilesLimitHandler;
    }

    public void setRbaNumberOfProfilesLimitHandler(RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler) {
        this.rbaNumberOfProfilesLimitHandler = rbaNumberOfProfilesLimitHandler;
    }

    public String getEndUserEmailIds() {
        return endUserEmailIds;
    }

    public void setEndUserEmailIds(String endUserEmailIds) {
        this.endUserEmailIds = endUserEmailIds;
    }

    public List<RbaNumberOfProfilesLimit> getRbaNumberOfProfilesLimitList() {
        return rbaNumberOfProfilesLimitList;
    }

    public void setRbaNumberOfProfilesLimitList(List<RbaNumberOfProfilesLimit> rbaNumberOfProfilesLimitList) {
        this.rbaNumberOfProfilesLimitList = rbaNumberOfProfilesLimitList;
    }

    public int getAllowedDeviceRegistrations() {
        return allowedDeviceRegistrations;
    }

    public void setAllowedDeviceRegistrations(int allowedDeviceRegistrations) {
        this.allowedDeviceRegistrations = allowedDeviceRegistrations;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

    public List<EndUser> getEndUserListForCustomer() {
        return endUserListForCustomer;
    }

    public void setEndUserListForCustomer(List<EndUser> endUserListForCustomer) {
        this.endUserListForCustomer = endUserListForCustomer;
    }

}
