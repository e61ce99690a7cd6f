/*
 * Static facade over every ICustomerLicenseHandler registered with ComponentAccessor: each public
 * method passes its arguments unchanged to each handler in turn. The handlers are gathered into a
 * list once, the first time any method reads the nested holder class, and every caller shares that
 * list. Methods with a result keep only what the last handler in the list returned. With one
 * registered handler a call is a plain pass-through; with none, a method returns its starting
 * value (null, false or an empty string). Void methods run the handlers in list order, and an
 * exception from one handler ends the loop before later handlers run.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerTransaction;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.OtpType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.ICustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class CustomerLicenseHandlerProvider {

    /**
     * Holder class: the JVM initialises it, and so runs the component lookup, only when LOADER is
     * first read, and class initialisation makes that one-time setup thread-safe without locking.
     */
    private static class CustomerLicenseHandlerProviderHelper {
        /**
         * Copies the values of the looked-up map into a list, so loop order is the order in which
         * that map's values iterate. The list is a copy held in a final field, so handlers
         * registered after the first read are not seen. If the lookup throws, class initialisation
         * fails and every later method call fails with it.
         */
        private static final List<ICustomerLicenseHandler> LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(ICustomerLicenseHandler.class).values());
    }

    /**
     * Each handler is queried, but every assignment overwrites the one before. For example, if two
     * handlers return lists of 3 and 5 licences, the caller gets the 5-element list; with no
     * handlers it gets null.
     */
    public static List<CustomerLicense> getCustomersWithLowTransactions(Report report) {
        List<CustomerLicense> customerLicenseList = null;
        for(ICustomerLicenseHandler impl:CustomerLicenseHandlerProviderHelper.LOADER) {
            customerLicenseList = impl.getCustomersWithLowTransactions(report);
        }
        return customerLicenseList;
    }

	/**
	 * The same last-result-wins loop as the low-transaction query, returning null when no handler
	 * is registered.
	 */
	public static List<CustomerLicense> getCustomersWithFreeTrials(Report report) {
        List<CustomerLicense> customerLicenseList = null;
        for(ICustomerLicenseHandler impl:CustomerLicenseHandlerProviderHelper.LOADER){
            customerLicenseList = impl.getCustomersWithFreeTrials(report);
        }
        return customerLicenseList;
	}

	/**
	 * Every handler receives the same list reference, so any change one handler makes to it is
	 * visible to the next; only the map from the final handler is returned.
	 */
	public static Map<Long, String> mapFreeTialsToPremiumLicense(List<CustomerLicense> customerLicenseList, Report report) {
        Map<Long, String> map = null;
        for(ICustomerLicenseHandler impl:CustomerLicenseHandlerProviderHelper.LOADER) {
            map = impl.mapFreeTialsToPremiumLicense(customerLicenseList, report);
        }
        return map;
	}

    /**
     * Each handler builds its own stream from the report and session; only the last one is
     * returned, and streams from earlier handlers are dropped.
     */
    public static ByteArrayInputStream getCsvReportForLowTransactions(Report report, HttpSession session) {
        ByteArrayInputStream inputStream = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER) {
            inputStream = impl.getCsvReportForLowTransactions(report,session);
        }
        return inputStream;
    }

    /**
     * Without braces, the loop body is only the next statement; the return after the loop yields
     * the last handler's stream, or null.
     */
    public static ByteArrayOutputStream writeCsv(Report report, List<CustomerLicense> customerLicenseList) {
        ByteArrayOutputStream outputStream = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            outputStream = impl.writeCsv(report, customerLicenseList);
        return outputStream;
    }

    public static ByteArrayInputStream getCsvReportForFreeTrials(Report report, HttpSession session) {
        ByteArrayInputStream inputStream = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            inputStream = impl.getCsvReportForFreeTrials(report, session);
        return inputStream;
    }

    /**
     * Every handler writes to the same caller-supplied stream in list order, so output from
     * several handlers ends up back to back in that one stream; this method does not close it.
     */
    public static void writeFreeTrialCsv(OutputStream outputStream, Report report, HttpSession session) {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.writeFreeTrialCsv(outputStream, report, session);
    }

    /**
     * Returns null when no handler is registered, not an empty list, so callers that iterate the
     * result must check for null.
     */
    public static List<CustomerLicense> getCustomerLicenseList(Long customerId) {
        List<CustomerLicense> license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.getCustomerLicenseList(customerId);
        return  license;
    }

    public static CustomerLicense getPremiumOrDemoLicense(Long customerId) {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.getPremiumOrDemoLicense(customerId);
        return license;
    }

    /**
     * A BusinessException thrown by any handler propagates at once and skips the remaining
     * handlers.
     */
    public static CustomerTransaction viewCustomerTransactions(Long customerId) throws BusinessException {
        CustomerTransaction customerTransaction = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            customerTransaction = impl.viewCustomerTransactions(customerId);
        return customerTransaction;
    }

    public static CustomerLicense updateCustomerLicense(CustomerLicense customerLicense) {
        CustomerLicense  license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.updateCustomerLicense(customerLicense);
        return license;
    }

    /**
     * daysToExpiry and paymentPlans are forwarded as given; a SystemException from a handler
     * aborts the loop and nothing is returned.
     */
    public static List<CustomerLicense> getCustomersWithTimeLicenseNearExpired(int daysToExpiry, List<String> paymentPlans) throws SystemException {
        List<CustomerLicense> license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.getCustomersWithTimeLicenseNearExpired(daysToExpiry, paymentPlans);
        return license;
    }

    public static CustomerLicense getCustomerLicense(long licenseId) {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.getCustomerLicense(licenseId);
        return license;
    }

    public static CustomerLicense updateCustomerLicenseForTransactionAlert(CustomerLicense customerLicense) {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.updateCustomerLicenseForTransactionAlert(customerLicense);
        return license;
    }

    /**
     * Each handler applies its own update; nothing is returned, so success here only means that no
     * handler threw.
     */
    public static void updateCustomerLicenseForLastAlertEmail(Long customerId) {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.updateCustomerLicenseForLastAlertEmail(customerId);
    }

    /**
     * Returns nothing, so the only outcome a caller can see is whether some handler threw; with no
     * handlers registered it returns normally.
     */
    public static void checkTransactionLicense(Long customerId, OtpType otpType) {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.checkTransactionLicense(customerId, otpType);
    }

    /**
     * Each handler receives the decrement call once, in list order; the first one that throws ends
     * the loop.
     */
    public static void decrementCustomerTransaction(Long customerId, OtpType otpType) {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.decrementCustomerTransaction(customerId, otpType);
    }

    /**
     * Declared to throw Exception so that whatever a handler throws, checked or not, reaches the
     * caller unchanged; the first throwing handler stops the loop.
     */
    public static void checkIfUsersCanBeCreated(Long customerId, LicenseType licenseType, int newUserCount) throws Exception {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.checkIfUsersCanBeCreated(customerId, licenseType, newUserCount);
    }

    public static CustomerLicense setDefaultLicenseParameters(CustomerLicense customerLicense) {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.setDefaultLicenseParameters(customerLicense);
        return license;
    }

    public static CustomerLicense createCustomerLicense(CustomerLicense customerLicense) {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.createCustomerLicense(customerLicense);
        return license;
    }

    /**
     * One of three overloads that differ only in how the licence type is given (LicenseType,
     * HiddenLicenseType or String); the compiler picks one by the static type of the second
     * argument.
     */
    public static CustomerLicense getCustomerLicenseByLicenseType(Long customerId, LicenseType licenseType) {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.getCustomerLicenseByLicenseType(customerId, licenseType);
        return license;
    }

    /**
     * Starts from Boolean.FALSE and unboxes on return, so with no handlers the answer is false.
     * Otherwise the last handler alone decides, even if an earlier one returned true.
     */
    public static boolean isAnyActualOrPremiumLicenseExist(Long customerId) {
        Boolean ifExists = Boolean.FALSE;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            ifExists = impl.isAnyActualOrPremiumLicenseExist(customerId);
        return ifExists;
    }

    public static CustomerLicense getCustomerLicenseByLicenseType(Long customerId, HiddenLicenseType licenseType) {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.getCustomerLicenseByLicenseType(customerId, licenseType);
        return license;
    }

    /**
     * String-typed overload: the text is forwarded as given, with no conversion to an enum here.
     */
    public static CustomerLicense getCustomerLicenseByLicenseType(Long customerId, String licenseType) {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.getCustomerLicenseByLicenseType(customerId, licenseType);
        return license;
    }

    /**
     * Takes a primitive long, unlike the Long-based lookups, so passing a boxed null id throws
     * NullPointerException during unboxing before any handler runs.
     */
    public static Map<String, CustomerLicense> getAll2FALicenses(long customerId) {
        Map<String, CustomerLicense> map = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            map = impl.getAll2FALicenses(customerId);
        return map;
    }

    public static Map<String, CustomerLicense> getAllActualCustomerLicenses(Long customerId) {
        Map<String, CustomerLicense> map = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            map = impl.getAllActualCustomerLicenses(customerId);
        return map;
    }

    public static Map<String, CustomerLicense> getAllActualLicensesJoinWithLicensePlanType(Long customerId) {
        Map<String, CustomerLicense> map = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            map = impl.getAllActualLicensesJoinWithLicensePlanType(customerId);
        return map;
    }

    /**
     * Each handler performs its own delete for this customer and type; an exception from one
     * leaves later handlers uncalled, so the deletion can end up done by only some handlers.
     */
    public static void deleteLicenseByLicenseType(long customerId, HiddenLicenseType hiddenLicenseType) {
        Map<String, CustomerLicense> map = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.deleteLicenseByLicenseType(customerId, hiddenLicenseType);
    }

    /**
     * Same all-handlers delete, keyed only by customer id; a primitive long, so it cannot receive
     * null.
     */
    public static void deleteCustomerLicense(long customerId) {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.deleteCustomerLicense(customerId);
    }

    public static void decrementWarningEmailRemaining(CustomerLicense customerLicense) {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.decrementWarningEmailRemaining(customerLicense);
    }

    public static void updateLastwarningEmailSentOn(CustomerLicense customerLicense) {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.updateLastwarningEmailSentOn(customerLicense);
    }

    /**
     * Only when no handler is registered is the starting Boolean.FALSE returned; otherwise the
     * caller gets whatever the last handler reported.
     */
    public static Boolean checkIfLicenseExistByCustomerUsername(String username, LicenseType licenseType) {
        Boolean ifExists = Boolean.FALSE;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            ifExists = impl.checkIfLicenseExistByCustomerUsername(username, licenseType);
        return ifExists;
    }

    public static Boolean checkIfLicenseExistForPluginPlan(LicenseType licenseType, long customerId, String pluginPlanName) {
        Boolean ifExists = Boolean.FALSE;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            ifExists = impl.checkIfLicenseExistForPluginPlan(licenseType, customerId, pluginPlanName);
        return ifExists;
    }

    /**
     * This overload reports through its return value, while the username and id-only overloads
     * below return nothing and can only signal through an exception.
     */
    public static Boolean checkIfLicenseNotExpired(Long customerId, LicenseType licenseType) {
        Boolean ifExists = Boolean.FALSE;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            ifExists = impl.checkIfLicenseNotExpired(customerId, licenseType);
        return ifExists;
    }

    /**
     * Declared to throw Exception so a handler's checked exception propagates; with no handlers
     * the call returns quietly.
     */
    public static void checkIfLicenseNotExpired(Long customerId, String username) throws Exception {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.checkIfLicenseNotExpired(customerId, username);
    }

    /**
     * The primitive false is autoboxed as the starting value, which the caller gets back only when
     * no handler is registered.
     */
    public static Boolean checkIfLicenseNotExpiredForLicenseType(Long customerId, String licenseType) {
        Boolean licenseExpired = false;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            licenseExpired  = impl.checkIfLicenseNotExpiredForLicenseType(customerId, licenseType);
        return licenseExpired;
    }

    public static void checkIfLicenseNotExpired(Long customerId) throws Exception {
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.checkIfLicenseNotExpired(customerId);
    }

    /**
     * Null with no handlers; any Exception from a handler ends the loop.
     */
    public static CustomerLicense getCustomerLicenseDetails(Long customerId) throws Exception {
        CustomerLicense license = null;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            license = impl.getCustomerLicenseDetails(customerId);
        return license;
    }

    public static void checkIfAnyActiveMoIdpLicenseExists(Long customerId) throws Exception{
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            impl.checkIfAnyActiveMoIdpLicenseExists(customerId);
    }

    /**
     * Primitive result: false with no handlers, otherwise the last handler's answer, even if an
     * earlier handler returned true.
     */
    public static boolean isCloudIdpPremiumCustomer(Long customerId) {
        boolean premiumCloudCustomer = false;
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            premiumCloudCustomer = impl.isCloudIdpPremiumCustomer(customerId);
        return premiumCloudCustomer;
    }

    /**
     * Starts from an empty string rather than null, so with no handlers the caller gets a non-null
     * result; otherwise it gets the last handler's message, and a thrown Exception ends the loop.
     */
    public static String checkAllLicenseConditions(Long customerId) throws Exception {
        String message = "";
        for(ICustomerLicenseHandler impl: CustomerLicenseHandlerProviderHelper.LOADER)
            message = impl.checkAllLicenseConditions(customerId);
        return message;
    }
}
