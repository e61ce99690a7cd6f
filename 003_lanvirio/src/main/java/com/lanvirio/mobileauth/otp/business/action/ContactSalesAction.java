/*
 * Struts model-driven action for sales contact requests: save stores a submitted request, and the
 * other actions list, view, prefill or update records through ContactSalesHandler. The
 * contactSales field is the model returned by getModel. showContactSalesInfo, view and update
 * replace it with a loaded record and push that record onto the ValueStack, so form fields resolve
 * against the new instance. Failures caught as business or system exceptions return INPUT, mostly
 * with a localized action error.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.ContactSalesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.List;

import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.util.ValueStack;

@Log4j2
public class ContactSalesAction extends BaseAction implements ModelDriven<ContactSales> {

    /**
     * Filled only by list().
     */
    private List<ContactSales> contactSalesList;

    private ContactSalesHandler contactSalesHandler;

    /**
     * Created eagerly so getModel returns a ready instance before any lookup replaces it.
     */
    private ContactSales contactSales = new ContactSales();

    @HttpPost
    public String save() {
        log.debug("SAVE Contact Sales");

        try {
            // Strips every space, e.g. "555 123 4567" becomes "5551234567"; a null phone stays
            // null.
            contactSales.setPhone(StringUtils.remove(contactSales.getPhone(), ' '));
            contactSalesHandler.saveContactSales(contactSales, null);
            addActionMessage(getText("msg.contact.sales.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            log.error(new LogMessage("Exception occurred executing Save"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }
    }

    public String showContactSalesInfo() {
        try {
            log.debug("ContactSalesAction showContactSalesInfo");
            // Only customer admins get their details prefilled; other callers get SUCCESS with the
            // model as it is.
            if(SecurityHelper.isCustomerAdmin()){
                Long customerId = getCurrentCustomerIdFromSession();
                contactSales = contactSalesHandler.getCustomerDetails(customerId);
                // put contact sales to stack to auto fill fields
                ValueStack stack = ActionContext.getContext().getValueStack();
                stack.push(contactSales);
            }
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            log.error(new LogMessage("Exception occurred while getContactSalesInfo"), e);
            return INPUT;
        }
    }

    public String list() {

        try {
            log.debug("Fetching Sales Query in LIST method\n");
            contactSalesList = contactSalesHandler.getContactSalesList();
            log.debug("No. of Records in Sales Query" + contactSalesList.size());
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            log.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }
    }

    public String view() {
        log.debug("ContactSales View");
        String idFromRequest = getHttpServletRequest().getParameter("id");
        // A missing or non-numeric id becomes 0 rather than throwing.
        Long id = NumberUtils.toLong(idFromRequest);
        // No try/catch in view, so any exception from the lookup propagates to Struts.
        contactSales = contactSalesHandler.getContactSalesById(id);
        log.debug("Contact Sales Query Selected: " + contactSales.getQuery());
        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(contactSales);
        return SUCCESS;
    }

    @HttpPost
    public String update() {
        log.debug("ContactSales Update");
        try {
            // The role check runs before the write, so if it throws, nothing is updated.
            SecurityHelper.checkRoleSuperAdmin();
            contactSalesHandler.updateContactSales(contactSales);
            // Reloads by id after the write so the page shows the stored record rather than the
            // submitted one.
            contactSales = contactSalesHandler.getContactSalesById(contactSales.getId());
            log.debug("Contact Sales Query Selected: " + contactSales.getQuery());
            ValueStack stack = ActionContext.getContext().getValueStack();
            stack.push(contactSales);
            addActionMessage(getText("msg.contact.sales.update.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            log.error(new LogMessage("Exception occurred trying to update "), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }
    }

    public ContactSalesHandler getContactSalesHandler() {
        return contactSalesHandler;
    }

    public void setContactSalesHandler(ContactSalesHandler contactSalesHandler) {
        this.contactSalesHandler = contactSalesHandler;
    }

    public ContactSales getContactSales() {
        return contactSales;
    }

    public void setContactSales(ContactSales contactSales) {
        this.contactSales = contactSales;
    }

    /**
     * Returns the current contactSales field, so after a reassignment it returns the loaded
     * record.
     */
    @Override
    public ContactSales getModel() {
        return contactSales;
    }

    public List<ContactSales> getContactSalesList() {
        return contactSalesList;
    }

    public void setContactSalesList(List<ContactSales> contactSalesList) {
        this.contactSalesList = contactSalesList;
    }

}
