package com.lanvirio.mobileauth.otp.kba;

import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import static org.apache.commons.lang3.StringUtils.trim;

import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.KbaDetailsDao;
import com.lanvirio.mobileauth.otp.dao.KbaQuestionsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaRequest;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaResponse;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handler class for Kba.
 */
public class KbaHandler {
	
	private static final Logger LOGGER = LogManager.getLogger(KbaHandler.class.getName());		
	private KbaDetailsDao kbaDetailsDao;
	private KbaQuestionsDao kbaQuestionsDao;
	private EndUserHandler userHandler;
	private CustomerHandler customerHandler;
	
	@Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    @Autowired
    private ActiveUsageHandler activeUsageHandler;
    @Autowired
    private CorrelationIdHandler correlationIdHandler;
	
	/**
	 * Get list of KBA previously answered.
	 *
	 * @param endUserKey the end user email
	 * @param customerId the customer id
	 * @return the KBA details list
	 */
	public List<KbaDetails> getKbaDetailsList(String endUserKey, Long customerId) {
		LOGGER.debug("KbaHandler getKbaDetails");
		return kbaDetailsDao.getKbaDetails(endUserKey, customerId);
	}
	
	
	/**
	 * Gets the random questions.
	 *
	 * @param endUserEmail the end user email
	 * @param customerId the customer id
	 * @return the random questions
	 */
	public List<KbaQuestionAnswer> getRandomQuestions(String endUserEmail, Long customerId) {
		LOGGER.debug("KbaHandler getRandomQuestions");
		// hasConfigured is true once the user has at least as many stored answers as the customer
		// requires, which is what makes the subList bound on the first branch stay within the list
		// size.
		Boolean hasConfigured = hasConfiguredKba(endUserEmail, customerId);
		Integer totalQuestionToVerify = customerHandler.getKbaTotalQuestionToVerify(customerId);
		LOGGER.debug("KbaHandler getRandomQuestions - totalQuestionToVerify: {}", totalQuestionToVerify);
		Integer totalConfiguredQuestions = kbaDetailsDao.getTotalConfiguredQuestions(endUserEmail, customerId);
		List<KbaQuestionAnswer> kbaQuestionsList = new ArrayList<>();
		if (hasConfigured) {
			List<KbaDetails> kbaDetailsList = kbaDetailsDao.getKbaDetails(endUserEmail, customerId);
			LOGGER.debug("KbaHandler getRandomQuestions - kbaDetailsList: {}", kbaDetailsList);
			// The shuffle makes each call ask a random subset. For example, with 5 questions
			// stored and 3 required, 3 of the 5 are picked.
			Collections.shuffle(kbaDetailsList);
			List<KbaDetails> subList = kbaDetailsList.subList(0, totalQuestionToVerify);
			LOGGER.debug("KbaHandler getRandomQuestions - subList: {}", subList);
			for (KbaDetails kbaDetails : subList) {
				kbaQuestionsList.add(new KbaQuestionAnswer(kbaDetails.getQuestion(), null));
			}
			LOGGER.debug("KbaHandler getRandomQuestions - kbaQuestionsList: {}", kbaQuestionsList);
			return kbaQuestionsList;
		} else if (totalConfiguredQuestions < totalQuestionToVerify && totalConfiguredQuestions >= 1) {
			List<KbaDetails> kbaDetailsList = kbaDetailsDao.getKbaDetails(endUserEmail, customerId);
			LOGGER.debug("KbaHandler getRandomQuestions - kbaDetailsList: {}", kbaDetailsList);
			Collections.shuffle(kbaDetailsList);
			List<KbaDetails> subList = kbaDetailsList.subList(0, totalConfiguredQuestions);
			LOGGER.debug("KbaHandler getRandomQuestionsForForgotPhone - subList: {}", subList);
			for (KbaDetails kbaDetails : subList) {
				kbaQuestionsList.add(new KbaQuestionAnswer(kbaDetails.getQuestion(), null));
			}
			LOGGER.debug("KbaHandler getRandomQuestions - kbaQuestionsList: {}", kbaQuestionsList);
			return kbaQuestionsList;
		} else {
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED.getDescription()),
					BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED);
		}
	}
	
	/**
	 * Save KBA details with hashed answers.
	 *
	 * @param kbaDetailsList the KBA details list
	 */
	public void saveKbaDetailsList(List<KbaDetails> kbaDetailsList) {
		LOGGER.debug("KbaHandler saveKbaDetails");		
		List<KbaDetails> kbaHashedDetailsList = new ArrayList<KbaDetails>();
		for(KbaDetails kba : kbaDetailsList) {
		    // Answers are trimmed and lowercased before hashing, and validateKbaQuesAndAns applies
		    // the same step to the submitted answer. Changing either side alone stops answers from
		    // matching. Each answer must be non-null.
		    String hashedAnswer=PasswordHasher.hashPassword(trim(kba.getAnswer().toLowerCase()));
            // The caller's objects are changed in place, so after this call their answers hold the
            // hash, not the plain text.
            kba.setAnswer(hashedAnswer);
            kbaHashedDetailsList.add(kba);
        }
		kbaDetailsDao.saveKbaDetailsList(kbaHashedDetailsList);		
	}
	
	/**
	 * Update user FP details.
	 *
	 * @param kbaDetailsList the KBA details list
	 * @param endUserKey the end user email
	 * @param customerId the customer id
	 */
	public void updateUserFPDetails(List<KbaDetails> kbaDetailsList, String endUserKey, Long customerId) {
		LOGGER.debug("KbaHandler updateUserFPDetails");
		// Entries that already carry a user key or customer id keep them. Only blank or null
		// values are filled in.
		for (KbaDetails kbaDetails : kbaDetailsList) {
			if (StringUtils.isBlank(kbaDetails.getEndUserKey())) {
				kbaDetails.setEndUserKey(endUserKey);
			}
			if (kbaDetails.getCustomerId() == null) {
				kbaDetails.setCustomerId(customerId);
			}
		}
		// The existing rows are deleted before saving, so the saved list replaces the user's whole
		// set rather than adding to it. The delete uses the method arguments, not the per-entry
		// values.
		int regSize = getKbaDetailsList(endUserKey, customerId).size();
		if (regSize > 0) {
			deleteKbaDetail(endUserKey, customerId);
		}
		LOGGER.debug("KbaHandler kBADetailsList to save :"+kbaDetailsList);
		saveKbaDetailsList(kbaDetailsList);
	}
	
	/**
	 * Delete KBA details corresponding to given email.
	 *
	 * @param endUserEmail the end user email
	 * @param customerId the customer id
	 */
	public void deleteKbaDetail(String endUserEmail, Long customerId) {
		LOGGER.debug("KbaHandler deleteKbaDetail");
		kbaDetailsDao.deleteKbaDetail(endUserEmail, customerId);
	}

    /**
     * Delete KBA details of the given end users.
     *
     * @param endusers the end user list
     */
    public void deleteMultipleKbaDetails(List<EndUser> endusers) {
        LOGGER.debug("KbaHandler deleteMultipleKbaDetails");
        kbaDetailsDao.deleteMultipleKbaDetails(endusers);
    }
	
	/**
	 * Gets the list of questions provided by organization.
	 *
	 * @return the list of questions
	 */
	public List<String> getQuestionsList(Long customerId) {
		LOGGER.debug("KbaHandler getQuestionsList");		
		List<String> questions = kbaQuestionsDao.getQuestions(customerId);
		// if customer does not have question list, return default question
		// list
		if (questions != null && questions.isEmpty()) {
			return kbaQuestionsDao.getQuestions(0L);
		} else {
			return questions;
		}
	}
	
	/**
	 * Check if KBA detail corresponding to given email and question is already present.
	 *
	 * @param endUserEmail the end user email
	 * @param question the question
	 * @param customerId the customer id
	 * @return true, if successful
	 */
	public Boolean checkIfKbaDetailAlreadyExists(String endUserEmail, String question, Long customerId) {
		LOGGER.debug("KbaHandler checkIfKbaDetailAlreadyExists");		
		Boolean exists = kbaDetailsDao.checkIfKbaDetailAlreadyExists(endUserEmail, question, customerId);
		return exists;
	}
	
	/**
	 * Validate KBA details.
	 *
	 * @param kbaRequest the kba request object
	 * @return the KBA response object
	 */
	public KbaResponse validateKbaDetails(KbaRequest kbaRequest) {
		KbaResponse response = new KbaResponse();
		try {
			Long customerId = kbaRequest.getCustomerKeyAsLong();
            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES,
                                                                             customerOptionsHandler.getAllCustomerOptions(customerId));
            
            EndUser endUser;
            String externalEndUserId = kbaRequest.getUserKey();
            
            
            // The alias flag is passed negated, so this lookup and the alias fallback below
            // receive opposite values.
            endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(kbaRequest.getCustomerKeyAsLong(),kbaRequest.getUserKey(),
            												!isUsernameAliasEnabled);
            // A missing user or a user with a blank username is retried by alias. That path either
            // returns a user with a username or throws, so endUser is non-null from here on.
            if (endUser == null || isBlank(endUser.getUsername())) {
            	endUser = this.getEndUserByAlias(customerId, externalEndUserId, isUsernameAliasEnabled); 
            }
            
			// KBA lookups below use the resolved user's customer id and primary email, not the raw
			// key from the request.
			Boolean hasConfigured = hasConfiguredKba(endUser.getPrimaryEmail(), endUser.getCustomerId());
			Integer totalQuestionToVerify = customerHandler.getKbaTotalQuestionToVerify(endUser.getCustomerId());
			LOGGER.debug("KbaHandler validateKbaDetails - totalQuestionToVerify: {}",totalQuestionToVerify);
			Integer totalConfiguredQuestions = kbaDetailsDao.getTotalConfiguredQuestions(endUser.getPrimaryEmail(), endUser.getCustomerId());
			LOGGER.debug("KbaHandler validateKbaDetails - totalConfiguredQuestions: {}", totalConfiguredQuestions);
			// A fully configured user must submit at least the customer's required number of
			// distinct questions. A partly configured user must submit at least as many distinct
			// questions as they have stored.
			if (hasConfigured) {
				this.validateKba(endUser.getPrimaryEmail(), kbaRequest.getKba(), endUser.getCustomerId());
				response = response.createKbaResponseForValidation(kbaRequest, null);
			}  else if (totalConfiguredQuestions < totalQuestionToVerify && totalConfiguredQuestions >= 1) {
				this.checkDistinctQuestionCount(kbaRequest.getKba(), totalConfiguredQuestions);
				this.validateKbaQuesAndAns(endUser.getPrimaryEmail(), kbaRequest.getKba(), endUser.getCustomerId());
				response = response.createKbaResponseForValidation(kbaRequest, null);
			} else {
				throw new BusinessException(Messages.getMessage("error.kba.configuration.missing"),
									BusinessErrorCode.CONFIGURATION_MISSING);
			}

			// Active usage is recorded only for a successful validation.
			if (StatusCode.SUCCESS.equals(response.getStatusCode())) {
                activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
                                                  endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationId(), "DESKTOP_MFA");
            }
		} catch (BusinessException | SystemException e) {
			response = response.createKbaResponseForValidation(kbaRequest, e);
		}
		return response;
	}
	
	
	
	/**
	 * Check if user has configured KBA.
	 *
	 * @param endUserEmail the end user email
	 * @param customerId the customer id
	 * @return true, if successful
	 */
	public Boolean hasConfiguredKba(String endUserEmail, Long customerId) {
		Integer totalQuestionRequiredToAnswer = customerHandler.getKbaTotalQuestionToVerify(customerId);
		Integer totalConfiguredQuestions = kbaDetailsDao.getTotalConfiguredQuestions(endUserEmail, customerId);
		// For example, with 3 required, 3 or more stored gives true and 2 gives false.
		return (totalConfiguredQuestions < totalQuestionRequiredToAnswer) ? Boolean.FALSE : Boolean.TRUE;
	}	
	
	/**
	 * Get KBA details.
	 *
	 * @param customerId the customer id
	 * @param externalEndUserId the end user email
	 * @return the KBA details
	 */
	public KbaResponse getKbaDetails(Long customerId, String externalEndUserId) {
		KbaResponse response = new KbaResponse();
		try {
			boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES,
                    															customerOptionsHandler.getAllCustomerOptions(customerId));
			
			EndUser endUser =  this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, externalEndUserId,
																		!isUsernameAliasEnabled);
			if (endUser == null || isBlank(endUser.getUsername())) {
				endUser = this.getEndUserByAlias(customerId, externalEndUserId, isUsernameAliasEnabled); 
			}
			
			// Questions are drawn for the customer id passed in, not the resolved user's own
			// customer id.
			List<KbaQuestionAnswer> kba = getRandomQuestions(endUser.getPrimaryEmail(), customerId);
			response = response.createKbaResponseForDetailsRequest(customerId.toString(), externalEndUserId, kba, null);					
		} catch (BusinessException | SystemException e) {
			// Any lookup or configuration failure is returned inside the response rather than
			// thrown.
			response = response.createKbaResponseForDetailsRequest(customerId.toString(), externalEndUserId, null, e);
		}
		return response;
	}
	
	
	
	/**
	 * Validate kba.
	 *
	 * @param user the end user email
	 * @param kbaQuestionList the KBA question list
	 * @param customerId the customer id
	 */
	public void validateKba(String user, List<KbaQuestionAnswer> kbaQuestionList, Long customerId) {
		// The count check runs before any answer is compared, so too few questions fails without
		// touching stored answers.
		int totalQuestionToVerify = customerHandler.getKbaTotalQuestionToVerify(customerId);
		this.checkDistinctQuestionCount(kbaQuestionList, totalQuestionToVerify);
		this.validateKbaQuesAndAns(user, kbaQuestionList, customerId);
	}

	private void checkDistinctQuestionCount(List<KbaQuestionAnswer> kbaQuestionList, int requiredCount) {
		// Questions are trimmed and counted as a set, so repeats do not count twice. For example,
		// "Q1", "Q1 " and "Q2" count as 2.
		Set<String> questions = new HashSet<>();
		if (kbaQuestionList != null) {
			for (KbaQuestionAnswer question : kbaQuestionList) {
				questions.add(trim(question.getQuestion()));
			}
		}
		// A null list counts as zero questions and fails whenever requiredCount is above zero.
		if (questions.size() < requiredCount) {
			throw new BusinessException(Messages.getMessage("error.kba.less.question.provided"),
								BusinessErrorCode.KBA_VALIDATION_ERROR);
		}
	}
	
	/**
	 * Validate KBA questions and answers.
	 *
	 * @param user the end user email
	 * @param kbaQuesAnsList the KBA question answer list
	 */
	public void validateKbaQuesAndAns(String user, List<KbaQuestionAnswer> kbaQuesAnsList, Long customerId) {
		// Every submitted entry is checked, including any beyond the required count. The first
		// mismatch ends the loop with an exception.
		for (KbaQuestionAnswer question : kbaQuesAnsList) {
			KbaDetails registeredDetails = kbaDetailsDao.getKbaDetailsByQuestion(user, trim(question.getQuestion()), customerId);
			// A stored row with a blank answer is reported as an invalid question, not an invalid
			// answer.
			if (isBlank(registeredDetails.getAnswer())) {
				throw new BusinessException(Messages.getMessage(BusinessErrorCode.KBA_INVALID_QUESTION.getDescription()),
									BusinessErrorCode.KBA_INVALID_QUESTION);
			} else if (!PasswordHasher.passwordsMatch(trim(registeredDetails.getAnswer()), trim(question.getAnswer().toLowerCase()))) {				
				throw new BusinessException(Messages.getMessage(BusinessErrorCode.KBA_INVALID_ANSWER.getDescription()), 
						BusinessErrorCode.KBA_INVALID_ANSWER);
			}
		}
	}
	
	/**
	 * Delete the Kba Details of Customer's End users.
	 *
	 * @param customerId the customer id
	 */

	
	public void deleteEndUsersKbaDetails(long customerId) {
		LOGGER.debug("KbaHandler delete KbaDetails of Customer's EndUsers");
		kbaDetailsDao.deleteEndUsersKbaDetails(customerId);
	}

    private EndUser getEndUserByAlias(Long customerId, String externalEndUserId, boolean isUsernameAliasEnabled) {
        if (externalEndUserId == null) {
            // A null key is rejected before the alias lookup runs.
            throw new BusinessException("Username Or Email is null", BusinessErrorCode.USERNAME_BLANK);
        }
        
        EndUser endUserByAlias = this.userHandler.getEndUserByUsernameAlias(externalEndUserId, customerId, isUsernameAliasEnabled);
        // An alias match without a username is treated the same as no match.
        if (endUserByAlias != null && isNotBlank(endUserByAlias.getUsername())) {
            LOGGER.debug("KbaHandler getEndUserByAlias found user {} with username alias {}",
            				endUserByAlias.getPrimaryEmail(), externalEndUserId);
            return endUserByAlias;
        }
        
        LOGGER.error("KbaHandler getEndUserByAlias failed: No valid user found for alias {} and customer {}",
        				externalEndUserId, customerId);
        throw new BusinessException(Messages.getMessage("error.enduser.invalid"), BusinessErrorCode.INVALID_USERNAME_OR_EMAIL);
    }

    
    /**
	 * Sets the KBA details DAO.
	 *
	 * @param kbaDetailsDao the new KBA details DAO
	 */

	
	public void setKbaDetailsDao(KbaDetailsDao kbaDetailsDao) {
		// This field and the other three set by setters below are wired through these setters. The
		// three @Autowired fields above are injected directly.
		this.kbaDetailsDao = kbaDetailsDao;
	}
	
	/**
	 * Sets the user handler.
	 *
	 * @param userHandler the new user handler
	 */

	
	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}
	
	/**
	 * Sets the customer handler.
	 *
	 * @param customerHandler the new customer handler
	 */

	
	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}
	
	/**
	 * Sets the KBA questions DAO.
	 *
	 * @param kbaQuestionsDao the new KBA questions DAO
	 */

	
	public void setKbaQuestionsDao(KbaQuestionsDao kbaQuestionsDao) {
		this.kbaQuestionsDao = kbaQuestionsDao;
	}
}
