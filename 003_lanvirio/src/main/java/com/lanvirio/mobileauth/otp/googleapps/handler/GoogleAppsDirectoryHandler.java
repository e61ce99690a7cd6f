/*
 * Connects a customer's account here with Google's Admin Directory service, pushing local changes
 * out and pulling Google users and groups in. Every remote operation first calls
 * initializeGoogleAppsObject to load and check the customer's stored administrator credentials. It
 * goes on only when the status is SUCCESS, building a GoogleAppsUtility whose redirect URL comes
 * from the configured base URL, the customer id and the administrator email. Password resets, user
 * creates, updates and deletes, group creates and deletes, and membership changes go out to
 * Google, while getAllUsers and importGoogleGroups split Google's data into ADD and UPDATE batches
 * for the local provisioning handlers. Every collaborator and setting arrives through setters and
 * must be set before any operation runs.
 */
package com.lanvirio.mobileauth.otp.googleapps.handler;

import com.google.api.services.directory.model.Member;
import com.google.api.services.directory.model.User;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.dao.GoogleAppsEndUserCredentialsDao;
import com.lanvirio.mobileauth.otp.generators.PasswordGenerator;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsAuthStatus;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsCredentialRequest;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsCredentialResponse;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsers;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsersResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.RandomPasswordGenerator;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.ProvisioningTransactionsAuditHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha1Hash;
import org.json.JSONObject;

/**
 * Holds only injected collaborators and two configuration strings, so each call builds its own
 * GoogleAppsUtility and nothing carries over between requests.
 */
public class GoogleAppsDirectoryHandler {

    private static final Logger LOGGER = LogManager.getLogger(GoogleAppsDirectoryHandler.class.getName());

    /**
     * Passed unchanged as the first constructor argument of every GoogleAppsUtility built here.
     */
    private String clientSecretsLocation;
    /**
     * Base URL that GoogleAppsUtility.getCustomerRedirectUrl combines with the customer id and
     * administrator email for each call.
     */
    private String redirectUrl;

    /**
     * These collaborators are only assigned through the setters at the end of the class; nothing
     * here creates them.
     */
    private GoogleAppsCredentialHandler googleAppsCredentialHandler;
    private GoogleAppsEndUserCredentialsDao googleAppsEndUserCredentialsDao;
    private ProvisioningTransactionsAuditHandler provisioningTransactionsAuditHandler;
    private UserProvisioningHandler userProvisioningHandler;
    private UserGroupProvisioningHandler userGroupProvisioningHandler;
    private EndUserHandler endUserHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private UserGroupHandler userGroupHandler;

    /**
     * Sets new passwords for the request's end users in Google and then stores their hashes
     * locally. Google is updated before the local store is written, so if updatePassword throws,
     * updatePasswords is never reached. When the credential check fails, the credential-based
     * response is returned and nothing is changed. Business and system exceptions pass through as
     * thrown; any other Throwable is logged and becomes GOOGLE_APPS_PWD_RESET_ERROR.
     */
    public GoogleAppsUsersResponse resetGoogleAppsPassword(GoogleAppsUsers request) throws BusinessException, SystemException {

        GoogleAppsUsersResponse response = new GoogleAppsUsersResponse(request.getCustomerId().toString());
        try {
            // Load Credentials from the database for this customer.
            GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(request);
            // Replaces the id-only response so that the administrator email used on the next line
            // comes from the stored credentials.
            response=new GoogleAppsUsersResponse(credentialResponse);
            if(credentialResponse.getStatus() == GoogleAppsAuthStatus.SUCCESS) {

                GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation,GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl,request.getCustomerId().toString(),response.getAdministratorEmail()));

                // Get the password list in hashed format.
                List<GoogleAppsEndUserCredentials> googleAppsEndUsers = mapEndUserEmailToGoogleAppsEndUsers(request);
                // Fills in the password fields of the list in place; the same list objects are
                // then sent to Google and written locally.
                generateHashPasswords(googleAppsEndUsers, request.isAutoGeneratePassword(), request.getCleartextPassword());
                LOGGER.debug("Hashed Password list is : {}", googleAppsEndUsers);

                // Update passwords in Google Apps.
                googleAppsUtility.updatePassword(credentialResponse.getGoogleCredential(), googleAppsEndUsers);
                LOGGER.debug("Google Apps Passwords updated: {}", googleAppsEndUsers);

                // Update the password hash in the backend.
                LOGGER.debug("Update the database with the passwords: {}", googleAppsEndUsers);
                // Runs only after the Google update returned normally.
                updatePasswords(googleAppsEndUsers);
            }
            return response;
        } catch (BusinessException | SystemException e) {
            throw e;
        } catch (Throwable e) {
            LOGGER.error("Exception during resetGoogleAppsPassword", e);
            throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_PWD_RESET_ERROR);
        }
    }

    /**
     * Inserts or updates one stored credential record per user, deciding by whether a record
     * already exists for that primary email. The lookup uses the email alone, not the customer id
     * carried on the record. Failures other than business or system exceptions become
     * GOOGLE_APPS_PWD_RESET_ERROR.
     */
    private void updatePasswords(List<GoogleAppsEndUserCredentials> googleAppsEndUsers) {
        try {
            for (GoogleAppsEndUserCredentials googleAppsEndUser : googleAppsEndUsers) {
                GoogleAppsEndUserCredentials googleAppsEndUserFromDb = googleAppsEndUserCredentialsDao
                        .loadEndUserCredentials(googleAppsEndUser.getEndUserPrimaryEmail());
                if (googleAppsEndUserFromDb == null) {
                    LOGGER.debug("Inserting user: {}", googleAppsEndUser.getEndUserPrimaryEmail());
                    googleAppsEndUserCredentialsDao.storeEndUserCredentials(googleAppsEndUser);
                } else {
                    LOGGER.debug("Updating user: {}", googleAppsEndUser.getEndUserPrimaryEmail());
                    googleAppsEndUserCredentialsDao.updateEndUserCredentials(googleAppsEndUser);
                }
            }
        } catch (BusinessException | SystemException e) {
            throw e;
        } catch (Throwable e) {
            LOGGER.error("Exception during resetGoogleAppsPassword", e);
            throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_PWD_RESET_ERROR);
        }
    }

    /**
     * Sets a cleartext password and its hex-encoded SHA-1 hash on each entry, mutating the list it
     * is given. With bGenerateRandom each user gets a separately generated password; otherwise
     * every user gets the same cleartextPassword.
     */
    private void generateHashPasswords(List<GoogleAppsEndUserCredentials> googleAppsEndUsers,
                                       boolean bGenerateRandom, String cleartextPassword) {

        String password;
        PasswordGenerator passwordGenerator = new PasswordGenerator();
        for (GoogleAppsEndUserCredentials googleAppsEndUser : googleAppsEndUsers) {
            // Reset on every pass so that the non-random case always starts from the caller's
            // cleartext value.
            password = cleartextPassword;
            if (bGenerateRandom) {
                password = RandomPasswordGenerator.generatePassword();
            }
            // Shiro's Sha1Hash built from the password alone; its toString gives the hex form that
            // is stored.
            String hashedPassword = new Sha1Hash(password).toString();
            googleAppsEndUser.setPassword(password);
            googleAppsEndUser.setHashedPassword(hashedPassword);
        }

        LOGGER.debug("Hashed password for all users: {}", googleAppsEndUsers);
    }

    /**
     * Builds one credential record per EndUser in the request, in the same order. Customer id and
     * domain are copied from the request, and email and user id from each user. The password
     * fields are left for generateHashPasswords. An empty user list gives an empty result, so
     * nothing is pushed or stored.
     */
    private List<GoogleAppsEndUserCredentials> mapEndUserEmailToGoogleAppsEndUsers(GoogleAppsUsers request) {

        List<EndUser> endUserKeys = request.getEndUsers();
        Long customerId = request.getCustomerId();
        String domain = request.getGoogleAppsDomain();

        List<GoogleAppsEndUserCredentials> googleAppsEndUsers = new ArrayList<GoogleAppsEndUserCredentials>();

        for (EndUser endUser : endUserKeys) {
            GoogleAppsEndUserCredentials googleAppsEndUser = new GoogleAppsEndUserCredentials();
            googleAppsEndUser.setCustomerId(customerId);
            googleAppsEndUser.setGoogleAppsDomain(domain);
            googleAppsEndUser.setEndUserPrimaryEmail(endUser.getPrimaryEmail());
            googleAppsEndUser.setEndUserId(endUser.getUserId());

            googleAppsEndUsers.add(googleAppsEndUser);
        }

        LOGGER.debug("mapEndUserEmailToGoogleAppsEndUsers: {}", googleAppsEndUsers);

        return googleAppsEndUsers;
    }
    
    /**
     * Imports every Google user and sorts them into bulk ADD or UPDATE lists, depending on whether
     * the primary email is already known locally. The returned SyncUserToAppResponse is the empty
     * one created here in every path. If the credentials do not validate, nothing is imported.
     * Failures other than business or system exceptions become GOOGLE_APPS_IMPORT_USERS_ERROR.
     */
    public SyncUserToAppResponse getAllUsers(GoogleAppsUsers request){

    	SyncUserToAppResponse response = new SyncUserToAppResponse();

        try {
            // Load Credentials from the database for this customer.
            GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(request);

            if(credentialResponse.getStatus() == GoogleAppsAuthStatus.SUCCESS) {
            	
            	endUserGroupDetailsHandler.getDefaultGroupId(request.getCustomerId());
            	// The "Google Apps" application settings decide below whether each user's groups
            	// come from Google or from the local assignments.
            	AppUserProvisioningDetails appDetails = userProvisioningHandler
                        .getAppProvisioningDetailsByAppName(request.getCustomerId(), "Google Apps");
            	
            	   Boolean assigngrouptouser = appDetails.getIsAssignUsersToGroupEnabled();

                // load existing end users keyed by primary email
            	Map<String, EndUser> emailMap = endUserHandler.getEndUserNamesList(request.getCustomerId(), "primaryEmail");
            	
            	GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation,GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl,request.getCustomerId().toString(),credentialResponse.getAdministratorEmail()));
                List<User> users = googleAppsUtility.getUsers(credentialResponse.getGoogleCredential());
                List<BulkUploadEndUser> createEndUserList = new ArrayList<BulkUploadEndUser>();
                List<BulkUploadEndUser> updateEndUserList = new ArrayList<BulkUploadEndUser>();
                
                for(User user : users){
                	// Each Google User is rendered to JSON and flattened by toMap into string
                	// values, so the nested name object arrives as a single string.
                	JSONObject jObject = new JSONObject(user.toPrettyString().trim());
                	Map<String, String> map = new HashMap<>();
                	
                	// If this comparison is false, map stays empty and every lookup below returns
                	// null.
                	if(jObject!=JSONObject.NULL)
                		map = googleAppsUtility.toMap(jObject);
                	
                	// Example: "{familyName=Doe, givenName=Jane}" becomes "familyName=Doe,
                	// givenName=Jane", which splits into two pairs and gives nameMap givenName to
                	// Jane and familyName to Doe; trim removes the space after each comma.
                	String name = StringUtils.substringBetween(map.get("name"), "{", "}");
                	String[] keyValuePairs = name.split(",");
                	Map<String,String> nameMap = new HashMap<String,String>();
                	
                	for(String pair : keyValuePairs)
                	{
                	    String[] entry = pair.split("=");
                	    nameMap.put(entry[0].trim(), entry[1].trim());
                	}
                	
                	EndUser endUser = new EndUser();
                    endUser.setCustomerId(request.getCustomerId());
                    endUser.setPrimaryEmail(map.get("primaryEmail"));
                    // The username is set to the primary email, so both fields hold the same value
                    // for imported users.
                    endUser.setUsername(map.get("primaryEmail"));
                    endUser.setFname(nameMap.get("givenName"));
                    endUser.setLname(nameMap.get("familyName"));
                    
                    BulkUploadEndUser bulkUser = new BulkUploadEndUser(endUser);
                    
                    StringBuilder builder = new StringBuilder();
                    // Marks the user as coming from the external store named "Google Apps: "
                    // followed by the administrator email. Users imported through different
                    // administrators therefore carry different identifiers.
                    String identifier = builder.append("Google Apps").append(": ").append(credentialResponse.getAdministratorEmail()).toString();
                    bulkUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
                    bulkUser.setSourceIdentifier(identifier);
                    
                  //Logic to fetch and assign the groups to Respective User.
                    if (assigngrouptouser){
                    	 // Google's group names for this user are kept only if a group of the same
                    	 // name already exists locally. For example, if Google returns sales and
                    	 // eng and only sales exists here, the user gets just sales. If none
                    	 // survive, setGroups is not called.
                    	 String[] groups = googleAppsUtility.getUserGroups(credentialResponse.getGoogleCredential() ,endUser.getPrimaryEmail());
                    	 List<String> finalgroups = new ArrayList<String>();
                    	 for(String i: groups){
                    		 if(userGroupProvisioningHandler.getUserGroupHandler().groupExists(request.getCustomerId(), i) == true)
                    			 finalgroups.add(i);
                    	 }
                    	   if( finalgroups.size() > 0){
                    		   LOGGER.debug("Following are the Fetched Groups for User : " + endUser.getPrimaryEmail() + " \n Groups : "+ groups );
                    		 	 bulkUser.setGroups(finalgroups.toArray( new String [finalgroups.size()] ) );
                    	   	  }
                    }
                        else
                            	bulkUser.setGroups(endUserGroupDetailsHandler
                            		.getGroupNamesForEndUserExceptDefault(endUser.getCustomerId(), endUser.getPrimaryEmail()));
                        // An existing primary email means the user is updated; any other email is
                        // added as a new user.
                        if (emailMap.containsKey(endUser.getPrimaryEmail())){
                            bulkUser.setUserAction(BulkActionType.UPDATE.name());
                            updateEndUserList.add(bulkUser);
                         }else{
                            bulkUser.setUserAction(BulkActionType.ADD.name());
                            createEndUserList.add(bulkUser);
                         }
                }
                LOGGER.debug("End User List Create Size: " + createEndUserList.size());
                LOGGER.debug("End User List Update Size: " + updateEndUserList.size());
                // New users are created before existing ones are updated, and each list goes to
                // the handler in a single call.
                userProvisioningHandler.createUsersInBulk(createEndUserList);
                userProvisioningHandler.updateUsersInBulk(updateEndUserList, emailMap);
            }
            return response;
        } catch (BusinessException | SystemException e) {
            throw e;
        } catch (Throwable e) {
            LOGGER.error("Exception during getting users from google apps", e);
            throw new BusinessException(SystemErrorCode.GOOGLE_APPS_IMPORT_USERS_ERROR);
        }
    }

    /**
     * Creates the request's users in Google and records each user's outcome in the provisioning
     * audit as a "create" on "Google Apps". If the credential check fails, the credential-based
     * response is returned without contacting Google. Any non-business, non-system Throwable
     * becomes GOOGLE_APPS_CREATE_USER_ERROR.
     */
    public GoogleAppsUsersResponse createUsers(GoogleAppsUsers request) throws BusinessException, SystemException {

        GoogleAppsUsersResponse response = new GoogleAppsUsersResponse(request.getCustomerId().toString());
        try {
            // Load Credentials from the database for this customer.
            GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(request);
            response = new GoogleAppsUsersResponse(credentialResponse);

            if(credentialResponse.getStatus() == GoogleAppsAuthStatus.SUCCESS) {

                GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation,GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl,request.getCustomerId().toString(),response.getAdministratorEmail()));

                // Create the users in Google Apps.
                response = googleAppsUtility.createUsers(response.getGoogleCredential(),request.getUsers());

                //logging the transactions of user provisioning
                provisioningTransactionsAuditHandler.logUsersStatus(response.getGoogleAppsUsers().getUsers(),"create","Google Apps","user");


            }
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Google Apps Directory Handler - Exception during create users in google apps",e);
            throw e;
        } catch (Throwable t) {
            LOGGER.debug("Google Apps Directory Handler - Exception during create users in google apps", t);
            throw new SystemException(SystemErrorCode.GOOGLE_APPS_CREATE_USER_ERROR);
        }
    }

    /**
     * Same flow as createUsers, but no audit entry is written. Because this method rethrows
     * BusinessException and SystemException without a throws clause, both must be unchecked
     * exceptions.
     */
    public GoogleAppsUsersResponse updateUsers(GoogleAppsUsers request) {

        GoogleAppsUsersResponse response = new GoogleAppsUsersResponse(request.getCustomerId().toString());
        try {
            // Load Credentials from the database for this customer.
            GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(request);

            response = new GoogleAppsUsersResponse(credentialResponse);

            if(credentialResponse.getStatus() == GoogleAppsAuthStatus.SUCCESS) {


                GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation,GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl,request.getCustomerId().toString(),response.getAdministratorEmail()));

                // Update the users in Google Apps.
                response=googleAppsUtility.updateUsers(response.getGoogleCredential(),request.getUsers());

            }
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Google Apps Directory Handler - Exception during update users in google apps", e);
            throw e;
        } catch (Throwable t) {
            LOGGER.debug("Google Apps Directory Handler - Exception during update users in google apps", t);
            throw new SystemException(SystemErrorCode.GOOGLE_APPS_CREATE_USER_ERROR);
        }
    }

    /**
     * Deletes the request's users in Google and audits the outcome as "delete". Nothing is
     * returned, so callers learn of failure only through the exceptions, which are wrapped as in
     * createUsers.
     */
    public void deleteUsers(GoogleAppsUsers request) {

        GoogleAppsUsersResponse response = new GoogleAppsUsersResponse(request.getCustomerId().toString());
        try {
            // Load Credentials from the database for this customer.
            GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(request);

            if(credentialResponse.getStatus() == GoogleAppsAuthStatus.SUCCESS) {

                GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation,GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl,request.getCustomerId().toString(),credentialResponse.getAdministratorEmail()));

                // Delete the users in Google Apps.
                response = googleAppsUtility.deleteUsers(credentialResponse.getGoogleCredential(),request.getUsers());

                //logging the transactions of user provisioning
                provisioningTransactionsAuditHandler.logUsersStatus(response.getGoogleAppsUsers().getUsers(),"delete","Google Apps","user");


            }
            return;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Google Apps Directory Handler - Exception during delete users in google apps", e);
            throw e;
        } catch (Throwable t) {
            LOGGER.debug("Google Apps Directory Handler - Exception during create users in google apps", t);
            throw new SystemException(SystemErrorCode.GOOGLE_APPS_CREATE_USER_ERROR);
        }
    }


        /**
         * Mirrors Google's groups into local user groups: names already present locally go to the
         * update batch and the rest go to the create batch. The credentials and local group names
         * are loaded before the try block, so failures there are not wrapped. Later exceptions
         * become GOOGLE_APPS_IMPORT_GROUPS_ERROR. Status is SUCCESS even when Google returns no
         * groups, and ERROR when the credentials fail.
         */
        public SyncGroupToAppResponse importGoogleGroups(Long customerId){

        SyncGroupToAppResponse response = new SyncGroupToAppResponse();

        GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
        googleAppsUsers.setCustomerId(customerId);

        GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(googleAppsUsers);
        ArrayList<BulkUploadUserGroup> createGroupList = new ArrayList<BulkUploadUserGroup>();
        ArrayList<BulkUploadUserGroup> updateGroupList = new ArrayList<BulkUploadUserGroup>();
        List<String> userGroups = userGroupHandler.getUserGroupNames(customerId);

        try{

            if (credentialResponse.getStatus() == GoogleAppsAuthStatus.SUCCESS) {

                GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation,GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl,customerId.toString(),credentialResponse.getAdministratorEmail()));
                List<String> groups = googleAppsUtility.getGroups(credentialResponse.getGoogleCredential());

                if (groups.size() > 0) {

                    for (String group : groups) {
                        BulkUploadUserGroup googleGroup = new BulkUploadUserGroup();
                        googleGroup.setGroupName(group);
                        googleGroup.setCustomerId(customerId);
                        // The names must match exactly, since List.contains compares strings with
                        // equals.
                        if (userGroups.contains(group)) {
                            googleGroup.setUserAction(BulkActionType.UPDATE.name());
                            updateGroupList.add(googleGroup);

                        } else {
                            googleGroup.setUserAction(BulkActionType.ADD.name());
                            createGroupList.add(googleGroup);

                        }

                    }

                    // Creates run before updates; both run only when Google returned at least one
                    // group.
                    userGroupProvisioningHandler.createBulkGroups(customerId,createGroupList);
                    userGroupProvisioningHandler.updateBulkGroups(customerId,updateGroupList);
                }
                response.setStatus(StatusCode.SUCCESS);
            }
            else{
                response.setStatus(StatusCode.ERROR);
            }
            return  response;

        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException(SystemErrorCode.GOOGLE_APPS_IMPORT_GROUPS_ERROR);
        }

    }


    /**
     * Creates a Google group whose address is the group name plus the domain of the administrator
     * email, so the group name and the administrator email together determine the address. If
     * creation returns false, the response is returned without a status. Status is ERROR only when
     * the credential check fails.
     */
    public SyncGroupToAppResponse createGoogleGroups(SyncGroupToAppData request){

        SyncGroupToAppResponse response = new SyncGroupToAppResponse();
        GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
        googleAppsUsers.setCustomerId(request.getCustomerId());
        GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(googleAppsUsers);

        try{

            if(credentialResponse.getStatus() == GoogleAppsAuthStatus.SUCCESS){

                GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation,GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl,request.getCustomerId().toString(),credentialResponse.getAdministratorEmail()));

                // split("@")[1] keeps the text after the first "@", so the group address is
                // groupName@ followed by that domain.
                String groupEmail = request.getGroupName()+ "@" + credentialResponse.getAdministratorEmail().split("@")[1];

                LOGGER.debug("New Google Group Email Address : "+ groupEmail);

                Boolean isgroupcreated = googleAppsUtility.createGroupInGoogleApps(credentialResponse.getGoogleCredential(),request.getGroupName(),groupEmail);
                if(isgroupcreated)
                {
                    response.setStatus(StatusCode.SUCCESS);

                }
                return response;
            }
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException(SystemErrorCode.GOOGLE_APPS_CREATE_GROUP_ERROR);
        }
        response.setStatus(StatusCode.ERROR);
        return  response;
    }

    /**
     * Deletes the Google group at the address derived as in createGoogleGroups. If the deletion
     * returns false, no status is set. Credential failure gives ERROR, and exceptions are wrapped
     * with GOOGLE_APPS_CREATE_GROUP_ERROR.
     */
    public SyncGroupToAppResponse deleteGoogleGroup(SyncGroupToAppData request){

        SyncGroupToAppResponse response = new SyncGroupToAppResponse();
        GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
        googleAppsUsers.setCustomerId(request.getCustomerId());
        GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(googleAppsUsers);

        try{
            if (credentialResponse.getStatus() == GoogleAppsAuthStatus.SUCCESS){
                GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation,GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl,request.getCustomerId().toString(),credentialResponse.getAdministratorEmail()));

                String groupEmail = request.getGroupName() + "@" + credentialResponse.getAdministratorEmail().split("@")[1];
                Boolean isgroupdeleted = googleAppsUtility.deleteGroupInGoogleApps(credentialResponse.getGoogleCredential(),groupEmail);
                if (isgroupdeleted)
                    response.setStatus(StatusCode.SUCCESS);
                return response;
            }
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException(SystemErrorCode.GOOGLE_APPS_CREATE_GROUP_ERROR);
        }
        response.setStatus(StatusCode.ERROR);
        return  response;
    }

    /**
     * Adds or removes members of a Google group. Unlike the other group methods, it reports
     * exceptions only as an ERROR status and never throws them. If the credentials fail, the
     * response is returned without a status. Any action other than add or remove, in any letter
     * case, changes nothing but still reports SUCCESS.
     */
    public SyncGroupToAppResponse updateGoogleGroupMembers(SyncGroupToAppData request) {
        SyncGroupToAppResponse response = new SyncGroupToAppResponse();
        GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
        googleAppsUsers.setCustomerId(request.getCustomerId());
        GoogleAppsCredentialResponse credentialResponse = initializeGoogleAppsObject(googleAppsUsers);

        try {
            if (credentialResponse.getStatus() != GoogleAppsAuthStatus.SUCCESS)
                return response;
            // Only the first element of the user list is read, as one comma-separated string. For
            // example, "u1@d,u2@d" becomes two Member entries with no whitespace trimming.
            String[] usersList = request.getUserList()[0].split(",");
            String action = request.getGroupOperation();

            if (usersList.length > 0) {
                String groupEmail = request.getGroupName() + "@" + credentialResponse.getAdministratorEmail().split("@")[1];
                List<Member> members = new ArrayList<>();
                GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation, GoogleAppsUtility.getCustomerRedirectUrl(redirectUrl, request.getCustomerId().toString(), credentialResponse.getAdministratorEmail()));
                for (String user : usersList) {
                    Member member = new Member();
                    member.setEmail(user);
                    members.add(member);
                }
                if (action.equalsIgnoreCase("add")) {
                    googleAppsUtility.addUsertoGoogleGroup(credentialResponse.getGoogleCredential(), members, groupEmail);
                } else if (action.equalsIgnoreCase("remove")) {
                    googleAppsUtility.removeUserFromGoogleGroup(credentialResponse.getGoogleCredential(), members, groupEmail);
                }
            }
            response.setStatus(StatusCode.SUCCESS);
            return response;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            response.setStatus(StatusCode.ERROR);
            return response;
        }
    }

    /**
     * Loads the customer's stored administrator credentials and writes the administrator email
     * onto the given request as a side effect, then returns the handler's validation result. Every
     * caller must check that result's status for SUCCESS before using its credential.
     */
    private GoogleAppsCredentialResponse initializeGoogleAppsObject(GoogleAppsUsers googleAppsUsers){
		
		GoogleAppsCredentialRequest credentialRequest = googleAppsCredentialHandler.getGoogleAppsAdminCredentialsForCustomer(googleAppsUsers.getCustomerId());
		googleAppsUsers.setGoogleAppsAdministrator(credentialRequest.getAdministratorEmail());
		return googleAppsCredentialHandler.checkForValidCredentials(credentialRequest);
	}
	                                                                                              
	/**
	 * Delegates to the credential handler; no call to Google is made here.
	 */
	public void deleteGoogleAppsAdminCredentials(long customerId, String customerEmail){
		googleAppsCredentialHandler.deleteGoogleAppsAdminCredentials(customerId, customerEmail);
	}

	/**
	 * Uses the same DAO that updatePasswords writes to, keyed here by customer id and email.
	 */
	public void deleteGoogleAppsEndUserCredentials(long customerId, String endUserEmail) {
		googleAppsEndUserCredentialsDao.deleteGoogleAppsEndUserCredentials(customerId, endUserEmail);
	}
	
	/**
	 * Passes the whole list to the DAO in one call.
	 */
	public void deleteGoogleAppsMultipleEndUserCredentials(List<EndUser> endUsers){
		googleAppsEndUserCredentialsDao.deleteGoogleAppsMultipleEndUserCredentials(endUsers);
	}
	 /* Deletes all end user credentials of the tenant. */
	
	public void deleteEndUsersCredentials(long customerId) {
		googleAppsEndUserCredentialsDao.deleteEndUsersCredentials(customerId);
	}

	/**
	 * Read on every GoogleAppsUtility construction, so it must be set before any remote operation
	 * runs.
	 */
	public void setClientSecretsLocation(String clientSecretsLocation) {
        this.clientSecretsLocation = clientSecretsLocation;
    }
	
	/**
	 * Base for every per-customer redirect URL built in this class.
	 */
	public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
	

    public void setGoogleAppsCredentialHandler(GoogleAppsCredentialHandler googleAppsCredentialHandler) {
        this.googleAppsCredentialHandler = googleAppsCredentialHandler;
    }

    public void setGoogleAppsEndUserCredentialsDao(GoogleAppsEndUserCredentialsDao googleAppsEndUserCredentialsDao) {
        this.googleAppsEndUserCredentialsDao = googleAppsEndUserCredentialsDao;
    }

    public void setProvisioningTransactionsAuditHandler(ProvisioningTransactionsAuditHandler provisioningTransactionsAuditHandler) {
        this.provisioningTransactionsAuditHandler = provisioningTransactionsAuditHandler;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }
    /**
     * Exposes the same handler used for bulk group creates and updates and for the group-existence
     * checks in getAllUsers.
     */
    public UserGroupProvisioningHandler getUserGroupProvisioningHandler() {
        return userGroupProvisioningHandler;
    }

    public void setUserGroupProvisioningHandler(UserGroupProvisioningHandler userGroupProvisioningHandler) {
        this.userGroupProvisioningHandler = userGroupProvisioningHandler;
    }
    
    public EndUserHandler getEndUserHandler() {return endUserHandler;}

    public void setEndUserHandler(EndUserHandler endUserHandler) {this.endUserHandler = endUserHandler;}
    
    /**
     * The same handler supplies each user's non-default local groups during user import.
     */
    public EndUserGroupDetailsHandler getEndUserGroupDetailsHandler() { return endUserGroupDetailsHandler;}

    public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) { this.endUserGroupDetailsHandler = endUserGroupDetailsHandler; }
    
    /**
     * In this class this handler is used only by importGoogleGroups, to list the existing local
     * group names.
     */
    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }
}
