/*
 * Fills an HTTP session with per-user data after login and hands out a per-session registration
 * token. setUserDataInSession stores the user name, customer id and session creation time,
 * registers the session, copies the role alias and capabilities, then loads the user-list and
 * group-list column layouts from customer options, falling back to defaults. Registry entries are
 * keyed by session id, with a suffix for each column layout.
 */
package com.lanvirio.mobileauth.otp.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.lanvirio.mobileauth.otp.authn.data.UserDetailsSessionToken;
import com.lanvirio.mobileauth.otp.business.HttpSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserSessionData;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LoginUtility {

    private static final Logger LOGGER = LogManager.getLogger(LoginUtility.class);
    /**
     * Both handlers are looked up once, during class initialization, so StaticContextHolder must
     * already hold these beans before any method of this class is first used.
     */
    private static final UserCapabilitiesHandler userCapabilitiesHandler = (UserCapabilitiesHandler) StaticContextHolder.getBean("userCapabilitiesHandler");
    private static final UserRolesHandler userRolesHandler = (UserRolesHandler) StaticContextHolder.getBean("userRolesHandler");

    /**
     * The session must already carry session_role and customerId, which
     * setUserCapabilitiesInSession reads. An IOException from the column JSON propagates after the
     * session attributes and capabilities have been stored.
     */
    public static void setUserDataInSession(String userName, Long customerId, HttpSession session) throws IOException {
        session.setAttribute("SESSION_USER_DATA",new UserSessionData(userName , customerId.toString() , new Date(session.getCreationTime())));
        HttpSessionTokenRegistry.addHttpSession(session);
        setUserCapabilitiesInSession(customerId, session);
        setListPageColumns(customerId, session);
    }

    private static void setListPageColumns(Long customerId, HttpSession session) throws IOException {
        HashMap<String, String> customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(customerId);

        UserListPageColumns userListPageColumns = getUserListPageColumns(customerOptionsMap);

        GroupListPageColumns groupListPageColumns = getGroupListPageColumns(customerOptionsMap);

        UserSessionDataRegistry.setUserListPageColumns(session.getId()+"_user_list_column" ,userListPageColumns);
        UserSessionDataRegistry.setGroupListPageColumns(session.getId()+"_group_list_column" ,groupListPageColumns);
    }

    /**
     * The role alias uses the customerId session attribute, while the capabilities use the
     * parameter. session_role_type is set first because the next call reads it. If the alias is
     * null, setAttribute removes the attribute and that toString throws NullPointerException.
     */
    private static void setUserCapabilitiesInSession(Long customerId , HttpSession session){
        // Set user Role Type
        session.setAttribute("session_role_type",
                userRolesHandler.getRoleAlias((Long) session.getAttribute("customerId"), session.getAttribute("session_role").toString()));
        // Set User capabilities
        HashMap<String, UserCapabilities> userCapabilities = userCapabilitiesHandler.getCapabilitiesForCurrentUser(customerId,
                session.getAttribute("session_role").toString(), session.getAttribute("session_role_type").toString());
        // With null capabilities, any entry already stored for this session id is left untouched.
        if (userCapabilities !=null){
            UserSessionDataRegistry.setUserCapabilities(session.getId(),userCapabilities);
        }
    }

    /**
     * A parse error in the stored group-column JSON propagates as IOException; only a blank or
     * missing option yields the default layout.
     */
    private static GroupListPageColumns getGroupListPageColumns(Map<String, String> customerOptionsMap)
            throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        GroupListPageColumns groupListPageColumns = new GroupListPageColumns();

        String customizedColumns = customerOptionsMap.get(CustomerOptionType.CUSTOMIZED_GROUP_LIST_COLUMNS.toString());

        return StringUtils.isNotBlank(customizedColumns) ?
                mapper.readValue(customizedColumns, GroupListPageColumns.class) :
                groupListPageColumns.setDefaultConfiguration();

    }

    /**
     * Only MismatchedInputException, such as JSON of the wrong shape, falls back to the default
     * layout. Malformed JSON still throws a JsonParseException, which is not caught here.
     */
    private static UserListPageColumns getUserListPageColumns(Map<String, String> customerOptionsMap)
            throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        UserListPageColumns userListPageColumns = new UserListPageColumns();

        String customizedColumns = customerOptionsMap.get(CustomerOptionType.CUSTOMIZED_USER_LIST_COLUMNS.toString());
        try{
            if (StringUtils.isNotBlank(customizedColumns)) {
                return mapper.readValue(customizedColumns, UserListPageColumns.class);
            }
        }catch (MismatchedInputException mismatchedInputException){
            LOGGER.warn("Unable to deserialize user list page columns; sending default");
        }
        return userListPageColumns.setDefaultConfiguration();

    }

    /**
     * Creates the token with a fresh UUID on first use and stores it under
     * user_registration_details, then returns the same object for the rest of the session. Only
     * the masked session id is logged.
     */
    public static UserDetailsSessionToken getUserDetailsSessionToken(HttpSession session) {

        Object userDetailsTokenObj = session.getAttribute("user_registration_details");
        LOGGER.debug("getUserDetailsSessionToken masked session id: {}", Util.maskSessionId(session.getId()));

        UserDetailsSessionToken sessionToken;
        if (userDetailsTokenObj == null) {
            sessionToken = new UserDetailsSessionToken(TransactionalUUID.getUUIDAsString());
            session.setAttribute("user_registration_details",sessionToken);
            LOGGER.debug("getUserDetailsSessionToken token was null so created a new token" +
                    " - masked session id: {}, token: {}", Util.maskSessionId(session.getId()), sessionToken);
        } else {
            sessionToken = (UserDetailsSessionToken) userDetailsTokenObj;
            LOGGER.debug("getUserDetailsSessionToken token was not null so reuse the existing token" +
                    " - masked session id: {}, token: {}", Util.maskSessionId(session.getId()), sessionToken);
        }
        return sessionToken;
    }

}
