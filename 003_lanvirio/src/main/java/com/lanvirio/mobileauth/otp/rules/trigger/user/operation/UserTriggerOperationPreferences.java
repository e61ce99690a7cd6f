/*
 * Carries what a user-targeted trigger run needs: the trigger list, the end users to test against
 * it, the customer data and id passed to the superclass, and the task to run. initialize hands
 * this whole object to that task, which starts the work.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.user.operation;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetailsForRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.rules.trigger.TriggerOperationPreferences;

import java.util.List;

import lombok.Getter;

@Getter
public class UserTriggerOperationPreferences<T> extends TriggerOperationPreferences<T> {

    IUserTriggerOperationTask<T> triggerOperation;

    private final List<T> list;

    private final List<EndUser> userList;

    private final int listSize;

    public UserTriggerOperationPreferences(List<T> list, List<EndUser> userList, Long customerId, IUserTriggerOperationTask<T> triggerOperation, CustomerDetailsForRules customerDetails) {
        super(customerDetails, customerId);
        this.userList = userList;
        this.triggerOperation = triggerOperation;
        this.list = list;
        // The size is read once at construction, so a null list fails here and later changes to
        // the list do not update it.
        this.listSize = list.size();
    }

    @Override
    public void initialize() {
        this.triggerOperation.initialize(this);
    }
}
