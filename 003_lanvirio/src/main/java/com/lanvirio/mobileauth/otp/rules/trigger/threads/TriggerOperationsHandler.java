/*
 * Runs a trigger operation and builds customer data for rules. handler checks and logs the
 * request, then builds a TriggerProcessor, whose constructor calls initialize on the preferences,
 * so the whole operation runs synchronously inside this call. buildCustomerDetails loads a
 * customer and its option map and bundles them with branding into the CustomerDetailsForRules that
 * preferences objects take.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.threads;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetailsForRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.rules.trigger.ITriggerOperationTask;
import com.lanvirio.mobileauth.otp.rules.trigger.TriggerOperationPreferences;

import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;

public class TriggerOperationsHandler implements DisposableBean {

    private static final Logger LOGGER = LogManager.getLogger(TriggerOperationsHandler.class);

    @Autowired
    private CustomerHandler customerHandler;

    @Autowired
    private UserProvisioningHandler userProvisioningHandler;

    @Autowired
    private PasswordPolicyHandler passwordPolicyHandler;


    public <T,V> void handler(List<T> taskList, TriggerOperationPreferences<V> prefs, ITriggerOperationTask<V> task){

        // An empty list only logs a warning; the method does not return, so the processor is still
        // built and the operation still runs.
        if(taskList.isEmpty()){
            LOGGER.warn("empty list nothing to do");
        }
        try {
            LOGGER.debug("Starting a thread for: {} & list size: {} for: {}",task,taskList.size(),prefs.getCustomerId());
            // the processor runs the operation from its constructor
            new TriggerProcessor<V>(prefs);
        }catch (Exception e){
            // Failures thrown from the task's initialize or execute reach this point through the
            // processor constructor, so they are logged here and not passed on to the caller.
            LOGGER.error(e);
        }
    }

    public CustomerDetailsForRules buildCustomerDetails(Long customerId, CustomerPagesRebrandingPreferences branding) {

        Customer customerAdmin = customerHandler.getCustomerDetailsByCustomerId(customerId);
        // The options are looked up by the id of the loaded customer, so the customer has to be
        // fetched before this line.
        HashMap<String, String> options = OptionsHandlerProvider.getAllCustomerOptions(customerAdmin.getId());

        return new CustomerDetailsForRules(customerAdmin, options, branding);
    }

    @Override
    public void destroy() throws Exception {

    }

}
