/*
 * Maps a row of public.default_smtp_preferences, one set of mail gateway settings tied to a
 * customer id, onto paired getters and setters. The getters carry the column and validation
 * annotations, and each setter writes the value its matching getter reads. The from and into
 * methods pass state between two instances of this contract.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * Details about the default SMTP gateway used to send emails to the user
 *
 * */
@Entity
@Table(name = "default_smtp_preferences", schema = "public", uniqueConstraints = @UniqueConstraint(name = "default_smtp_preferences_pkey", columnNames = "id"))
public interface IDefaultSmtpPreferences extends Serializable {

    void setId(Long value);

    /**
     * The identity strategy has the database assign the id on insert, so a new instance reports
     * null here until it has been persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    void setHostName(String value);

    @Column(name = "host_name", nullable = false)
    @NotNull
    String getHostName();

    void setUsername(String value);

    @Column(name = "username")
    String getUsername();

    void setPassword(String value);

    @Column(name = "password")
    String getPassword();

    void setPortNo(Long value);

    @Column(name = "port_no", precision = 64)
    Long getPortNo();

    void setSenderEmail(String value);

    @Column(name = "sender_email")
    String getSenderEmail();

    void setSenderName(String value);

    @Column(name = "sender_name")
    String getSenderName();

    void setEncryptionType(String value);

    @Column(name = "encryption_type")
    String getEncryptionType();

    void setGatewayType(String value);

    @Column(name = "gateway_type")
    String getGatewayType();

    /**
     * The into method returns the same static type E that it receives, so a caller that passes an
     * implementing class gets that class back without a cast.
     */
    void from(IDefaultSmtpPreferences from);

    <E extends IDefaultSmtpPreferences> E into(E into);
}
