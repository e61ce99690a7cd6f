package com.lanvirio.mobileauth.otp.magiclink.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.sql.Timestamp;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Fields left null are dropped from the JSON; success is a primitive, so it is always written,
 * false included.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MagicLinkResponse {
    private boolean success;
    private String message;
    /**
     * The link URL, token and magic id stay out of toString output, so logging this object does
     * not print them.
     */
    @ToString.Exclude
    private String magicLinkUrl;
    @ToString.Exclude
    private String jwtToken;
    
    @ToString.Exclude
    private String uniqueMagicId;     // Tracking id of the magic link
    private Long customerId;          // Customer context
    private Long userId;              // User context  
    private String userEmail;         // User email
    private String appUuid;           // Application context
    private Timestamp expiryDttm;     // When link expires
    
    private String redirectUrl;       // Redirect target
    private String errorCode;         // Error code
    private String idpSessionTokenUuid; // Session token id
    private String applicationName;   // Application name
    private String applicationType;   // Application type
    
    private UUID correlationId;       // Request correlation
    
    // Not serialized
    @ToString.Exclude
    @JsonIgnore
    private EndUser endUser;

}
