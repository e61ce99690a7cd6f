/*
 * Aspect that runs a license check before protected calls and throws LicenseException to stop them
 * when it fails. Licensing-annotated methods build their request from the annotation and take the
 * customer id from the current request, while two advices on LicensingUtility receive the customer
 * id as an argument. All of them end in processLicensingRequest, which sends the request, reads
 * the JSON reply and publishes an audit event on failure. Two properties pick the transport:
 * on-premise builds target the gatekeeper URL, and a blank build type uses the Feign client rather
 * than a signed HTTP post. Redis supplies a cached expiry flag and the customer's API key.
 */
package com.lanvirio.licensingfilter.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.licensingfilter.LicensingGatewayFilter;
import com.lanvirio.licensingfilter.client.LicensingServiceClient;
import com.lanvirio.licensingfilter.dao.CustomerKeysDao;
import com.lanvirio.licensingfilter.dto.ActiveUsageCheckRequest;
import com.lanvirio.licensingfilter.dto.ExpiryLicensingCheckRequest;
import com.lanvirio.licensingfilter.dto.LicensingCheckRequest;
import com.lanvirio.licensingfilter.dto.LoggedInBearerToken;
import com.lanvirio.licensingfilter.dto.UserLicensingCheckRequest;
import com.lanvirio.licensingfilter.event.publisher.LicensingFailureEventPublisher;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.licensingfilter.utility.Http5Util;
import com.lanvirio.licensingfilter.utility.JWTUtils;
import com.lanvirio.licensingfilter.utility.Utility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.Order;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

// Aspect that checks the customer's license before methods annotated with Licensing are invoked.
@Component
@Aspect
@Order(0)
public class LicensingConfig {
    private static final Logger LOGGER = LogManager.getLogger(LicensingConfig.class);
    /**
     * Deserializes the customer-keys cache entries, which are read through a raw connection and so
     * bypass the template's own value serializer.
     */
    private static final JdkSerializationRedisSerializer CUSTOMER_KEYS_CACHE_SERIALIZER = new JdkSerializationRedisSerializer();
    private final LicensingGatewayFilter licensingGatewayFilter;
    private final LicensingFailureEventPublisher licensingFailureEventPublisher;
    private final CustomerKeysDao customerKeysDao;
    /**
     * Resolved lazily because the Feign client bean is conditional; when it is absent,
     * getIfAvailable gives null and the Feign path fails with LFS-02.
     */
    private final ObjectProvider<LicensingServiceClient> licensingServiceClient;
    private final Utility utility;
    private final ObjectMapper objectMapper;
    /**
     * Falls back to otp.base.url, then to an empty string.
     */
    @Value("${lanvirio.url:${otp.base.url:}}")
    String baseUrl;
    @Value("${env.build.type.onpremise:false}")
    boolean isOnpremiseBuild;

    @Value("${MO_GATEKEEPER_SERVICE_URL:}")
    String gatekeeperServiceUrl;

    /**
     * A blank value selects the Feign client; any other value selects the signed direct HTTP post
     * to a built URL.
     */
    @Value("${env.build.type:}")
    String internalLicenseCall;

    private final RedisTemplate<byte[], byte[]> redisTemplate;
    private final ExpressionParser parser = new SpelExpressionParser();

    /**
     * LicensingUtility is excluded here because its entry points are matched by the two narrower
     * advices below, which take the customer id as an argument.
     */
    @Before("@annotation(com.lanvirio.licensingfilter.config.Licensing) && !within(com.lanvirio.licensingfilter.config.LicensingUtility)")
    public void beforeLicensing(JoinPoint call) throws LicenseException {
        Licensing licensing = getAnnotationValue(call);
        // The request is built before the customer id is looked up. Failures in either step,
        // including SpEL errors, are thrown before processLicensingRequest, so they publish no
        // audit event.
        LicensingCheckRequest licensingCheckRequest = getLicensingCheckRequest(call, licensing);
        String auditEvent= licensing.auditEvent();
        Long customerId = getCustomerIdFromRequest();
        processLicensingRequest(customerId, licensingCheckRequest, auditEvent);
    }

    /**
     * The Licensing annotation is read from checkUserLicensing's own declaration, not from the
     * caller's method, and param takes the place of the number of users requested.
     */
    @Before("execution(void com.lanvirio.licensingfilter.config.LicensingUtility.checkUserLicensing(Long, Integer, String)) && args(customerId, param, auditEvent)")
    public void beforeLicensing(JoinPoint call, Long customerId, Integer param, String auditEvent) throws LicenseException {
        Licensing licensing = getAnnotationValue(call);
        LicensingCheckRequest licensingCheckRequest = new UserLicensingCheckRequest(licensing, param);
        processLicensingRequest(customerId, licensingCheckRequest, auditEvent);
    }

    @Before("execution(void com.lanvirio.licensingfilter.config.LicensingUtility.checkActiveUsers(Long, Long, String, String)) && args(customerId, userId, email, auditEvent)")
    public void beforeActiveUserLicensing(JoinPoint call, Long customerId, Long userId, String email, String auditEvent) throws LicenseException, JsonProcessingException {
        // Customer 1 with one fixed administrative email skips the check entirely, and auditEvent
        // is ignored in that case.
        if(customerId == 1 && "productadmin@vendor.example".equals(email))
            return;
        // The type is set to ACTIVE_USAGE directly, so no annotation or SpEL is involved on this
        // path.
        ActiveUsageCheckRequest  activeUsageCheckRequest = new ActiveUsageCheckRequest("ACTIVE_USAGE", userId, email);
        processLicensingRequest(customerId, activeUsageCheckRequest, auditEvent);
    }

    /**
     * Called directly, not as advice. A cached true throws LCL-2 and a cached false returns, both
     * without contacting the service or publishing an event; only a null from checkExpiryCache
     * reaches the licensing service. LicenseException is thrown here without a throws clause, so
     * it is unchecked.
     */
    public void beforeExpiryLicensing(Long customerId, String auditEvent){
        Boolean expiredFromCache = checkExpiryCache(customerId);
        if(Boolean.TRUE.equals(expiredFromCache)){
            throw new LicenseException("LCL-2","The license is expired, Please contact the lanviRio team.");
        } else if(Boolean.FALSE.equals(expiredFromCache)){
            return;
        }
        // Cache miss or read failure: fall through to the licensing service check
        processLicensingRequest(customerId, new ExpiryLicensingCheckRequest("EXPIRY"), auditEvent);
    }

    // Reads the cached expiry flag; returns null on cache miss or read failure
    public Boolean checkExpiryCache(Long customerId){
        if(customerId == null){
            return null;
        }
        try {
            // The key for customer 42 is licenseCheckCache:isExpired:42, as built by
            // buildExpiryCacheKey.
            String redisKey = buildExpiryCacheKey(customerId);
            byte[] keyBytes = redisKey.getBytes(StandardCharsets.UTF_8);
            byte[] valueBytes = redisTemplate.opsForValue().get(keyBytes);
            if(valueBytes == null){
                return null;
            }
            // Uses the template's own value serializer. A Boolean is returned as is, and any other
            // value goes through Boolean.parseBoolean on its text, so only a case-insensitive true
            // gives true.
            Object deserialized = redisTemplate.getValueSerializer().deserialize(valueBytes);
            if(deserialized instanceof Boolean){
                return (Boolean) deserialized;
            }
            if(deserialized == null){
                return null;
            }
            return Boolean.parseBoolean(deserialized.toString());
        } catch (Exception e){
            // Any failure is treated as a miss, so the caller falls back to the licensing service.
            LOGGER.error("Error reading expiry cache for customerId: {}", customerId, e);
            return null;
        }
    }

    private String buildExpiryCacheKey(Long customerId){
        final String CACHE_KEY_PREFIX = "licenseCheckCache:";
        final String EXPIRY_BASE_KEY = "isExpired";
        return CACHE_KEY_PREFIX + EXPIRY_BASE_KEY + ":" + customerId;
    }

    /**
     * A LicenseException is rethrown unchanged with its own code. Any other exception is replaced
     * by LFS-02, though the published event carries the original message. Events are published
     * only when auditEvent is not NONE.
     */
    public void processLicensingRequest(Long customerId, LicensingCheckRequest licensingCheckRequest, String auditEvent) throws LicenseException {
        try{
            performLicenseCheck(customerId, licensingCheckRequest);
        }
        catch(LicenseException e){
            LOGGER.error("LicenseException in processLicensingRequest for customerId: {}, errorCode: {}, message: {}",
                    customerId, e.getErrorCode(), e.getMessage(), e);
            if(!auditEvent.equals("NONE")){
                licensingFailureEventPublisher.publishEvent(e.getMessage(), auditEvent, customerId, licensingCheckRequest);
            }
            throw e;
        }
        catch(Exception e){
            LOGGER.error("Unexpected exception in processLicensingRequest for customerId: {}, message: {}",
                    customerId, e.getMessage(), e);
            if(!auditEvent.equals("NONE")){
                licensingFailureEventPublisher.publishEvent(e.getMessage(), auditEvent, customerId, licensingCheckRequest);
            }
            throw new LicenseException("LFS-02","error occurred while processing license.");
        }

    }

    // Reads the customer's API key from the customer-keys cache; returns null on cache miss or read failure
    public String getCustomerKeyCache(Long customerId) {
        if(customerId == null){
            return null;
        }
        try {
            // Reads through a raw connection get on the UTF-8 key, then expects a JDK-serialized
            // Map whose API entry holds the key; customer 42 reads the entry ending in
            // CUSTOMER_KEYS_42.
            String customerKey = "cache:persistent:customerKeysCache_beta:CUSTOMER_KEYS_".concat(String.valueOf(customerId));
            byte[] keyBytes = customerKey.getBytes(StandardCharsets.UTF_8);
            byte[] valueBytes = redisTemplate.execute((RedisConnection connection) ->
                    connection.stringCommands().get(keyBytes));
            if(valueBytes == null){
                return null;
            }
            Object deserialized = CUSTOMER_KEYS_CACHE_SERIALIZER.deserialize(valueBytes);
            // A non-map value is treated like a miss, and the caller then asks CustomerKeysDao.
            if(!(deserialized instanceof Map)){
                return null;
            }
            Object apiKey = ((Map<?, ?>) deserialized).get("API");
            return apiKey != null ? apiKey.toString() : null;
        } catch (Exception e){
            LOGGER.error("Error reading customerAPIkey cache for customerId: {}", customerId, e);
            return null;
        }
    }

    /**
     * Dispatches on the annotation type. EXPIRY, null and unknown types all build a plain
     * UserLicensingCheckRequest; ACTIVE_USAGE fills in email and user id by SpEL; USER evaluates
     * noOfMultipleResources. The annotated EXPIRY path does not consult the Redis expiry cache.
     */
    private LicensingCheckRequest getLicensingCheckRequest(JoinPoint call, Licensing licensing){
        String type = licensing.type();
        if(type == null || Objects.equals(type, "EXPIRY")){
            return new UserLicensingCheckRequest(licensing);
        }
        else{
            if(Objects.equals(type, "ACTIVE_USAGE")){
                ActiveUsageCheckRequest activeUsageCheckRequest = new ActiveUsageCheckRequest(licensing);
                return createActiveUsageRequestWithSpELProcessing(call, licensing, activeUsageCheckRequest);
            }
            else if(Objects.equals(type, "USER")){
                // Defaults to one user when no expression is given; for example,
                // noOfMultipleResources set to #ids.size() with a three-element ids argument gives
                // 3.
                Integer noOfMultipleUser = 1;
                if(!licensing.user().noOfMultipleResources().isEmpty()){
                    noOfMultipleUser = processSpelExpression(call, licensing.user().noOfMultipleResources());
                }
                return new UserLicensingCheckRequest(licensing, noOfMultipleUser);
            }
            else{
                return new UserLicensingCheckRequest(licensing);
            }
        }
    }

    /**
     * Tries three sources in order: a customer id from the session's brandingPreferences
     * attribute, then the numeric Customer-Key header, then the customer id carried by the bearer
     * JWT's claims.
     */
    private Long getCustomerIdFromRequest() throws LicenseException {
        try{
            ServletRequestAttributes attrs =
                    (ServletRequestAttributes)
                            RequestContextHolder.getRequestAttributes();

            if (attrs != null) {
                Object prefs = attrs.getAttribute("brandingPreferences", RequestAttributes.SCOPE_SESSION);
                if (prefs != null) {
                    Object customerId = utility.getValueFromField(prefs, "getCustomerId");
                    if (customerId != null) {
                        // The value is cast to Long, so a customer id of any other type fails and
                        // ends as LFS-02.
                        return (Long) customerId;
                    }
                }
            }

            // Outside a Spring request context the request comes from the gateway filter's
            // thread-local. If that is empty too, the null request fails and surfaces as LFS-02.
            HttpServletRequest httpRequest = attrs != null ? attrs.getRequest() : (HttpServletRequest) licensingGatewayFilter.getThreadLocal().get();
            String customerKeyHeader = httpRequest.getHeader("Customer-Key");
            if(customerKeyHeader != null){
                // A non-numeric header fails here and is reported as LFS-02; the token is not
                // tried.
                return Long.valueOf(customerKeyHeader);
            }

            String bearerToken = utility.getBearerCodeFromRequest(httpRequest);
            if(bearerToken == null){
                throw new LicenseException("LFS-03","error occurred while processing license.");
            }
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(JWTUtils.getClaimsFromJWT(bearerToken));
            return loggedInBearerToken.getCustomerId();
        }catch (Exception e) {
            // Every failure, including the LFS-03 thrown above for a missing token, is caught here
            // and rethrown as LFS-02.
            LOGGER.error("getCustomerIdFromRequest failed: {}", e.getMessage(), e);
            throw new LicenseException("LFS-02","error occurred while processing license.");
        }
    }

    /**
     * Exposes each argument as a variable named after its parameter, so expressions use #name. The
     * result's text must parse as an Integer, and a null result throws.
     */
    private Integer processSpelExpression(JoinPoint joinPoint, String spelExpression){
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        StandardEvaluationContext context = new StandardEvaluationContext();

        Object[] args = joinPoint.getArgs();
        String[] paramNames = signature.getParameterNames();

        for (int i = 0; i < paramNames.length; i++) {
            context.setVariable(paramNames[i], args[i]);
        }

        Expression exp = parser.parseExpression(spelExpression);
        String resourceId = Objects.requireNonNull(exp.getValue(context)).toString();
        return Integer.valueOf(resourceId);
    }

    private ActiveUsageCheckRequest createActiveUsageRequestWithSpELProcessing(JoinPoint joinPoint, Licensing licensing, ActiveUsageCheckRequest activeUsageCheckRequest){
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        StandardEvaluationContext context = new StandardEvaluationContext();

        Object[] args = joinPoint.getArgs();
        String[] paramNames = signature.getParameterNames();

        for (int i = 0; i < paramNames.length; i++) {
            context.setVariable(paramNames[i], args[i]);
        }

        String userEmailSpel = licensing.activeUser().userEmail();
        String userIdSpel = licensing.activeUser().userId();

        // Blank expressions leave whatever the ActiveUsageCheckRequest constructor set from the
        // annotation.
        if(StringUtils.isNotBlank(userEmailSpel)){
            // The email expression must yield a String or null.
            activeUsageCheckRequest.setUserEmail((String) parser.parseExpression(userEmailSpel).getValue(context));
        }
        if(StringUtils.isNotBlank(userIdSpel)){
            // The id expression must yield a non-null String, because the result is cast to String
            // before Long.valueOf; #req.userId holding "1001" gives 1001.
            activeUsageCheckRequest.setUserId(Long.valueOf((String) Objects.requireNonNull(parser.parseExpression(userIdSpel).getValue(context))));
        }

        return activeUsageCheckRequest;
    }

    private Licensing getAnnotationValue(JoinPoint call){
        MethodSignature signature = (MethodSignature) call.getSignature();
        Method method = signature.getMethod();
        // Returns null if the signature's method lacks the annotation.
        return method.getAnnotation(Licensing.class);
    }

    private void performLicenseCheck(Long customerId, LicensingCheckRequest licensingCheckRequest) throws JsonProcessingException, LicenseException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        JsonNode checkResponse = sendLicensingCheckRequest(customerId, licensingCheckRequest);
        processResponse(checkResponse);
    }

    private JsonNode sendLicensingCheckRequest(Long customerId, LicensingCheckRequest licensingCheckRequest) throws JsonProcessingException, LicenseException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // On-premise builds go to the gatekeeper path whatever the base URL is.
        if(BooleanUtils.toBoolean(isOnpremiseBuild)){
            LOGGER.debug("sendLicensingCheckRequest: routing to onpremise path for customerId: {}", customerId);
            return getOnpremiseResponse(customerId, licensingCheckRequest);
        }
        else{
            final String LICENSING_SERVICE = "/services/licensing";
            final String LICENSING_CHECK_API = "/v1/license-check";
            // Every /moas segment is removed before the service path is appended, so base X/moas
            // becomes X/services/licensing/v1/license-check. This URL is used only when
            // internalLicenseCall is not blank.
            String licensingServiceUrl = baseUrl.replace("/moas", "").concat(LICENSING_SERVICE).concat(LICENSING_CHECK_API);
            String response = StringUtils.isBlank(internalLicenseCall) ? sendRequestToService(customerId,licensingCheckRequest) : sendRequestToService(customerId, licensingServiceUrl, licensingCheckRequest);
            return objectMapper.readTree(response);
        }
    }

    private JsonNode getOnpremiseResponse(Long customerId, LicensingCheckRequest licensingCheckRequest) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        // The default local gateway URL applies unless MO_GATEKEEPER_SERVICE_URL is non-empty.
        String url="http://localhost:8072";

        if(!StringUtils.isEmpty(gatekeeperServiceUrl)) {
            url=gatekeeperServiceUrl;
        }
        final String LICENSING_SERVICE = "/services/licensing";
        final String LICENSING_CHECK_API= "/v1/license-check";
        String licensingServiceUrl = url.concat(LICENSING_SERVICE).concat(LICENSING_CHECK_API);
        String response = StringUtils.isBlank(internalLicenseCall) ? sendRequestToService(customerId,licensingCheckRequest) : sendRequestToService(customerId, licensingServiceUrl, licensingCheckRequest);
        return objectMapper.readTree(response);
    }

    /**
     * Signed direct post. The API key comes from Redis, or else from CustomerKeysDao, and
     * Authorization is the SHA-512 hash of customer id, timestamp and key concatenated; customer
     * 7, timestamp T and key k hash the text 7Tk.
     */
    public String sendRequestToService(Long customerId, String licensingServiceUrl, LicensingCheckRequest licensingCheckRequest) throws JsonProcessingException {
        String apiKey = getCustomerKeyCache(customerId);
        if(apiKey == null){
            apiKey = customerKeysDao.getApiKey(customerId);
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Customer-Key", String.valueOf(customerId));
        String timestamp = String.valueOf(System.currentTimeMillis());
        headers.put("Timestamp", timestamp);
        // String.concat throws on a null API key, which processLicensingRequest turns into LFS-02.
        String authorization = utility.getSHA512Hash(customerId.toString().concat(timestamp).concat(apiKey));
        headers.put("Authorization", authorization);
        String json = objectMapper.writeValueAsString(licensingCheckRequest);
        return Http5Util.sendPostRequest(licensingServiceUrl, json, "application/json", headers);
    }

    public String sendRequestToService(Long customerId, LicensingCheckRequest licensingCheckRequest) throws JsonProcessingException {
        String json = objectMapper.writeValueAsString(licensingCheckRequest);
        // The Feign client sends the customer id as Customer-Key but no timestamp or signature.
        return Objects.requireNonNull(licensingServiceClient.getIfAvailable()).checkLicense(String.valueOf(customerId),json);
    }
    /**
     * Only a status node whose JSON text is exactly 200 passes straight through. A numeric 200
     * passes, while the string "200" renders with quotes and goes on to the data checks.
     */
    private void processResponse(JsonNode checkResponse) throws LicenseException {
        if(checkResponse == null){
            LOGGER.error("Licensing service did not send any response.");
            throw new LicenseException("LCS-N1", "Unknown error occurred while processing the License.");
        }
        JsonNode statusNode = checkResponse.get("status");
        if(statusNode == null){
            LOGGER.error("Licensing service did not send any status.");
            throw new LicenseException("LCS-N1", "Unknown error occurred while processing the License.");
        }
        String status = statusNode.toString();
        if(!Objects.equals(status, "200")){
            if(checkResponse.get("data") == null){
                LOGGER.error("received empty response from license service, raw: {}", checkResponse);
                throw new LicenseException("LCS-N1", "Unknown error occurred while processing the License.");
            }
            // A non-200 reply passes if data.isValid renders as true; a missing isValid field
            // fails with a null pointer and ends as LFS-02.
            boolean isLicenseValid = Boolean.parseBoolean(checkResponse.get("data").get("isValid").toString());
            if(!isLicenseValid){
                String message = checkResponse.get("data").get("message").textValue();
                String errorCode = checkResponse.get("data").get("errorCode").textValue();
                LOGGER.error("Error while validating license, errorcode: {}, message: {}", errorCode, message);
                // The service's own error code and message are carried into the exception.
                throw new LicenseException(errorCode, message);
            }
        }

    }

    public LicensingConfig(
            final LicensingGatewayFilter licensingGatewayFilter,
            final LicensingFailureEventPublisher licensingFailureEventPublisher,
            final CustomerKeysDao customerKeysDao,
            final ObjectProvider<LicensingServiceClient> licensingServiceClient,
            final Utility utility,
            final ObjectMapper objectMapper,
            final RedisTemplate<byte[], byte[]> redisTemplate
    ) {
        this.licensingGatewayFilter = licensingGatewayFilter;
        this.licensingFailureEventPublisher = licensingFailureEventPublisher;
        this.customerKeysDao = customerKeysDao;
        this.licensingServiceClient = licensingServiceClient;
        this.utility = utility;
        this.objectMapper = objectMapper;
        this.redisTemplate = redisTemplate;
    }
}
