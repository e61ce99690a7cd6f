/*
 * Holds one IP rule for a customer under an rba configuration: an access type, a start and end
 * address and an IP type, all kept as plain strings and mapped to public.customer_ip_preferences.
 * No property carries @Id, and column mapping is declared on the getters. The copy constructor
 * reads fields directly from another CustomerIpPreferences. By contrast, from() accepts any
 * ICustomerIpPreferences and copies through getters and setters, and into() runs from() on a
 * target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerIpPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "customer_ip_preferences", schema = "public")
public class CustomerIpPreferences implements ICustomerIpPreferences {

    private static final long serialVersionUID = 1L;

    private Long   id;
    private Long   rbaConfigId;
    private Long   customerId;
    private String accessType;
    private String startIp;
    private String endIp;
    private String ipType;

    public CustomerIpPreferences() {}

    /**
     * Reads the source's private fields directly, which Java permits inside the same class, so
     * only a concrete CustomerIpPreferences is accepted. A null source throws
     * NullPointerException.
     */
    public CustomerIpPreferences(CustomerIpPreferences value) {
        this.id = value.id;
        this.rbaConfigId = value.rbaConfigId;
        this.customerId = value.customerId;
        this.accessType = value.accessType;
        this.startIp = value.startIp;
        this.endIp = value.endIp;
        this.ipType = value.ipType;
    }

    public CustomerIpPreferences(
        Long   id,
        Long   rbaConfigId,
        Long   customerId,
        String accessType,
        String startIp,
        String endIp,
        String ipType
    ) {
        this.id = id;
        this.rbaConfigId = rbaConfigId;
        this.customerId = customerId;
        this.accessType = accessType;
        this.startIp = startIp;
        this.endIp = endIp;
        this.ipType = ipType;
    }

    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * rbaConfigId and customerId are both non-null in the schema and under Bean Validation, so
     * every rule must belong to a configuration and a customer.
     */
    @Override
    @Column(name = "rba_config_id", nullable = false, precision = 64)
    @NotNull
    public Long getRbaConfigId() {
        return this.rbaConfigId;
    }

    @Override
    public void setRbaConfigId(Long rbaConfigId) {
        this.rbaConfigId = rbaConfigId;
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "access_type")
    public String getAccessType() {
        return this.accessType;
    }

    @Override
    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    /**
     * startIp and endIp are kept as text, with no parsing and no check that the start comes before
     * the end. A range is stored exactly as the two strings supplied.
     */
    @Override
    @Column(name = "start_ip")
    public String getStartIp() {
        return this.startIp;
    }

    @Override
    public void setStartIp(String startIp) {
        this.startIp = startIp;
    }

    @Override
    @Column(name = "end_ip")
    public String getEndIp() {
        return this.endIp;
    }

    @Override
    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }

    @Override
    @Column(name = "ip_type")
    public String getIpType() {
        return this.ipType;
    }

    @Override
    public void setIpType(String ipType) {
        this.ipType = ipType;
    }

    /**
     * Appends all seven fields in declaration order, so an instance with only id 1, rbaConfigId 2
     * and customerId 3 set prints as "CustomerIpPreferences (1, 2, 3, null, null, null, null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomerIpPreferences (");

        sb.append(id);
        sb.append(", ").append(rbaConfigId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(accessType);
        sb.append(", ").append(startIp);
        sb.append(", ").append(endIp);
        sb.append(", ").append(ipType);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Replaces all seven properties through the setters, id included, with whatever the source's
     * getters return, nulls included.
     */
    @Override
    public void from(ICustomerIpPreferences from) {
        setId(from.getId());
        setRbaConfigId(from.getRbaConfigId());
        setCustomerId(from.getCustomerId());
        setAccessType(from.getAccessType());
        setStartIp(from.getStartIp());
        setEndIp(from.getEndIp());
        setIpType(from.getIpType());
    }

    @Override
    public <E extends ICustomerIpPreferences> E into(E into) {
        into.from(this);
        return into;
    }
}
