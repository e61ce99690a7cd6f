/*
 * Maps one row of public.tacacs_auth_audit as a JPA entity. Each row records one request that
 * names a service and a command, with the privilege asked for and the privilege allowed. It also
 * holds the requesting user, customer, vendor, source and framed IP, status, code, message, two
 * timestamps and a correlation UUID. Mapping annotations are on the getters, so the provider reads
 * and writes through the getter/setter pairs. from() copies every property from any
 * ITacacsAuthAudit through the setters, and into() fills another instance by calling that
 * instance's from(this).
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAuthAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "tacacs_auth_audit", schema = "public"
        )
public class TacacsAuthAudit implements ITacacsAuthAudit {

    private static final long           serialVersionUID = 1519398301L;

    private Long id;
    private Long customerId;
    private String userName;
    private String requestType;
    private String vendorName;
    private String service;
    private String command;
    private Integer askedPrivilege;
    private Integer allowedPrivilege;
    private String status;
    private String message;
    private String requestCode;
    private String sourceIp;
    private String framedIp;
    private Timestamp creationDttm;
    private Timestamp lastUpdatedDttm;
    private UUID correlationId;

    /**
     * The provider creates instances through this argument-free constructor before calling the
     * setters.
     */
    public TacacsAuthAudit() {}

    /**
     * Assigns each field directly, except correlationId, which goes through getCorrelationId() and
     * so honours a subclass override. The resulting copy shares both Timestamp objects with the
     * source.
     */
    public TacacsAuthAudit(TacacsAuthAudit value) {
        this.id = value.id;
        this.customerId = value.customerId;
        this.userName = value.userName;
        this.requestType = value.requestType;
        this.vendorName = value.vendorName;
        this.service = value.service;
        this.command = value.command;
        this.askedPrivilege = value.askedPrivilege;
        this.allowedPrivilege = value.allowedPrivilege;
        this.status = value.status;
        this.message = value.message;
        this.requestCode = value.requestCode;
        this.sourceIp = value.sourceIp;
        this.framedIp = value.framedIp;
        this.creationDttm = value.creationDttm;
        this.lastUpdatedDttm = value.lastUpdatedDttm;
        this.correlationId = value.getCorrelationId();
    }

    /**
     * This constructor is positional. userName, requestType, vendorName, service and command are
     * adjacent Strings, followed by two Integers and then five more Strings. A swap between
     * same-typed neighbours compiles and stores values in the wrong columns.
     */
    public TacacsAuthAudit(
        Long id,
        Long customerId,
        String userName,
        String requestType,
        String vendorName,
        String service,
        String command,
        Integer askedPrivilege,
        Integer allowedPrivilege,
        String status,
        String message,
        String requestCode,
        String sourceIp,
        String framedIp,
        Timestamp creationDttm,
        Timestamp lastUpdatedDttm,
        UUID correlationId
    ) {
        this.id = id;
        this.customerId = customerId;
        this.userName = userName;
        this.requestType = requestType;
        this.vendorName = vendorName;
        this.service = service;
        this.command = command;
        this.askedPrivilege = askedPrivilege;
        this.allowedPrivilege = allowedPrivilege;
        this.status = status;
        this.message = message;
        this.requestCode = requestCode;
        this.sourceIp = sourceIp;
        this.framedIp = framedIp;
        this.creationDttm = creationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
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
    @Column(name = "service")
    public String getService() {
        return this.service;
    }

    @Override
    public void setService(String service) {
        this.service = service;
    }

    @Override
    @Column(name = "command")
    public String getCommand() {
        return this.command;
    }

    @Override
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * askedPrivilege and allowedPrivilege are boxed, so either can be null. Comparing or unboxing
     * them without a null check throws NullPointerException.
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
    @Column(name = "status")
    public String getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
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
     * creationDttm and lastUpdatedDttm are never set by this class itself; whoever builds the row
     * provides them.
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
     * Copies each of the seventeen properties through the setters, including id and correlationId,
     * so the target becomes a copy of the same row. A null source throws NullPointerException at
     * from.getId().
     */
    @Override
    public void from(ITacacsAuthAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserName(from.getUserName());
        setRequestType(from.getRequestType());
        setVendorName(from.getVendorName());
        setService(from.getService());
        setCommand(from.getCommand());
        setAskedPrivilege(from.getAskedPrivilege());
        setAllowedPrivilege(from.getAllowedPrivilege());
        setStatus(from.getStatus());
        setMessage(from.getMessage());
        setRequestCode(from.getRequestCode());
        setSourceIp(from.getSourceIp());
        setFramedIp(from.getFramedIp());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setCorrelationId(from.getCorrelationId());
    }

    /**
     * Delegates to into.from(this) and returns the same target, e.g. TacacsAuthAudit copy =
     * audit.into(new TacacsAuthAudit()). Which values the target takes depends on its own from().
     */
    @Override
    public <E extends ITacacsAuthAudit> E into(E into) {
        into.from(this);
        return into;
    }
}
