/*
 * Maps one row of public.authorization_privileges to a JPA entity that links a customer to a
 * privilege, with text columns for services, commands and deny_commands. The mapping annotations
 * are on the getters. A unique constraint over customer_id and privilege_id allows at most one row
 * for each pair. The from and into pair copies all seven properties between implementations of
 * IAuthorizationPrivileges.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthorizationPrivileges;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "authorization_privileges",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(columnNames = {"customer_id", "privilege_id"})

    }
)
public class AuthorizationPrivileges implements IAuthorizationPrivileges {

    private static final long serialVersionUID = 1L;

    private Long   customerId;
    private Long   privilegeId;
    private String name;
    private Long   idpCustomerAppId;
    private String services;
    private String commands;
    private String denyCommands;

    // No-argument constructor used by JPA when materializing rows; every property starts as null.
    public AuthorizationPrivileges() {}

    // Copy constructor that reads the private fields of another AuthorizationPrivileges directly,
    // so it accepts only this concrete class and not any IAuthorizationPrivileges. A null argument
    // throws NullPointerException.
    public AuthorizationPrivileges(AuthorizationPrivileges value) {
        this.customerId = value.customerId;
        this.privilegeId = value.privilegeId;
        this.name = value.name;
        this.idpCustomerAppId = value.idpCustomerAppId;
        this.services = value.services;
        this.commands = value.commands;
        this.denyCommands = value.denyCommands;
    }

    // Positional constructor whose order follows the field declarations; customerId, privilegeId
    // and idpCustomerAppId are all Long, so mixing them up still compiles.
    public AuthorizationPrivileges(
        Long   customerId,
        Long   privilegeId,
        String name,
        Long   idpCustomerAppId,
        String services,
        String commands,
        String denyCommands
    ) {
        this.customerId = customerId;
        this.privilegeId = privilegeId;
        this.name = name;
        this.idpCustomerAppId = idpCustomerAppId;
        this.services = services;
        this.commands = commands;
        this.denyCommands = denyCommands;
    }
    
    // Required both in the column definition and by @NotNull validation; together with
    // privilege_id it forms the unique pair, so inserting the same customer and privilege twice
    // fails in the database.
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
    
    @Column(name = "privilege_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getPrivilegeId() {
        return this.privilegeId;
    }
    
    @Override
    public void setPrivilegeId(Long privilegeId) {
        this.privilegeId = privilegeId;
    }
    
    // Name is mandatory (nullable = false plus @NotNull), unlike the services and commands text
    // columns, which may be null.
    @Column(name = "name", nullable = false)
    @NotNull
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public void setName(String name) {
        this.name = name;
    }
    
    @Column(name = "idp_customer_app_id", precision = 64)
    @Override
    public Long getIdpCustomerAppId() {
        return this.idpCustomerAppId;
    }
    
    @Override
    public void setIdpCustomerAppId(Long idpCustomerAppId) {
        this.idpCustomerAppId = idpCustomerAppId;
    }
    
    @Column(name = "services")
    @Override
    public String getServices() {
        return this.services;
    }
    
    @Override
    public void setServices(String services) {
        this.services = services;
    }
    
    @Column(name = "commands")
    @Override
    public String getCommands() {
        return this.commands;
    }
    
    @Override
    public void setCommands(String commands) {
        this.commands = commands;
    }
    
    @Column(name = "deny_commands")
    @Override
    public String getDenyCommands() {
        return this.denyCommands;
    }
    
    @Override
    public void setDenyCommands(String denyCommands) {
        this.denyCommands = denyCommands;
    }

    // Replaces all seven properties with the source's values through the setters, including nulls;
    // a null source throws NullPointerException.
    @Override
    public void from(IAuthorizationPrivileges from) {
        setCustomerId(from.getCustomerId());
        setPrivilegeId(from.getPrivilegeId());
        setName(from.getName());
        setIdpCustomerAppId(from.getIdpCustomerAppId());
        setServices(from.getServices());
        setCommands(from.getCommands());
        setDenyCommands(from.getDenyCommands());
    }

    // Fills the given target by calling its from() with this object and returns the same target
    // for chaining.
    @Override
    public <E extends IAuthorizationPrivileges> E into(E into) {
        into.from(this);
        return into;
    }
}
