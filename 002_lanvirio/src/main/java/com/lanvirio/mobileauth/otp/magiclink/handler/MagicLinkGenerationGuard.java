package com.lanvirio.mobileauth.otp.magiclink.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.UserTransactionsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkRequest;
import com.lanvirio.mobileauth.otp.magiclink.util.MagicLinkUtility;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

/**
 * Guard component for magic link generation flow.
 * Handles user existence check and rate/transaction limit validations.
 */
@Slf4j
@Setter
public class MagicLinkGenerationGuard {

  /**
   * Both collaborators are injected through the Lombok setters and must be set before any
   * validation runs.
   */
  private UserTransactionsHandler userTransactionsHandler;
  private MagicLinkUtility magicLinkUtility;

  /**
   * Validates user existence and rate limits before magic link generation.
   *
   * @param request the magic link request containing user and customer info
   * @return the validated EndUser object
   * @throws BusinessException if user does not exist, rate limit is exceeded, or transaction limit is reached
   */
  public EndUser getEndUserAfterValidationChecks(MagicLinkRequest request) {
    // User existence is checked first, so a missing user always fails with USER_DOES_NOT_EXIST
    // before any rate or quota lookup runs.
    EndUser endUser = validateUserExists(request);
    // The rate limit is checked before the email quota, so a rate-limited user gets the rate-limit
    // error even when the quota is also exhausted.
    validateRateLimit(request);
    validateTransactionLimit(request);
    return endUser;
  }

  /**
   * Validates that the user exists for magic link generation.
   *
   * @param request the magic link request containing EndUser information
   * @return the validated EndUser object
   * @throws BusinessException if the EndUser is null
   */
  private EndUser validateUserExists(MagicLinkRequest request) {
    EndUser endUser = request.getEndUser();
    if (endUser == null) {
      log.warn("EndUser is null for magic link generation (userId={}, customerId={})",
          request.getUserId(), request.getCustomerId());
      throw new BusinessException(BusinessErrorCode.USER_DOES_NOT_EXIST);
    }
    return endUser;
  }

  /**
   * Validates that the rate limit for magic link generation has not been exceeded.
   *
   * @param request the magic link request containing customer and user information
   * @throws BusinessException if the rate limit is exceeded
   */
  private void validateRateLimit(MagicLinkRequest request) {
    if (!magicLinkUtility.validateMagicLinkGenerationLimit(request.getCustomerId(), request.getUserId())) {
      // The remaining TTL is fetched only after the limit check fails, and it is used only to fill
      // the wait time into the error message.
      Long remainingSeconds = magicLinkUtility.getMagicLinkRateLimitRemainingTtl(
          request.getCustomerId(), request.getUserId());
      String remainingTime = Utility.formatSecondsToReadableTime(remainingSeconds);

      log.warn("Magic link generation rate limit exceeded for userId: {} in customer: {}",
          request.getUserId(), request.getCustomerId());
      throw new BusinessException(
          Messages.getMessage("error.magic.link.rate.limit.exceeded").formatted(remainingTime),
          BusinessErrorCode.MAGIC_LINK_RATE_LIMIT_EXCEEDED
      );
    }
  }

  /**
   * Validates that the transaction limit has not been exhausted for email transactions.
   *
   * @param request the magic link request containing customer information
   * @throws BusinessException if the transaction limit is exhausted
   */
  private void validateTransactionLimit(MagicLinkRequest request) {
    // On-premise builds skip the quota check entirely, and because of the short-circuit
    // isEmailTransactionExhausted is not called for them.
    if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild() &&
        userTransactionsHandler.isEmailTransactionExhausted(request.getCustomerId())) {
      log.warn("Email transaction limit exhausted for customerId: {}", request.getCustomerId());
      throw new BusinessException(
          Messages.getMessage("error.transaction.limit.exceeded"),
          BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED
      );
    }
  }
}
