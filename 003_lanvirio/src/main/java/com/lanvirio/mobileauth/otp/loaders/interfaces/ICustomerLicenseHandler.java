/*
 * Declares the customer license service. It queries licenses by customer and by type, checks
 * expiry and transaction limits, and decrements SMS and email transaction counts. It keeps track
 * of warning alerts and builds CSV reports of customers with low transactions or free trials.
 * Checks come in two styles: some return Boolean, others return void and declare a thrown
 * exception. A caller must know which style each overload uses before relying on its outcome.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerTransaction;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.OtpType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public interface ICustomerLicenseHandler {

   List<CustomerLicense> getCustomersWithLowTransactions(Report report);

   List<CustomerLicense> getCustomersWithFreeTrials(Report report);

   Map<Long,String> mapFreeTialsToPremiumLicense(List<CustomerLicense> customerLicenseList, Report report);

   /**
    * The low-transaction report comes back as an in-memory stream, and writeCsv builds the bytes
    * for a given license list. The free-trial report has an in-memory form and also
    * writeFreeTrialCsv, which writes straight to an OutputStream the caller supplies.
    */
   ByteArrayInputStream getCsvReportForLowTransactions(Report report, HttpSession session);

   ByteArrayOutputStream writeCsv(Report report, List<CustomerLicense> customerLicenseList);

   ByteArrayInputStream getCsvReportForFreeTrials(Report report, HttpSession session);

   void writeFreeTrialCsv(OutputStream out, Report report, HttpSession session);

   List<CustomerLicense> getCustomerLicenseList(Long id);

   CustomerLicense getPremiumOrDemoLicense(Long customerId);

   CustomerTransaction viewCustomerTransactions(Long customerId) throws BusinessException;

   CustomerLicense updateCustomerLicense(CustomerLicense freeTrialLicense);

   List<CustomerLicense> getCustomersWithTimeLicenseNearExpired(int day, List<String> licenseTypes) throws SystemException;

   /**
    * Takes a primitive long, unlike most methods here. Passing a null Long unboxes at the call
    * site and throws NullPointerException. The same holds for getAll2FALicenses,
    * deleteLicenseByLicenseType, deleteCustomerLicense and checkIfLicenseExistForPluginPlan.
    */
   CustomerLicense getCustomerLicense(long customerId);

   CustomerLicense updateCustomerLicenseForTransactionAlert(CustomerLicense customerLicense);

   void updateCustomerLicenseForLastAlertEmail(Long customerId);

   /**
    * Both this check and the decrement below key on the customer and an OtpType. The check returns
    * void and declares no checked exception, so it can signal a refusal only through an unchecked
    * exception.
    */
   void checkTransactionLicense(Long customerId, OtpType otpType);

   void decrementCustomerTransaction(Long customerId, OtpType otpType);

   void decrementEmailTransactionLimit(Long customerId);

   /**
    * Declares a bare Exception, so every caller must catch or rethrow Exception broadly rather
    * than a specific type.
    */
   void checkIfUsersCanBeCreated(Long customerId, LicenseType licenseTypesForAuth, int usersToBeAdded) throws Exception;

   CustomerLicense setDefaultLicenseParameters(CustomerLicense defaultCustomerLicense);

   CustomerLicense createCustomerLicense(CustomerLicense actualCustomerLicenseForAlert);

   /**
    * This is the first of three overloads, picked by the static type of the second argument:
    * LicenseType, HiddenLicenseType or String. A null literal there is ambiguous and will not
    * compile without a cast.
    */
   CustomerLicense getCustomerLicenseByLicenseType(Long customerId, LicenseType AdminCanRegisterEmailUserForFree);

   boolean isAnyActualOrPremiumLicenseExist(Long customerId);

   CustomerLicense getCustomerLicenseByLicenseType(Long customerId, HiddenLicenseType actualCustomerLicenseForAlerts);

   CustomerLicense getCustomerLicenseByLicenseType(Long customerId, String licenseType);

   /**
    * Each of these returns licenses in a map keyed by String. Only getAll2FALicenses takes a
    * primitive long id.
    */
   Map<String, CustomerLicense> getAll2FALicenses(long customerId);

   Map<String, CustomerLicense> getAllActualCustomerLicenses(Long customerId);

   Map<String, CustomerLicense> getAllActualLicensesJoinWithLicensePlanType(Long customerId);

   void deleteLicenseByLicenseType(long customerId, HiddenLicenseType licenseType);

   void deleteCustomerLicense(long customerId);

   void decrementWarningEmailRemaining(CustomerLicense customerLicense);

   void updateLastwarningEmailSentOn(CustomerLicense customerLicense);
   /**
    * Returns a boxed Boolean, as several checks here do. Unboxing the result straight into a
    * condition throws NullPointerException if an implementation returns null.
    */
   Boolean checkIfLicenseExistByCustomerUsername(String username, LicenseType licenseType);

   Boolean checkIfLicenseExistForPluginPlan(LicenseType type,long customerId, String planId);

    /**
     * This is the Boolean form for an enum type. For a String type, use
     * checkIfLicenseNotExpiredForLicenseType to get a Boolean, because the String overload of
     * checkIfLicenseNotExpired returns void and throws instead. A null literal as the second
     * argument of checkIfLicenseNotExpired is ambiguous between LicenseType and String.
     */
    Boolean checkIfLicenseNotExpired(Long customerId, LicenseType licenseType);

    Boolean checkIfLicenseNotExpiredForLicenseType(Long customerId, String licenseType);

    void checkIfLicenseNotExpired(Long customerId, String licenseType) throws Exception;

    void checkIfLicenseNotExpired(Long customerId) throws Exception;
    void checkIfAnyActiveMoIdpLicenseExists(Long customerId) throws Exception;

    CustomerLicense getCustomerLicenseDetails(Long customerId) throws Exception;
    boolean isCloudIdpPremiumCustomer(Long customerId);
    List<CustomerLicense> getCustomerByDaysToExpireUsingLicenseTypes(Integer days, List<String> licenseType) throws Exception;

    boolean isEmailTransactionExhausted(Long customerId);

    /**
     * These two take an already loaded CustomerLicense rather than an id, and return a primitive
     * boolean.
     */
    boolean checkIfFreeCustomerWithNoTransaction(CustomerLicense customerLicense);
    boolean checkIfPremiumCustomerWithNoTransaction(CustomerLicense customerLicense);

    /**
     * Declares BusinessException, as viewCustomerTransactions does, rather than the generic
     * Exception of the expiry checks.
     */
    void checkAndUpdateCustomerLicense(Long customerId, int userCount) throws BusinessException;

    String checkAllLicenseConditions(Long customerId) throws Exception;


    /**
     * Here the channel is given as a String. The decrement below takes a CustomerLicense, the
     * customer id and an OtpType, so the same channel is named as a String on lookup and as an
     * enum on decrement.
     */
    CustomerLicense getAndCheckTransactionsForSmsOrEmail(Long customerId,String type);

    void decrementCustomerTransactionForEmailOrSMSLicense(CustomerLicense customerLicense, Long customerId, OtpType type);

    Boolean checkIfActivePremiumLicenseExists(Long customerId);
}
