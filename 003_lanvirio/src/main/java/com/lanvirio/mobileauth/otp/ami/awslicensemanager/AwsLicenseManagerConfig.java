/*
 * Builds AWS License Manager SDK objects. These are a client bound to the region found by the
 * SDK's default region chain, and requests to check out a license, fetch one, read its usage and
 * list received licenses. None of these methods sends anything; callers pass the built requests to
 * the client. The checkout request and the received-license filter use identical product SKU and
 * key fingerprint strings.
 */
package com.lanvirio.mobileauth.otp.ami.awslicensemanager;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

import software.amazon.awssdk.regions.providers.DefaultAwsRegionProviderChain;
import software.amazon.awssdk.services.licensemanager.LicenseManagerClient;
import software.amazon.awssdk.services.licensemanager.model.CheckoutLicenseRequest;
import software.amazon.awssdk.services.licensemanager.model.EntitlementData;
import software.amazon.awssdk.services.licensemanager.model.Filter;
import software.amazon.awssdk.services.licensemanager.model.GetLicenseRequest;
import software.amazon.awssdk.services.licensemanager.model.GetLicenseUsageRequest;
import software.amazon.awssdk.services.licensemanager.model.ListReceivedLicensesRequest;

@Component
public class AwsLicenseManagerConfig {

    public static final Logger LOGGER = LogManager.getLogger(AwsLicenseManagerConfig.class);

    public AwsLicenseManagerConfig() {

    }

    /**
     * A new random UUID client token is made on every call, so a request rebuilt after a failure
     * carries a different token, not a repeat of the first. The checkout type is always PERPETUAL.
     */
    public CheckoutLicenseRequest getCheckoutLicenseRequest(String entitlementName, Integer usage) {
        return CheckoutLicenseRequest.builder()
                .productSKU("YOUR_PRODUCT_SKU")
                .checkoutType("PERPETUAL")
                .keyFingerprint("aws:294406891311:AWS/Marketplace:issuer-fingerprint")
                .clientToken(String.valueOf(UUID.randomUUID()))
                .entitlements(getEntitlementData(entitlementName, usage))
                .build();
    }

    public LicenseManagerClient getLicenseManagerClient() {
        // The region is resolved when the client is built. The SDK chain checks environment
        // variables, system properties, the profile and instance metadata, and throws if none of
        // them yields a region.
        return LicenseManagerClient.builder().region(getEc2Region().getRegion()).build();
    }

    public GetLicenseRequest getGetLicenseRequest(String licenseArn) {
        return GetLicenseRequest.builder()
                .licenseArn(licenseArn)
                .build();
    }

    public GetLicenseUsageRequest getGetLicenseUsageRequest(String licenseArn) {
        return GetLicenseUsageRequest.builder()
                .licenseArn(licenseArn)
                .build();
    }

    /**
     * usage becomes the entitlement value as a decimal string, so 5 becomes "5" and a null Integer
     * becomes the text "null". The unit is always Count.
     */
    public EntitlementData getEntitlementData(String entitlementName, Integer usage) {
        return EntitlementData.builder()
                .name(entitlementName)
                .value(String.valueOf(usage))
                .unit("Count")
                .build();
    }

    public ListReceivedLicensesRequest getListReceivedLicensesRequest() {
        return ListReceivedLicensesRequest.builder()
                .filters(getReceivedLicenseRequestFilter()).build();
    }

    /**
     * Three filters narrow received licenses to the product SKU, the issuer fingerprint and status
     * AVAILABLE. Arrays.asList returns a fixed-size list.
     */
    public List<Filter> getReceivedLicenseRequestFilter() {
        return Arrays.asList(Filter.builder().name("ProductSKU").values("YOUR_PRODUCT_SKU").build(),
                Filter.builder().name("Fingerprint").values("aws:294406891311:AWS/Marketplace:issuer-fingerprint").build(),
                Filter.builder().name("Status").values("AVAILABLE").build());
    }

    /**
     * A new provider chain is built on each call, so the region lookup runs again for every
     * client.
     */
    public DefaultAwsRegionProviderChain getEc2Region() {
        return DefaultAwsRegionProviderChain.builder().build();
    }
}
