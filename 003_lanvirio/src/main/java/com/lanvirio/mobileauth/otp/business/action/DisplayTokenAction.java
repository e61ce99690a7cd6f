/*
 * Struts action that manages display hardware tokens for the customer held in the session. It
 * lists token records, adds a token, loads the user and token lists for the assignment form, maps
 * a token to one end user, removes mappings for a comma-separated set of users, deletes token ids
 * and resynchronises a token from three OTP values. Request parameters reach the action through
 * its setters before an action method runs, and the two handlers are injected through
 * setDisplayTokenHandler and setUserHandler. Each action method returns SUCCESS when it succeeds,
 * or INPUT after adding an action error or message.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

/**
 * This class is responsible for all the request related to Display Token
 */
public class DisplayTokenAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(DisplayTokenAction.class.getName());
	
	/**
	 * Performs token storage, checks and synchronisation; every action method except execute calls
	 * it without a null check, so it must be set before any of them runs.
	 */
	private DisplayHWTokenHandler displayTokenHandler;

	/**
	 * Looks up and updates end users; only mapTokenToUser and unassignSeamoonTokenFromUser use it.
	 */
	private EndUserHandler userHandler;
	
	private Integer tokenCounter;
	
	private String secretKey;
	
	private String endUserName;
	
	private String displayTokenId;

	/**
	 * Filled by assignSeamoonTokens for the assignment form; it starts as an empty list, so the
	 * view sees no entries if that method has not run.
	 */
	private List<String> endUserNameList = new ArrayList<>();
	
	private List<String> displayTokenIdList = new ArrayList<>();
	
	/**
	 * Token ids bound from the request for deleteTokenId; if none are sent, the handler receives
	 * this empty list.
	 */
	private List<String> displayTokenIdListToDelete = new ArrayList<>();
	
	private List<HardwareTokenDetails> displayTokenUserList = new ArrayList<>();
		
	private String otp1;

	private String otp2;
	
	private String otp3;
		
	/**
	 * Comma-separated usernames read by unassignSeamoonTokenFromUser, where blank entries between
	 * commas are dropped.
	 */
	private String deleteUserList;
	
	/**
	 * Serial number, secret, counter, offset and type are passed unchanged to
	 * addDisplayTokenDetail, and the serial number is also echoed in the success message.
	 */
	private String tokenSerialNumber; 
	
	private String tokenSecretKey;
	
	private Integer tokenOffset;
	
	private String tokenType;
	
	/**
	 * The secret key is checked before a token is added only for this token type.
	 */
	private static final String C100 = "C100";
	
	/**
	 * Only logs and returns SUCCESS, so the view opens without any data being loaded.
	 */
	public String execute() {
		LOGGER.debug("Display Token Details");
		return SUCCESS;
	}
	
	/**
	 * Loads the session customer's token records into displayTokenUserList for the view. A handler
	 * exception leaves the earlier list in place and returns INPUT with a generic error.
	 */
	public String show() {
		try {
			LOGGER.debug("Show display token configuration");
			displayTokenUserList = displayTokenHandler.getDisplayTokenDetailsList(super.getCurrentCustomerIdFromSession());
			LOGGER.debug("Size of Enduser and Tokens who are assigned Seamoon tokens: " +displayTokenUserList.size());
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing importDisplayToken"), e);
			addActionError(getText("error.hardwaretoken"));
			return INPUT;
		}
	}
	
	@HttpPost
	public String addDisplayTokenDetail() {
		try {
			LOGGER.trace("addDisplayTokenDetail, add display token details");
			
			// Calling equals on the constant is null-safe, so a missing tokenType skips the secret
			// check and goes straight to the handler.
			if(C100.equals(tokenType)) {
			    Boolean isTokenSecretCorrect = displayTokenHandler.checkDisplayTokenDetails(tokenSecretKey);
				
			    // An invalid secret stops here, before anything is stored.
			    if (!isTokenSecretCorrect) {
					addActionError(getText("error.hardwaretoken.hex.invalid"));
					return INPUT;
				}
			}
			
			displayTokenHandler.addDisplayTokenDetail(super.getCurrentCustomerIdFromSession(), tokenSerialNumber, tokenSecretKey, tokenCounter, tokenType, tokenOffset);
			addActionMessage("Token Serial Number " + tokenSerialNumber + " has been added successfully.");
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			// Both exception types expose getErrorCode. The invalid-detail and already-exists
			// codes show the handler's own message, and any other code shows a fixed text.
			if(e.getErrorCode() == BusinessErrorCode.INVALID_TOKEN_DETAIL) {
				addActionError(e.getMessage());
			} else if(e.getErrorCode() == BusinessErrorCode.TOKEN_ALREADY_EXISTS) {
				addActionError(e.getMessage());
			} else {
				addActionError("Error occurred while adding display token details. Please try again.");
			}
			return INPUT;
		}
	}
	/**
	 * Loads two lists for the assignment form, usernames and token ids, each from the handler for
	 * the session customer. If the first call throws, the token id list keeps its earlier value.
	 */
	public String assignSeamoonTokens() { 
		try {
			endUserNameList = displayTokenHandler.getUsernameList(super.getCurrentCustomerIdFromSession());
			LOGGER.debug("Size of endUsers who are not assigned tokens: " +endUserNameList.size());
			
			displayTokenIdList = displayTokenHandler.getDisplayTokenIdList(super.getCurrentCustomerIdFromSession());
			LOGGER.debug("Size of Seamoon Tokens that are not assigned: " +displayTokenIdList.size());			

			return SUCCESS;
		}catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing assignSeamoonTokens"), e);
			addActionError(getText("error.hardwaretoken"));
			return INPUT;
		}
	}
	
	/**
	 * POST only. Resolves endUserName to an end user, builds a token record of the display token
	 * type for that user and customer, and lets the handler assign it. A false result from the
	 * handler returns INPUT.
	 */
	@HttpPost
	public String mapTokenToUser() {
		try {
			LOGGER.debug("MapToken {} ToUser{} ", displayTokenId, endUserName);
			
			// If this lookup throws, or returns null so that getUserId fails, the catch-all below
			// returns INPUT.
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(super.getCurrentCustomerIdFromSession(), endUserName,true);
			
			HardwareTokenDetails hardwareToken = new HardwareTokenDetails();
			// The submitted name is stored unchanged in the email field, and the resolved user's
			// id is stored next to it.
			hardwareToken.setEndUserEmail(endUserName);
			hardwareToken.setEndUserId(endUser.getUserId());
			hardwareToken.setTokenType(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString());
			hardwareToken.setHardwareTokenId(displayTokenId);
			hardwareToken.setCustomerId(super.getCurrentCustomerIdFromSession());
			
			Boolean checkIfAssigned = displayTokenHandler.assignSeamoonTokenToUser(hardwareToken);
			
			if(checkIfAssigned) {
				LOGGER.debug("Token Successfully assgined");
				addActionMessage(getText("msg.token.map.user.success"));
				return SUCCESS;
			} else {			
				LOGGER.debug("The token is already assigned to the user");
				// The false case is reported through addActionMessage rather than addActionError,
				// together with INPUT.
				addActionMessage(getText("error.hardwaretoken.add.user"));
				return INPUT;
			}
			
			
		}catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing addUsers"), e);
			addActionError(getText("error.hardwaretoken.add.user"));
			return INPUT;
		}
		
	}
	
	/**
	 * POST only. Removes the token mappings of the listed users, then switches each of them whose
	 * second factor is the display token to email.
	 */
	@HttpPost
	public String unassignSeamoonTokenFromUser(){
		try {
			LOGGER.debug("Unassign token from " + deleteUserList);
			
			// A null deleteUserList throws here, and the catch-all returns INPUT. Entries are not
			// trimmed: "u1,,u2, " gives u1 and u2, while "u1, u2" gives u1 and " u2".
			String[] usernameArray = deleteUserList.split(",");
			List<String> usernameList = new ArrayList<>();
			
			for(String username : usernameArray){
				if(StringUtils.isNotBlank(username)){
					usernameList.add(username);
				}
			}
			
			LOGGER.debug("UserList : " + usernameList);
			
			// Mappings are deleted for the whole list before any user is changed, so an exception
			// in the loop below returns INPUT after this call has already finished.
			displayTokenHandler.deleteSeamoonDisplayTokenForUser(super.getCurrentCustomerIdFromSession(), usernameList);
			LOGGER.debug("DisplayTokenAction user deleted successfully");
			
			for(String username : usernameList){
				EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(super.getCurrentCustomerIdFromSession(), username,false);
				
				// Only users with a non-blank primary email whose current second factor is the
				// display token are switched to email. A user without an email keeps the
				// display-token type.
				if(StringUtils.isNotBlank(endUser.getPrimaryEmail()) && AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType()) == AuthenticationType.SEAMOON_DISPLAY_TOKEN){
					LOGGER.debug("AuthType is SEAMOON DISPLAY_TOKEN");
					endUser.setSecondFactorAuthType(AuthenticationType.EMAIL.getType());
					userHandler.updateEndUser(endUser);
				}
			}
			
			
			addActionMessage(getText("msg.delete.displaytoken.user.mapping"));
			return SUCCESS;
		}catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing addUsers"), e);
			addActionError(getText("error.hardwaretoken"));
			return INPUT;
		}		
	}
	
	/**
	 * POST only. Passes the ids bound in displayTokenIdListToDelete to the handler, with the
	 * customer id from getCurrentCustomerId. Any exception returns INPUT with a delete error.
	 */
	@HttpPost
	public String deleteTokenId() {
		try {
			
			displayTokenHandler.deleteTokenIdFromCustomer(getCurrentCustomerId(), displayTokenIdListToDelete);
			
			addActionMessage(getText("msg.token.delete.success"));
			return SUCCESS;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			addActionError(getText("error.token.delete"));
			return INPUT;
		}
	}
	
	/**
	 * Hands the session customer id, the current username and the three OTP fields to the handler.
	 * Its boolean result chooses SUCCESS or INPUT, and an exception gives INPUT with a generic
	 * error.
	 */
	public String synchronizeDisplayToken() {
		try {
			
			LOGGER.debug("Synchronize Display Token for user: " + super.getCurrentUsername());
			
			Long customerId = super.getCurrentCustomerIdFromSession();
			String customerEmail = super.getCurrentUsername();
						
			Boolean syncResult = displayTokenHandler.synchronizeSeamoonToken(customerId, customerEmail, otp1, otp2, otp3); 
			
			// A null result fails when it is unboxed here and is caught as an exception, so it
			// also ends in INPUT.
			if(syncResult) {
				addActionMessage(getText("msg.displaytoken.sync.success"));
				LOGGER.debug("Completed synchronizeDisplayToken");
				return SUCCESS;
			} else {
				LOGGER.error("Error in display token sync");
				addActionError(getText("error.displaytoken.sync"));
				return INPUT;
			}
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing synchronizeDisplayToken"), e);
			addActionError(getText("error.hardwaretoken"));
			return INPUT;
		}
	}
	
	/**
	 * Injection point for the token handler used by the action methods.
	 */
	public void setDisplayTokenHandler(DisplayHWTokenHandler displayTokenHandler) {
		this.displayTokenHandler = displayTokenHandler;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getEndUserName() {
		return endUserName;
	}

	public void setEndUserName(String endUserName) {
		this.endUserName = endUserName;
	}

	public List<String> getEndUserNameList() {
		return endUserNameList;
	}

	public void setEndUserNameList(List<String> endUserNameList) {
		this.endUserNameList = endUserNameList;
	}

	public List<String> getDisplayTokenIdList() {
		return displayTokenIdList;
	}

	public void setDisplayTokenIdList(List<String> displayTokenIdList) {
		this.displayTokenIdList = displayTokenIdList;
	}

	public String getDisplayTokenId() {
		return displayTokenId;
	}

	public void setDisplayTokenId(String displayTokenId) {
		this.displayTokenId = displayTokenId;
	}

	public String getOtp1() {
		return otp1;
	}

	public void setOtp1(String otp1) {
		this.otp1 = otp1;
	}

	public String getOtp2() {
		return otp2;
	}

	public void setOtp2(String otp2) {
		this.otp2 = otp2;
	}

	public String getOtp3() {
		return otp3;
	}

	public void setOtp3(String otp3) {
		this.otp3 = otp3;
	}
	
	/**
	 * Injection point for the user handler used when mapping and unmapping users.
	 */
	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public List<HardwareTokenDetails> getDisplayTokenUserList() {
		return displayTokenUserList;
	}

	public void setDisplayTokenUserList(List<HardwareTokenDetails> displayTokenUserList) {
		this.displayTokenUserList = displayTokenUserList;
	}

	public String getDeleteUserList() {
		return deleteUserList;
	}

	public void setDeleteUserList(String deleteUserList) {
		this.deleteUserList = deleteUserList;
	}

	public String getTokenSerialNumber() {
		return tokenSerialNumber;
	}

	public void setTokenSerialNumber(String tokenSerialNumber) {
		this.tokenSerialNumber = tokenSerialNumber;
	}

	public String getTokenSecretKey() {
		return tokenSecretKey;
	}

	public void setTokenSecretKey(String tokenSecretKey) {
		this.tokenSecretKey = tokenSecretKey;
	}
	
	public Integer getTokenCounter() {
		return tokenCounter;
	}

	public void setTokenCounter(Integer tokenCounter) {
		this.tokenCounter = tokenCounter;
	}
	
	public Integer getTokenOffset() {
		return tokenOffset;
	}
	
	public void setTokenOffset(Integer tokenOffset) {
		this.tokenOffset = tokenOffset;
	}
	
	public String getTokenType() {
		return tokenType;
	}
	
	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	/**
	 * This getter and setter let the request bind the ids to delete as a list.
	 */
	public List<String> getDisplayTokenIdListToDelete() {
		return displayTokenIdListToDelete;
	}

	public void setDisplayTokenIdListToDelete(List<String> displayTokenIdListToDelete) {
		this.displayTokenIdListToDelete = displayTokenIdListToDelete;
	}
	
}
