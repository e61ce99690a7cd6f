/*
 * Keeps the on-premise license of customer 1 in step with an AWS License Manager contract. The
 * stored AMI record of type "contract" supplies the entitlement name and license ARN.
 * AwsLicenseManagerConfig builds the requests and supplies the client used to check out usage,
 * read the license and read its usage. validateAwsContractWithLanvirioLicense compares the
 * contract's status, expiry and "Count" entitlement with the current license from
 * InitializationRegistry. It then either revokes the license or writes a new license string, and
 * both paths go through updateOnPremiseLicenseAsPerAmiContract. Setter-injected collaborators stay
 * null until wired, so the methods that use them need that wiring first.
 */
package com.lanvirio.mobileauth.otp.ami.awslicensemanager.handler;

import com.lanvirio.mobileauth.otp.ami.awslicensemanager.AwsLicenseManagerConfig;
import com.lanvirio.mobileauth.otp.ami.awslicensemanager.license.AmiCustomerLicense;
import com.lanvirio.mobileauth.otp.business.ActiveUsageReportHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcAmiCustomerLicenseDao;
import com.lanvirio.mobileauth.otp.data.dto.InitializationDetails;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.license.LicenseManager;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;
import java.util.Optional;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

import software.amazon.awssdk.services.licensemanager.model.AccessDeniedException;
import software.amazon.awssdk.services.licensemanager.model.AuthorizationException;
import software.amazon.awssdk.services.licensemanager.model.CheckoutLicenseRequest;
import software.amazon.awssdk.services.licensemanager.model.Entitlement;
import software.amazon.awssdk.services.licensemanager.model.EntitlementUsage;
import software.amazon.awssdk.services.licensemanager.model.GetLicenseRequest;
import software.amazon.awssdk.services.licensemanager.model.GetLicenseResponse;
import software.amazon.awssdk.services.licensemanager.model.GetLicenseUsageRequest;
import software.amazon.awssdk.services.licensemanager.model.GetLicenseUsageResponse;
import software.amazon.awssdk.services.licensemanager.model.GrantedLicense;
import software.amazon.awssdk.services.licensemanager.model.ListReceivedLicensesRequest;
import software.amazon.awssdk.services.licensemanager.model.ListReceivedLicensesResponse;
import software.amazon.awssdk.services.licensemanager.model.NoEntitlementsAllowedException;

public class AmiCustomerLicenseHandler {

    private static final Logger LOGGER = LogManager.getLogger(AmiCustomerLicenseHandler.class);

    /**
     * Supplies the License Manager client and builds every request this class sends, so request
     * details such as product or region live there.
     */
    @Autowired
    private AwsLicenseManagerConfig awsLicenseManagerConfig;

    /**
     * Used only by getTotalUsageOfTheDayForSuperadmin, to read active usage for a date range and
     * reduce it to unique end users.
     */
    @Setter
    private ActiveUsageReportHandler activeUsageReportHandler;
    /**
     * Reads and replaces the on-premise CustomerLicense row; applyNewLicense is the single write
     * path for both revocation and renewal here.
     */
    @Setter
    private CustomerLicenseHandler onPremiseCustomerLicenseHandler;
    @Autowired
    private JdbcAmiCustomerLicenseDao amiCustomerLicenseDao;
    /**
     * Used only to load customer 0 for the active usage report.
     */
    @Setter
    private CustomerHandler customerHandler;

    /**
     * Reports activeUsage to AWS by checking out the contract entitlement of customer 1. With no
     * stored contract record, nothing is sent and the method returns normally. Each catch block
     * only chooses a log message and rethrows the same exception, so callers still see the AWS SDK
     * type.
     */
    public void checkoutLicenseFromAwsLicenseManager(Integer activeUsage)throws Exception {
        LOGGER.debug("In CheckoutLicense");
        try {
            AmiCustomerLicense amiCustomerLicense = this.getAmiCustomerLicense(1L, "contract");
            if (amiCustomerLicense != null) {
                CheckoutLicenseRequest checkoutUsage = awsLicenseManagerConfig.getCheckoutLicenseRequest(amiCustomerLicense.getEntitlementName(), activeUsage);
                awsLicenseManagerConfig.getLicenseManagerClient().checkoutLicense(checkoutUsage);
            }

        } catch (NoEntitlementsAllowedException e) {
            LOGGER.error("This AWS account is not entitled to access this resource: {}", e.getMessage());
            throw e;

        } catch (AuthorizationException | AccessDeniedException e) {
            LOGGER.error("This AWS account is not allowed to use AWS License Manager APIs: {}, Please check your IAM policy and add license manager APIs in it", e.getMessage());
            throw e;
        } catch (Exception e) {
            LOGGER.error("Error occurred while checkoutLicense: {}", e.getMessage());
            throw e;
        }
    }

    /**
     * Reads the contract license from AWS and validates it against the on-premise license. When no
     * contract record is stored, no request is made and validation is skipped without error.
     */
    public void getLicenseFromAwsLicenseManagerAndValidate()throws Exception {
        LOGGER.debug("In getLicenseFromAwsLicenseManager");
        try {
            AmiCustomerLicense amiCustomerLicense = this.getAmiCustomerLicense(1L, "contract");
            GetLicenseResponse licenseResponse = null;
            if (amiCustomerLicense != null) {
                GetLicenseRequest licenseRequest = awsLicenseManagerConfig.getGetLicenseRequest(amiCustomerLicense.getLicenseArn());
                licenseResponse = awsLicenseManagerConfig.getLicenseManagerClient().getLicense(licenseRequest);
            }

            if (licenseResponse != null) {
                this.validateAwsContractWithLanvirioLicense(licenseResponse);
            }
        } catch (AuthorizationException | AccessDeniedException e) {
            LOGGER.error("This AWS account is not allowed to use AWS License Manager APIs: {}, Please check your IAM policy", e.getMessage());
            throw e;
        } catch (Exception e) {
            LOGGER.error("Error occurred while getLicense: {}", e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the first usage entry whose unit is "Count". The result is empty when no contract
     * record is stored or when no entry has that unit. The unit enum is compared through toString,
     * so the match depends on its exact text.
     */
    public Optional<EntitlementUsage> getLicenseUsageFromAwsLicenseManager()throws Exception {
        LOGGER.debug("In getLicenseUsageFromAwsLicenseManager");
        try {
            AmiCustomerLicense amiCustomerLicense = this.getAmiCustomerLicense(1L, "contract");
            Optional<EntitlementUsage> entitlementUsage = Optional.empty();
            if (amiCustomerLicense != null) {
                GetLicenseUsageRequest licenseUsageRequest = awsLicenseManagerConfig.getGetLicenseUsageRequest(amiCustomerLicense.getLicenseArn());
                GetLicenseUsageResponse licenseUsageResponse = awsLicenseManagerConfig.getLicenseManagerClient().getLicenseUsage(licenseUsageRequest);
                entitlementUsage = licenseUsageResponse.licenseUsage().entitlementUsages()
                        .stream()
                        .filter(entitlement -> "Count".equals(entitlement.unit().toString()))
                        .findFirst();

            }
            return entitlementUsage;
        } catch (AuthorizationException | AccessDeniedException e) {
            LOGGER.error("This AWS account is not allowed to use AWS License Manager APIs: {}, Please check your IAM policy", e.getMessage());
            throw e;
        } catch (Exception e) {
            LOGGER.error("Error occurred while getLicenseUsage: {}", e.getMessage());
            throw e;
        }
    }

    /**
     * Revocation writes a license that expires now (UTC) and allows 0 users, signed with customer
     * 1's TOKEN key. updateOnPremiseLicenseAsPerAmiContract logs its own failures and does not
     * rethrow them, so an exception here comes from key lookup or license generation.
     */
    public void revokeLanvirioLicense() {
        LOGGER.debug("*****Revoking lanviRio license*****");
        String tokenKey = CustomerKeysRegistry.getKey(1L, "TOKEN");

        try {
            // Generate license string with end timestamp as current timestamp and usercount 0
            String licenseString = LicenseManager.generateLicenseStringWithExpiryAndUsers(tokenKey,
                    Utility.getCurrentTimestampInUTC(), 0L, "");
            // Update onPremise CustomerLicense Table with new license string
            updateOnPremiseLicenseAsPerAmiContract(1L, licenseString);

        }catch (Exception e) {
            LOGGER.debug("Error occurred while revoking license: {}", e.getMessage());
            throw e;
        }
    }

    /**
     * Derives today's usage as the unique end users seen since the license purchase date minus the
     * usage AWS has already recorded as consumed.
     */
    public Integer getTotalUsageOfTheDayForSuperadmin() throws Exception {
        LOGGER.debug("Calculating active SSO usage for the day....");
        Optional<EntitlementUsage> entitlementUsage = getLicenseUsageFromAwsLicenseManager();
        // A missing "Count" usage entry revokes the on-premise license.
        if (entitlementUsage.isEmpty()) {
            LOGGER.error("Valid Entitlement Usage for lanviRio not found");
            revokeLanvirioLicense();
        }
        CustomerLicense license = onPremiseCustomerLicenseHandler.getCustomerLicense(1L);

        LOGGER.debug("LicenseUsage response: {}", entitlementUsage);

        // consumedValue is a string from AWS; a value that is not an integer makes Integer.valueOf
        // throw NumberFormatException.
        Integer consumedUsage = Integer.valueOf(entitlementUsage.get().consumedValue());
        String licenseIssuedAt = Utility.convertTimestampToDateString(license.getLicensePurchaseDate());

        //fetch active usage from the license purchase date till the current date
        LOGGER.debug("AMI License Issued At: {}", licenseIssuedAt);
        // The usage report is built for customer 0, while the license data above belongs to
        // customer 1.
        Customer customer = customerHandler.getCustomer(0L);
        ActiveUsageReport activeUsageReport = activeUsageReportHandler.getActiveUsageReportForCustomerByDates(customer, licenseIssuedAt, Utility.getCurrentDate());
        // Page 1 with limit -1 is set on the report before searching, because the count below uses
        // the full search result.
        activeUsageReport.setPage(1);
        activeUsageReport.setLimit(-1);
        List<ActiveUsageData> activeUsageDataList = activeUsageReportHandler.searchActiveUsageForCustomer(activeUsageReport);

        //remove duplicate emails from activeUsageReport
        List<ActiveUsageData> activeUsageEmailList = activeUsageReportHandler.getUniqueEndUserLogin(activeUsageDataList);
        Integer accumulatedActiveUsage = activeUsageEmailList.size();

        // Example: 42 unique users since purchase and a consumed value of 30 give 12. The result
        // is negative if AWS has recorded more than the local report shows.
        Integer totalUsageOfTheDay = accumulatedActiveUsage - consumedUsage;
        LOGGER.debug("Today's Active user count for the AMI contract till now: {}", totalUsageOfTheDay);
        return totalUsageOfTheDay;
    }

    /**
     * Either revokes the on-premise license, widens it to match the contract, or leaves it
     * unchanged. The expiry is converted to a string and then to a Timestamp, so both comparisons
     * below use that converted value.
     */
    public void validateAwsContractWithLanvirioLicense(GetLicenseResponse licenseResponse)throws Exception {
        //check expiration date and total entitlements/users in the license received from aws license manager
        LOGGER.debug("In validateAwsContractWithLanvirioLicense");

        //get contract expiry date from aws received license
        String contractExpiresAt = Utility.parseIso8601TimestampToDate(licenseResponse.license().validity().end());

        //get lanviRio entitlement
        Optional<Entitlement> amiLicense = licenseResponse.license().entitlements()
                .stream()
                .filter(entitlement -> "Count".equals(entitlement.unit().toString()))
                .findFirst();
        // A license with no "Count" entitlement gives no user limit to apply, so it is treated
        // like a lost contract.
        if (amiLicense.isEmpty()) {
            LOGGER.error("Valid Entitlements for lanviRio AMI License not found");
            revokeLanvirioLicense();
            return;
        }

        Long totalContractUsers = amiLicense.get().maxCount();
        String licenseStatus = licenseResponse.license().status().toString();
        String tokenKey = CustomerKeysRegistry.getKey(1L, "TOKEN");
        // These are the current on-premise license details; their expiry and user count are what
        // the contract is compared against.
        InitializationDetails initializationDetails = InitializationRegistry.checkLicenseDetails();
        Timestamp moExpiryDate = initializationDetails.getLicenseExpiry();
        Timestamp amiContractExpiryDate = Utility.convertEndDateStringToTimestamp(contractExpiresAt);

        try {
            //Revoke if the AMI contract is not available, or it ends before a still valid lanviRio license
            if (!StringUtils.equalsIgnoreCase(licenseStatus, "AVAILABLE")  || (amiContractExpiryDate.before(moExpiryDate) && (moExpiryDate.after(Utility.getCurrentTimestampInUTC())))) {
                revokeLanvirioLicense();
                return;
            }

            // Contract user count has increased or contract expiry date is later than the lanviRio license expiry
            if ((totalContractUsers > initializationDetails.getUserLicense() || amiContractExpiryDate.after(moExpiryDate))) {
                LOGGER.debug("Total user count in AWS contract has been updated to: {} and expiry to : {}", totalContractUsers, contractExpiresAt);

                // Generate license string with end timestamp and user count
                String licenseString = LicenseManager.generateLicenseStringWithExpiryAndUsers(tokenKey, amiContractExpiryDate, totalContractUsers, "");
                // Update onPremise CustomerLicense Table with new license string
                updateOnPremiseLicenseAsPerAmiContract(1L, licenseString);

            }
        } catch (Exception e) {
            LOGGER.error("Error occurred while validating AMI contract details: {}", e.getMessage());
            throw e;
        }
    }

    /**
     * Applies the license string to the given customer. Failures are logged and swallowed, so
     * callers such as revokeLanvirioLicense cannot tell whether the write happened.
     */
    public void updateOnPremiseLicenseAsPerAmiContract(Long customerId, String licenseString){
        LOGGER.debug("Updating onPremise license as per the AMI contract details");
        try {
            CustomerLicense customerLicense = onPremiseCustomerLicenseHandler.applyNewLicense(customerId, licenseString);

            //Refresh Initialization Registry if the updated license is valid
            if (customerLicense.getNoOfUsers() > 0 && customerLicense.getLicenseExpiryDate().after(Utility.getCurrentTimestamp())) {
                // The registry is refreshed only for a usable license (more than 0 users and
                // expiry in the future). A revocation license with 0 users is therefore stored but
                // does not refresh the registry here.
                InitializationRegistry.refreshInitializationRegistry();
            }
        } catch (Exception e) {
            LOGGER.error("Error updating onPremise license: {}", e.getMessage());
        }
    }

    /**
     * Finds the received license whose "Count" usage has a consumed value of 0, and calls AWS for
     * the usage of each license until one matches, because the stream stops at the first match.
     * The chosen license must also carry a "Count" entitlement, or the entitlement-not-found error
     * is raised.
     */
    public GrantedLicense getLanvirioAmiLicenseFromAws() {

        LOGGER.debug("In getLanvirioAmiLicenseFromAws");
        try {
            ListReceivedLicensesRequest listLicensesRequest = awsLicenseManagerConfig.getListReceivedLicensesRequest();
            ListReceivedLicensesResponse listLicensesResponse = awsLicenseManagerConfig.getLicenseManagerClient().listReceivedLicenses(listLicensesRequest);

            Optional<GrantedLicense> amiLicense = listLicensesResponse.licenses().stream()
                    .filter(
                            license -> {
                                GetLicenseUsageResponse usageResponse = awsLicenseManagerConfig.getLicenseManagerClient().getLicenseUsage(awsLicenseManagerConfig.getGetLicenseUsageRequest(license.licenseArn()));
                                Optional<EntitlementUsage> validEntitlement = usageResponse.licenseUsage().entitlementUsages().stream()
                                        .filter(entitlementUsage -> "Count".equals(entitlementUsage.unit().toString())).findFirst();

                                // parseInt throws on a consumed value that is not an integer; the
                                // outer catch turns that into the same entitlement-not-found
                                // error.
                                return validEntitlement.filter(
                                        entitlementUsage -> Integer.parseInt(entitlementUsage.consumedValue()) == 0
                                ).isPresent();
                            }
                    ).findFirst();

            if (amiLicense.isEmpty() || amiLicense.get().entitlements().isEmpty() || amiLicense.get().entitlements().stream().noneMatch(
                    entitlement -> "Count".equals(entitlement.unit().toString())
            )) {
                throw new SystemException(SystemErrorCode.CONTRACT_AMI_ENTITLEMENT_NOT_FOUND_ERROR);
            }

            return amiLicense.get();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(SystemErrorCode.CONTRACT_AMI_ENTITLEMENT_NOT_FOUND_ERROR);
        }
    }

    /**
     * Stores the contract record that later calls read through getAmiCustomerLicense(1L,
     * "contract"). Any DAO failure is logged and rethrown as a SystemException carrying the
     * entitlement-not-found code.
     */
    public void addAmiCustomerLicenseDetails(AmiCustomerLicense amiCustomerLicense) {
        try {
            amiCustomerLicenseDao.addAmiCustomerLicenseDetails(amiCustomerLicense);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("An error occurred while adding ami license details", SystemErrorCode.CONTRACT_AMI_ENTITLEMENT_NOT_FOUND_ERROR);
        }
    }

    /**
     * Callers in this class treat a null result as "no contract stored" and skip their AWS call.
     */
    public AmiCustomerLicense getAmiCustomerLicense(Long customerId, String licenseType) {
        return amiCustomerLicenseDao.getAmiCustomerLicense(customerId, licenseType);
    }


    /**
     * Gives code outside Spring injection the bean named "amiCustomerLicenseHandler" from
     * StaticContextHolder; the cast fails if that bean is of a different type.
     */
    public static AmiCustomerLicenseHandler getInstance() {
        return (AmiCustomerLicenseHandler) StaticContextHolder.getBean("amiCustomerLicenseHandler");
    }
}
