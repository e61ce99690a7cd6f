package com.lanvirio.mobileauth.otp.utils.shorturl;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.dto.ShortURLTransactionResponse;
import com.lanvirio.mobileauth.otp.business.enums.ShortURLTransactionType;
import com.lanvirio.mobileauth.otp.business.enums.URLName;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * This class provides utility methods for generating and retrieving short URLs.
 * Short URLs are used for various transaction types such as "Out-of-Band Authentication"
 * and "Password Reset". The class interacts with a caching mechanism to store and retrieve
 * transaction details.
 */
@Slf4j
public class ShortUrlUtility {

    /**
     * Has no default and must be set before any method that touches the caches is called.
     */
    @Setter
    private RegistryManager registryManager;

    /**
     * Out-of-band authentication IDs live in the hour-long cache and password-reset IDs in the
     * day-long cache. Lookups search both.
     */
    private final String hourLongCacheForShortURL = "shortURLCache:hourLong";
    private final String dayLongCacheForShortURL = "shortURLCache:dayLong";

    /**
     * Generates a short URL for the given transaction type and URLs.
     * This method constructs a transaction response, stores it in the registry,
     * and replaces placeholders in the URL with the transaction ID.
     *
     * @param urls A map of URLs associated with the transaction.
     * @param shortURLTransactionType The type of transaction (e.g., OOB authentication, password reset).
     * @param transactionName The name of the transaction.
     * @param customerId The customer ID for which the transaction is being processed.
     * @return The generated short URL as a String.
     */
    public String getTransactionFormUri(Map<String, String> urls, ShortURLTransactionType shortURLTransactionType, String transactionName, Long customerId) {
        log.debug("short url requested for customer {} , transaction type {}", customerId, shortURLTransactionType);

        // The response is stored before the URL is built, so the returned link already resolves in
        // the cache.
        ShortURLTransactionResponse shortURLTransactionResponse = createShortURLTransactionResponse(urls, shortURLTransactionType, transactionName);

        putResponseInRegistry(shortURLTransactionType, shortURLTransactionResponse);
       // The "##txId##" placeholder in the format is replaced by the ID. On premise this gives the
       // base URL + "/r?t=" + ID. A format without the placeholder is returned unchanged.
       return StringUtils.replace(getShortUrlAccordingToBuild(customerId),"##txId##",shortURLTransactionResponse.getTxIdKey());
    }

    /**
     * Determines the short URL format based on the build type (On-Premise or Cloud) for the given customer.
     *
     * @param customerId The ID of the customer for which the short URL format is required.
     * @return The short URL format as a String.
     */
    private String getShortUrlAccordingToBuild(Long customerId) {
        return ComponentAccessor.getSystemInfo().isOnPremiseBuild() ? getShortUrlFormatForOnPrem(customerId) : getShortUrlFormatForCloud();
    }

    /**
     * Retrieves the short URL format for the cloud environment.
     *
     * @return The short URL format as a String.
     */
    private String getShortUrlFormatForCloud() {
        // The configured format is expected to contain the "##txId##" placeholder.
        String shortUrlFormat = PropertiesRegistry.getProperty("shorturl.transaction.page.url");
        return shortUrlFormat;
    }

    /**
     * Constructs the short URL format for an On-Premise environment, using the customer's base URL.
     *
     * @param customerId The ID of the customer for whom the short URL is required.
     * @return The short URL format as a String.
     */
    private String getShortUrlFormatForOnPrem(Long customerId) {
        return ComponentAccessor.getApplicationProperties().getBaseUrl(customerId) + "/r?t=##txId##";
    }

    /**
     * Generates a unique transaction ID and checks for its existence in the cache.
     * If the ID is unique, it is returned; otherwise, a new ID is generated.
     *
     * @param shortURLTransactionType The type of transaction for which the ID is being generated.
     * @return A unique transaction ID as a String.
     */
    public String getTransactionId(ShortURLTransactionType shortURLTransactionType) {
        String txIdKey;
        // The attempt counter only feeds the debug log.
        AtomicLong attempt = new AtomicLong(1);
        while (true) {
            txIdKey = UniqueBase62Generator.generateUniqueBase62Id();

            log.debug("Short url generated transaction id : {} in the attempt {}", txIdKey, attempt);

            // An ID is accepted once it is absent from the cache that its transaction type is
            // stored in. Otherwise a fresh random ID is drawn.
            if (shortURLTransactionType == ShortURLTransactionType.OUT_OF_BAND_AUTHENTICATION) {
                if (registryManager.getKeyFromCache(hourLongCacheForShortURL,txIdKey) == null) {
                    break;
                }
            } else if (shortURLTransactionType == ShortURLTransactionType.RESET_PASSWORD) {
                if (registryManager.getKeyFromDayLongCache(dayLongCacheForShortURL,txIdKey) == null) {
                    break;
                }
            }

            attempt.incrementAndGet();
        }

        return txIdKey;
    }

    /**
     * Retrieves the transaction value for a given transaction ID.
     * If no value is found in the cache, a redirect response is returned.
     *
     * @param txId The transaction ID for which the value is being retrieved.
     * @return The ShortURLTransactionResponse object containing transaction details.
     */
    public ShortURLTransactionResponse getTransactionValue(String txId) {
        // The hour-long cache is searched before the day-long one. An unknown or expired ID yields
        // a REDIRECT response, never null.
        ShortURLTransactionResponse shortURLTransactionResponse = (ShortURLTransactionResponse) registryManager.getKeyFromCache(hourLongCacheForShortURL,txId);
        if (shortURLTransactionResponse == null) {
            shortURLTransactionResponse = (ShortURLTransactionResponse) registryManager.getKeyFromCache(dayLongCacheForShortURL,txId);
            if (shortURLTransactionResponse == null) {
               shortURLTransactionResponse = createRedirectResponse();
            }
        }

        return shortURLTransactionResponse;
    }

    private ShortURLTransactionResponse createRedirectResponse() {
        // The "##baseurl##" placeholder in the validation-error URL is filled from the
        // "otp.base.url" property.
        Map<String, String> urls = Collections.singletonMap(URLName.REDIRECT.toString(),StringUtils.replace(PropertiesRegistry.getProperty("validation.error"),"##baseurl##", PropertiesRegistry.getProperty("otp.base.url")));
        ShortURLTransactionResponse response = new ShortURLTransactionResponse();
        response.setType(ShortURLTransactionType.REDIRECT);
        response.setUrls(urls);
        return response;
    }

    /**
     * Stores the OOB transaction ID and its associated response in the cache.
     *
     * @param txIdKey The transaction ID to be stored in the cache.
     * @param shortURLOverSMSResponse The ShortURLTransactionResponse object associated with the transaction.
     */
    public void putOOBTransactionIdWithUrlInRegistry(String txIdKey, ShortURLTransactionResponse shortURLOverSMSResponse) {
        registryManager.putObjectInCache(hourLongCacheForShortURL, txIdKey, shortURLOverSMSResponse);
    }

    public void putResetPasswordUrlInRegistry(String txIdKey, ShortURLTransactionResponse shortURLOverSMSResponse) {
        registryManager.putObjectInDayLongCache(dayLongCacheForShortURL, txIdKey, shortURLOverSMSResponse);
    }

    private ShortURLTransactionResponse createShortURLTransactionResponse(Map<String, String> urls, ShortURLTransactionType shortURLTransactionType, String transactionName) {
        String txIdKey = getTransactionId(shortURLTransactionType);
        ShortURLTransactionResponse shortURLTransactionResponse = new ShortURLTransactionResponse();
        shortURLTransactionResponse.setType(shortURLTransactionType);
        shortURLTransactionResponse.setUrls(urls);
        shortURLTransactionResponse.setTxIdKey(txIdKey);
        shortURLTransactionResponse.setTransactionName(transactionName);
        // The creation time is stored as the string form of the current UTC timestamp.
        shortURLTransactionResponse.setTime(Utility.getCurrentTimestampInUTC().toString());

        return shortURLTransactionResponse;
    }

    /**
     * Categorizes and stores a short URL transaction response ID registry based on its type.
     *
     * @param shortURLTransactionType The type of transaction, such as "OUT_OF_BAND_AUTHENTICATION"
     * or "RESET_PASSWORD".
     * @param shortURLTransactionResponse The {@link ShortURLTransactionResponse} object containing
     * details of the transaction, including its unique ID.
     *
     * <ul>
     *   <li>For OOB authentication, call {@code putOOBTransactionIdWithUrlInRegistry}.</li>
     *   <li>For password reset, call {@code putResetPasswordUrlInRegistry}.</li>
     *   <li>The method uses the {@code txIdKey} to store the response in its respective cache.</li>
     * </ul>
     */
    private void putResponseInRegistry(ShortURLTransactionType shortURLTransactionType, ShortURLTransactionResponse shortURLTransactionResponse) {
        String txIdKey = shortURLTransactionResponse.getTxIdKey();
        log.debug("Putting Response OOB response {} for type {} transaction Id : {} ", shortURLTransactionResponse, shortURLTransactionType, txIdKey);

        // Types other than these two are not cached, so their IDs can only resolve to the redirect
        // response.
        switch (shortURLTransactionType) {
            case OUT_OF_BAND_AUTHENTICATION:
                putOOBTransactionIdWithUrlInRegistry(txIdKey, shortURLTransactionResponse);
                break;
            case RESET_PASSWORD:
                putResetPasswordUrlInRegistry(txIdKey, shortURLTransactionResponse);
                break;

            default:
                break;
        }
    }
}
