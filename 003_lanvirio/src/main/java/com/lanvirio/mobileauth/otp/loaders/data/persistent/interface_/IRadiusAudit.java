/*
 * Describes one row of the radius_audit table in the public schema, which records a RADIUS
 * request: who sent it, from which source and framed IP, its status and message, the request and
 * response attributes, and session time and octet counts. Each column is a getter/setter pair
 * whose @Column mapping sits on the getter, so property names such as userName map to column names
 * such as user_name. Only id is declared non-nullable, so a row can be written before later fields
 * such as status or the session counters are known.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * This class is to store the RADIUS authentication request in the database.
 */
@Entity
@Table(name = "radius_audit", schema = "public")
public interface IRadiusAudit extends Serializable {

    @Column(name = "id", unique = false, nullable = false, precision = 64)
    Long getId();
    void setId(Long value);


    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    void setCustomerId(Long value);


    @Column(name = "user_name", unique = false, nullable = true)
    String getUserName();
    void setUserName(String value);


    @Column(name = "application_name", unique = false, nullable = true)
    String getApplicationName();
    void setApplicationName(String value);


    /**
     * This stores the request attributes of the RADIUS communication
     */
    @Column(name = "radius_request_attrs", unique = false, nullable = true)
    String getRadiusRequestAttrs();
    void setRadiusRequestAttrs(String value);


    @Column(name = "request_type", unique = false, nullable = true)
    String getRequestType();
    void setRequestType(String value);


    @Column(name = "vendor_name", unique = false, nullable = true)
    String getVendorName();
    void setVendorName(String value);


    /**
     * This stores the result (success/ failure) of the RADIUS authentication request
     */
    @Column(name = "status", unique = false, nullable = true)
    String getStatus();
    void setStatus(String value);


    @Column(name = "authentication_method", unique = false, nullable = true)
    String getAuthenticationMethod();
    void setAuthenticationMethod(String value);


    @Column(name = "message", unique = false, nullable = true)
    String getMessage();
    void setMessage(String value);


    @Column(name = "request_code", unique = false, nullable = true)
    String getRequestCode();
    void setRequestCode(String value);


    @Column(name = "source_ip", unique = false, nullable = true)
    String getSourceIp();
    void setSourceIp(String value);


    /**
     * This stores the IP address that the client is trying to access
     */
    @Column(name = "framed_ip", unique = false, nullable = true)
    String getFramedIp();
    void setFramedIp(String value);


    /**
     * Precision 6 on a timestamp column keeps fractional seconds to the microsecond;
     * last_updated_dttm uses the same setting.
     */
    @Column(name = "creation_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getCreationDttm();
    void setCreationDttm(Timestamp value);


    @Column(name = "last_updated_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getLastUpdatedDttm();
    void setLastUpdatedDttm(Timestamp value);


    @Column(name = "session_id", unique = false, nullable = true)
    String getSessionId();
    void setSessionId(String value);


    /**
     * session_time, input_octet and output_octet are Long columns with no precision given, while
     * id and customer_id declare precision 64.
     */
    @Column(name = "session_time", unique = false, nullable = true)
    Long getSessionTime();
    void setSessionTime(Long value);


    @Column(name = "input_octet", unique = false, nullable = true)
    Long getInputOctet();
    void setInputOctet(Long value);


    @Column(name = "output_octet", unique = false, nullable = true)
    Long getOutputOctet();
    void setOutputOctet(Long value);


    /**
     * This stores the response attributes of the RADIUS communication
     */
    @Column(name = "radius_response", unique = false, nullable = true)
    String getRadiusResponse();
    void setRadiusResponse(String value);


    void setCorrelationId(UUID correlationId);
    @Column(name = "correlation_id", unique = false, nullable = true)
    UUID getCorrelationId();


    /**
     * from takes any implementation of this interface, and into is generic, so it returns a value
     * typed as the caller's own subtype E with no cast needed.
     */
    void from(IRadiusAudit from);
    <E extends IRadiusAudit> E into(E into);
}
