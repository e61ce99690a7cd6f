/*
 * Static entry points for bulk user, group and email jobs, each forwarding its call to every
 * registered implementation of the matching interface. The implementations are found through
 * ComponentAccessor and kept in lists inside a nested holder class, which the JVM initializes only
 * on first use, so no lookup happens until a method here is called. Methods that return a value
 * keep only the last implementation's result in list order, giving null, or FALSE, when none is
 * registered. Void methods call each implementation in turn with the same arguments.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkEmailTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkGroupTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkUserTaskInitializer;

import java.util.ArrayList;
import java.util.List;

public class BulkOperationTaskInitializer {

    /**
     * Holder-class idiom: the lists are built once, thread-safely, when this class is first
     * touched, as copies of the values found then, so components added later are not seen; if the
     * lookup throws, this class fails to initialize and later calls fail as well.
     */
    private static class BulkOperationTaskInitializerProviderHelper {
        private static final List< IBulkGroupTaskInitializer > GROUP_LOADER = new ArrayList<>( ComponentAccessor.getComponentOfType( IBulkGroupTaskInitializer.class ).values() );
        private static final List< IBulkUserTaskInitializer > USER_LOADER = new ArrayList<>( ComponentAccessor.getComponentOfType( IBulkUserTaskInitializer.class ).values() );
        private static final List< IBulkEmailTaskInitializer > EMAIL_LOADER = new ArrayList<>( ComponentAccessor.getComponentOfType( IBulkEmailTaskInitializer.class ).values() );
    }

    /**
     * Each user implementation runs the import, but only the last one's task id is returned: with
     * two implementations the first id is dropped, and with none the result is null.
     */
    public static String importUsers(List<BulkUploadEndUser> userList, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences){
        String taskId = null;
        for( IBulkUserTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.USER_LOADER) {
            taskId = impl.importUsers(userList, customerId,customerBrandingPreferences);
        }
        return taskId;
    }

    /**
     * Follows the same last-result rule as importUsers.
     */
    public static String updateUsers(List<BulkUploadEndUser> userList, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences){
        String taskId = null;
        for( IBulkUserTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.USER_LOADER) {
            taskId = impl.updateUsers(userList, customerId,customerBrandingPreferences);
        }
        return taskId;
    }

    public static String deleteUsers(List<BulkUploadEndUser> userList, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences) {
        String taskId = null;
        for( IBulkUserTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.USER_LOADER) {
            taskId = impl.deleteUsers(userList, customerId,customerBrandingPreferences);
        }
        return taskId;
    }

    /**
     * Calls resetUserMFA on each user implementation and returns the last task id.
     */
    public static String resetMFAforUsers(List<BulkUploadEndUser> userList, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences) {
        String taskId = null;
        for( IBulkUserTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.USER_LOADER) {
            taskId = impl.resetUserMFA(userList, customerId,customerBrandingPreferences);
        }
        return taskId;
    }

    /**
     * Starts at FALSE and is overwritten by each implementation, so the answer is the last one's;
     * an empty list gives FALSE.
     */
    public static Boolean isBulkUserOperationInPlay(Long customerId) {
        Boolean activeOperationsPresent = Boolean.FALSE;
        for( IBulkUserTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.USER_LOADER) {
            activeOperationsPresent = impl.isBulkUserOperationInPlay(customerId);
        }
        return activeOperationsPresent;
    }

    /**
     * Email methods return nothing, and each registered email implementation gets the same list,
     * so two implementations would both be asked to send to the same addresses.
     */
    public static void sendActivationEmails(List<String> email, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences) {
        for( IBulkEmailTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.EMAIL_LOADER) {
            impl.sendActivationEmails(email,customerId,customerBrandingPreferences);
        }
    }

    public static void sendPasswordResetEmails(List<String> emails, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences) {
        for( IBulkEmailTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.EMAIL_LOADER) {
            impl.sendPasswordResetEmails(emails,customerId,customerBrandingPreferences);
        }
    }

    /**
     * Group imports and updates go to every group implementation in list order.
     */
    public static void importGroups(List<BulkUploadUserGroup> groupList, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences) {
        for( IBulkGroupTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.GROUP_LOADER) {
            impl.importGroups(groupList, customerId,customerBrandingPreferences);
        }
    }

    public static void updateGroups(List<BulkUploadUserGroup> groupList, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences) {
        for( IBulkGroupTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.GROUP_LOADER) {
            impl.updateGroups(groupList, customerId,customerBrandingPreferences);
        }
    }

    public static void sendWelcomeEmail(List<String> welcomeEmailList, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences) {
        for( IBulkEmailTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.EMAIL_LOADER) {
            impl.sendWelcomeEmails(welcomeEmailList, customerId,customerBrandingPreferences);
        }
    }

    public static void sendQrCodeEmail(List<String> qrCodeEmailList, Long customerId, CustomerPagesRebrandingPreferences customerBrandingPreferences) {
        for( IBulkEmailTaskInitializer impl : BulkOperationTaskInitializerProviderHelper.EMAIL_LOADER) {
            impl.sendQrCodeEmail(qrCodeEmailList, customerId,customerBrandingPreferences);
        }
    }
}
