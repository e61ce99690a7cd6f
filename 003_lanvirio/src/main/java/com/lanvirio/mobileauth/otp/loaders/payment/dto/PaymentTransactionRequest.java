/*
 * Holds the inputs of one payment request as a mutable, serializable bean: quantities, requested
 * options, prices, discount data, customer details and card references, each read and written
 * through plain getters and setters with no checks or calculations. Most counters, prices and
 * option flags start at zero or FALSE, while identifiers, several prices, card fields and lists
 * start as null. Six Boolean option flags have two accessor pairs each, one named getIsX/setIsX
 * and one named getX/setX; both pairs touch the same field, so whichever setter runs last decides
 * the value. toString renders every field into one labelled string.
 */
package com.lanvirio.mobileauth.otp.loaders.payment.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import static java.lang.Boolean.FALSE;

/**
 * Implements Serializable so a filled request can go through Java serialization as one object; it
 * declares no constructor, so every instance starts from the field initializers below.
 */
public class PaymentTransactionRequest implements Serializable {

    /**
     * Starts as null, unlike telephonyCredits and transactionPrice, so any arithmetic on
     * getAmount() needs a value set first.
     */
    private BigDecimal amount;
    /**
     * Defaults to BigDecimal.ZERO, so a request that never sets it adds nothing when summed rather
     * than failing on null.
     */
    private BigDecimal telephonyCredits = BigDecimal.ZERO;
    /**
     * hours and supportYears default to zero; the setters still accept null because the fields are
     * wrapper types.
     */
    private Integer hours = 0;
    private Long supportYears = 0L;

    /**
     * Appears above the transactionPrice field it reads, which Java allows; the field's
     * initializer still runs at construction, so a fresh object returns ZERO here.
     */
    public BigDecimal getTransactionPrice() {
        return transactionPrice;
    }

    public void setTransactionPrice(BigDecimal transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    /**
     * Defaults to BigDecimal.ZERO and is only changed through setTransactionPrice.
     */
    private BigDecimal transactionPrice = BigDecimal.ZERO;
    /**
     * paymentPlan and planDescription carry fixed default strings, so a request whose setters are
     * never called still reports that plan in getters and toString.
     */
    private String paymentPlan = "lanvirio_premium_plan";
    private String planDescription = "lanviRio - Premium Plan";
    /**
     * Null until set; no method here reads or validates it beyond the plain getter and toString.
     */
    private String stripeToken;
    private String desc;
    private String username;
    private Long customerId;
    /**
     * noOfUsers, noOfTransactions and noOfUsersAlreadyCreated each start at 0L and are stored
     * independently; this class never compares or combines them.
     */
    private Long noOfUsers = 0L;
    private Long noOfTransactions = 0L;
    private Long noOfUsersAlreadyCreated = 0L;

    /**
     * Option flags start as FALSE, but each setter accepts null, so a caller that unboxes a getter
     * result, for example in if (req.getIsYearlySupportRequested()), can get a
     * NullPointerException after a null was set.
     */
    private Boolean isYearlySupportRequested = FALSE;
    private Boolean isYearlySubscriptionRequested = FALSE;

    private Boolean isMultiSitePlanRequested = FALSE;
    private Boolean isTelephonyMethodsRequested = FALSE;
    /**
     * noOfInstances and noOfSubsites have no initializer and start as null, unlike the priced
     * fields beside them.
     */
    private Integer noOfInstances;

    private Integer noOfSubsites;
    private BigDecimal multipleInstancesPrice = BigDecimal.ZERO;

    /**
     * Email and phone transaction counts and the two recharge counts all start at 0L.
     */
    private Long noOfEmailTransactions = 0L;
    private Long noOfPhoneTransactions = 0L;
    private Long quickEmailRecharge = 0L;
    private Long quickPhoneRecharge = 0L;

    private Boolean isQuickRechargePlanRequested = FALSE;
    private Boolean isUsingLanviRioGateway = FALSE;
    /**
     * Defaults to "India" rather than null, so a country is reported even when the caller sets
     * none.
     */
    private String country = "India";
    private BigDecimal userPrice = BigDecimal.ZERO;
    /**
     * Starts at 1, not 0, so a request that never sets a term still carries a one-year value.
     */
    private Long noOfYears = 1L;
    private BigDecimal premiumSupportPrice = BigDecimal.ZERO;

    private String customerName;
    private String address;
    private String zipcode;

    /**
     * The only primitive counter, so it defaults to 0 and can never hold null, unlike the Long and
     * Integer counters.
     */
    private int noOfSp = 0;

    /**
     * No initializer, so it stays null until setNoOfUsersForSupport is called.
     */
    private Long noOfUsersForSupport;
    /**
     * discountAmount starts at ZERO and discountCode at an empty string, so "no discount" shows as
     * those values rather than null.
     */
    private BigDecimal discountAmount = BigDecimal.ZERO;
    private String discountCode = "";

    private Long noOfIvrTransactions = 0L;
    private Long requestId;

    /**
     * baseLicensePrice and unitSupportHrsCharge start as null, while multisiteSupportPlanCharge
     * and instanceBasedCharge start at ZERO.
     */
    private BigDecimal baseLicensePrice;
    private BigDecimal multisiteSupportPlanCharge = BigDecimal.ZERO;
    private BigDecimal unitSupportHrsCharge;
    private BigDecimal instanceBasedCharge = BigDecimal.ZERO;
    /**
     * Unlike the FALSE-initialized option flags, this starts as null and has a single accessor
     * pair, getIsAutomaticDeductionEnabled/setIsAutomaticDeductionEnabled.
     */
    private Boolean isAutomaticDeductionEnabled;

    private String cardId;
    /**
     * cardId and savedCardUsed both start as null and are set separately; nothing here keeps them
     * consistent with each other.
     */
    private Boolean savedCardUsed;

    /**
     * Both lists start as null, so callers must check before iterating; the setters keep the list
     * object they receive.
     */
    private List<String> bundledLicenses;

    private List<String> addonList;
    private BigDecimal addonsContainCharge = BigDecimal.ZERO;
    private String licenseTag;

    /**
     * Reads the same field as getUsingLanviRioGateway().
     */
    public Boolean getIsUsingLanviRioGateway() {
        return isUsingLanviRioGateway;
    }

    /**
     * Writes the same field as setUsingLanviRioGateway, so the later of the two calls wins.
     */
    public void setIsUsingLanviRioGateway(Boolean isUsingLanviRioGateway) {
        this.isUsingLanviRioGateway = isUsingLanviRioGateway;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * getIsQuickRechargePlanRequested and getQuickRechargePlanRequested return the same field, and
     * the same holds for the two setters.
     */
    public Boolean getIsQuickRechargePlanRequested() {
        return isQuickRechargePlanRequested;
    }

    public void setIsQuickRechargePlanRequested(Boolean isQuickRechargePlanRequested) {
        this.isQuickRechargePlanRequested = isQuickRechargePlanRequested;
    }

    public Long getQuickEmailRecharge() {
        return quickEmailRecharge;
    }

    public void setQuickEmailRecharge(Long quickEmailRecharge) {
        this.quickEmailRecharge = quickEmailRecharge;
    }

    public Long getQuickPhoneRecharge() {
        return quickPhoneRecharge;
    }

    public void setQuickPhoneRecharge(Long quickPhoneRecharge) {
        this.quickPhoneRecharge = quickPhoneRecharge;
    }

    public Long getNoOfEmailTransactions() {
        return noOfEmailTransactions;
    }

    public void setNoOfEmailTransactions(Long noOfEmailTransactions) {
        this.noOfEmailTransactions = noOfEmailTransactions;
    }

    public Long getNoOfPhoneTransactions() {
        return noOfPhoneTransactions;
    }

    public void setNoOfPhoneTransactions(Long noOfPhoneTransactions) {
        this.noOfPhoneTransactions = noOfPhoneTransactions;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getHours() {
        return hours;
    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }


    public Long getSupportYears() {
        return supportYears;
    }

    public void setSupportYears(Long supportYears) {
        this.supportYears = supportYears;
    }

    public String getStripeToken() {
        return stripeToken;
    }

    public void setStripeToken(String stripeToken) {
        this.stripeToken = stripeToken;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPaymentPlan() {
        return paymentPlan;
    }

    public void setPaymentPlan(String paymentPlan) {
        this.paymentPlan = paymentPlan;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    /**
     * Under JavaBeans naming this pair exposes a property named isYearlySupportRequested, while
     * getYearlySupportRequested/setYearlySupportRequested expose yearlySupportRequested; both map
     * to one field.
     */
    public Boolean getIsYearlySupportRequested() {
        return isYearlySupportRequested;
    }

    public void setIsYearlySupportRequested(Boolean isYearlySupportRequested) {
        this.isYearlySupportRequested = isYearlySupportRequested;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getNoOfUsers() {
        return noOfUsers;
    }

    public void setNoOfUsers(Long noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public BigDecimal getTelephonyCredits() {
        return telephonyCredits;
    }

    public void setTelephonyCredits(BigDecimal telephonyCredits) {
        this.telephonyCredits = telephonyCredits;
    }

    /**
     * This pair and getMultiSitePlanRequested/setMultiSitePlanRequested read and write the same
     * isMultiSitePlanRequested field.
     */
    public Boolean getIsMultiSitePlanRequested() {
        return isMultiSitePlanRequested;
    }

    public void setIsMultiSitePlanRequested(Boolean isMultiSitePlanRequested) {
        this.isMultiSitePlanRequested = isMultiSitePlanRequested;
    }

    /**
     * This pair and getTelephonyMethodsRequested/setTelephonyMethodsRequested share the
     * isTelephonyMethodsRequested field.
     */
    public Boolean getIsTelephonyMethodsRequested() {
        return isTelephonyMethodsRequested;
    }

    public void setIsTelephonyMethodsRequested(Boolean isTelephonyMethodsRequested) {
        this.isTelephonyMethodsRequested = isTelephonyMethodsRequested;
    }

    public Long getNoOfUsersAlreadyCreated() {
        return noOfUsersAlreadyCreated;
    }

    public void setNoOfUsersAlreadyCreated(Long noOfUsersAlreadyCreated) {
        this.noOfUsersAlreadyCreated = noOfUsersAlreadyCreated;
    }

    /**
     * This pair and getYearlySubscriptionRequested/setYearlySubscriptionRequested share the
     * isYearlySubscriptionRequested field.
     */
    public Boolean getIsYearlySubscriptionRequested() {
        return isYearlySubscriptionRequested;
    }

    public void setIsYearlySubscriptionRequested(Boolean isYearlySubscriptionRequested) {
        this.isYearlySubscriptionRequested = isYearlySubscriptionRequested;
    }

    public Long getNoOfTransactions() {
        return noOfTransactions;
    }

    public void setNoOfTransactions(Long noOfTransactions) {
        this.noOfTransactions = noOfTransactions;
    }

    public BigDecimal getMultipleInstancesPrice() {
        return multipleInstancesPrice;
    }

    public void setMultipleInstancesPrice(BigDecimal multipleInstancesPrice) {
        this.multipleInstancesPrice = multipleInstancesPrice;
    }

    public BigDecimal getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(BigDecimal userPrice) {
        this.userPrice = userPrice;
    }

    public Long getNoOfYears() {
        return noOfYears;
    }

    public void setNoOfYears(Long noOfYears) {
        this.noOfYears = noOfYears;
    }

    public BigDecimal getPremiumSupportPrice() {
        return premiumSupportPrice;
    }

    public void setPremiumSupportPrice(BigDecimal premiumSupportPrice) {
        this.premiumSupportPrice = premiumSupportPrice;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Returns the primitive, so callers always receive a number, 0 when unset.
     */
    public int getNoOfSp() {
        return noOfSp;
    }

    public Long getNoOfUsersForSupport() {
        return noOfUsersForSupport;
    }

    public void setNoOfSp(int noOfSp) {
        this.noOfSp = noOfSp;
    }

    public void setNoOfUsersForSupport(Long noOfUsersForSupport) {
        this.noOfUsersForSupport = noOfUsersForSupport;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public Integer getNoOfInstances() {
        return noOfInstances;
    }

    public void setNoOfInstances(Integer noOfInstances) {
        this.noOfInstances = noOfInstances;
    }

    public Integer getNoOfSubsites() {
        return noOfSubsites;
    }

    public void setNoOfSubsites(Integer noOfSubsites) {
        this.noOfSubsites = noOfSubsites;
    }

    public Long getNoOfIvrTransactions() {
        return noOfIvrTransactions;
    }

    public void setNoOfIvrTransactions(Long noOfIvrTransactions) {
        this.noOfIvrTransactions = noOfIvrTransactions;
    }

    public Long getRequestId() {
        return requestId;
    }

    /**
     * Second getter for isYearlySupportRequested; a value set through setIsYearlySupportRequested
     * is visible here and the other way round.
     */
    public Boolean getYearlySupportRequested() {
        return isYearlySupportRequested;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public void setYearlySupportRequested(Boolean yearlySupportRequested) {
        isYearlySupportRequested = yearlySupportRequested;
    }

    public Boolean getYearlySubscriptionRequested() {
        return isYearlySubscriptionRequested;
    }

    public void setYearlySubscriptionRequested(Boolean yearlySubscriptionRequested) {
        isYearlySubscriptionRequested = yearlySubscriptionRequested;
    }

    public Boolean getMultiSitePlanRequested() {
        return isMultiSitePlanRequested;
    }

    public void setMultiSitePlanRequested(Boolean multiSitePlanRequested) {
        isMultiSitePlanRequested = multiSitePlanRequested;
    }

    public Boolean getTelephonyMethodsRequested() {
        return isTelephonyMethodsRequested;
    }

    public void setTelephonyMethodsRequested(Boolean telephonyMethodsRequested) {
        isTelephonyMethodsRequested = telephonyMethodsRequested;
    }

    public Boolean getQuickRechargePlanRequested() {
        return isQuickRechargePlanRequested;
    }

    public void setQuickRechargePlanRequested(Boolean quickRechargePlanRequested) {
        isQuickRechargePlanRequested = quickRechargePlanRequested;
    }

    /**
     * Second getter for isUsingLanviRioGateway, matching getIsUsingLanviRioGateway above.
     */
    public Boolean getUsingLanviRioGateway() {
        return isUsingLanviRioGateway;
    }

    public void setUsingLanviRioGateway(Boolean usingLanviRioGateway) {
        isUsingLanviRioGateway = usingLanviRioGateway;
    }

    public BigDecimal getBaseLicensePrice() {
        return baseLicensePrice;
    }

    public void setBaseLicensePrice(BigDecimal baseLicensePrice) {
        this.baseLicensePrice = baseLicensePrice;
    }

    public BigDecimal getMultisiteSupportPlanCharge() {
        return multisiteSupportPlanCharge;
    }

    public void setMultisiteSupportPlanCharge(BigDecimal multisiteSupportPlanCharge) {
        this.multisiteSupportPlanCharge = multisiteSupportPlanCharge;
    }

    public BigDecimal getUnitSupportHrsCharge() {
        return unitSupportHrsCharge;
    }

    public void setUnitSupportHrsCharge(BigDecimal unitSupportHrsCharge) {
        this.unitSupportHrsCharge = unitSupportHrsCharge;
    }

    public BigDecimal getInstanceBasedCharge() {
        return instanceBasedCharge;
    }

    public void setInstanceBasedCharge(BigDecimal instanceBasedCharge) {
        this.instanceBasedCharge = instanceBasedCharge;
    }

    public Boolean getIsAutomaticDeductionEnabled() {
        return isAutomaticDeductionEnabled;
    }

    /**
     * The parameter name drops the "is" prefix, but the getter/setter names still pair as the
     * property isAutomaticDeductionEnabled.
     */
    public void setIsAutomaticDeductionEnabled(Boolean automaticDeductionEnabled) {
        isAutomaticDeductionEnabled = automaticDeductionEnabled;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Boolean getSavedCardUsed() {
        return savedCardUsed;
    }

    public void setSavedCardUsed(Boolean savedCardUsed) {
        this.savedCardUsed = savedCardUsed;
    }

    public List<String> getBundledLicenses() {
        return bundledLicenses;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through getBundledLicenses.
     */
    public void setBundledLicenses(List<String> bundledLicenses) {
        this.bundledLicenses = bundledLicenses;
    }

    public List<String> getAddonList() {
        return addonList;
    }

    /**
     * Stores the caller's list as given, like setBundledLicenses; addonsContainCharge is a
     * separate field and is not recalculated from this list.
     */
    public void setAddonList(List<String> addonList) {
        this.addonList = addonList;
    }

    public BigDecimal getAddonsContainCharge() {
        return addonsContainCharge;
    }

    public void setAddonsContainCharge(BigDecimal addonsContainCharge) {
        this.addonsContainCharge = addonsContainCharge;
    }

    public String getLicenseTag() {
        return licenseTag;
    }

    public void setLicenseTag(String licenseTag) {
        this.licenseTag = licenseTag;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order; null fields print as "null", BigDecimal
        // values use BigDecimal.toString, and lists use their own toString. The addon list appears
        // under the label addonsList, and licenseTag is printed without quotes, unlike the other
        // String fields.
        return "PaymentTransactionRequest{" +
                "amount=" + amount +
                ", telephonyCredits=" + telephonyCredits +
                ", hours=" + hours +
                ", supportYears=" + supportYears +
                ", transactionPrice=" + transactionPrice +
                ", paymentPlan='" + paymentPlan + '\'' +
                ", planDescription='" + planDescription + '\'' +
                ", stripeToken='" + stripeToken + '\'' +
                ", desc='" + desc + '\'' +
                ", username='" + username + '\'' +
                ", customerId=" + customerId +
                ", noOfUsers=" + noOfUsers +
                ", noOfTransactions=" + noOfTransactions +
                ", noOfUsersAlreadyCreated=" + noOfUsersAlreadyCreated +
                ", isYearlySupportRequested=" + isYearlySupportRequested +
                ", isYearlySubscriptionRequested=" + isYearlySubscriptionRequested +
                ", isMultiSitePlanRequested=" + isMultiSitePlanRequested +
                ", isTelephonyMethodsRequested=" + isTelephonyMethodsRequested +
                ", noOfInstances=" + noOfInstances +
                ", noOfSubsites=" + noOfSubsites +
                ", multipleInstancesPrice=" + multipleInstancesPrice +
                ", noOfEmailTransactions=" + noOfEmailTransactions +
                ", noOfPhoneTransactions=" + noOfPhoneTransactions +
                ", quickEmailRecharge=" + quickEmailRecharge +
                ", quickPhoneRecharge=" + quickPhoneRecharge +
                ", isQuickRechargePlanRequested=" + isQuickRechargePlanRequested +
                ", isUsingLanviRioGateway=" + isUsingLanviRioGateway +
                ", country='" + country + '\'' +
                ", userPrice=" + userPrice +
                ", noOfYears=" + noOfYears +
                ", premiumSupportPrice=" + premiumSupportPrice +
                ", customerName='" + customerName + '\'' +
                ", address='" + address + '\'' +
                ", zipcode='" + zipcode + '\'' +
                ", noOfSp=" + noOfSp +
                ", noOfUsersForSupport=" + noOfUsersForSupport +
                ", discountAmount=" + discountAmount +
                ", discountCode='" + discountCode + '\'' +
                ", noOfIvrTransactions=" + noOfIvrTransactions +
                ", requestId=" + requestId +
                ", baseLicensePrice=" + baseLicensePrice +
                ", multisiteSupportPlanCharge=" + multisiteSupportPlanCharge +
                ", unitSupportHrsCharge=" + unitSupportHrsCharge +
                ", instanceBasedCharge=" + instanceBasedCharge +
                ", isAutomaticDeductionEnabled=" + isAutomaticDeductionEnabled +
                ", cardId='" + cardId + '\'' +
                ", savedCardUsed=" + savedCardUsed +
                ", bundledLicenses=" + bundledLicenses +
                ", addonsList=" + addonList +
                ", licenseTag=" + licenseTag +
                '}';
    }
}
