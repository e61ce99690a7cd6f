/*
 * Struts action that shows, creates, updates and resets per-customer transaction limits, covering
 * per-hour and per-day counts for email, phone calls, SMS and transactions. Every action except
 * show first calls SecurityHelper.checkSuperAdminOrProductAdminRole, then works through
 * TransactionLimitConfigurationHandler. The transactionLimitConfiguration field is shared state:
 * the POST actions read it as bound from the request, while the get and reset actions replace it
 * with what the handler returns so the next page can show it. Failures inside the try blocks
 * become a generic action error and the ERROR result.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.TransactionLimitConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TransactionLimitConfiguration;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class TransactionLimitConfigurationAction extends BaseAction
{

    private static final Logger LOGGER = LogManager.getLogger(TransactionLimitConfigurationAction.class);

    /**
     * Starts as an empty configuration so request binding has a target; the get and reset actions
     * overwrite it.
     */
    private TransactionLimitConfiguration transactionLimitConfiguration = new TransactionLimitConfiguration();

    /**
     * Supplied only through its setter and never created by this class, so every action except
     * show needs it set before running.
     */
    private TransactionLimitConfigurationHandler transactionLimitConfigurationHandler;
    private CustomerHandler customerHandler;

    public String show()
    {
        LOGGER.debug("TransactionLimitConfigurationAction show");
        return SUCCESS;
    }

    public String getTransactionLimitForCustomer()
    {
        LOGGER.debug("TransactionLimitConfigurationAction getTransactionLimitForCustomer");
        // Called before the try block, so anything it throws is not turned into this action's
        // error message.
        SecurityHelper.checkSuperAdminOrProductAdminRole();
        try
        {
            Long customerId;
            // NumberUtils.isDigits is false for null, empty or signed input, so a missing or
            // non-numeric id such as "-5" or "abc" falls back to the session customer id, while
            // "42" becomes 42. A digit string too long for a long makes createLong throw, which
            // the catch turns into ERROR.
            if (NumberUtils.isDigits(getHttpServletRequest().getParameter("id")))
            {
                customerId = NumberUtils.createLong(getHttpServletRequest().getParameter("id"));
            }
            else
            {
                customerId = getCurrentCustomerIdFromSession();
            }
            LOGGER.debug("getTransactionLimitForCustomer customerId: " + customerId);

            // The result name tells the view which form to show: "update" with the stored
            // configuration, or "add" with a fresh one that carries only the customer id.
            if (transactionLimitConfigurationHandler.checkIfConfigurationExistForCustomer(customerId))
            {
                transactionLimitConfiguration = transactionLimitConfigurationHandler
                        .getDefaultTransactionLimitConfiguration(customerId);
                return "update";
            }
            else
            {
                transactionLimitConfiguration = new TransactionLimitConfiguration();
                transactionLimitConfiguration.setCustomerId(customerId);
                return "add";
            }
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
            addActionError("An error occurred while getting the transaction limits.");
        }
        return ERROR;
    }

    @HttpPost
    public String saveTransactionLimitForCustomer()
    {
        LOGGER.debug("TransactionLimitConfigurationAction saveTransactionLimitForCustomer");
        SecurityHelper.checkSuperAdminOrProductAdminRole();
        try
        {
            LOGGER.debug("TransactionLimitConfiguration: " + transactionLimitConfiguration.toString());
            // Each per-day limit must be at least its per-hour limit, and equal values pass; for
            // example, SMS per day 5 with SMS per hour 10 is rejected before anything is saved.
            if (transactionLimitConfiguration.getAllowedEmailPerDay() < transactionLimitConfiguration
                    .getAllowedEmailPerHour()
                    || transactionLimitConfiguration.getAllowedPhoneCallsPerDay() < transactionLimitConfiguration
                    .getAllowedPhoneCallsPerHour()
                    || transactionLimitConfiguration.getAllowedSmsPerDay() < transactionLimitConfiguration
                    .getAllowedSmsPerHour()
                    || transactionLimitConfiguration.getAllowedTransactionsPerDay() < transactionLimitConfiguration
                    .getAllowedTransactionsPerHour())
            {
                addActionError("Per-hour limit cannot exceed per-day limit");
                return ERROR;
            }
            // Saves the configuration exactly as bound from the request, including its customer
            // id.
            transactionLimitConfigurationHandler
                    .saveTransactionLimitConfigurationForCustomer(transactionLimitConfiguration);
            addActionMessage("Transaction limits have been saved successfully.");
            return SUCCESS;
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
            addActionError("An error occurred while updating the transaction limits.");
        }
        return ERROR;
    }

    public String resetLimits()
    {
        LOGGER.debug("TransactionLimitConfigurationAction Reset Transaction Limits");
        SecurityHelper.checkSuperAdminOrProductAdminRole();
        try
        {
            Long customerId;
            // The customer id is resolved the same way as in getTransactionLimitForCustomer.
            if (NumberUtils.isDigits(getHttpServletRequest().getParameter("id")))
            {
                customerId = NumberUtils.createLong(getHttpServletRequest().getParameter("id"));
            }
            else
            {
                customerId = getCurrentCustomerIdFromSession();
            }
            LOGGER.debug("getTransactionLimitForCustomer customerId: " + customerId);
            // When no configuration exists, the reset call receives the field as bound from the
            // request instead of a loaded one.
            if (transactionLimitConfigurationHandler.checkIfConfigurationExistForCustomer(customerId))
            {
                transactionLimitConfiguration = transactionLimitConfigurationHandler
                        .getDefaultTransactionLimitConfiguration(customerId);
            }
            LOGGER.debug("TransactionLimitConfiguration: " + transactionLimitConfiguration.toString());
            transactionLimitConfigurationHandler.resetTransactionLimitToDefaultForCustomer(transactionLimitConfiguration);
            // Reloads after the reset so the page shows the values now stored for the customer.
            transactionLimitConfiguration = transactionLimitConfigurationHandler
                    .getDefaultTransactionLimitConfiguration(customerId);
            addActionMessage("Transaction limits have been reset to default.");
            return SUCCESS;
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
            addActionError("An error occurred while resetting the transaction limits.");
        }
        return ERROR;
    }

    @HttpPost
    public String addTransactionLimitForCustomer()
    {
        LOGGER.debug("TransactionLimitConfigurationAction addTransactionLimitForCustomer");
        SecurityHelper.checkSuperAdminOrProductAdminRole();
        try
        {
            LOGGER.debug("TransactionLimitConfiguration: " + transactionLimitConfiguration.toString());
            // Rejects the new configuration when the email, phone call or SMS per-day limit is
            // below its per-hour limit; for example, 3 emails per day with 5 per hour returns
            // ERROR without adding anything.
            if (transactionLimitConfiguration.getAllowedEmailPerDay() < transactionLimitConfiguration
                    .getAllowedEmailPerHour()
                    || transactionLimitConfiguration.getAllowedPhoneCallsPerDay() < transactionLimitConfiguration
                    .getAllowedPhoneCallsPerHour()
                    || transactionLimitConfiguration.getAllowedSmsPerDay() < transactionLimitConfiguration
                    .getAllowedSmsPerHour())
            {
                addActionError("Per hour limit cannot exceed per day limit");
                return ERROR;
            }
            transactionLimitConfigurationHandler
                    .addTransactionLimitConfigurationForCustomer(transactionLimitConfiguration);
            addActionMessage("Transaction limits have been added.");
            return SUCCESS;
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
            addActionError("An error occurred while setting the transaction limits.");
        }
        return ERROR;
    }

    @HttpPost
    public String resetTransactionLimitForCustomer()
    {
        LOGGER.debug("TransactionLimitConfigurationAction resetTransactionLimitForCustomer");
        SecurityHelper.checkSuperAdminOrProductAdminRole();
        try
        {
            // The customer id comes from the bound configuration, not from the id parameter or the
            // session.
            LOGGER.debug("resetTransactionLimitForCustomer " + transactionLimitConfiguration.getCustomerId());
            transactionLimitConfigurationHandler
                    .resetTransactionLimitForCustomer(transactionLimitConfiguration.getCustomerId());
            addActionMessage("Transaction limits have been reset.");
            return SUCCESS;
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
            addActionError("An error occurred while resetting the transaction limits.");
        }
        return ERROR;
    }

    public TransactionLimitConfiguration getTransactionLimitConfiguration()
    {
        return transactionLimitConfiguration;
    }

    public void setTransactionLimitConfiguration(TransactionLimitConfiguration transactionLimitConfiguration)
    {
        this.transactionLimitConfiguration = transactionLimitConfiguration;
    }

    /**
     * The handler must be set through this setter before any action other than show runs, because
     * the class never creates one itself.
     */
    public void setTransactionLimitConfigurationHandler(
            TransactionLimitConfigurationHandler transactionLimitConfigurationHandler)
    {
        this.transactionLimitConfigurationHandler = transactionLimitConfigurationHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler)
    {
        this.customerHandler = customerHandler;
    }

}
