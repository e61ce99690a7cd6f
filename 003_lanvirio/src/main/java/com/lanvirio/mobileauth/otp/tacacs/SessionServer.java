/*
 * Answers TACACS+ packets for one server-side session, choosing each reply from cached per-session
 * state, a credential check, privilege-scoped command lists or accounting flags. handlePacket
 * first reads a status string kept in UserSessionDataRegistry under the hex session ID. A
 * recognised status decides the reply directly. Otherwise ASCII logins store their username and
 * password in that registry, and the header type selects authentication, authorization or
 * accounting. Logins are refused once a per-user counter in TacacsRegistry, raised and lowered by
 * accounting records, reaches the customer's limit, and most replies are followed by an audit call
 * on TacacsAuthenticationHandler.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.TacacsDataRegistry;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.action.PrivilegeVendorAction;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;

/**
 * Extends Session, which receives the service, port, remote address, privilege level, reader and
 * session ID. This subclass adds the login credentials, the client application's configuration and
 * the key that every reply it builds is constructed with.
 */
public class SessionServer extends Session{
    private static final boolean DEBUG = false;
    public static String transcationID = "";
    /**
     * Login name for the session. The constructor taking only a password leaves it null. Then
     * allowedPrivilege keeps its default of 1, non-15 requests do not touch the enable flag, and
     * the accounting counter branch is skipped.
     */
    String mousername;
    /**
     * Password for the session. The registry step treats a blank value as missing and prompts for
     * it with GETPASS, while the AUTHEN case also tests it for null before examining the
     * authentication result.
     */
    String mopassword;
    /**
     * Authentication type text compared with ASCII: the registry step compares ignoring case, the
     * AUTHEN case compares exactly.
     */
    String moType;
    /**
     * Set only by the longer constructor; replies are written through the tacacs reference
     * inherited from Session rather than through this field.
     */
    TacacsReader tacacsR;
    /**
     * Passed into every AuthenReply, AuthorReply and AcctReply this class builds; the no-argument
     * constructor leaves it null.
     */
    byte[] key = null;

    /**
     * Reloaded at the start of every handlePacket call; only the MAX_CONCURRENT_SESSIONs entry is
     * read here, parsed with Long.valueOf.
     */
    private HashMap<String, String> customerOptionsMap;

    /**
     * Looks up end users in the AUTHOR and ACCT cases; handlePacket sets the DAO on it on each
     * call before any lookup.
     */
    private EndUserHandler endUserHandler = new EndUserHandler();

    /**
     * Fetched once per instance from ComponentAccessor and handed to endUserHandler at the start
     * of handlePacket.
     */
    private final EndUserDao endUserDao = ComponentAccessor.getComponent(EndUserDao.class);

    /**
     * Performs the credential check, the privilege and command-list lookups, and every audit write
     * made by handlePacket.
     */
    private final TacacsAuthenticationHandler tacacsAuthenticationHandler=ComponentAccessor.getComponent(TacacsAuthenticationHandler.class);

    /**
     * Gates the AUTHOR and ACCT cases with a licence expiry check; the AUTHEN case does not
     * consult it.
     */
    private final LicensingUtility licensingUtility = ComponentAccessor.getComponent(LicensingUtility.class);

    /**
     * Configuration of the client application the packet came from: customer ID, vendor ID, client
     * IP and name, and the sendPrivilege and sendGroups switches. handlePacket dereferences it
     * immediately, so it must be non-null; the no-argument constructor does not set it.
     */
    private TacacsAppsConfiguration tacacsAppsConfiguration;

    /**
     * Resolves the vendor name that handlePacket records in audit entries.
     */
    private final PrivilegeVendorAction privilegeVendorAction = ComponentAccessor.getComponent(PrivilegeVendorAction.class);

    private static final Logger LOGGER = LogManager.getLogger(SessionServer.class.getName());

    /**
     * Leaves credentials, key and configuration null; only the component fields are filled.
     */
    SessionServer() {
        super();
    }

    /**
     * Builds a session that knows the password, key and configuration but no username or type, so
     * mousername and moType stay null.
     */
    SessionServer(TAC_PLUS.AUTHEN.SVC authen_service, String port,
                  String rem_addr, byte priv_lvl,
                  TacacsReader tacacs, byte[] sessionID,
                  byte[] key, String mopassword, TacacsAppsConfiguration tacacsAppsConfiguration) {
        super(authen_service, port, rem_addr, priv_lvl, tacacs, sessionID);
        this.key = key;
        this.mopassword = mopassword;
        this.tacacsAppsConfiguration = tacacsAppsConfiguration;
    }
    /**
     * Used when username, password and type are already known; unlike the shorter constructor it
     * also keeps the reader in tacacsR.
     */
    SessionServer(TAC_PLUS.AUTHEN.SVC authen_service, String port,
                  String rem_addr, byte priv_lvl,
                  TacacsReader tacacs, byte[] sessionID, String username, String mopassword, String type, TacacsAppsConfiguration tacacsAppsConfiguration,
                  byte[] key) {
        super(authen_service, port, rem_addr, priv_lvl, tacacs, sessionID);
        this.mousername = username;
        this.mopassword = mopassword;
        this.moType = type;
        this.tacacsAppsConfiguration = tacacsAppsConfiguration;
        this.tacacsR = tacacs;
        this.key = key;
    }
    /**
     * Rejects the login outright. Whatever packet and number are passed, it writes a FAIL reply
     * with fixed 2FA messages and ends the session. The reply header comes from the request
     * header's next() for version 13.0, the same way every other reply in this class is built.
     */
    synchronized void loginUser(Packet p, int i) throws IOException {
        Packet r;
        r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                TAC_PLUS.AUTHEN.STATUS.FAIL,
                (byte) 1,
                "Invalid 2FA",
                "Push invalid",
                key);
        tacacs.write(r);
        end(r);
    }

    /**
     * Handles one incoming packet in this order: base handling, DAO injection, options and vendor
     * lookup, privilege lookup, then the registry-driven shortcut replies. The switch on header
     * type runs only if none of those returned. The ACCT case ends the session after each reply it
     * writes; the AUTHOR case ends it only after a licence failure or an exception.
     */
    @Override
    synchronized void handlePacket(Packet p) throws IOException, InterruptedException, JSONException {
        // Session's own packet handling runs before any reply is chosen.
        super.handlePacket(p);
        // Set on every call, ahead of the first endUserHandler lookup in the AUTHOR and ACCT
        // cases.
        endUserHandler.setEndUserDao(endUserDao);

        // The privilege byte the client requested. As a Long it is compared with 15 for the enable
        // flow and passed to the authentication and authorization audits as the requested level.
        Long priv_lvl11 = Long.valueOf(priv_lvl); //requested Privilege
        // Granted level used when the session has no username. It also drives the command-list
        // lookups and the priv-lvl argument of authorization replies.
        Long allowedPrivilege=1L;//default
        // Loaded on every packet, so a changed option is seen by the next request of the same
        // session.
        customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(tacacsAppsConfiguration.getCustomerId());
        LOGGER.debug("Customer Options for customer {}: {}", tacacsAppsConfiguration.getCustomerId(), customerOptionsMap);
        Long vendorId = tacacsAppsConfiguration.getVendorId();
        // Looked up here only to label audit entries.
        String vendorName = privilegeVendorAction.getVendorNameFromId(vendorId, tacacsAppsConfiguration.getCustomerId());

        // Highest level the handler grants this user for the vendor; it replaces the default of 1
        // only when a username is known.
        if(mousername!=null)
            allowedPrivilege = tacacsAuthenticationHandler.getHighestPrivilege(tacacsAppsConfiguration.getCustomerId(),mousername,vendorId);
        Packet r;
        // Hex form of the session ID, and the same hex conversion prefixes every registry key
        // below. For a hex value of 0a1b2c3d the keys are 0a1b2c3dstatus, 0a1b2c3d for the
        // username, 0a1b2c3dpass and 0a1b2c3dAPP. It is also handed to authenticateNew.
        String tacacssessionID =  Packet.toHex(p.header.sessionID);
        LOGGER.debug("tacacssessionID:"+tacacssessionID);
        // With a blank session ID the cached-status and ASCII registry steps are skipped, and the
        // packet goes straight to the switch.
        if (!StringUtils.isBlank(tacacssessionID)) {
            LOGGER.debug("privilege requested: {}", priv_lvl11);
            // Level 15 marks the user as being in the enable-password flow. Any other level clears
            // that mark, but only when a username is present.
            if(priv_lvl11 == 15){ //enable priv
                TacacsDataRegistry.setEnablePassword(mousername, true); //flag to identify enable password flow
            }else if(mousername!=null){
                TacacsDataRegistry.setEnablePassword(mousername, false);
            }

            // Status held for this session under the status key. A non-blank value decides the
            // reply when it is AuthenPASS, AuthenFAIL, MissingUsername, MissingPassword or
            // AuthenCONTINUE; any other non-blank value falls through to the switch.
            String userAuthenStatus = UserSessionDataRegistry.getTacacsStatus(Packet.toHex(p.getHeader().sessionID)+"status");
            LOGGER.debug("userAuthenStatus:"+userAuthenStatus);
            if(!StringUtils.isBlank(userAuthenStatus) ) {
                LOGGER.debug("userAuthenStatus is not null");
                // A cached pass is honoured only on an AUTHEN packet; the same status on another
                // packet type matches none of the checks below and reaches the switch.
                if (StringUtils.equalsIgnoreCase(userAuthenStatus, "AuthenPASS") && p.header.type.toString().equalsIgnoreCase("AUTHEN")) {
                    LOGGER.debug("Tacacs Authentication Success and session created.");
                    // The limit defaults to 5 sessions per user unless the customer sets
                    // MAX_CONCURRENT_SESSIONs. With the option at 3 and a stored count of 3, 3 >=
                    // 3 and the login is refused.
                    Long maxSessionAllowed = 5L;
                    if (customerOptionsMap.get("MAX_CONCURRENT_SESSIONs") != null)
                        maxSessionAllowed = Long.valueOf(customerOptionsMap.get("MAX_CONCURRENT_SESSIONs"));
                    // The counter key is the username with concurrentSession appended, e.g.
                    // adminconcurrentSession; accounting start and stop records raise and lower
                    // it.
                    Long currentSessionCount = TacacsRegistry.getTacacsConcurrentSessionCount(mousername + "concurrentSession");
                    // A missing counter means no recorded sessions, so the login proceeds.
                    if (currentSessionCount != null && currentSessionCount >= maxSessionAllowed) {
                        r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHEN.STATUS.FAIL,
                                (byte) 1,
                                "Maximum number of sessions reached.",
                                "Maximum number of sessions reached.",
                                key);
                        tacacs.write(r);
                        // Continue packets carry no START fields, so the audit uses the fixed text
                        // Continue request and the configured client IP; any other packet here is
                        // cast to AuthenStart for its type, remote address and service. Returning
                        // after the audit keeps the switch below from authenticating the packet
                        // again.
                        if (p instanceof AuthenContinue){
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                            return;
                        }
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        return;
                    }
                    else if (p.header.type.toString().equalsIgnoreCase("ACCT")) {
                        r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.ACCT.STATUS.SUCCESS,
                                "",
                                "",
                                key);

                        tacacs.write(r);
                        return;
                    }
                    else if (p.header.type.toString().equalsIgnoreCase("AUTHOR")) {
                        r = new AuthorReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHOR.STATUS.PASS_ADD,
                                "",
                                "",
                                null,
                                key);
                        tacacs.write(r);
                        return;
                    }
                    else {
                        // Cached success: a PASS reply built with the AuthenReply overload that
                        // takes one extra argument, which the fresh-authentication PASS further
                        // down does not pass.
                        r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHEN.STATUS.PASS,
                                (byte) 0,
                                "",
                                "",
                                key,"14");
                        tacacs.write(r);
                        if (p instanceof AuthenContinue){
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                            return;
                        }
                        // The successful cached login is audited with the same split between
                        // continue and start packets as the refusal above.
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        return;
                    }
                }
                //check for the failed response
                if (StringUtils.equalsIgnoreCase(userAuthenStatus, "AuthenFAIL")) {
                    r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                            TAC_PLUS.AUTHEN.STATUS.FAIL,
                            (byte) 1,
                            p.getServerMessage(),
                            "transaction failed. Please try again",
                            key);
                    tacacs.write(r);
                    if (p instanceof AuthenContinue){
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        return;
                    }
                    tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                    return;
                }
                // Asks the client for a username with a GETUSER reply.
                if (StringUtils.equalsIgnoreCase(userAuthenStatus, "MissingUsername")) {
                    r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                            TAC_PLUS.AUTHEN.STATUS.GETUSER,
                            (byte) 1,
                            "Username is missing",
                            "Get username",
                            key);
                    tacacs.write(r);
                    if (p instanceof AuthenContinue){
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        return;
                    }
                    tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                    return;
                }
                // Asks for the password with the Password: prompt and no second message.
                if (StringUtils.equalsIgnoreCase(userAuthenStatus, "MissingPassword")) {
                    r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                            TAC_PLUS.AUTHEN.STATUS.GETPASS,
                            (byte) 1,
                            "Password: ",
                            "",
                            key);
                    tacacs.write(r);
                    if (p instanceof AuthenContinue){
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        return;
                    }
                    tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                    return;
                }

                // Authentication is still pending: the client is prompted again with GETPASS,
                // using the packet's server message as both texts.
                if (StringUtils.equalsIgnoreCase(userAuthenStatus, "AuthenCONTINUE")) {
                    r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                            TAC_PLUS.AUTHEN.STATUS.GETPASS,
                            (byte) 1,
                            p.getServerMessage(),
                            p.getServerMessage(),
                            key);
                    tacacs.write(r);
                    if (p instanceof AuthenContinue){
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        return;
                    }
                    tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                    return;
                }

            }else if (!StringUtils.isBlank(moType) && moType.equalsIgnoreCase("ASCII")) {

                // No cached status yet and the type is ASCII, ignoring case. The credentials seen
                // so far are saved under the session keys, where later packets of the same session
                // can find them. The username goes under the bare hex ID and the application
                // configuration under the ID with APP appended.
                if(!StringUtils.isBlank(mousername)){
                    LOGGER.debug("Setting up user in registry with username: " + mousername);
                    LOGGER.debug("sessionID used:"+Packet.toHex(p.getHeader().sessionID));
                    UserSessionDataRegistry.setTacacsStatus(Packet.toHex(p.getHeader().sessionID),mousername);
                    String appID=Packet.toHex(p.getHeader().sessionID)+"APP";
                    UserSessionDataRegistry.setTacacsApp(appID,tacacsAppsConfiguration);
                }
                // The password goes under the session ID with pass appended. This branch and the
                // two prompts below form one if/else chain, so a present password never triggers a
                // prompt here, and control continues to the switch.
                if(!StringUtils.isBlank(mopassword)){
                    LOGGER.debug("Setting up user password in registry with username: " + mousername);
                    LOGGER.debug("sessionID used:"+Packet.toHex(p.getHeader().sessionID));
                    UserSessionDataRegistry.setTacacsStatus(Packet.toHex(p.getHeader().sessionID)+"pass",mopassword);
                    String appID=Packet.toHex(p.getHeader().sessionID)+"APP";
                    UserSessionDataRegistry.setTacacsApp(appID,tacacsAppsConfiguration);
                }else if(StringUtils.isBlank(mousername) && StringUtils.isBlank(mopassword)){
                    // Neither username nor password known: the client is asked for a username and
                    // the method returns.
                    r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                            TAC_PLUS.AUTHEN.STATUS.GETUSER,
                            (byte) 1,
                            "Username missing.",
                            "fetching username",
                            key);
                    tacacs.write(r);
                    if (p instanceof AuthenContinue){
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        return;
                    }
                    tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                    return;
                }else if(StringUtils.isBlank(mopassword) && p.header.type==TAC_PLUS.PACKET.TYPE.AUTHEN){
                    // Reached with a username but no password. Only AUTHEN packets get this
                    // GETPASS prompt; other packet types continue to the switch.
                    r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                            TAC_PLUS.AUTHEN.STATUS.GETPASS,
                            (byte) 1,
                            "Password:",
                            "fetching Password",
                            key);
                    tacacs.write(r);
                    if (p instanceof AuthenContinue){
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        return;
                    }
                    tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                    return;
                }
            }
        }
            // Dispatch on header type: AUTHEN, AUTHOR and ACCT are answered, and any other type
            // leaves the method without a reply.
            switch (p.header.type) {
                case AUTHEN:
                    LOGGER.debug("Do authentication");
                    // Credentials are checked before the missing-field tests below, so
                    // authenticateNew also runs when the username or password is blank. Its
                    // customMessage becomes the prompt text of those replies, and its response
                    // string is matched against PASS, FAIL and CONTINUE further down.
                    TacacsResponse tacacsResponse=tacacsAuthenticationHandler.authenticateNew(mousername, mopassword, tacacsAppsConfiguration,tacacssessionID);
                    String authenticationResponse=tacacsResponse.response;
                    // Exact, case-sensitive match on ASCII, unlike the ignore-case test in the
                    // registry step above.
                    if(moType.compareTo("ASCII")==0){
                        // A blank username gets GETUSER with the handler's custom message as
                        // prompt.
                        if(StringUtils.isBlank(mousername)){
                            r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.AUTHEN.STATUS.GETUSER,
                                    (byte) 1,
                                    tacacsResponse.customMessage,
                                    "fetching username",
                                    key);
                            tacacs.write(r);
                            if (p instanceof AuthenContinue){
                                tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                                return;
                            }
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        }else if(StringUtils.isBlank(mopassword)){
                            // A username with a blank password gets GETPASS with the handler's
                            // custom message.
                            r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.AUTHEN.STATUS.GETPASS,
                                    (byte) 1,
                                    tacacsResponse.customMessage,
                                    "fetching Password",
                                    key);
                            tacacs.write(r);
                            if (p instanceof AuthenContinue){
                                tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                                return;
                            }
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        }
                    }
                    // A password that is null, rather than merely blank, gets a GETPASS prompt,
                    // after which the switch is left.
                    if(moType.compareTo("ASCII")==0 && mopassword==null){
                        LOGGER.debug("Continue packet");
                        r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHEN.STATUS.GETPASS,
                                (byte) 1,
                                tacacsResponse.customMessage,
                                "fetching Password",
                                key);
                        tacacs.write(r);
                        if (p instanceof AuthenContinue){
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                            return;
                        }
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                        break;
                    }
                    // The handler accepted the credentials. The current correlation ID's
                    // transaction is recorded as MFA before the concurrency limit is checked
                    // again.
                    if (authenticationResponse.compareTo("PASS") == 0) {
                        LOGGER.debug("2FA successfully validated");
                        ActiveUsageAuthTypeRegistry.updateTransactionType(CorrelationIdHandlerProvider.getCorrelationIdFromContext(), "MFA");


                        // Same limit rule as the cached path: 5 unless MAX_CONCURRENT_SESSIONs is
                        // set.
                        Long maxSessionAllowed = 5L;
                        if (customerOptionsMap.get("MAX_CONCURRENT_SESSIONs") != null && customerOptionsMap.get("MAX_CONCURRENT_SESSIONs") !="")
                            maxSessionAllowed = Long.valueOf(customerOptionsMap.get("MAX_CONCURRENT_SESSIONs"));
                        // A missing counter reads as 0, so a user's first login passes unless the
                        // limit is 0 or less.
                        Long currentSessionCount = 0L;
                        if (TacacsRegistry.getTacacsConcurrentSessionCount(mousername + "concurrentSession") != null)
                            currentSessionCount = TacacsRegistry.getTacacsConcurrentSessionCount(mousername + "concurrentSession");
                        if (currentSessionCount != null && currentSessionCount >= maxSessionAllowed) {
                            r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.AUTHEN.STATUS.FAIL,
                                    (byte) 1,
                                    "Maximum number of sessions reached.",
                                    "Maximum number of sessions reached.",
                                    key);
                            tacacs.write(r);
                            if (p instanceof AuthenContinue){
                                tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                                return;
                            }
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                            return;
                        }
                        // Fresh success reply: PASS with empty messages, followed by the usual
                        // audit split.
                        r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHEN.STATUS.PASS,
                                (byte) 0, "", "", key);
                        tacacs.write(r);

                        if (p instanceof AuthenContinue){
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                            return;
                        }
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                    }else if (authenticationResponse.compareTo("FAIL") == 0) {
                        LOGGER.debug("Failed");
                        // FAIL carries the handler's customMessage to the client.
                        r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHEN.STATUS.FAIL,
                                (byte) 1,
                                tacacsResponse.customMessage,
                                "transaction failed",
                                key);
                        tacacs.write(r);
                        if (p instanceof AuthenContinue){
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                            return;
                        }
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                    }else if (authenticationResponse.compareTo("CONTINUE") == 0) {
                        LOGGER.debug("Continue packet");
                        // CONTINUE becomes a GETDATA reply, asking the client for further data
                        // with the handler's message as prompt.
                        r = new AuthenReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHEN.STATUS.GETDATA,
                                (byte) 1,
                                tacacsResponse.customMessage,
                                "transaction failed",
                                key);
                        tacacs.write(r);
                        if (p instanceof AuthenContinue){
                            tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),"Continue request",tacacsAppsConfiguration.getClientIp(),"",((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);
                            return;
                        }
                        tacacsAuthenticationHandler.addTacacsAudit(mousername,tacacsAppsConfiguration,p.getHeader(),r.getServerMessage(),((AuthenStart)p).type.toString(),((AuthenStart)p).rem_addr,((AuthenStart)p).authen_service.name(),((AuthenReply)r).status.name(),vendorName,moType,priv_lvl11,allowedPrivilege);

                    }
                    break;
                // Authorization starts with a licence check for the customer. An expired licence
                // is answered with FAIL carrying the exception message, and the session ends
                // before any user lookup.
                case AUTHOR:
                    try {
                        licensingUtility.checkExpiry(tacacsAppsConfiguration.getCustomerId(), "NONE");
                    } catch (LicenseException e) {
                        LOGGER.error("License expired for authorization");
                        r = new AuthorReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHOR.STATUS.FAIL,
                                e.getMessage(),
                                "License Failed for Tacacs-Authorization",
                                null,
                                key);
                        tacacs.write(r);
                        end(r);
                        break;
                    }
                    EndUser endUser = null;

                    // Each AUTHOR packet is treated as an AuthorRequest; its user, arguments,
                    // authentication type and remote fields drive the rest of this case.
                    AuthorRequest arg = (AuthorRequest) p;

                    // Both start empty. command stays empty when the request has no cmd argument,
                    // and that is the condition for sending priv-lvl below.
                    String command = "";
                    String service = "";
                    // Counts the argument slots the reply needs: one for priv-lvl when
                    // sendPrivilege is on, and, with sendGroups, one per non-empty list. Example:
                    // both switches on, two allowed commands, one allowed configuration and the
                    // other three lists empty give size 3.
                    int size = 0;
                    if (tacacsAppsConfiguration.getSendPrivilege())
                        size++;
                    if (tacacsAppsConfiguration.getSendGroups()){
                        // These lists are fetched here only for counting; the block below fetches
                        // them again to build the argument values.
                        List<String>allowedSavedCommands = tacacsAuthenticationHandler.getAllowedCommands(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        if (allowedSavedCommands.size()>0)
                            size++;
                        List<String> deniedSavedCommands = tacacsAuthenticationHandler.getDeniedCommands(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        if (deniedSavedCommands.size()>0)
                            size++;
                        List<String> allowedSavedConfiguration = tacacsAuthenticationHandler.getAllowedConfiguration(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        if (allowedSavedConfiguration.size()>0)
                            size++;
                        List<String> deniedSavedConfiguration = tacacsAuthenticationHandler.getDeniedConfiguration(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        if (deniedSavedConfiguration.size()>0)
                            size++;
                        List<String> userPermission = tacacsAuthenticationHandler.getUserPermissions(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        if (userPermission.size()>0)
                            size++;
                    }
                    // Sized once from the count above; slots are filled in order through index i.
                    Argument [] responseArguments = new Argument[size];
                    int i =0;
                    // priv-lvl argument carrying the granted level, not the requested one.
                    Argument privLvl = new Argument("priv-lvl", (allowedPrivilege).toString(), false);
                    LOGGER.debug("Send Privilege:{}", tacacsAppsConfiguration.getSendPrivilege());
                    LOGGER.debug(tacacsAppsConfiguration);


                    // Turns each list into one quoted string; an empty list yields an empty
                    // string, which is then left out of the reply.
                    if (tacacsAppsConfiguration.getSendGroups()){
                        List<String> allowedSavedCommands = tacacsAuthenticationHandler.getAllowedCommands(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        String sendAllowed = "";
                        if (allowedSavedCommands.size()>0)
                            sendAllowed+="\"";
                        // Every entry but the last is wrapped in parentheses and followed by a
                        // bar. Example: show .* and ping .* give "(show .*)|(ping .*)" including
                        // the quotes, while a single entry show .* gives "show .*" without
                        // parentheses.
                        for (int a=0;a<allowedSavedCommands.size()-1;a++) {
                            sendAllowed = sendAllowed+"("+allowedSavedCommands.get(a) +")|";
                        }

                        if (allowedSavedCommands.size()>1)
                            sendAllowed = sendAllowed + "("+allowedSavedCommands.get(allowedSavedCommands.size() - 1) +")\"";
                        else if (allowedSavedCommands.size()==1)
                            sendAllowed = sendAllowed+allowedSavedCommands.get(allowedSavedCommands.size() - 1) +"\"";
                        LOGGER.debug(sendAllowed);

                        // Denied commands use the same quoting and alternation format as the
                        // allowed list.
                        List<String> deniedSavedCommands = tacacsAuthenticationHandler.getDeniedCommands(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        String sendDenied = "";
                        if (deniedSavedCommands.size()>0)
                            sendDenied+="\"";
                        for (int a=0;a<deniedSavedCommands.size()-1;a++) {
                            sendDenied = sendDenied+"("+deniedSavedCommands.get(a) +")|";
                        }
                        if (deniedSavedCommands.size()>1)
                            sendDenied = sendDenied + "("+deniedSavedCommands.get(deniedSavedCommands.size() - 1) +")\"";
                        else if (deniedSavedCommands.size()==1)
                            sendDenied = sendDenied+deniedSavedCommands.get(deniedSavedCommands.size() - 1) +"\"";
                        LOGGER.debug(sendDenied);

                        // Allowed configuration entries, same format.
                        List<String> allowedSavedConf = tacacsAuthenticationHandler.getAllowedConfiguration(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        String sendAllowedConf = "";
                        if (allowedSavedConf.size()>0)
                            sendAllowedConf+="\"";
                        for (int a=0;a<allowedSavedConf.size()-1;a++) {
                            sendAllowedConf = sendAllowedConf+"("+allowedSavedConf.get(a) +")|";
                        }
                        if (allowedSavedConf.size()>1)
                            sendAllowedConf = sendAllowedConf + "("+allowedSavedConf.get(allowedSavedConf.size() - 1) +")\"";
                        else if (allowedSavedConf.size()==1)
                            sendAllowedConf = sendAllowedConf+allowedSavedConf.get(allowedSavedConf.size() - 1) +"\"";
                        LOGGER.debug(sendAllowedConf);

                        // Denied configuration entries, same format.
                        List<String> denySavedConf = tacacsAuthenticationHandler.getDeniedConfiguration(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        String sendDeniedConf = "";
                        if (denySavedConf.size()>0)
                            sendDeniedConf+="\"";
                        for (int a=0;a<denySavedConf.size()-1;a++) {
                            sendDeniedConf = sendDeniedConf+"("+denySavedConf.get(a) +")|";
                        }
                        if (denySavedConf.size()>1)
                            sendDeniedConf = sendDeniedConf + "(" +denySavedConf.get(denySavedConf.size() - 1)+")\"";
                        else if (denySavedConf.size()==1)
                            sendDeniedConf = sendDeniedConf+denySavedConf.get(denySavedConf.size() - 1) +"\"";
                        LOGGER.debug(sendDeniedConf);

                        // User permissions are joined with single spaces instead of an
                        // alternation: view and control give "view control" including the quotes.
                        List<String> userPermissions =  tacacsAuthenticationHandler.getUserPermissions(tacacsAppsConfiguration.getCustomerId(),allowedPrivilege,vendorId);
                        String sendUserPermission = "";
                        if (userPermissions.size()>0)
                            sendUserPermission += "\"";
                        for (int a=0;a<userPermissions.size()-1;a++)
                            sendUserPermission = sendUserPermission+userPermissions.get(a) + " ";
                        if (userPermissions.size()>0)
                            sendUserPermission = sendUserPermission + userPermissions.get(userPermissions.size()-1) +"\"";
                        LOGGER.debug(sendUserPermission);
                        // Attribute names returned to the device for the five lists.
                        Argument allow_commands_regexps = new Argument("allow-commands", sendAllowed, false);
                        Argument deny_commands_regexps = new Argument("deny-commands", sendDenied, false);
                        Argument allow_configuration_regexps = new Argument("allow-configuration", sendAllowedConf, false);
                        Argument deny_configuration_regexps = new Argument("deny-configuration", sendDeniedConf, false);
                        Argument user_permissions = new Argument("user-permissions", sendUserPermission, false);
                        // Only non-empty values are placed, in this fixed order, each taking the
                        // next slot counted earlier.
                        if (!sendAllowed.equals(""))
                            responseArguments[i++] = allow_commands_regexps;
                        if (!sendDenied.equals(""))
                            responseArguments[i++] = deny_commands_regexps;
                        if (!sendAllowedConf.equals(""))
                            responseArguments[i++] = allow_configuration_regexps;
                        if (!sendDeniedConf.equals(""))
                            responseArguments[i++] = deny_configuration_regexps;
                        if (!sendUserPermission.equals(""))
                            responseArguments[i++] = user_permissions;
                    }


                    // Rebuilds the command being authorized: cmd starts it and each cmd-arg is
                    // appended after a space, skipping empty values and <cr>. Example: cmd=show,
                    // cmd-arg=version, cmd-arg=<cr> gives show version. The service attribute is
                    // kept separately.
                    for (Argument argument : arg.arguments) {
                        if (argument.attribute.equalsIgnoreCase("cmd")) {
                            command = argument.value;
                        } else if (argument.attribute.equalsIgnoreCase("cmd-arg")) {
                            if (StringUtils.isEmpty(argument.value) || StringUtils.equalsIgnoreCase(argument.value, "<cr>")) {
                                continue;
                            }
                            command = command + " " + argument.value;
                        }
                        if (argument.attribute.equalsIgnoreCase("service")) {
                            service = argument.value;
                        }
                    }

                    LOGGER.debug("service="+service);
                    LOGGER.debug("command="+command);

                    // priv-lvl is added only when sendPrivilege is on and no command was sent. If
                    // no list argument was placed either, the array is replaced by null so the
                    // reply carries no arguments.
                    if (tacacsAppsConfiguration.getSendPrivilege() && StringUtils.isBlank(command)) {
                        responseArguments[i++] = privLvl;
                    } else {
                        if(i == 0){
                            responseArguments = null;
                        }
                    }

                    try {
                        // Resolves the user named in the request within the application's
                        // customer.
                        endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(tacacsAppsConfiguration.getCustomerId(), arg.user, true);
                        // Access requires two things. The session must have no username, or its
                        // username must equal the request's user ignoring case. The handler must
                        // also approve the service, command and granted level for the configured
                        // vendor.
                        Boolean isValid = (mousername == null || StringUtils.equalsIgnoreCase(mousername, arg.user))
                                && tacacsAuthenticationHandler.verifyPrivilegeAccess(endUser,service,command,allowedPrivilege,tacacsAppsConfiguration.getVendorId());
                        // Authorizing the enable command marks the resolved user as being in the
                        // enable-password flow.
                        if ( command.equalsIgnoreCase("enable")){
                            TacacsDataRegistry.setEnablePassword(endUser.getUsername(),true);
                        }
                        // PASS_ADD returns the built arguments; otherwise the reply is Access
                        // Denied. Both outcomes are audited with the requested and granted levels,
                        // and neither ends the session.
                        if (endUser != null && isValid) {
                            LOGGER.debug("Sending Success response");
                            r = new AuthorReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.AUTHOR.STATUS.PASS_ADD,
                                    "",
                                    "",
                                    responseArguments,
                                    key);
                            tacacs.write(r);
                            tacacsAuthenticationHandler.addTacacsAuthAudit(mousername,endUser.getCustomerId(),r.getServerMessage(),service,command,arg.authen_type.name(),tacacsAppsConfiguration.getClientName(),arg.rem_addr,arg.authen_service.name(),((AuthorReply)r).status.name(),vendorName,priv_lvl11,allowedPrivilege,tacacsAppsConfiguration);
                        }else {
                            LOGGER.debug("Access Denied");
                            r = new AuthorReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),TAC_PLUS.AUTHOR.STATUS.FAIL,"Access Denied","Access Denied",null,key);
                            tacacs.write(r);
                            tacacsAuthenticationHandler.addTacacsAuthAudit(mousername,endUser.getCustomerId(),r.getServerMessage(),service,command,arg.authen_type.name(),tacacsAppsConfiguration.getClientName(),arg.rem_addr,arg.authen_service.name(),((AuthorReply)r).status.name(),vendorName,priv_lvl11,allowedPrivilege,tacacsAppsConfiguration);
                        }
                    } catch (Exception e) {
                        // Any exception raised in the block above is answered with FAIL Invalid
                        // User and audited, and the session is ended.
                        r = new AuthorReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.AUTHOR.STATUS.FAIL,
                                "Invalid User",
                                "User could not be found.",
                                null,
                                key);
                        tacacs.write(r);
                        // the user lookup may have failed, so fall back to the application's customer
                        tacacsAuthenticationHandler.addTacacsAuthAudit(mousername,endUser != null ? endUser.getCustomerId() : tacacsAppsConfiguration.getCustomerId(),r.getServerMessage(),service,command,arg.authen_type.name(),tacacsAppsConfiguration.getClientName(),arg.rem_addr,arg.authen_service.name(),((AuthorReply)r).status.name(),vendorName,priv_lvl11,allowedPrivilege,tacacsAppsConfiguration);
                        end(r);
                    }

                    break;
                // Accounting has the same licence gate, answered with an ERROR accounting status
                // and an ended session.
                case ACCT:
                    try {
                        licensingUtility.checkExpiry(tacacsAppsConfiguration.getCustomerId(), "NONE");
                    } catch (LicenseException e) {
                        LOGGER.error("License expired for accounting");
                        r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.ACCT.STATUS.ERROR,
                                e.getMessage(),
                                "License Failed for Tacacs-Accounting",
                                key);
                        tacacs.write(r);
                        end(r);
                        break;
                    }
                    EndUser endUsertacacs;
                    // Each ACCT packet is treated as an AcctRequest. Every path below writes one
                    // reply and ends the session.
                    AcctRequest acctRequest = (AcctRequest) p;
                    // Hex session ID recorded in accounting audits.
                    String SessionId = Packet.toHex(p.header.sessionID);
                    // Flag value compared as a whole below, so any combination other than the four
                    // handled values counts as unhandled.
                    int flagStatus = acctRequest.flags;
                    try {
                        // The request's user must resolve within the customer before any counter
                        // or audit work.
                        endUsertacacs = endUserHandler.getEndUserByUsernameOrEmailOrPhone(tacacsAppsConfiguration.getCustomerId(), acctRequest.user, true);
                    } catch (Exception e) {

                        // A failed user lookup is answered with an ERROR reply with empty
                        // messages.
                        r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.ACCT.STATUS.ERROR,
                                "",
                                "",
                                key);
                        tacacs.write(r);
                        end(r);
                        break;
                    }
                    // Whether accounting audit is enabled is read from the configuration
                    // TacacsRegistry holds for this client IP, not from this instance's copy.
                    Boolean hasEnabledAccountingAudit = TacacsRegistry.getTacacsAppsConfigurationFromRegistry(tacacsAppsConfiguration.getClientIp()).getIsAccountingAuditEnabled();

                    // Counter updates and audit records happen only when auditing is enabled, the
                    // session has a username, and the flags are 2, 4, 8 or 0x0a.
                    if (hasEnabledAccountingAudit && (flagStatus == 2 || flagStatus == 4 || flagStatus == 8 || flagStatus == 0x0a) && mousername != null) {

                        // Flag 2 starts a session: the user's counter rises by one, a missing
                        // counter counting as 0, so a first start stores 1; Session Started is
                        // audited and answered with SUCCESS.
                        if (flagStatus == 2)
                        {
                            LOGGER.debug("Accounting request with flag status 2 : Start the session");
                            Long currentSessionCount = TacacsRegistry.getTacacsConcurrentSessionCount(mousername + "concurrentSession");
                            if (currentSessionCount == null) {
                                currentSessionCount = 0L;
                            }
                            TacacsRegistry.updateTacacsConcurrentSessionCount(mousername + "concurrentSession", (currentSessionCount + 1));
                            tacacsAuthenticationHandler.addTacacsAcctAudit(mousername,endUsertacacs.getCustomerId(),tacacsAppsConfiguration.getClientIp(),SessionId,tacacsAppsConfiguration.getClientIp(),"Session Started",vendorName);
                            r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.ACCT.STATUS.SUCCESS,
                                    "Session Started",
                                    "Session Started",
                                    key);

                            tacacs.write(r);
                            end(r);
                            break;
                        }
                        else if(flagStatus == 4)
                        {
                            // Flag 4 stops a session: the counter drops by one, e.g. from 2 to 1,
                            // and Session Stopped is audited and answered with SUCCESS.
                            LOGGER.debug("Accounting request with flag status 4: stop the session");
                            Long currentSessionCount = TacacsRegistry.getTacacsConcurrentSessionCount(mousername + "concurrentSession");
                            if (currentSessionCount == null) {
                                currentSessionCount = 0L;
                            }
                            TacacsRegistry.updateTacacsConcurrentSessionCount(mousername + "concurrentSession", (currentSessionCount - 1));
                            tacacsAuthenticationHandler.addTacacsAcctAudit(mousername,endUsertacacs.getCustomerId(),tacacsAppsConfiguration.getClientIp(),SessionId,tacacsAppsConfiguration.getClientIp(),"Session Stopped",vendorName);
                            r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.ACCT.STATUS.SUCCESS,
                                    "Session Stopped",
                                    "Session Stopped",
                                    key);

                            tacacs.write(r);
                            end(r);
                            break;
                        }
                        else if(flagStatus == 8)
                        {
                            // Flag 8 is logged and audited as Session Updated and answered with
                            // SUCCESS.
                            LOGGER.debug("Accounting request with flag 8 : Update the session");
                            Long currentSessionCount = TacacsRegistry.getTacacsConcurrentSessionCount(mousername + " concurrent Session");
                            if (currentSessionCount == null) {
                                currentSessionCount = 0L;
                            }
                            TacacsRegistry.updateTacacsConcurrentSessionCount(mousername + "concurrentSession", (currentSessionCount - 1));
                            tacacsAuthenticationHandler.addTacacsAcctAudit(mousername,endUsertacacs.getCustomerId(),tacacsAppsConfiguration.getClientIp(),SessionId,tacacsAppsConfiguration.getClientIp(),"Session Updated",vendorName);
                            r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.ACCT.STATUS.SUCCESS,
                                    "Session Updated",
                                    "Session Updated",
                                    key);

                            tacacs.write(r);
                            end(r);
                            break;
                        }
                        else if(flagStatus == 0x0a)
                        {
                            // 0x0a is 10, as the log text says; it is audited as Session Watchdog
                            // No Update and answered with SUCCESS.
                            LOGGER.debug("Accounting request with flag 10 : Update the session");
                            Long currentSessionCount = TacacsRegistry.getTacacsConcurrentSessionCount(mousername + " concurrent Session");
                            if (currentSessionCount == null) {
                                currentSessionCount = 0L;
                            }
                            TacacsRegistry.updateTacacsConcurrentSessionCount(mousername + "concurrentSession", (currentSessionCount - 1));
                            tacacsAuthenticationHandler.addTacacsAcctAudit(mousername,endUsertacacs.getCustomerId(),tacacsAppsConfiguration.getClientIp(),SessionId,tacacsAppsConfiguration.getClientIp(),"Session Watchdog No Update",vendorName);
                            r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.ACCT.STATUS.SUCCESS,
                                    "Session Watchdog No Update",
                                    "Session Watchdog No Update",
                                    key);

                            tacacs.write(r);
                            end(r);
                            break;
                        }
                        else
                        {
                            r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                    TAC_PLUS.ACCT.STATUS.ERROR,
                                    "",
                                    "",
                                    key);

                            tacacs.write(r);
                            end(r);
                            break;
                        }

                    }
                    else if(!hasEnabledAccountingAudit){
                        // Accounting audit is switched off for this client: ERROR with an
                        // explanatory message, and no counter change.
                        r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.ACCT.STATUS.ERROR,
                                "Accounting is not configured for this application",
                                "",
                                key);

                        tacacs.write(r);
                        end(r);
                        break;
                    }

                    else
                    {

                        // Auditing is on, but the flags are not one of the four handled values or
                        // the session has no username: ERROR with empty messages.
                        r = new AcctReply(p.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0),
                                TAC_PLUS.ACCT.STATUS.ERROR,
                                "",
                                "",
                                key);
                        tacacs.write(r);
                        end(r);
                        break;
                    }
                default:
                    break;
        }

    }

    //check is device locked
    private Boolean checkDeviceLocked(String ip)
    {
        // The lock state for the given IP comes straight from
        // TacacsAuthenticationHandler.isDeviceLocked.
        return tacacsAuthenticationHandler.isDeviceLocked(ip);
    }
    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    /**
     * A replacement handler still receives the DAO, because handlePacket sets it on every call.
     */
    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

}
