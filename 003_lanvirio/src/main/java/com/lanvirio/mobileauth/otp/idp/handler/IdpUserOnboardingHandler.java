/*
 * Drives email-based user onboarding for a customer. It selects users flagged for mail and sends
 * activation mail with or without an encrypted link, or hands bulk password mails to
 * BulkOperationTaskInitializer. It records sends as IdpUserOnboarding rows. insertUserDetails is
 * the shared step after a direct send: it stamps the send time, link expiry and key sent, then
 * batches inserts and updates. verifyUserOnboarding later checks a registration attempt against
 * that row. Counts and lists delegate to the onboarding DAO and other handlers, all injected
 * through the setters.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.IdpUserOnboardingDao;
import com.lanvirio.mobileauth.otp.loaders.BulkOperationTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserOnboarding;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpUserOnboardingHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpUserOnboardingHandler.class.getName());

    private IdpUserOnboardingDao idpUserOnboardingDao;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    private EndUserHandler endUserHandler;
    private CustomerHandler customerHandler;
    private SMTPHandler smtpHandler;
    private EmailTemplateHandler emailTemplateHandler;

    /**
     * Passes true for descending only when sortOrder equals "desc" ignoring case; any other value,
     * including null, passes false.
     */
    public List<EndUser> getUsersActivationMailNotSent(Long customerId, String endUserSearch,
                                                       String sortOrder, int page, int limit, String filterBy) {
        LOGGER.trace("getUsersActivationMailNotSent");
        return this.idpUserOnboardingDao.getEndUsersActivationMailNotSent(customerId, endUserSearch,
                StringUtils.equalsIgnoreCase("desc", sortOrder), page, limit, filterBy);
    }

    public int getUsersActivationMailNotSentCount(Long customerId) {
        LOGGER.trace("getUsersActivationMailNotSentCount");
        return this.idpUserOnboardingDao.getUsersActivationMailNotSentCount(customerId);
    }

    public List<EndUser> getUsersActivationMailSent(Long customerId, int page, int limit) {
        LOGGER.trace("getUsersActivationMailSent with page limit");
        return this.idpUserOnboardingDao.getEndUsersActivationMailSent(customerId, page, limit);
    }

    public int getUsersActivationMailSentCount(Long customerId) {
        LOGGER.trace("getUsersActivationMailSentCount without page limit");
        return this.idpUserOnboardingDao.getUsersActivationMailSentCount(customerId);
    }

    public int getTotalUsers(Long customerId) {
        LOGGER.debug("IdpUserOnboardingHandler getTotalUsers");
        return this.endUserHandler.getUsersCountByCustomer(customerId);
    }

    public int getUsersOnboarded(Long customerId) {
        return this.idpAuthenticationHandler.getTotalOnboardedUsers(customerId);
    }

    /**
     * Reads the customer's configured activation mail expiry, the same setting insertUserDetails
     * uses to compute link expiry.
     */
    public int getActivationLinkExpiryTime(Long customerId) {
        return this.customerHandler.getCustomerDetailsByCustomerId(customerId).getActivationMailExpiryTime();
    }

    /**
     * Plain-mail variant. Only entries with sendMail set are resolved to their EndUser and sent.
     * Rows are recorded only after the SMTP handler returns, and nothing happens when no entry is
     * selected.
     */
    public void sendActivationMail(long customerId, List<IdpUserActivation> sendActivationMailList,
                                   CustomerPagesRebrandingPreferences branding) {
        LOGGER.debug("IdpUserOnboardingHandler sendActivationMail");
        List<IdpUserActivation> sendList = new ArrayList<>();
        for (IdpUserActivation idpUserActivation : sendActivationMailList) {
            if(idpUserActivation.getSendMail()) {
                EndUser endUser = this.endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, idpUserActivation.getUsername(), true);
                sendList.add(new IdpUserActivation(customerId, idpUserActivation.getUsername(), true, endUser));
            }
        }
        if(sendList.size() > 0) {
            this.smtpHandler.sendEndUserRegistrationMail(customerId, sendList);
            insertUserDetails(customerId, sendList);
        }
    }

    public void sendActivationMailWithLink(Long customerId, List<IdpUserActivation> sendActivationMailList,
                                           CustomerPagesRebrandingPreferences branding) {
        LOGGER.debug("IdpUserOnboardingHandler sendActivationMail " + sendActivationMailList.toString());
        try {
        List<IdpUserActivation> sendList = new ArrayList<>();
        for (IdpUserActivation idpUserActivation : sendActivationMailList) {
            // BooleanUtils.isTrue treats a null sendMail as false, so such entries are skipped.
            if(BooleanUtils.isTrue(idpUserActivation.getSendMail())) {
                EndUser endUser = this.endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, idpUserActivation.getUsername(), true);
                String key=EncryptionUtils.generateKey();
                String plainTextKey = "cid:" + customerId + "&username:" + idpUserActivation.getEmail() + "&key:" + key;
                LOGGER.debug("Send Activation Mail Key generated for customer: "+ customerId);
                String encryptedKey = EncryptionUtils.encrypt(plainTextKey, "CHANGE_ME_KEY_16");
                // URL encoding lets the encrypted value travel as a link parameter without its
                // characters being misread.
                String urlEncoded = URLEncoder.encode(encryptedKey, "UTF-8");
                sendList.add(new IdpUserActivation(customerId, idpUserActivation.getUsername(), true, key,urlEncoded,endUser));
            }
        }
        LOGGER.debug("sendActivationMail Final Send List: "+ sendList);

        if (sendList.size() > 0) {
            // The template is fetched once per batch by its fixed name, in English.
            EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "NEW_USER_ACTIVATION_LINK", Locale.ENGLISH.getLanguage());
            this.smtpHandler.sendEndUserRegistrationMailWithLink(customerId, sendList, emailTemplate);
            insertUserDetails(customerId, sendList);
        }
        } catch (UnsupportedEncodingException e) {

            // Only the URL encoding declares this exception. Because the catch encloses the whole
            // loop, a failure there means no mail is sent and no rows are recorded.
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * Single-user form of the link flow. The user's primary email serves as both username and
     * email in the key text and in the activation, and the mail is sent without any sendMail
     * check.
     */
    public void sendEmailVerificationLinkForRegistration(EndUser endUser) {
        LOGGER.debug("IdpUserOnboardingHandler sendEmailVerificationLinkForRegistration " + endUser.toString());
        try {
            List<IdpUserActivation> sendList = new ArrayList<>();
            String key = EncryptionUtils.generateKey();
            String plainTextKey = "cid:" + endUser.getCustomerId() + "&username:" + endUser.getPrimaryEmail() + "&key:" + key;
            LOGGER.debug("Send Activation Mail Key generated for customer: " + endUser.getCustomerId());
            String encryptedKey = EncryptionUtils.encrypt(plainTextKey, "CHANGE_ME_KEY_16");
            String urlEncoded = URLEncoder.encode(encryptedKey, "UTF-8");
            sendList.add(new IdpUserActivation(endUser.getCustomerId(), endUser.getPrimaryEmail(), true, key, urlEncoded, endUser));

            //send activation mail
            EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(endUser.getCustomerId(), "NEW_USER_ACTIVATION_LINK", Locale.ENGLISH.getLanguage());
            this.smtpHandler.sendEndUserRegistrationMailWithLink(endUser.getCustomerId(),sendList, emailTemplate);
            insertUserDetails(endUser.getCustomerId(), sendList);
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * Bulk path. The selected usernames and branding are handed to BulkOperationTaskInitializer,
     * and IN_PROGRESS is returned without waiting on any send result. FAILED means no entry had
     * sendMail set, which includes an empty list. No onboarding rows are written here.
     */
    public StatusCode sendActivationMailWithPassword(Long customerId, List<IdpUserActivation> sendActivationMailList,
                                                     CustomerPagesRebrandingPreferences branding) throws SystemException {
        LOGGER.debug("sendActivationMail {}", sendActivationMailList);
        List<IdpUserActivation> sendList = new ArrayList<>();
        for (IdpUserActivation idpUserActivation : sendActivationMailList) {
            if(idpUserActivation.getSendMail()) {
                sendList.add(new IdpUserActivation(customerId, idpUserActivation.getUsername(),
                        idpUserActivation.getEmail(), true));
            }
        }
        LOGGER.debug("########sendActivationMail size {}", sendList.size());
        if(sendList.size() > 0) {
        	BulkOperationTaskInitializer.sendActivationEmails(new ArrayList<>(sendList.stream().map(list -> list
        		.getUsername()).collect(Collectors.toList())), customerId, branding);
         	return StatusCode.IN_PROGRESS;
        }
        return StatusCode.FAILED;
    }

    public void updateRegistrationStatus(Long customerId, String username, Boolean status) {
        LOGGER.debug("updateRegistrationStatus " + username + status);
        this.idpUserOnboardingDao.updateUserRegistrationStatus(customerId, username, status);
    }

    /**
     * Fetches the customer once, then builds a row for each activation with registered set to
     * false and the activation's email as the username. Rows whose customer and username already
     * exist go to a batch update, the others to a batch insert. Each batch call is skipped when
     * its list is empty.
     */
    public void insertUserDetails(Long customerId, List<IdpUserActivation> userActivationList) {
        LOGGER.debug("IdpUserOnboardingHandler insertUserDetails " + userActivationList.size());
        List<IdpUserOnboarding> idpUserNewList = new ArrayList<>();
        List<IdpUserOnboarding> idpUserUpdateList = new ArrayList<>();
        Customer customer = this.customerHandler.getCustomerDetailsByCustomerId(customerId);

        for (IdpUserActivation userActivation: userActivationList) {
            IdpUserOnboarding idpUser = new IdpUserOnboarding();
            idpUser.setCustomerId(customerId);
            idpUser.setActivationMailSentTimestamp(Utility.getCurrentTimestamp());
            // Expiry counts from now with one extra day added to the customer setting; for
            // example, a setting of 7 passes 8 to addDaysToTimestampIncludingCurrentDay.
            idpUser.setActivationLinkExpiryTimestamp(Utility.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), customer.getActivationMailExpiryTime() + 1));
            idpUser.setKeySent(userActivation.getPlainTextKey());
            idpUser.setRegistered(false);
            idpUser.setUsername(userActivation.getEmail());

            // One existence query per user decides insert versus update, so a repeat send for the
            // same user goes to the update batch with the new key and timestamps.
            if (!this.idpUserOnboardingDao.isExistingOnboardedUser(idpUser.getCustomerId(), idpUser.getUsername()))
            {
                idpUserNewList.add(idpUser);
                LOGGER.debug("adding user onboard: "+ idpUser.getUsername() +" "+idpUser.getCustomerId() );
            }
            else
            {
                LOGGER.debug("updating user onboard: "+ idpUser.getUsername() +" "+idpUser.getCustomerId() );
                idpUserUpdateList.add(idpUser);
            }
        }
        if(idpUserNewList.size() != 0)
            this.idpUserOnboardingDao.insertMultipleUserOnboardingDetails(idpUserNewList);
        if(idpUserUpdateList.size() != 0)
            this.idpUserOnboardingDao.updateMultipleUserOnboardingDetails(idpUserUpdateList);
    }

    /**
     * Returns normally only when four checks pass in order: the stored row has a key, the user is
     * not yet registered, the supplied key equals the stored one, and the expiry time has not
     * passed. Because of that order, an already registered user is reported even when the key is
     * wrong.
     */
    public void verifyUserOnboarding(long customerId, String username, String key) {
        IdpUserOnboarding idpUser = this.idpUserOnboardingDao.getIdpUserOnboarding(customerId, username);
        if(StringUtils.isNotBlank(idpUser.getKeySent())) {
            Boolean isExistingUser = this.idpAuthenticationHandler.isExistingUser(username, idpUser.getCustomerId());
            if(isExistingUser) {
                throw new BusinessException(Messages.getMessage("error.user.register"), BusinessErrorCode.END_USER_ALREADY_REGISTERED);
            } else if(!StringUtils.equals(idpUser.getKeySent(), key)) {
                throw new BusinessException(BusinessErrorCode.INVALID_USER_REGISTRATION_REQUEST);
            } else if (Utility.getCurrentTimestamp().after(idpUser.getActivationLinkExpiryTimestamp())) {
                throw new BusinessException(Messages.getMessage("error.register.link.expire"), BusinessErrorCode.INVALID_USER_REGISTRATION_REQUEST);
            }
        } else {
            // Reached when the stored onboarding row has a blank key.
            throw new BusinessException(Messages.getMessage("error.register.request.onboarding"), BusinessErrorCode.INVALID_USER_REGISTRATION_REQUEST);
        }
    }

    public void deleteOnboardedUser(Long customerId, String username) {
        LOGGER.debug("IdpUserOnboardingHandler deleteOnboardedUser");
        this.idpUserOnboardingDao.deleteOnboardedUser(customerId, username);
    }

    public void deleteMultipleOnboardedUsers(List<EndUser> endUsers) {
        LOGGER.debug("IdpUserOnboardingHandler deleteMultipleOnboardedUsers");
        this.idpUserOnboardingDao.deleteMultipleOnboardedUsers(endUsers);
    }

    public void deleteOnboardedUsersByCustomerId(long customerId) {
        LOGGER.debug("IdpUserOnboardingHandler deleteOnboardedUsersByCustomerId");
        this.idpUserOnboardingDao.deleteOnboardedUsersByCustomerId(customerId);
    }

    public void setIdpUserOnboardingDao(IdpUserOnboardingDao idpUserOnboardingDao) {
        this.idpUserOnboardingDao = idpUserOnboardingDao;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
        this.idpAuthenticationHandler = idpAuthenticationHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

	public void setEmailTemplateHandler(EmailTemplateHandler emailTemplateHandler) {
		this.emailTemplateHandler = emailTemplateHandler;
	}

}
