/*
 * Resolves the calling customer's id and role type from request headers, picking the header by the
 * type that VerifyAuthHeaderFactory reports. Neither method returns null or blank: both throw
 * BusinessException with UNEXPECTED_ERROR instead. For non-token requests getRoleType calls
 * getCustomerId, so the header type is looked up twice.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerAPIKeysRegistry;
import com.lanvirio.mobileauth.otp.business.filters.verify.VerifyAuthHeaderFactory;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;

/**
 * This class helps API methods resolve the customer Id or role type from the request headers
 */
public class ApiHelper {
  @Autowired CustomerHandler customerHandler;

  /**
   * Takes the id from one of three sources. "NOHEADER" parses the "Bearer" header as a token.
   * "DEPRECATED" and "INTERNAL" read the numeric Customer-Key header. Any other type maps the
   * Authorization value through the API key registry.
   */
  protected Long getCustomerId(HttpServletRequest httpServletRequest) throws Exception {
    Long customerId = null;
    String headerType = VerifyAuthHeaderFactory.findAuthorizationHeaderType(httpServletRequest);

    if (StringUtils.equals(headerType, "NOHEADER")) {
      LoggedInBearerToken validatedToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
      customerId = validatedToken.getCustomerId();
    } else if (StringUtils.equalsAny(headerType, "DEPRECATED", "INTERNAL")) {
      String customerKey = httpServletRequest.getHeader("Customer-Key");
      // A blank key gives null and so the exception below; a non-numeric key such as "abc" throws
      // NumberFormatException instead.
      customerId = StringUtils.isBlank(customerKey) ? null : Long.valueOf(customerKey);
    } else {
      String apiKey = httpServletRequest.getHeader(HttpHeaders.AUTHORIZATION);
      // A null registry result passes through the cast and is caught by the null check below.
      customerId = (Long) CustomerAPIKeysRegistry.getCustomerKey(apiKey);
    }

    if (customerId == null) {
      throw new BusinessException(BusinessErrorCode.UNEXPECTED_ERROR);
    }

    return customerId;
  }

  protected String getRoleType(HttpServletRequest httpServletRequest) throws Exception {
    String headerType = VerifyAuthHeaderFactory.findAuthorizationHeaderType(httpServletRequest);
    String roleType = "";
    if (StringUtils.equals(headerType, "NOHEADER")) {
      LoggedInBearerToken validatedToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
      roleType = validatedToken.getRoleType();
    } else {
      // For header-based callers, the role is the customer type stored for the resolved id.
      roleType = customerHandler.getCustomerDetailsByCustomerId(getCustomerId(httpServletRequest)).getCustomerType();
    }

    if (StringUtils.isBlank(roleType)) {
      throw new BusinessException(BusinessErrorCode.UNEXPECTED_ERROR);
    }
    return roleType;
  }
}
