/*
 * Serves GET requests on the admin users path. It builds a token from the request's "Bearer"
 * header, sets default paging values, and turns an optional filter string into a jOOQ condition.
 * It then returns the handler's user search result wrapped in a ResponseTemplate. Any exception is
 * logged and rethrown as InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterMapper;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exposed user operations contract to the user via REST endpoints.
 */
@Slf4j
@RequestMapping(value = "/admin/v2/users", produces = MediaType.APPLICATION_JSON_VALUE)
@RestController
public class UserService {

  @Autowired
  @Lazy
  EndUserHandler userHandler;

  @GetMapping
  public ResponseEntity<ResponseTemplate> getUsers(HttpServletRequest httpRequest,
      @RequestParam(value = "startIndex", required = false) Integer startIndex,
      @RequestParam(value = "count", required = false) Integer count,
      @RequestParam(value = "filter", required = false) String filter) {
    try {
      log.debug("Get call received at /admin/v2/users endpoint");

      // The customer id taken from this token limits the search to that customer's users.
      LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

      // A null or negative startIndex becomes 0, and a null, zero or negative count becomes 10, so
      // count=-5 pages as count=10.
      startIndex = startIndex != null && startIndex >= 0 ? startIndex : 0;
      count = count != null && count > 0 ? count : 10;

      // With a blank or missing filter this no-op condition stays, so no rows are filtered out.
      Condition condition = DSL.noCondition();
      if (StringUtils.isNotBlank(filter)) {
        // The filter text is parsed into an expression tree, and the FilterMapper bean, looked up
        // through StaticContextHolder, converts it into a condition for "EndUser".
        Expression expression = new FilterParser().parse(filter);
        condition = StaticContextHolder.getBean(FilterMapper.class).expressionToCondition(expression, "EndUser",
            DSL.and());
      }

      return ResponseEntity
          .ok(new ResponseTemplate(userHandler.searchEndUsers(loggedInBearerToken.getCustomerId(), condition,
              startIndex, count)));
    } catch (Exception e) {
      // Parse errors land here too, so a malformed filter also ends as InternalServerException,
      // with the details only in the log.
      log.error("Error while fetch a request. Error: {}", e.getMessage(), e);
      throw new InternalServerException();
    }
  }
}
