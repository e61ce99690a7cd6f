/*
 * Serves an admin's paged list of applications. showlist reads the admin id and branding from the
 * session, then fills the list and paging fields, which the Lombok getters expose. The page,
 * limit, search text, order and sort column come from request parameters. The total count is
 * fetched before the page itself, so a page number past the end can be pulled back. Prototype
 * scope gives each bean lookup its own instance, holding that request's state.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Getter
@Setter
@Service
@Scope("prototype")
public class AdminAppsAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(AdminAppsAction.class);

    /**
     * Injected handlers get no getters, so only the list and paging values are exposed.
     */
    @Autowired
    @Getter(AccessLevel.NONE)
    private transient OidcAuthenticationHandler oidcAuthenticationHandler;

    @Autowired
    @Getter(AccessLevel.NONE)
    private transient CustomerApiConfigHandler customerApiConfigHandler;

    @Autowired
    @Getter(AccessLevel.NONE)
    private transient AppCredentialsHandler appCredentialsHandler;

    private Map<String, String> openIDJWTClientIDMap = new HashMap<String, String>();

    private List<IdpCustomerApplications> idpCustomerApplicationsList;

    /**
     * These are the 1-based positions of the first and last rows shown.
     */
    private Integer lowerBound;
    private Integer upperBound;
    private Integer listLimit;
    private Integer listTotal;

    String baseURL;

    public String showlist() {
        try {
            final Long adminId = getCurrentCustomerIdFromSession();
            // String.replace removes every occurrence of "/moas" from the rebranded URL, not only
            // the first.
            baseURL = RebrandingUtil.getRebrandedURL(getBrandingFromSession().getCompanyName()).replace("/moas", "");
            LOGGER.trace("AdminAppsAction Show List : {}", adminId);
            getCustomerAppsListBasedOnPage(adminId);
        } catch (Exception e) {
            LOGGER.error("An error occurred while fetching app list", e);
        }
        return "success";
    }

    /**
     * Loads the requested page of the admin's apps and sets the paging bounds.
     *
     * @param adminId
     */
    private void getCustomerAppsListBasedOnPage(final Long adminId) {
        // A missing or non-numeric page becomes 1, and values below 1 are raised to 1.
        final int page = NumberUtils.toInt(getHttpServletRequest().getParameter("page"), 1);
        final int pageIndex = page < 1 ? 1 : page;

        final int limit = NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10);
        // A limit outside 1..200 falls back to 10, not to the nearest bound.
        final int listLimit = limit < 1 || limit > 200 ? 10 : limit;

        final String searchFilter = getHttpServletRequest().getParameter("app");
        final String sortOrderParam = getHttpServletRequest().getParameter("order");
        final String sortByParameter = getHttpServletRequest().getParameter("sortby");

        final Long superAdminId = CustomerKeysRegistry.getSuperAdminId(adminId);
        final int listTotal = appCredentialsHandler.getAllAppsCountForCustomer(adminId, superAdminId, searchFilter);

        // This uses integer division, so 25 apps at limit 10 give 2.
        final int totalPages = listTotal / listLimit;

        // With 25 apps, a request for page 5 gives 2 < 4, so it shows page 3. Page 3 itself gives
        // 2 < 2, which is false, so it stays 3.
        final int pageInformation = totalPages < (pageIndex - 1) ? (totalPages + 1) : pageIndex;

        String sortField = sortByParameter;
        // Only appType is mapped to a column name; any other sortby value passes through
        // unchanged.
        if (StringUtils.equals(sortByParameter, "appType")) {
            sortField = "app_type";
        }
        idpCustomerApplicationsList = appCredentialsHandler.getAdminAppsForPage(adminId, superAdminId, searchFilter, listTotal,
                sortOrderParam, sortField, listLimit, pageInformation);

        // Page 3 at limit 10 gives lowerBound 21, and 5 rows give upperBound 25. An empty list
        // gives upperBound = lowerBound - 1.
        lowerBound = listLimit * (pageInformation - 1) + 1;
        upperBound = lowerBound + idpCustomerApplicationsList.size() - 1;
        this.listLimit = listLimit;
        this.listTotal = listTotal;
    }
}
