/*
 * Checks username length against configured bounds and builds a masked username for audit logs.
 * Both bounds are injected properties and stay 0 unless Spring fills them.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.data.enums.UsernameMasking;

import java.util.Optional;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;

/**
 * Username related validation logic.
 */
@Getter
public class ValidationUtility {

  @Value("${minimum.username.length}")
  private int minLength;

  @Value("${maximum.username.length}")
  private int maxLength;

  /**
   * Null or blank input fails; otherwise the trimmed length must lie within both inclusive bounds,
   * so padding never counts.
   */
  public boolean isValidUsernameLength(String username) {
    String trimmedUsername = StringUtils.trimToEmpty(username);
    return StringUtils.isNotBlank(trimmedUsername) && trimmedUsername.length() >= minLength && trimmedUsername.length() <= maxLength;
  }

  public String getMaskedUsernameForAudit(String username) {
    return Optional.ofNullable(username)
        .filter(u -> !u.trim().isEmpty())
        .map(this::maskForAudit)
        .orElse(UsernameMasking.MASK.getMask());
  }

  private String maskForAudit(String input) {
    input = StringUtils.trimToEmpty(input);

    int visibleLength = UsernameMasking.VISIBLE_LENGTH.getLength();
    String mask = UsernameMasking.MASK.getMask();

    // Keeps at most the first visible-length characters; shorter input stays whole before the
    // mask.
    return StringUtils.left(input, visibleLength) + mask;
  }


}
