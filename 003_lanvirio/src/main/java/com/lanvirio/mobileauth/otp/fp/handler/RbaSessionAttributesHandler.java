/*
 * Stores, reads and deletes the attribute rows of a risk-based session through
 * RbaSessionAttributesDao, resolving the end user through EndUserHandler wherever a user key is
 * given. The request-driven createAttributes overload first deletes stored rows of the same names
 * for the session, then inserts one new row per request attribute carrying the user's customer id,
 * external id and user id. The read methods return the DAO's lists either as they are or inside an
 * RbaSessionAttributesWrapper tagged with a session UUID. Both collaborators come in through
 * setters and are used without a null check, so they must be set before any call.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.RbaSessionAttributesDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttribute;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttributesList;
import com.lanvirio.mobileauth.otp.fp.dto.RbaSessionAttributesWrapper;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionState;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RbaSessionAttributesHandler 
{
	private static final Logger LOGGER = LogManager.getLogger(RbaSessionAttributesHandler.class.getName());

	/**
	 * Stays null until setRbaSessionAttributesDao is called.
	 */
	private RbaSessionAttributesDao rbaSessionAttributesDao = null;
	private EndUserHandler endUserHandler;


	public void createAttributes(RbaSessionToken sessionToken, RbaRequestSessionAttributesList rbaRequestSessionAttribsList) throws BusinessException 
	{
		LOGGER.debug("RbaSessionAttributesHandler - createAttributes: {}", sessionToken.getExternalEndUserId());
		// Builds the lookup key from the token's customer id and external end-user id only,
		// leaving the last two key parts null, and hands the session UUID through unchanged.
		createAttributes(sessionToken.getSessionUuid(),new EndUserKey(sessionToken.getCustomerId(), sessionToken.getExternalEndUserId(), null, null), rbaRequestSessionAttribsList);
	}
	
	/**
	 * Replaces attributes by name for one session: the user must resolve to a row with a user id,
	 * otherwise ValidationUtils rejects the call before anything is deleted or inserted.
	 */
	public void createAttributes(String sessionUuid,EndUserKey endUserKey, RbaRequestSessionAttributesList rbaRequestSessionAttribsList) throws BusinessException 
	{
		LOGGER.debug("RbaSessionAttributesHandler - createAttributeDetails: {}" , sessionUuid);
		ValidationUtils.checkNotNull(rbaRequestSessionAttribsList, "session attribute is null");
		
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(endUserKey.getCustomerId(), endUserKey.getEndUserKey(), true);
		ValidationUtils.checkNotNull(endUser.getUserId(), "user is undefined");

		List<RbaRequestSessionAttribute>  requestAttribs = rbaRequestSessionAttribsList.getAttributes();
	
		List<RbaSessionAttributes>  rbaSessionAttributes  =  this.rbaSessionAttributesDao.getRbaSessionAttributesForSessionId(sessionUuid);

		// Deletes only the names present in the request, so other stored names survive; for
		// example, stored {a, b} and request {b, c} deletes b, then inserts b and c, leaving a, b
		// and c.
		if (!rbaSessionAttributes.isEmpty())
		{
			LOGGER.debug("RbaRequestSessionAttribute size {}", requestAttribs.size());
			// The delete only runs when the session already has rows, so a fresh session skips the
			// extra DAO call.
			this.rbaSessionAttributesDao.deleteSessionAttributeForSessionUuidAndName(sessionUuid, requestAttribs.parallelStream().map(RbaRequestSessionAttribute::getAttrName).collect(Collectors.toList()));
		}

		// All rows are built first and inserted in one insertAttributes call; an empty request
		// list still reaches the DAO as an empty list.
		List<RbaSessionAttributes> rbaSessionAttribs = new ArrayList<RbaSessionAttributes>();

		for (RbaRequestSessionAttribute requestAttrib : requestAttribs)
		{
			RbaSessionAttributes rbaSessionAttrib  = new RbaSessionAttributes();
			rbaSessionAttrib.setAttrName(requestAttrib.getAttrName());
			rbaSessionAttrib.setAttrValue(requestAttrib.getAttrValue());
			rbaSessionAttrib.setCustomerId(endUser.getCustomerId());
			rbaSessionAttrib.setExternalEndUserId(endUser.getExternalEndUserId());
			rbaSessionAttrib.setSessionUuid(sessionUuid);
			rbaSessionAttrib.setUserId(endUser.getUserId());
			rbaSessionAttribs.add(rbaSessionAttrib);
		}
		
		this.rbaSessionAttributesDao.insertAttributes(rbaSessionAttribs);
	}
	
	/**
	 * Inserts the row exactly as given: no user lookup, no delete of same-named rows, only a null
	 * check.
	 */
	public void createAttributes(RbaSessionAttributes rbaSessionAttribs) throws BusinessException 
	{
		ValidationUtils.checkNotNull(rbaSessionAttribs, "user attribute is null");
		this.rbaSessionAttributesDao.insertRbaSessionAttributes(rbaSessionAttribs);
	}

	/**
	 * Bulk counterpart of the single-row insert, with the same absence of user lookup or prior
	 * delete.
	 */
	public void createAttributes(List<RbaSessionAttributes> rbaSessionAttribsList) throws BusinessException 
	{
		ValidationUtils.checkNotNull(rbaSessionAttribsList, "user attribute list is null");
		this.rbaSessionAttributesDao.insertAttributes(rbaSessionAttribsList);
	}

	/**
	 * Resolves the key to an EndUser and delegates, so the null check in the overload also covers
	 * a user that the handler does not find.
	 */
	public List<RbaSessionAttributes> getSessionAttributesForEndUser(EndUserKey endUserKey) throws BusinessException
	{
		ValidationUtils.checkNotNull(endUserKey, "end user is null");
		
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(endUserKey.getCustomerId(), endUserKey.getEndUserKey(), true);

		return getSessionAttributesForEndUser(endUser);
	}
	
	public List<RbaSessionAttributes> getSessionAttributesForEndUser(EndUser endUser) throws BusinessException 
	{
		ValidationUtils.checkNotNull(endUser, "end user is null");
		List<RbaSessionAttributes> rbaSessionAttribsList = this.rbaSessionAttributesDao.getUserAttributesForEndUser(endUser);
		return rbaSessionAttribsList;
	}

	
	public RbaSessionAttributesWrapper getSessionAttributesWrapperForEndUser(EndUser endUser) throws BusinessException 
	{
		ValidationUtils.checkNotNull(endUser, "end user is null");

		List<RbaSessionAttributes> rbaSessionAttribsList = this.rbaSessionAttributesDao.getUserAttributesForEndUser(endUser);
		
		// An empty or null list is rejected here, because the wrapper below needs a first row.
		ValidationUtils.checkArgument(rbaSessionAttribsList!=null && rbaSessionAttribsList.size() > 0, "Missing Session Attributes for end user");
		
		
		// The wrapper's session UUID comes from the first row only; if the user's rows span
		// several sessions, all of them are still attached under that one UUID.
		RbaSessionAttributesWrapper rbaSessionAttribsWrapper = new RbaSessionAttributesWrapper(rbaSessionAttribsList.get(0).getSessionUuid());
		rbaSessionAttribsWrapper.setRbaSessionAttributes(rbaSessionAttribsList);
		
		return rbaSessionAttribsWrapper;
	}

	/**
	 * Unlike the end-user variant, the list is not checked, so the wrapper carries the given UUID
	 * whatever the DAO returns.
	 */
	public RbaSessionAttributesWrapper getSessionAttributesWrapperForSessionUuid(String sessionUuid) throws BusinessException 
	{
		List<RbaSessionAttributes> rbaSessionAttribsList = this.rbaSessionAttributesDao.getRbaSessionAttributesForSessionId(sessionUuid);
		
		RbaSessionAttributesWrapper rbaSessionAttribsWrapper = new RbaSessionAttributesWrapper(sessionUuid);
		rbaSessionAttribsWrapper.setRbaSessionAttributes(rbaSessionAttribsList);
		
		return rbaSessionAttribsWrapper;
	}

	/**
	 * Deletes by end user rather than by session, after requiring that the resolved user has a
	 * user id.
	 */
	public void deleteEndUserAttributes(EndUserKey endUserKey) throws BusinessException 
	{
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(endUserKey.getCustomerId(), endUserKey.getEndUserKey(), true);
		
		ValidationUtils.checkNotNull(endUser.getUserId(), "user is undefined");
		this.rbaSessionAttributesDao.deleteSessionAttributesForEndUser(endUser);
	}
	
	public void deleteEndUserAttributesForSessionUuid(String sessionUuid) throws BusinessException 
	{
		this.rbaSessionAttributesDao.deleteSessionAttributesForSessionUuid(sessionUuid);
	}

	/**
	 * Passes straight to the DAO with no filter on customer, user or session.
	 */
	public void deleteAllSessionAttributes() throws BusinessException 
	{
		this.rbaSessionAttributesDao.deleteAllSessionAttributes();
	}

	public List<RbaSessionAttributes> getSessionAttributesForSessionUuid(String sessionUuid) throws BusinessException 
	{
		List<RbaSessionAttributes> rbaSessionAttribsList = this.rbaSessionAttributesDao.getRbaSessionAttributesForSessionId(sessionUuid);

		return rbaSessionAttribsList;
	}
	
	
	/**
	 * Puts the registry's context for this session into COLLECT_ATTRIBUTES, reloads its attribute
	 * list from the DAO, then writes it back under a token built from the key's customer id,
	 * end-user key and session UUID.
	 */
	private void updateSessionContextRegistry(String sessionUuid,EndUserKey endUserKey)
	{
		RbaSessionContext sessionContext 	= RbaSessionContextRegistry.getInstance().getSessionContext(sessionUuid, endUserKey);

		sessionContext.setCurrentState(RbaSessionState.COLLECT_ATTRIBUTES);
		
		sessionContext.setSessionAttrsList(this.getSessionAttributesForSessionUuid(sessionUuid));

		RbaSessionToken sessionToken = new RbaSessionToken(endUserKey.getCustomerId(), endUserKey.getEndUserKey(), sessionUuid);
		
		RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
	}

	public void setRbaSessionAttributesDao(RbaSessionAttributesDao userAttributesDao) 
	{
		this.rbaSessionAttributesDao = userAttributesDao;
	}



	public void setEndUserHandler(EndUserHandler endUserHandler) 
	{
		this.endUserHandler = endUserHandler;
	}
	


}
