/*
 * Chooses where a user lands after login, returning either a role name as the Struts result or
 * 'redirect' with redirectUrl set. The role comes from security-helper checks made in a fixed
 * order. The method then tries, in turn, a redirect URL saved in the session, the branding's
 * console redirect URLs, the getting-started pages for newly registered customer super admins, and
 * progressive profiling for end users. The first match wins.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.api.handlers.GettingStartedHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GettingStarted;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.progressiveprofiling.ProgressiveProfilingHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.UrlValidator;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class WelcomeAction extends BaseAction
{

  private static final Logger LOGGER = LogManager.getLogger(WelcomeAction.class.getName());
  /**
   * Read by the 'redirect' result; it is set only on the paths that return 'redirect'.
   */
  @Getter
  private String redirectUrl;
  private CustomerLicenseHandler customerLicenseHandler;
  @Getter
  @Setter
  private GettingStartedHandler gettingStartedHandler;
  @Getter
  @Setter
  private CustomerHandler customerHandler;
  @Setter
  private ProgressiveProfilingHandler progressiveProfilingHandler;

  public String execute()
  {
    LOGGER.debug("WelcomeAction  for User " + getCurrentUsername() + " role SuperAdmin: " + SecurityHelper.isAdditionalSuperAdmin());

    String userRole = null;
    // The first matching check wins, so a user who passes several checks gets the earliest role.
    if (SecurityHelper.isProductAdmin())
    {
      userRole = "productadmin";
    }
    else if (SecurityHelper.isAdditionalSuperAdmin())
    {
      userRole = "superadmin";
    }
    else if (SecurityHelper.isCustomerAdmin())
    {

      // A property switches customer admins to the 'oracleadmin' result, and that value never
      // matches the 'customer' branding check below.
      if (BooleanUtils.toBoolean(PropertiesRegistry.getProperty("is.oracleadmin.enabled")))
      {
        userRole = "oracleadmin";
      }
      else
      {
        userRole = "customer";
      }

      // Impersonation overrides the property choice and sends the admin to the end-user result.
      if (SecurityHelper.isImpersonationDashboardFlow())
      {
        userRole = "enduser";
      }

    }
    else
    {

      userRole = "enduser";
    }
    // In EUM if User is tried to access the protected resource, then after successful login, user will be redirected to the requested resource.
    if (StringUtils.isNotEmpty((CharSequence) getHttpServletRequest().getSession().getAttribute("redirectUrl")))
    {
      LOGGER.debug("redirect Current user to specified page.");
      String redirectUrl = RebrandingUtil.filterRedirectURL(getHttpServletRequest());

      final String relayState = (String) getHttpServletRequest().getSession().getAttribute("relayState");
      if (StringUtils.isNotBlank(relayState) && StringUtils.isNotBlank(redirectUrl))
      {
        // Example: with relay state 'xyz', a filtered URL 'p?a=1' becomes 'p?a=1&RelayState=xyz'.
        redirectUrl = redirectUrl + "&RelayState=" + relayState;
      }
      if (StringUtils.isNotBlank(redirectUrl))
      {
        setRedirectUrl(redirectUrl);
        return "redirect";
      }

    }
    final CustomerPagesRebrandingPreferences branding = getBrandingFromSession();

    // Only the plain 'customer' role uses the admin-console redirect, which is always made
    // relative to the rebranded base URL.
    if (StringUtils.equalsIgnoreCase(userRole, "customer") && StringUtils.isNotBlank(branding.getAdminConsoleRedirectUrl()))
    {
      LOGGER.debug("redirect Customer to admin console branding redirect url -" + branding.getAdminConsoleRedirectUrl());

      setRedirectUrl(RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + "/" + branding.getAdminConsoleRedirectUrl());
      LOGGER.debug("redirect Customer to admin console redirect url -" + this.getRedirectUrl());
      return "redirect";
    }

    if (StringUtils.equalsIgnoreCase(userRole, "enduser") && StringUtils.isNotBlank(branding.getUserConsoleRedirectUrl()))
    {

      // A value that passes the default validator is taken as an absolute URL; anything else is
      // treated as a path under the rebranded base.
      final UrlValidator urlValidator = new UrlValidator();
      if (urlValidator.isValid(branding.getUserConsoleRedirectUrl()))
      {
        setRedirectUrl(branding.getUserConsoleRedirectUrl());
      }
      else
      {
        setRedirectUrl(RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + "/" + branding.getUserConsoleRedirectUrl());
      }

      return "redirect";
    }

    // show getting started pages only for customers who have registered recently
    if (Role.isCustomerSuperAdmin(this.getCurrentUserRole()))
    {
      final Customer customer = this.customerHandler.getCustomerByUsername(this.getCurrentUsername(), false);

      // Limited to customers under the default super admin id, excluding two area-of-interest
      // values.
      if (customer.getSuperadminId() == Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID && !StringUtils.equalsIgnoreCase(customer.getAreaOfInterest(), "BigCommerce SSO App")
          && !StringUtils.equalsIgnoreCase(customer.getAreaOfInterest(), "BigCommerce Passwordless App"))
      {

        if (StringUtils.equalsIgnoreCase(customer.getCustomerType(), Role.PLUGIN_ADMIN.getRole()))
        {
          final String redirectUrl = Utility.buildUrlFromRequest(ServletActionContext.getRequest(), null, "admin/customer/home");
          this.setRedirectUrl(redirectUrl);
          return "redirect";
        }

        // The session value, when present, is preferred over the customer record's creation time.
        Timestamp creationTime = (Timestamp) getHttpServletRequest().getSession().getAttribute("userCreationTime");

        if (null == creationTime)
        {
          creationTime = customer.getCreationTime();
        }

        final Instant creationTimeInstant = creationTime.toInstant();
        final Instant now = Instant.now();

        // Example: a customer created ten days ago is after now minus thirty days, so this is
        // true. One created forty days ago falls through to the normal result.
        final boolean withinLastThirtyDays = creationTimeInstant.isAfter(now.minus(30, ChronoUnit.DAYS));
        if (withinLastThirtyDays)
        {
          final GettingStarted gettingStarted = this.gettingStartedHandler.fetchGettingStartedPreferences(this.getCurrentCustomerIdFromSession());
          // Saved preferences send the customer to the getting-started page; with none yet, they
          // go to choose a use case first.
          final String endpoint = (StringUtils.isNotBlank(gettingStarted.getPreferences())) ? "admin/customer/gettingstarted" : "customize-usecase";
          final String redirectUrl = Utility.buildUrlFromRequest(ServletActionContext.getRequest(), null, endpoint);
          this.setRedirectUrl(redirectUrl);

          return "redirect";
        }
      }

    }

    if (StringUtils.equals(userRole, "enduser"))
    {
      // Any exception from the lookup or the prompt is swallowed, and the user gets the normal
      // 'enduser' result.
      try
      {
        final Long customerId = getCurrentCustomerIdFromSession();
        final String userName = getCurrentUsername();
        final boolean isProgressiveProfilingEnabled = this.progressiveProfilingHandler.promptToProgressiveProfile(customerId, userName);
        if (!isProgressiveProfilingEnabled)
        {
          return userRole;
        }
        // Marks the session with the dashboard-login value before the profiling result is
        // returned.
        super.getHttpServletRequest().getSession().setAttribute("progressive_profile", "userdashboardlogin");
        return "progressive_profile";
      }
      catch (Exception e)
      {
        // ignore and continue with normal flow
      }

    }
    return userRole;
  }

  public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler)
  {
    this.customerLicenseHandler = customerLicenseHandler;
  }

  public void setRedirectUrl(String redirectUrl)
  {
    this.redirectUrl = redirectUrl;
  }

}
