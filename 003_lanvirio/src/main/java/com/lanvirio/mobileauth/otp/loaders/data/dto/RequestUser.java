/*
 * Carries a user's identity and contact details, filled from arguments or from an EndUser entity,
 * with Bean Validation rules on both email fields and the phone. Several constructors fill
 * different subsets of fields; any field a constructor does not set stays null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class RequestUser implements Serializable {
    private String userKey;
    private String guid;
    @org.hibernate.validator.constraints.Email(message = "Email should be in correct format")
    private String email;
    @org.hibernate.validator.constraints.Email(message = "Alternate Email should be in correct format")
    private String alternateEmail;
    @Pattern(regexp = "^\\+?[0-9]{1,15}$",
            message = "The phone no should contain only digits including country code")
    private String phone;
    private String name;
    private Boolean isEnrolled;
    private Long enduserId;
    private String role;
    private String firstName;
    private String lastName;
    private String preferredLocale;

    /**
     * The userId argument is stored as userKey; role, names and enduserId stay null.
     */
    public RequestUser(String userId, String email, String phone) {
        this.userKey = userId;
        this.email = email;
        this.phone = phone;
    }

    public RequestUser(String userId, String email, String phone, String role, String firstName, String lastName) {
        this.userKey = userId;
        this.email = email;
        this.phone = phone;
        this.role = role;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public RequestUser(String userId, String email, String phone, Long enduserId) {
        this.userKey = userId;
        this.email = email;
        this.phone = phone;
        this.enduserId = enduserId;
    }

    public RequestUser(String userId, String email, String phone, Long endUserId, String preferredLocale) {
        this.userKey = userId;
        this.email = email;
        this.phone = phone;
        this.enduserId = endUserId;
        this.preferredLocale = preferredLocale;
    }

    /**
     * Maps the entity's username to userKey and its first and last names to firstName and
     * lastName; guid, enduserId, isEnrolled, name and preferredLocale are not copied.
     */
    public RequestUser(EndUser endUser) {
        this.userKey = endUser.getUsername();
        this.email = endUser.getPrimaryEmail();
        this.phone = endUser.getPrimaryPhone();
        this.role = endUser.getRole();
        this.firstName = endUser.getFname();
        this.lastName = endUser.getLname();
        this.alternateEmail = endUser.getAlternateEmail();
    }


}
