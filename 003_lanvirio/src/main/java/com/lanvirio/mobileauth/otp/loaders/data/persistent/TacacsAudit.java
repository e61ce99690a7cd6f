/*
 * Maps one row of public.tacacs_audit as a JPA entity that records a single request. It stores who
 * sent the request (user, customer, application, source and framed IP) and what was asked (request
 * type, vendor, raw request attributes, authentication method, asked and allowed privilege). It
 * also stores the outcome (status, code, message), creation and update timestamps, and a
 * correlation UUID. Column mappings sit on the getters, so the provider works through the
 * getter/setter pairs. from() copies every property from any ITacacsAudit through this object's
 * setters, and into() reverses the direction by calling the target's from(this).
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "tacacs_audit", schema = "public"
        )
public class TacacsAudit implements ITacacsAudit {

    private static final long           serialVersionUID = -1053707106L;

    /**
     * The two Timestamp fields are stored as passed, not copied. A caller that later mutates a
     * Timestamp it handed in also changes this entity.
     */
    private Long id;
    private Long customerId;
    private String userName;
    private String applicationName;
    private String tacacsRequestAttrs;
    private String requestType;
    private String vendorName;
    private String status;
    private String authenticationMethod;
    private String message;
    private String requestCode;
    private String sourceIp;
    private String framedIp;
    private Timestamp creationDttm;
    private Timestamp lastUpdatedDttm;
    private Integer askedPrivilege;
    private Integer allowedPrivilege;
    private UUID correlationId;

    /**
     * The persistence provider instantiates through this constructor and then fills the row
     * through the setters, so it must stay argument-free.
     */
    public TacacsAudit() {}

    /**
     * Copies fields directly, except correlationId, which is read through getCorrelationId(); a
     * subclass overriding that getter therefore changes what is copied. Both Timestamp objects end
     * up shared between the original and the copy.
     */
    public TacacsAudit(TacacsAudit value) {
        this.id = value.id;
        this.customerId = value.customerId;
        this.userName = value.userName;
        this.applicationName = value.applicationName;
        this.tacacsRequestAttrs = value.tacacsRequestAttrs;
        this.requestType = value.requestType;
        this.vendorName = value.vendorName;
        this.status = value.status;
        this.authenticationMethod = value.authenticationMethod;
        this.message = value.message;
        this.requestCode = value.requestCode;
        this.sourceIp = value.sourceIp;
        this.framedIp = value.framedIp;
        this.creationDttm = value.creationDttm;
        this.lastUpdatedDttm = value.lastUpdatedDttm;
        this.askedPrivilege = value.askedPrivilege;
        this.allowedPrivilege = value.allowedPrivilege;
        this.correlationId = value.getCorrelationId();
    }

    /**
     * This constructor is positional. userName through framedIp are eleven consecutive Strings,
     * followed by two Timestamps and two Integers. A misplaced argument compiles and silently
     * lands in the wrong column.
     */
    public TacacsAudit(
        Long id,
        Long customerId,
        String userName,
        String applicationName,
        String tacacsRequestAttrs,
        String requestType,
        String vendorName,
        String status,
        String authenticationMethod,
        String message,
        String requestCode,
        String sourceIp,
        String framedIp,
        Timestamp creationDttm,
        Timestamp lastUpdatedDttm,
        Integer askedPrivilege,
        Integer allowedPrivilege,
        UUID correlationId
    ) {
        this.id = id;
        this.customerId = customerId;
        this.userName = userName;
        this.applicationName = applicationName;
        this.tacacsRequestAttrs = tacacsRequestAttrs;
        this.requestType = requestType;
        this.vendorName = vendorName;
        this.status = status;
        this.authenticationMethod = authenticationMethod;
        this.message = message;
        this.requestCode = requestCode;
        this.sourceIp = sourceIp;
        this.framedIp = framedIp;
        this.creationDttm = creationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.askedPrivilege = askedPrivilege;
        this.allowedPrivilege = allowedPrivilege;
        this.correlationId = correlationId;
    }

    @Override
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "user_name")
    public String getUserName() {
        return this.userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return this.applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * Holds the request attributes as a single text value. Any structure inside it is up to
     * whoever writes and reads the row.
     */
    @Override
    @Column(name = "tacacs_request_attrs")
    public String getTacacsRequestAttrs() {
        return this.tacacsRequestAttrs;
    }

    @Override
    public void setTacacsRequestAttrs(String tacacsRequestAttrs) {
        this.tacacsRequestAttrs = tacacsRequestAttrs;
    }

    @Override
    @Column(name = "request_type")
    public String getRequestType() {
        return this.requestType;
    }

    @Override
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    @Override
    @Column(name = "vendor_name")
    public String getVendorName() {
        return this.vendorName;
    }

    @Override
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    @Column(name = "status")
    public String getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    @Column(name = "authentication_method")
    public String getAuthenticationMethod() {
        return this.authenticationMethod;
    }

    @Override
    public void setAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    @Override
    @Column(name = "message")
    public String getMessage() {
        return this.message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    @Column(name = "request_code")
    public String getRequestCode() {
        return this.requestCode;
    }

    @Override
    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    @Column(name = "source_ip")
    public String getSourceIp() {
        return this.sourceIp;
    }

    @Override
    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    @Override
    @Column(name = "framed_ip")
    public String getFramedIp() {
        return this.framedIp;
    }

    @Override
    public void setFramedIp(String framedIp) {
        this.framedIp = framedIp;
    }

    /**
     * Nothing in this class fills creationDttm or lastUpdatedDttm automatically; callers supply
     * both, and either may be null.
     */
    @Override
    @Column(name = "creation_dttm")
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    /**
     * The privilege values are boxed Integers, so an unset privilege reads back as null, not 0.
     * Code that unboxes askedPrivilege or allowedPrivilege must check for null first.
     */
    @Override
    @Column(name = "asked_privilege", precision = 32)
    public Integer getAskedPrivilege() {
        return this.askedPrivilege;
    }

    @Override
    public void setAskedPrivilege(Integer askedPrivilege) {
        this.askedPrivilege = askedPrivilege;
    }

    @Override
    @Column(name = "allowed_privilege", precision = 32)
    public Integer getAllowedPrivilege() {
        return this.allowedPrivilege;
    }

    @Override
    public void setAllowedPrivilege(Integer allowedPrivilege) {
        this.allowedPrivilege = allowedPrivilege;
    }

    @Override
    @Column(name = "correlation_id")
    public UUID getCorrelationId() {
        return this.correlationId;
    }

    @Override
    public void setCorrelationId(UUID correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Copies each of the eighteen properties through the setters, id and correlationId included,
     * so the target ends up describing the same row rather than a new one. A null source fails
     * with NullPointerException at from.getId().
     */
    @Override
    public void from(ITacacsAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserName(from.getUserName());
        setApplicationName(from.getApplicationName());
        setTacacsRequestAttrs(from.getTacacsRequestAttrs());
        setRequestType(from.getRequestType());
        setVendorName(from.getVendorName());
        setStatus(from.getStatus());
        setAuthenticationMethod(from.getAuthenticationMethod());
        setMessage(from.getMessage());
        setRequestCode(from.getRequestCode());
        setSourceIp(from.getSourceIp());
        setFramedIp(from.getFramedIp());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAskedPrivilege(from.getAskedPrivilege());
        setAllowedPrivilege(from.getAllowedPrivilege());
        setCorrelationId(from.getCorrelationId());
    }

    /**
     * Calls into.from(this) and hands back the same target, e.g. TacacsAudit copy = audit.into(new
     * TacacsAudit()). The target's from() decides which values it takes.
     */
    @Override
    public <E extends ITacacsAudit> E into(E into) {
        into.from(this);
        return into;
    }
}
