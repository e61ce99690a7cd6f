/*
 * Struts action that saves, updates and deletes pricing rows through PricingHandler. Request
 * parameters bind onto the PricingDetails model returned by getModel. validate checks that model
 * before the add and update methods run, and each method turns a handler exception into an action
 * error and the INPUT result.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PricingDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.pricing.PricingHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.interceptor.validation.SkipValidation;

/**
 *   Handles the pricing CRUD operations.
 */
public class PricingAction extends BaseAction implements ModelDriven<PricingDetails> {

    private static final Logger LOGGER = LogManager.getLogger(PricingAction.class.getName());

    /**
     * Injected through setPricingHandler; every save, update and delete in this class goes through
     * it.
     */
    private PricingHandler pricingHandler;
    private PricingDetails pricingDetails;

    private List<PricingDetails> transactionPricing;
    private List<PricingDetails> timePricing;
    private List<PricingDetails> userPricing;

    private List<PricingDetails> defaultTransactionPricing;
    private List<PricingDetails> defaultTimePricing;
    private List<PricingDetails> defaultUserPricing;

    /**
     * All six lists start empty, so their getters return a list rather than null until a setter
     * replaces them.
     */
    public PricingAction() {
        this.pricingDetails = new PricingDetails();

        this.defaultTransactionPricing = new ArrayList<>();
        this.defaultTimePricing = new ArrayList<>();
        this.defaultUserPricing = new ArrayList<>();

        this.transactionPricing = new ArrayList<>();
        this.timePricing = new ArrayList<>();
        this.userPricing = new ArrayList<>();
    }

    /**
     * Struts binds request parameters onto this object, so the same instance is the one validate
     * checks and the handler saves.
     */
    @Override
    public PricingDetails getModel() {
        return pricingDetails;
    }

    public String addNewPricingDetails() {
        LOGGER.debug("PricingAction addNewPricingDetails: " + pricingDetails);
        try {
            // The customer id comes from the current user rather than from request input, and
            // systemDefault is forced off, so an added row is saved as a non-default entry.
            this.pricingDetails.setCustomerId(super.getCurrentCustomerId());
            this.pricingDetails.setSystemDefault(Boolean.FALSE);
            pricingHandler.savePricingDetails(this.pricingDetails);
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            addActionError(getText("error.price.save"));
            return INPUT;
        }
    }

    public String updateSystemDefaultPricing() {
        LOGGER.debug("PricingAction updateSystemDefaultPricing: " + pricingDetails);
        try {
            // The model is passed on as bound from the request; unlike the add method, this one
            // sets no customer id or default flag.
            pricingHandler.updateSystemDefaultPricing(this.pricingDetails);
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            addActionError(getText("error.price.update"));
            return INPUT;
        }
    }

    /**
     * Validation is skipped because a delete sends only the id parameter, and validate would
     * reject the resulting empty model.
     */
    @SkipValidation
    public String deletePricingDetails() {
        LOGGER.debug("PricingAction deletePricingDetails");
        try {
            String pricingId = getHttpServletRequest().getParameter("id");
            LOGGER.debug("Deleting PricingDetails: pricingId " + pricingId);
            pricingHandler.deletePricingDetails(Long.valueOf(pricingId));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            addActionError(getText("error.price.delete"));
            return INPUT;
        }
    }

    @Override
    public void validate() {
        // Checks stop at the first failure, so at most one error is added, in this order: country
        // blank or "0", then a zero unit, then a missing or non-positive price.
        if (StringUtils.isBlank(this.pricingDetails.getCountry()) || StringUtils.equals(this.pricingDetails.getCountry(), "0")) {
            addActionError(getText("error.price.country.type"));
        } else if (this.pricingDetails.getUnit().longValue() == 0L) {
            addActionError(getText("error.price.units"));
        } else if (this.pricingDetails.getPrice() == null || this.pricingDetails.getPrice().compareTo(new BigDecimal(0)) <= 0) {
            LOGGER.debug("Plain String: " + (this.pricingDetails.getPrice() == null ? null : this.pricingDetails.getPrice().toPlainString()));
            addActionError(getText("error.price.minimum.limit"));
        }
    }

    public void setPricingHandler(PricingHandler pricingHandler) {
        this.pricingHandler = pricingHandler;
    }

    public PricingDetails getPricingDetails() {
        return pricingDetails;
    }

    public void setPricingDetails(PricingDetails pricingDetails) {
        this.pricingDetails = pricingDetails;
    }

    public List<PricingDetails> getTransactionPricing() {
        return transactionPricing;
    }

    public void setTransactionPricing(List<PricingDetails> transactionPricing) {
        this.transactionPricing = transactionPricing;
    }

    public List<PricingDetails> getTimePricing() {
        return timePricing;
    }

    public void setTimePricing(List<PricingDetails> timePricing) {
        this.timePricing = timePricing;
    }

    public List<PricingDetails> getUserPricing() {
        return userPricing;
    }

    public void setUserPricing(List<PricingDetails> userPricing) {
        this.userPricing = userPricing;
    }

    public List<PricingDetails> getDefaultTransactionPricing() {
        return defaultTransactionPricing;
    }

    public void setDefaultTransactionPricing(List<PricingDetails> defaultTransactionPricing) {
        this.defaultTransactionPricing = defaultTransactionPricing;
    }

    public List<PricingDetails> getDefaultTimePricing() {
        return defaultTimePricing;
    }

    public void setDefaultTimePricing(List<PricingDetails> defaultTimePricing) {
        this.defaultTimePricing = defaultTimePricing;
    }

    public List<PricingDetails> getDefaultUserPricing() {
        return defaultUserPricing;
    }

    public void setDefaultUserPricing(List<PricingDetails> defaultUserPricing) {
        this.defaultUserPricing = defaultUserPricing;
    }
}
