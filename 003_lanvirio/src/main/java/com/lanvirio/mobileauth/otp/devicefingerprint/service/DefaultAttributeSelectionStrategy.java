/*
 * Picks the stored attributes that feed mismatch evaluation, keeping only old-snapshot entries
 * flagged as used; @Primary makes it the preferred selection bean.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.FingerprintAttribute;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.AttributeSelectionStrategy;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * Default: consider only used attributes from the previous snapshot.
 */
@Component
@Primary
@Slf4j
public class DefaultAttributeSelectionStrategy implements AttributeSelectionStrategy {

  @Override
  public List<Map.Entry<String, FingerprintAttribute>> select(
      Map<String, FingerprintAttribute> oldAttrs, Map<String, FingerprintAttribute> newAttrs) {
    // newAttrs is ignored, so attributes found only in the new request are never considered; null
    // values and a null or false used flag are excluded.
    return oldAttrs.entrySet().stream()
        .filter(e -> e != null && e.getValue() != null && Boolean.TRUE.equals(e.getValue().isUsed()))
        .collect(Collectors.toList());
  }
}
