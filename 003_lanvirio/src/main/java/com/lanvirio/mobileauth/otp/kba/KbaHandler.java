/*
 * Handles knowledge-based authentication: stores a user's security answers as hashes, serves a
 * random subset of their questions, and checks submitted answers against the stored ones. The
 * number of questions a customer requires, from customerHandler, is compared with the number a
 * user has configured, from kbaDetailsDao. That comparison picks one of three cases: enough
 * questions, some but too few, or none. Answers are lowercased and trimmed both before hashing on
 * save and before matching on validation, so the two paths must change together. The DAOs and
 * handlers arrive through setters, except customerOptionsHandler, which is field-injected, and all
 * must be set before any method runs.
 */
package com.lanvirio.mobileauth.otp.kba;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.KbaDetailsDao;
import com.lanvirio.mobileauth.otp.dao.KbaQuestionsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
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

public class KbaHandler {

    private static final Logger LOGGER = LogManager.getLogger(KbaHandler.class.getName());

    /**
     * Holds per-user, per-customer question and hashed-answer rows; counts, lookups, saves and
     * deletes all go through it.
     */
    private KbaDetailsDao kbaDetailsDao;

    private KbaQuestionsDao kbaQuestionsDao;

    private EndUserHandler userHandler;

    private CustomerHandler customerHandler;
    /**
     * Used only to read the customer's options and decide whether username aliases are enabled
     * during end-user lookup.
     */
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;

    public List<KbaDetails> getKbaDetailsList(String endUserKey, Long customerId) {
        LOGGER.debug("KbaHandler getKbaDetails");
        return kbaDetailsDao.getKbaDetails(endUserKey, customerId);
    }

    /**
     * Returns question texts with a null answer slot. Example: required 3 and configured 5 gives 3
     * random questions; required 3 and configured 2 gives both of the configured 2; 0 configured
     * throws SECOND_FACTOR_NOT_CONFIGURED.
     */
    public List<KbaQuestionAnswer> getRandomQuestions(String endUserEmail, Long customerId) {
        LOGGER.debug("KbaHandler getRandomQuestions");

        // if enough questions are configured, return a random selection of the required number
        Boolean hasConfigured = hasConfiguredKba(endUserEmail, customerId);
        // hasConfiguredKba already read both counts; they are read again here to size the sublist
        // and to test the second case.
        Integer totalQuestionToVerify = customerHandler.getKbaTotalQuestionToVerify(customerId);
        LOGGER.debug("KbaHandler getRandomQuestions - totalQuestionToVerify: {}", totalQuestionToVerify);
        Integer totalConfiguredQuestions = kbaDetailsDao.getTotalConfiguredQuestions(endUserEmail,
                customerId);
        List<KbaQuestionAnswer> kbaQuestionsList = new ArrayList<KbaQuestionAnswer>();

        // Scenario 1 : questions configured >= required questions
        if (hasConfigured) {

            List<KbaDetails> kbaDetailsList = kbaDetailsDao.getKbaDetails(endUserEmail, customerId);
            LOGGER.debug("KbaHandler getRandomQuestions - kbaDetailsList: {}", kbaDetailsList);
            // Shuffling reorders the list the DAO returned, so that list must be modifiable.
            // hasConfigured means the count is at least totalQuestionToVerify, so the sublist
            // bound holds as long as the list size matches the count.
            Collections.shuffle(kbaDetailsList);
            List<KbaDetails> subList = kbaDetailsList.subList(0, totalQuestionToVerify);
            LOGGER.debug("KbaHandler getRandomQuestions - subList: {}", subList);
            for (KbaDetails kbaDetails : subList) {
                kbaQuestionsList.add(new KbaQuestionAnswer(kbaDetails.getQuestion(), null));
            }
            LOGGER.debug("KbaHandler getRandomQuestions - kbaQuestionsList: {}", kbaQuestionsList);
            return kbaQuestionsList;
        }

        // if not, but at least 1 question is configured, return the available
        // questions
        // Scenario 2: 1<=questions configured < required questions

        if ((totalConfiguredQuestions < totalQuestionToVerify) && (totalConfiguredQuestions >= 1)) {

            // Reached when 1 <= configured < required; every configured question is returned in
            // shuffled order.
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
        }

        // Only a configured count below 1 reaches this point, because both other cases return
        // earlier.
        throw new BusinessException(Messages.getMessage(BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED.getDescription()),
                BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED);

    }

    /**
     * Each answer is lowercased, then trimmed, then hashed, and written back into the same
     * KbaDetails objects passed in before the batch save. validateKbaQuesAndAns normalizes
     * submitted answers the same way, which is what lets them match.
     */
    public void saveKbaDetailsList(List<KbaDetails> kbaDetailsList) {
        LOGGER.debug("KbaHandler saveKbaDetails");
        List<KbaDetails> kbaHashedDetailsList=new ArrayList<>();
        // Hash the answers before saving
        for (KbaDetails kba : kbaDetailsList) {
            String hashedAnswer = PasswordHasher.hashPassword(StringUtils.trim(kba.getAnswer().toLowerCase()));
            kba.setAnswer(hashedAnswer);
            kbaHashedDetailsList.add(kba);
        }
        kbaDetailsDao.saveKbaDetailsList(kbaHashedDetailsList);

    }

    /**
     * Replaces the user's whole question set. Entries without an end-user key or customer id
     * inherit the method arguments before saving, so rows from the caller can omit them.
     */
    public void updateUserFPDetails(List<KbaDetails> kbaDetailsList, String endUserKey, Long customerId) {
        LOGGER.debug("KbaHandler updateUserFPDetails");


        /**
         * fill in missing user key / customer id, then replace the user's existing KBA details
         */

        for (KbaDetails kbaDetails : kbaDetailsList) {
            if (StringUtils.isBlank(kbaDetails.getEndUserKey()))
                kbaDetails.setEndUserKey(endUserKey);
            if (kbaDetails.getCustomerId() == null)
                kbaDetails.setCustomerId(customerId);
        }


        // Existing rows are deleted only when the lookup finds any, so the new list replaces
        // rather than adds to the old set.
        int regSize = getKbaDetailsList(endUserKey, customerId).size();
        if (regSize > 0)
            deleteKbaDetail(endUserKey, customerId);

        LOGGER.debug("KbaHandler kBADetailsList to save :" + kbaDetailsList);
        saveKbaDetailsList(kbaDetailsList);
    }

    public void deleteKbaDetail(String endUserEmail, Long customerId) {
        LOGGER.debug("KbaHandler deleteKbaDetail");

        kbaDetailsDao.deleteKbaDetail(endUserEmail, customerId);
    }
    public void deleteMultipleKbaDetails(List<EndUser> endusers) {
        LOGGER.debug("KbaHandler deleteMultipleKbaDetails");
        kbaDetailsDao.deleteMultipleKbaDetails(endusers);
    }
    /**
     * A customer with an empty question list falls back to the default list stored under customer
     * id 0; a null result is returned unchanged.
     */
    public List<String> getQuestionsList(Long customerId) {
        LOGGER.debug("KbaHandler getQuestionsList");
        List<String> questions = kbaQuestionsDao.getQuestions(customerId);
        // If the customer is not configured for question, get the default questions
        if (null != questions && questions.isEmpty()) {
            return kbaQuestionsDao.getQuestions(0L);
        }

        return questions;
    }

    public Boolean checkIfKbaDetailAlreadyExists(String endUserEmail, String question, Long customerId) {
        LOGGER.debug("KbaHandler checkIfKbaDetailAlreadyExists");
        Boolean exists = kbaDetailsDao.checkIfKbaDetailAlreadyExists(endUserEmail, question, customerId);
        return exists;
    }

    /**
     * Resolves the end user, then checks the answers against the rule that matches their
     * configuration. Any BusinessException or SystemException is folded into the returned response
     * instead of propagating. Example: required 3 and configured 5 needs at least 3 distinct
     * correct answers; required 3 and configured 2 needs at least 2; 0 configured gives
     * CONFIGURATION_MISSING.
     */
    public KbaResponse validateKbaDetails(KbaRequest kbaRequest) {
        KbaResponse response = new KbaResponse();
        try {
            Long customerId = kbaRequest.getCustomerKeyAsLong();
            // With aliases enabled, the flag passed to the direct lookup is false. A missing user,
            // or one with a blank username, falls through to the alias lookup.
            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES, customerOptionsHandler.getAllCustomerOptions(customerId));
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(kbaRequest.getCustomerKeyAsLong(), kbaRequest.getUserKey(), !isUsernameAliasEnabled);
            String externalEndUserId = kbaRequest.getUserKey();
            if (endUser == null || StringUtils.isBlank(endUser.getUsername())) {
                endUser = getEndUserByAlias(customerId, externalEndUserId, isUsernameAliasEnabled);
            }
            // endUser cannot be null here, because getEndUserByAlias throws rather than returning
            // null.
            Boolean hasConfigured = hasConfiguredKba(endUser.getPrimaryEmail(), endUser.getCustomerId());
            Integer totalQuestionToVerify = customerHandler.getKbaTotalQuestionToVerify(endUser.getCustomerId());
            LOGGER.debug("KbaHandler validateKbaDetails - totalQuestionToVerify: {}", totalQuestionToVerify);
            Integer totalConfiguredQuestions = kbaDetailsDao.getTotalConfiguredQuestions(endUser.getPrimaryEmail(),
                    endUser.getCustomerId());
            LOGGER.debug("KbaHandler validateKbaDetails - totalConfiguredQuestions: {}", totalConfiguredQuestions);
            // Scenario 1: Questions configured >= required
            if (hasConfigured) {
                validateKba(endUser.getPrimaryEmail(), kbaRequest.getKba(), endUser.getCustomerId());
                response = response.createKbaResponseForValidation(kbaRequest, null);
                return response;
            }
            // Scenario 2: 1 <= Questions configured < required
            if ((totalConfiguredQuestions >= totalQuestionToVerify) || totalConfiguredQuestions < 1)
                throw new BusinessException(Messages.getMessage("error.kba.configuration.missing"),
                        BusinessErrorCode.CONFIGURATION_MISSING);
            // Reaching this check means 1 <= configured < required, so the user must cover every
            // configured question, counted by distinct normalized text.
            if (countDistinctQuestions(kbaRequest.getKba()) < totalConfiguredQuestions)
                throw new BusinessException(Messages.getMessage("error.kba.less.question.provided"),
                        BusinessErrorCode.KBA_VALIDATION_ERROR);
            validateKbaQuesAndAns(endUser.getPrimaryEmail(), kbaRequest.getKba(), endUser.getCustomerId());

            response = response.createKbaResponseForValidation(kbaRequest, null);

        } catch (BusinessException | SystemException e) {
            response = response.createKbaResponseForValidation(kbaRequest, e);
        }
        return response;

    }

    /**
     * TRUE when configured >= required. Example: required 3 and configured 3 gives TRUE;
     * configured 2 gives FALSE.
     */
    public Boolean hasConfiguredKba(String endUserEmail, Long customerId) {

        Integer totalQuestionRequiredToAnswer = customerHandler.getKbaTotalQuestionToVerify(customerId);
        Integer totalConfiguredQuestions = kbaDetailsDao.getTotalConfiguredQuestions(endUserEmail, customerId);
        return (totalConfiguredQuestions < totalQuestionRequiredToAnswer) ? Boolean.FALSE : Boolean.TRUE;

    }

    /**
     * Builds the challenge for a user. Questions are fetched with the customerId argument rather
     * than the end user's own customer id, and failures come back inside the response with no
     * question list.
     */
    public KbaResponse getKbaDetails(Long customerId, String externalEndUserId) {
        KbaResponse response = new KbaResponse();
        try {
            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES, customerOptionsHandler.getAllCustomerOptions(customerId));
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, externalEndUserId, !isUsernameAliasEnabled);
            if (endUser == null || StringUtils.isBlank(endUser.getUsername())) {
                endUser = getEndUserByAlias(customerId, externalEndUserId, isUsernameAliasEnabled);
            }
            List<KbaQuestionAnswer> kba = getRandomQuestions(endUser.getPrimaryEmail(), customerId);

            response = response.createKbaResponseForDetailsRequest(customerId.toString(), externalEndUserId, kba,
                    null);

        } catch (BusinessException | SystemException e) {
            response = response.createKbaResponseForDetailsRequest(customerId.toString(), externalEndUserId, null, e);
        }
        return response;

    }

    /**
     * Duplicates count once. Example: required 2 with "Pet?" and " pet? " submitted gives 1
     * distinct question, which throws KBA_VALIDATION_ERROR before any answer is checked.
     */
    public void validateKba(String user, List<KbaQuestionAnswer> kbaQuestionList, Long customerId) {

        int totalQuestionToVerify = customerHandler.getKbaTotalQuestionToVerify(customerId);
        if (countDistinctQuestions(kbaQuestionList) < totalQuestionToVerify)
            throw new BusinessException(Messages.getMessage("error.kba.less.question.provided"),
                    BusinessErrorCode.KBA_VALIDATION_ERROR);

        validateKbaQuesAndAns(user, kbaQuestionList, customerId);
    }

    /**
     * A null list counts 0; null entries and blank questions are skipped; the rest are trimmed and
     * lowercased before being added to the set.
     */
    private int countDistinctQuestions(List<KbaQuestionAnswer> kbaQuestionList) {
        if (kbaQuestionList == null) {
            return 0;
        }
        Set<String> questions = new HashSet<>();
        for (KbaQuestionAnswer question : kbaQuestionList) {
            if (question != null && StringUtils.isNotBlank(question.getQuestion())) {
                questions.add(StringUtils.lowerCase(StringUtils.trim(question.getQuestion())));
            }
        }
        return questions.size();
    }

    /**
     * Each submitted pair is looked up by its trimmed question text and checked in list order, and
     * the first failure stops the loop. A blank stored answer gives KBA_INVALID_QUESTION; a hash
     * mismatch gives KBA_INVALID_ANSWER. Every entry is checked, including duplicates and entries
     * beyond the required count.
     */
    public void validateKbaQuesAndAns(String user, List<KbaQuestionAnswer> kbaQuesAnsList, Long customerId) {

        for (KbaQuestionAnswer question : kbaQuesAnsList) {
            KbaDetails registeredDetails = kbaDetailsDao.getKbaDetailsByQuestion(user, StringUtils.trim(question.getQuestion()),
                    customerId);
            if (StringUtils.isBlank(registeredDetails.getAnswer())) {
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.KBA_INVALID_QUESTION.getDescription()),
                        BusinessErrorCode.KBA_INVALID_QUESTION);
            }

            // The submitted answer is lowercased and then trimmed, the same order used when
            // hashing on save, so "  Rex" and "rex" both match a stored "rex".
            if (!PasswordHasher.passwordsMatch(StringUtils.trim(registeredDetails.getAnswer()), StringUtils.trim(question.getAnswer().toLowerCase()))) {
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.KBA_INVALID_ANSWER.getDescription()),
                        BusinessErrorCode.KBA_INVALID_ANSWER);

            }

        }

    }

    /**
     * Removes KBA rows for every end user of the given customer, not for a single user.
     */
    public void deleteEndUsersKbaDetails(long customerId) {
        LOGGER.debug("KbaHandler delete KbaDetails of Customer's EndUsers");
        kbaDetailsDao.deleteEndUsersKbaDetails(customerId);
    }

    /**
     * Never returns null: a null identifier throws USERNAME_BLANK, and a missing alias match or
     * one with a blank username throws INVALID_USERNAME_OR_EMAIL.
     */
    private EndUser getEndUserByAlias(Long customerId, String externalEndUserId, boolean isUsernameAliasEnabled) {
        if (externalEndUserId == null) {
            throw new BusinessException("Username Or Email is null",
                    BusinessErrorCode.USERNAME_BLANK);
        }
        EndUser endUserByAlias = userHandler.getEndUserByUsernameAlias(externalEndUserId, customerId, isUsernameAliasEnabled);
        if (endUserByAlias != null && StringUtils.isNotBlank(endUserByAlias.getUsername())) {
            LOGGER.debug("KbaHandler getEndUserByAlias found user {} with username alias {}", endUserByAlias.getPrimaryEmail(), externalEndUserId);
            return endUserByAlias;
        } else {
            LOGGER.error("KbaHandler getEndUserByAlias failed: No valid user found for alias {} and customer {}", externalEndUserId, customerId);
            throw new BusinessException(Messages.getMessage("error.enduser.invalid"),
                    BusinessErrorCode.INVALID_USERNAME_OR_EMAIL);
        }
    }

    /**
     * Setter injection for the DAO; every other method except getQuestionsList depends on it being
     * set.
     */
    public void setKbaDetailsDao(KbaDetailsDao kbaDetailsDao) {
        this.kbaDetailsDao = kbaDetailsDao;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setKbaQuestionsDao(KbaQuestionsDao kbaQuestionsDao) {
        this.kbaQuestionsDao = kbaQuestionsDao;
    }


}
