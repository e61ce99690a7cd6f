/*
 * Maps one row of the public.default_smtp_preferences table to a mutable JPA entity that holds a
 * customer id, a mail host, credentials, a port, the sender's address and name, an encryption type
 * and a gateway type. The mapping annotations are on the getters, so the provider accesses state
 * through the getter and setter pairs. Values are copied into a new instance by the copy
 * constructor, into an existing instance by from, and from this one into a caller-supplied target
 * by into, which delegates to that target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDefaultSmtpPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * Besides naming the table, declares a named unique constraint on the id column.
 */
@Entity
@Table(
    name = "default_smtp_preferences",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "default_smtp_preferences_pkey",
            columnNames = { "id" }
        )
    }
)
public class DefaultSmtpPreferences implements IDefaultSmtpPreferences {

    private static final long serialVersionUID = 1L;

    private Long   id;
    private Long   customerId;
    private String hostName;
    private String username;
    private String password;
    private Long   portNo;
    private String senderEmail;
    private String senderName;
    private String encryptionType;
    private String gatewayType;

    // No-argument constructor that JPA uses to create the entity before loading a row; all
    // properties start as null.
    public DefaultSmtpPreferences() {}

    // Copies all ten properties through the source's getters, so value must not be null. Long and
    // String are immutable, so the copy shares no changeable state with the source.
    public DefaultSmtpPreferences(IDefaultSmtpPreferences value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.hostName = value.getHostName();
        this.username = value.getUsername();
        this.password = value.getPassword();
        this.portNo = value.getPortNo();
        this.senderEmail = value.getSenderEmail();
        this.senderName = value.getSenderName();
        this.encryptionType = value.getEncryptionType();
        this.gatewayType = value.getGatewayType();
    }

    // Takes every column in declaration order. Seven parameters are Strings and three are Longs,
    // so a swapped pair of the same type still compiles.
    public DefaultSmtpPreferences(
        Long id,
        Long customerId,
        String hostName,
        String username,
        String password,
        Long portNo,
        String senderEmail,
        String senderName,
        String encryptionType,
        String gatewayType
    ) {
        this.id = id;
        this.customerId = customerId;
        this.hostName = hostName;
        this.username = username;
        this.password = password;
        this.portNo = portNo;
        this.senderEmail = senderEmail;
        this.senderName = senderName;
        this.encryptionType = encryptionType;
        this.gatewayType = gatewayType;
    }

    // @Id on the getter selects property access, and IDENTITY leaves a null id to be filled by the
    // database on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // The host name and the customer id are the two required properties; the remaining text
    // columns and the port may be null.
    @Column(name = "host_name", nullable = false)
    @NotNull
    @Override
    public String getHostName() {
        return this.hostName;
    }

    @Override
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @Column(name = "username")
    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Column(name = "password")
    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    // Stored as given; nothing in this class limits the range, so a value such as 70000 is kept
    // unchanged.
    @Column(name = "port_no", precision = 64)
    @Override
    public Long getPortNo() {
        return this.portNo;
    }

    @Override
    public void setPortNo(Long portNo) {
        this.portNo = portNo;
    }

    @Column(name = "sender_email")
    @Override
    public String getSenderEmail() {
        return this.senderEmail;
    }

    @Override
    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    @Column(name = "sender_name")
    @Override
    public String getSenderName() {
        return this.senderName;
    }

    @Override
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Column(name = "encryption_type")
    @Override
    public String getEncryptionType() {
        return this.encryptionType;
    }

    @Override
    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    @Column(name = "gateway_type")
    @Override
    public String getGatewayType() {
        return this.gatewayType;
    }

    @Override
    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    // Prints nine of the ten properties in declaration order and leaves out password. Two
    // instances that differ only in password therefore print identically.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DefaultSmtpPreferences (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(hostName);
        sb.append(", ").append(username);
        sb.append(", ").append(portNo);
        sb.append(", ").append(senderEmail);
        sb.append(", ").append(senderName);
        sb.append(", ").append(encryptionType);
        sb.append(", ").append(gatewayType);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites every property, id included, and copies nulls from the source as well.
    @Override
    public void from(IDefaultSmtpPreferences from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setHostName(from.getHostName());
        setUsername(from.getUsername());
        setPassword(from.getPassword());
        setPortNo(from.getPortNo());
        setSenderEmail(from.getSenderEmail());
        setSenderName(from.getSenderName());
        setEncryptionType(from.getEncryptionType());
        setGatewayType(from.getGatewayType());
    }

    // Fills the given target through its from and returns that same target, so the result keeps
    // the caller's type.
    @Override
    public <E extends IDefaultSmtpPreferences> E into(E into) {
        into.from(this);
        return into;
    }
}
