/*
 * Wraps the Google OAuth 2.0 and Admin Directory client libraries: the constructor loads client
 * secrets from a resource and builds an authorization-code flow, which later calls use to build
 * consent URLs, exchange codes for credentials and refresh stored tokens. Those credentials are
 * then passed into the directory methods, each of which builds a fresh Directory client on the
 * shared HTTP transport and JSON factory to list, create, update or delete users, groups and group
 * members. The batch user methods write a per-user status onto the input objects and gather them
 * into one response rather than stopping at a Google error response. The flow and secrets are set
 * once during construction, so the methods that read them depend on that constructor having
 * completed.
 */
package com.lanvirio.mobileauth.otp.googleapps.handler;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeRequestUrl;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.directory.Directory;
import com.google.api.services.directory.model.Group;
import com.google.api.services.directory.model.Groups;
import com.google.api.services.directory.model.Member;
import com.google.api.services.directory.model.User;
import com.google.api.services.directory.model.UserName;
import com.google.api.services.directory.model.UserPhone;
import com.google.api.services.directory.model.Users;
import com.google.api.services.oauth2.Oauth2;
import com.google.api.services.oauth2.model.Userinfo;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsAuthStatus;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsers;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsersResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationFormats;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.googleapps.exception.CodeExchangeException;
import com.lanvirio.mobileauth.otp.loaders.googleapps.exception.GetCredentialsException;
import com.lanvirio.mobileauth.otp.loaders.utils.RandomPasswordGenerator;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;

import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha1Hash;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONArray;

public class GoogleAppsUtility {

    private static final Logger LOGGER = LogManager.getLogger(GoogleAppsUtility.class.getName());

    private static final String APPLICATION_NAME = "SampleAuthApp";
    private static final String SHA1_HASH_FUNCTION = "SHA-1";

    /**
     * Resource path read by initializeClientSecrets through ResourceContext; it must name a Google
     * client-secrets JSON file.
     */
    private final String clientSecretsLocation;

    /**
     * Base redirect URI used both when building the consent URL and when exchanging the code;
     * OAuth requires the two to match.
     */
    private final String redirectUrl;
    /**
     * OAuth scopes requested by the flow; filled once in the constructor before the flow is built,
     * since the builder takes the set at build time.
     */
    private final Set<String> scopes = new HashSet<>();
    /**
     * Loaded lazily by initializeClientSecrets and also read directly by
     * createCredentialWithRefreshToken, so it must be non-null before that method runs.
     */
    private GoogleClientSecrets clientSecrets = null;
    /**
     * Built once by initializeFlow; the null check there keeps later calls from rebuilding it.
     */
    private GoogleAuthorizationCodeFlow flow = null;
    /**
     * Shared transport reused by the flow, credentials and every Oauth2 and Directory client this
     * class builds.
     */
    private final HttpTransport httpTransport = new NetHttpTransport();
    private final JacksonFactory jsonFactory = new JacksonFactory();

    /**
     * Creates a new instance of a GoogleAppsUtility
     *
     * @throws SystemException a wrapped Google apps exception.
     */
    protected GoogleAppsUtility(String clientSecretsLocation, String redirectUrl) throws SystemException {

        // Every failure here, including the SystemException thrown for a null flow or secrets,
        // lands in the catch below and is rethrown as a fresh SystemException wrapping it, so
        // callers always see GOOGLE_APPS_INIT_ERROR.
        try {
            //Initialize all the required data.
            this.clientSecretsLocation = clientSecretsLocation;
            this.redirectUrl = redirectUrl;

            // Scopes must be added before initializeFlow, because the flow copies this set when
            // built.
            scopes.add("https://www.googleapis.com/auth/admin.directory.user");   //Scope to add, edit, manage admin users
            scopes.add("https://www.googleapis.com/auth/userinfo.profile");       //Scope to fetch user info from google oauth
            scopes.add("https://www.googleapis.com/auth/admin.directory.group");
            scopes.add("email");                                                   //Scope to fetch the user's email id

            //Initialize the oauth flow.
            initializeFlow();
            // Guards against construction appearing to succeed without usable secrets or a flow,
            // which every OAuth method below needs.
            if (flow == null || clientSecrets == null) {
                //Flow and required google apps data initialization failed.
                throw new SystemException(SystemErrorCode.GOOGLE_APPS_INIT_ERROR);
            }
        } catch (Exception e) {
            LOGGER.error("Exception initializing Google Apps Data", e);
            throw new SystemException(e, SystemErrorCode.GOOGLE_APPS_INIT_ERROR);
        }
    }


    /**
     * Initialize the Google auth flow.
     *
     * @throws SystemException Google apps exceptions.
     */
    private void initializeFlow() throws SystemException {
        try {
            // The local clientSecrets below shadows the field, but initializeClientSecrets also
            // stores the loaded value in the field, so both end up the same object.
            if (flow == null) {
                GoogleClientSecrets clientSecrets = initializeClientSecrets();

                //The flow of the application.
                flow = new GoogleAuthorizationCodeFlow.Builder(
                        httpTransport,
                        jsonFactory,
                        clientSecrets,
                        scopes)
                        .setAccessType("offline")
                        .setApprovalPrompt("force")
                        .build();
            }
        } catch (Exception e) {
            throw new SystemException(e, SystemErrorCode.GOOGLE_APPS_INIT_ERROR);
        }
    }

    /**
     * Initialize the client secrets
     *
     * @return the client secrets
     * @throws SystemException system exceptions
     */
    private GoogleClientSecrets initializeClientSecrets() throws SystemException {
        try {
            // The secrets are read from the resource only on the first call; later calls return
            // the cached value.
            if (clientSecrets == null) {
                clientSecrets = GoogleClientSecrets.load(jsonFactory, new InputStreamReader(
                        ResourceContext.getResourceAsStream(clientSecretsLocation)));
            }
            return clientSecrets;
        } catch (Exception e) {
            throw new SystemException(e, SystemErrorCode.GOOGLE_APPS_INIT_ERROR);
        }
    }

    /**
     * Returns the OAuth 2.0 authorization flow.
     *
     * @return AuthorizationCodeFlow.
     */
    protected GoogleAuthorizationCodeFlow getFlow() {
        // Returns null only if initializeFlow never built the flow, which the constructor already
        // rejects.
        return flow;
    }

    /**
     * Creates a credential instance with the refresh token.
     *
     * @param refreshToken the refresh token
     * @return the google credential
     * @throws BusinessException business exceptions
     */
    protected GoogleCredential createCredentialWithRefreshToken(String refreshToken) throws BusinessException {
        // Builds a credential holding only a refresh token and then calls refreshToken, which
        // contacts the token server using the client secrets to obtain a fresh access token; any
        // failure, such as a revoked or empty token, becomes a GetCredentialsException with
        // GOOGLE_APPS_CREDENTIAL_ERROR.
        try {
            //Obtain the refresh token
            TokenResponse tokenResponse = new TokenResponse();
            tokenResponse.setRefreshToken(refreshToken);

            //Create a new one and refresh
            GoogleCredential credential = new GoogleCredential.Builder().setTransport(httpTransport)
                    .setJsonFactory(jsonFactory)
                    .setClientSecrets(clientSecrets).build()
                    .setFromTokenResponse(tokenResponse);

            credential.refreshToken();
            return credential;
        } catch (Exception e) {
            LOGGER.error("Exception createCredentialWithRefreshToken", e);
            throw new GetCredentialsException(e, BusinessErrorCode.GOOGLE_APPS_CREDENTIAL_ERROR);
        }
    }

    /**
     * Builds and exchanges the authorization code for oAuth2 credentials
     *
     * @param authorizationCode the code that is received from the user authentication.
     * @return The Credential object if successful exchange.
     */
    protected Credential exchangeAuthorizationCodeForOauthCredentials(String authorizationCode)
            throws BusinessException {
        try {
            GoogleAuthorizationCodeFlow flow = getFlow();

            //Exchanges a code for an access token
            GoogleTokenResponse response = flow.newTokenRequest(authorizationCode)
                    .setRedirectUri(redirectUrl)
                    .execute();

            // The user id passed is null, so the credential is created from the token response
            // without being tied to a named user.
            return flow.createAndStoreCredential(response, null);
        } catch (Exception e) {
            LOGGER.error("Exception exchangeAuthorizationCodeForOauthCredentials", e);
            // The cause is only logged; callers receive a CodeExchangeException built with null,
            // so the original error is not carried along.
            throw new CodeExchangeException(null);
        }
    }

    /**
     * Build an authorization url to make the consent page.
     *
     * @param userId the user id.
     * @param state  the state parameter
     * @return the authorization url
     * @throws BusinessException the thrown exception.
     */
    protected String getAuthorizationUrl(String userId, String state) throws BusinessException {
        try {
            // The state value is echoed back by Google on the redirect, letting the caller match
            // the callback to this request.
            GoogleAuthorizationCodeRequestUrl urlBuilder = getFlow().newAuthorizationUrl()
                    .setRedirectUri(redirectUrl)
                    .setState(state);
            // Adds user_id as an extra query parameter on the consent URL alongside the standard
            // OAuth ones.
            urlBuilder.set("user_id", userId);
            return urlBuilder.build();
        } catch (Exception e) {
            LOGGER.error("Exception getAuthorizationUrl", e);
            throw new GetCredentialsException(e, BusinessErrorCode.GOOGLE_APPS_AUTH_URL);
        }
    }

    /**
     * Obtain the user information from the given credential.
     *
     * @param credentials the credentials obtained from authorization code exchange
     * @return the user info.
     * @throws BusinessException the thrown exception.
     */
    protected Userinfo getUserInfo(Credential credentials) throws BusinessException {

        Userinfo userInfo = null;

        // A network or API failure is only logged here; userInfo then stays null and falls through
        // to the check below.
        try {
            Oauth2 oauth2 = new Oauth2.Builder(httpTransport, jsonFactory, credentials).build();
            userInfo = oauth2.userinfo().get().execute();
            LOGGER.debug(userInfo.toPrettyString());
        } catch (IOException e) {
            LOGGER.error("Exception getUserInfo", e);
        }

        //Check the user information
        if (userInfo != null && userInfo.getId() != null) {
            return userInfo;
        } else {
            throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_INCORRECT_USERID);
        }
    }

    /**
     * Fetches the directory service instance.
     *
     * @param adminCredentials the oauth credentials.
     * @return Instance of directory service.
     * @throws BusinessException business exceptions.
     */
    protected Directory getDirectoryService(Credential adminCredentials) throws BusinessException {
        // A new Directory client is built on every call; none of the callers cache it across
        // methods.
        Directory directoryService = new Directory.Builder(httpTransport, jsonFactory, adminCredentials)
                .setApplicationName(APPLICATION_NAME)
                .build();

        if (directoryService == null) {
            throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_DIR_INVALID);
        }

        return directoryService;
    }

    /**
     * Checks if the given administrator user is a google apps admin user.
     *
     * @param adminCredentials the admin credentials.
     * @param adminUserId      the admin user id.
     * @return true or false based on the user being an admin user.
     * @throws BusinessException the thrown exception.
     */
    protected boolean isGoogleAppsAdminUser(Credential adminCredentials, String adminUserId) throws BusinessException {

        try {

            // Fetches the admin's own directory record and reads its admin flag.
            User user = this.getDirectoryService(adminCredentials).users().get(adminUserId).execute();
            return user.getIsAdmin();
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_ADMIN_ERROR);
        }
    }

    /**
     * Updates the passwords for the end users in google apps.
     *
     * @param adminCredentials The admin credentials.
     * @param googleAppsEndUsers end users whose passwords' need to be updated.
     * @throws BusinessException Exception thrown from business.
     */
    protected void updatePassword(Credential adminCredentials, List<GoogleAppsEndUserCredentials> googleAppsEndUsers)
            throws BusinessException {
        try {

            // The service is built once for the whole batch, and each user gets its own update
            // request.
            Directory directoryService = this.getDirectoryService(adminCredentials);
            for (GoogleAppsEndUserCredentials googleAppsEndUser : googleAppsEndUsers) {
                User user = new User();
                // Declaring SHA-1 as the hash function tells Google the password value is already
                // a SHA-1 hash, so the stored hashed password is sent without being hashed again.
                user.setHashFunction(SHA1_HASH_FUNCTION);
                user.setPassword(googleAppsEndUser.getHashedPassword());
                LOGGER.debug("Updating password for the user: {}", googleAppsEndUser.getEndUserPrimaryEmail());
                Directory.Users.Update updateUser = directoryService.users()
                        .update(googleAppsEndUser.getEndUserPrimaryEmail(), user);
                User updatedUser = updateUser.execute();
                LOGGER.debug("Updated User: " + updatedUser.toPrettyString());
            }
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_ADMIN_ERROR);
        }
    }

    /**
     * Lists every user of the admin's own account, ordered by email, following page tokens until
     * the last page; an IOException on any page becomes GOOGLE_APPS_ADMIN_ERROR.
     */
    public List<User> getUsers(Credential googleCredential) throws BusinessException {

        try {
            Directory directoryService = this.getDirectoryService(googleCredential);

            Directory.Users.List list = directoryService.users().list()
                    .setCustomer("my_customer")
                    .setOrderBy("email"); // orderby = email

            Users result = list.execute();
            List<User> users = result.getUsers(); //get users
            // Each following page is requested with the previous page's token, and its users are
            // appended to the list returned with the first page, so the result grows page by page
            // until no token is returned.
            while (result.getNextPageToken() != null) { // check if we have more users
                LOGGER.debug("Fetch next page list-" + result.getNextPageToken());
                result = directoryService.users().list().setCustomer("my_customer")
                        .setOrderBy("email").setPageToken(result.getNextPageToken()).execute();

                users.addAll(result.getUsers()); // add users
            }

            if (users == null || users.size() == 0) {
                LOGGER.debug("No users found.");
            } else {

                LOGGER.debug("Users:" + users.size());
            }
            return users;
        } catch (IOException e) {

            LOGGER.error(e.getMessage(), e);

            throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_ADMIN_ERROR);
        }
    }

    /**
     * Returns the display names of the account's groups from a single list request; no page token
     * is followed, and any failure is logged and rethrown as a BusinessException with
     * GOOGLE_APPS_ADMIN_ERROR.
     */
    public List<String> getGroups(Credential googleCredential) throws IOException {
        List<String> groups = new ArrayList<>();

        Directory directoryService = this.getDirectoryService(googleCredential);
        try {
            Groups googleGroups = directoryService.groups().list().setCustomer("my_customer").execute();
            // the groups list is absent when the customer has no groups
            if (googleGroups.getGroups() != null && googleGroups.getGroups().size() > 0) {
                for (Group g : googleGroups.getGroups()) {
                    groups.add(g.getName());
                }
            }

            return groups;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_ADMIN_ERROR);
        }
    }

    /**
     * Returns the names of the groups that the given email is a member of; any failure is logged
     * and turns into an empty array, so callers cannot tell an error from a user with no groups.
     */
    public String[] getUserGroups(Credential googleCredential, String primaryEmail) throws IOException {
        LOGGER.debug("Getting Groups for User : " + primaryEmail);
        List<String> groups = new ArrayList<>();

        Directory directoryService = this.getDirectoryService(googleCredential);
        try {
            // Filtering by user key lists the groups containing that user rather than the
            // account's groups.
            Groups googleGroups = directoryService.groups().list().setUserKey(primaryEmail).execute();
            LOGGER.debug("FETCHED Google GROUPS FOR USER : " + googleGroups.toString());
            if (googleGroups.getGroups().size() > 0) {
                for (Group g : googleGroups.getGroups()) {
                    groups.add(g.getName());
                }
            }
            LOGGER.debug("FETCHED GROUPS FOR USER : " + groups);
            return groups.toArray(new String[groups.size()]);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return new String[0];
        }
    }

    /**
     * Creates one Google user per provisioning entry and marks each entry success or error; a
     * Google error response on one user is recorded and the loop moves on, while any other
     * exception leaves the method and skips the remaining users.
     */
    public GoogleAppsUsersResponse createUsers(Credential googleCredential,
                                               List<EndUserProvisioningDetails> googleAppsEndUsers)
            throws Exception {
        GoogleAppsUsersResponse response = new GoogleAppsUsersResponse();
        GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();

        for (EndUserProvisioningDetails googleAppsEndUser : googleAppsEndUsers)
            try {

                Directory directoryService = this.getDirectoryService(googleCredential);
                // The details map supplies firstName, lastName and phone; the cast assumes
                // getUserDetailsMap returns a HashMap.
                HashMap<String, String> map = (HashMap<String, String>) googleAppsEndUser.getUserDetailsMap();

                LOGGER.debug("map: " + map);

                UserName username = new UserName();
                username.setGivenName(map.get("firstName"));
                username.setFamilyName(map.get("lastName"));

                List<UserPhone> userphones = new ArrayList<>();
                UserPhone userphone = new UserPhone();

                // A phone is attached only when the value is non-blank, so an absent or
                // whitespace-only phone leaves the list empty.
                if (StringUtils.isNoneBlank(map.get("phone"))) {
                    LOGGER.debug("phone not null");
                    userphone.setValue(map.get("phone"));
                    userphones.add(userphone);
                }

                // A random password is generated and only its SHA-1 hex form is sent; the plain
                // value is not kept or returned.
                String password = RandomPasswordGenerator.generatePassword();
                String hashedPassword = new Sha1Hash(password).toString();

                User user = new User();
                user.setName(username);
                user.setPrimaryEmail(googleAppsEndUser.getEnduserPrimaryEmail());
                if (userphones != null) {
                    user.setPhones(userphones);
                }

                user.setPassword(hashedPassword);


                Directory.Users.Insert grequest = directoryService.users().insert(user);
                User createdUser = grequest.execute();
                LOGGER.debug("Created User Json response: " + createdUser.toPrettyString());

                googleAppsEndUser.setUserStatus("success");

            } catch (GoogleJsonResponseException e) {
                // Google's error body is parsed as JSON and its message is copied both to the
                // response and to this user; since each failure overwrites the response message,
                // it ends up holding the last failure's text.
                LOGGER.debug("catch googlejsonresponse - error in create user google apps utility " + e.getStatusMessage());
                JSONObject errorResponse = new JSONObject(e.getContent());
                response.setMessage(errorResponse.getString("message"));
                response.setStatus(GoogleAppsAuthStatus.ERROR);

                googleAppsEndUser.setUserStatus("error");
                googleAppsEndUser.setStatusDescription(errorResponse.getString("message"));
                LOGGER.error(e.getMessage(), e);
            }

        // The same list passed in is returned, now carrying the status set for each entry.
        googleAppsUsers.setUsers(googleAppsEndUsers);
        response.setGoogleAppsUsers(googleAppsUsers);

        return response;
    }

    /**
     * Returns TRUE when the group is created and also when Google answers with an error response,
     * which is treated as the group already existing; any other exception returns FALSE.
     */
    public Boolean createGroupInGoogleApps(Credential googleCredential, String groupName, String groupEmail) {

        try {
            Directory directoryService = this.getDirectoryService(googleCredential);

            Group googleGroup = new Group();
            googleGroup.setName(groupName);
            // Marks the group as created by an administrator.
            googleGroup.setAdminCreated(Boolean.TRUE);
            googleGroup.setEmail(groupEmail);

            Group createdGroup = directoryService.groups().insert(googleGroup).execute();
            LOGGER.debug("Added a New Group in Google Apps : " + groupName + " Group Email : " + groupEmail);
            return Boolean.TRUE;
        } catch (GoogleJsonResponseException g) {
            LOGGER.debug("The Group Was already Present in GSuite.");
            return Boolean.TRUE;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Boolean.FALSE;
        }

    }

    /**
     * Looks the group up by email to get its id and deletes it by that id; a Google error response
     * from either call is treated as the group being absent and still returns TRUE.
     */
    public Boolean deleteGroupInGoogleApps(Credential googleCredential, String groupEmail) {

        try {
            Directory directoryService = this.getDirectoryService(googleCredential);
            Group group = directoryService.groups().get(groupEmail).execute();

            directoryService.groups().delete(group.getId()).setGroupKey(group.getId()).execute();
            LOGGER.debug("Deleted following Group from Google Apps : " + groupEmail);
            return Boolean.TRUE;
        } catch (GoogleJsonResponseException g) {
            LOGGER.debug("The Group Was not Present on GSuite Side");
            return Boolean.TRUE;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Boolean.FALSE;
        }

    }


    /**
     * Looks the group up by email, then inserts each member using the group id; a Google error
     * response for one member is logged as already present and the loop continues, while any other
     * failure ends the method with only a log entry.
     */
    public void addUsertoGoogleGroup(Credential googleCredential, List<Member> members, String groupEmail) {

        try {
            Directory directoryService = this.getDirectoryService(googleCredential);
            Group group = directoryService.groups().get(groupEmail).execute();

            for (Member m : members) {
                try {
                    directoryService.members().insert(m.getEmail(), m).setGroupKey(group.getId()).execute();
                } catch (GoogleJsonResponseException g) {
                    LOGGER.error("User : " + m.getEmail() + " Is already a member of Group : " + group.getName());
                }
            }

        } catch (Exception e) {
            // Logs only the part of the group email before the at sign, so for a group named sales
            // the message ends in sales.
            LOGGER.error("Error occured while Adding users to Group : " + groupEmail.split("@")[0]);
        }
    }

    /**
     * Mirrors addUsertoGoogleGroup: each member is removed by email from the group found by its
     * email, and a Google error response for one member is logged as not present before moving on.
     */
    public void removeUserFromGoogleGroup(Credential googleCredential, List<Member> members, String groupEmail) {

        try {
            Directory directoryService = this.getDirectoryService(googleCredential);
            Group group = directoryService.groups().get(groupEmail).execute();

            for (Member m : members) {
                try {
                    directoryService.members().delete(group.getId(), m.getEmail()).setGroupKey(group.getId()).execute();
                } catch (GoogleJsonResponseException g) {
                    LOGGER.error("User : " + m.getEmail() + " Was Not Present in Group : " + group.getName());
                }
            }

        } catch (Exception e) {
            LOGGER.error("Error occured while Deleting Users from Group : " + groupEmail.split("@")[0]);
        }
    }

    /**
     * Appends the customer id and administrator email as path segments; for example base cb,
     * customer 42 and email admin give cb/42/admin. Nothing is encoded, so characters in either
     * value pass through unchanged.
     */
    protected static String getCustomerRedirectUrl(String redirectUrl, String customerId, String googleAdministratorEmail) {
        String customerSpecificRedirectUrl = redirectUrl;
        customerSpecificRedirectUrl = customerSpecificRedirectUrl + "/" + customerId + "/" + googleAdministratorEmail;
        return customerSpecificRedirectUrl;
    }

    /**
     * Builds a 10-character string from the CHARSET_azAZ_09 character set using SecureRandom;
     * nextInt(n) returns 0 to n-1, so each index stays inside the set.
     */
    protected String getRandomString() {
        Random random = new SecureRandom();
        char[] result = new char[10];
        char[] characterSet = CodeGenerationFormats.CHARSET_azAZ_09.getValue().toCharArray();
        for (int i = 0; i < result.length; i++) {
            // picks a random index out of character set > random character
            int randomCharIndex = random.nextInt(characterSet.length);
            result[i] = characterSet[randomCharIndex];
        }
        return new String(result);
    }

    /**
     * Updates only the name and phones of each existing user, keyed by primary email, and records
     * success or error per entry in the same way as createUsers.
     */
    public GoogleAppsUsersResponse updateUsers(Credential googleCredential,
                                               List<EndUserProvisioningDetails> googleAppsEndUsersToBeProvisioned)
            throws Exception {

        GoogleAppsUsersResponse response = new GoogleAppsUsersResponse();
        GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();

        for (EndUserProvisioningDetails googleAppsEndUser : googleAppsEndUsersToBeProvisioned)
            try {

                Directory directoryService = this.getDirectoryService(googleCredential);
                HashMap<String, String> map = (HashMap<String, String>) googleAppsEndUser.getUserDetailsMap();

                LOGGER.debug("map: " + map);

                UserName username = new UserName();
                username.setGivenName(map.get("firstName"));
                username.setFamilyName(map.get("lastName"));

                List<UserPhone> userphones = new ArrayList<>();
                UserPhone userphone = new UserPhone();

                if (StringUtils.isNoneBlank(map.get("phone"))) {
                    LOGGER.debug("phone not null");
                    userphone.setValue(map.get("phone"));
                    userphones.add(userphone);
                }

                User user = new User();
                user.setName(username);
                // userphones is never null here, so the phones field is always set, to an empty
                // list when no phone was given.
                if (userphones != null) {
                    user.setPhones(userphones);
                }


                // The update carries only the fields set above; the password and primary email are
                // not sent.
                Directory.Users.Update grequest = directoryService.users().update(googleAppsEndUser.getEnduserPrimaryEmail(), user);
                User updatedUser = grequest.execute();
                LOGGER.debug("Created User Json response: " + updatedUser.toPrettyString());

                googleAppsEndUser.setUserStatus("success");

            } catch (GoogleJsonResponseException e) {
                LOGGER.debug("catch googlejsonresponse - error in create user google apps utility " + e.getStatusMessage());
                JSONObject errorResponse = new JSONObject(e.getContent());
                response.setMessage(errorResponse.getString("message"));
                response.setStatus(GoogleAppsAuthStatus.ERROR);

                googleAppsEndUser.setUserStatus("error");
                googleAppsEndUser.setStatusDescription(errorResponse.getString("message"));
                LOGGER.error(e.getMessage(), e);
            }

        googleAppsUsers.setUsers(googleAppsEndUsersToBeProvisioned);
        response.setGoogleAppsUsers(googleAppsUsers);

        return response;
    }

    /**
     * Flattens a JSON object into a map of strings; nested objects and arrays are converted first
     * and then stored through toString. For example a key name holding an object with givenName A
     * becomes the map entry name mapped to the string {givenName=A}.
     */
    Map<String, String> toMap(JSONObject object) throws JSONException {
        Map<String, String> map = new HashMap<>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();

            LOGGER.debug("iterate google user object - key is:" + key);

            Object value = object.get(key);

            // Only arrays of the simple JSONArray type are turned into lists; any other value,
            // nested objects aside, is stored through its own toString.
            if (value instanceof JSONArray) {
                LOGGER.debug("iterate google user object value is of type jsonarray");
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                LOGGER.debug("iterate google user object value is of type jsonobject");
                value = toMap((JSONObject) value);
            }

            LOGGER.debug("iterate google user object - value is:" + value.toString());
            map.put(key, value.toString());
        }
        return map;
    }

    /**
     * Recursively converts each element, so nested arrays become lists and nested objects become
     * string maps, keeping the element order of the array.
     */
    private List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Deletes each user by primary email and records success or error per entry; a Google error
     * response on one user is recorded and the loop continues, while any other exception leaves
     * the method and skips the rest.
     */
    public GoogleAppsUsersResponse deleteUsers(Credential googleCredential,
                                               List<EndUserProvisioningDetails> endUserProvisioningDetails)
            throws Exception {

        GoogleAppsUsersResponse response = new GoogleAppsUsersResponse();
        GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();

        for (EndUserProvisioningDetails googleAppsEndUser : endUserProvisioningDetails)
            try {

                Directory directoryService = this.getDirectoryService(googleCredential);

                // A fresh directory client is built for each user, the same as in createUsers and
                // updateUsers.
                Directory.Users.Delete grequest = directoryService.users().delete(googleAppsEndUser.getEnduserPrimaryEmail());
                grequest.execute();
                googleAppsEndUser.setUserStatus("success");

            } catch (GoogleJsonResponseException e) {
                LOGGER.debug("catch googlejsonresponse - error in create user google apps utility " + e.getStatusMessage());
                JSONObject errorResponse = new JSONObject(e.getContent());
                response.setMessage(errorResponse.getString("message"));
                response.setStatus(GoogleAppsAuthStatus.ERROR);

                googleAppsEndUser.setUserStatus("error");
                googleAppsEndUser.setStatusDescription(errorResponse.getString("message"));
                LOGGER.error(e.getMessage(), e);
            }

        googleAppsUsers.setUsers(endUserProvisioningDetails);
        response.setGoogleAppsUsers(googleAppsUsers);

        return response;
    }

}
