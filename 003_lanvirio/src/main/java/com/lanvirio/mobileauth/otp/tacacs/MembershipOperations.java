/*
 * Wraps one deferred call as a Runnable: when run, it adds the given group membership for a
 * username and customer id to EndUserGroupMembershipRegistry. The registry is fetched from
 * ComponentAccessor by a field initializer, so both constructors get it, and a setter can replace
 * it. With the no-arg constructor the three values stay null unless their setters are called
 * before run.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.EndUserGroupMembershipRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserGroupMembership;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MembershipOperations  implements Runnable {


    private static final Logger LOGGER = LogManager.getLogger(MembershipOperations.class);
    private EndUserGroupMembership endUserGroupMembership;
    private String username;
    private Long customerId;

    public MembershipOperations(EndUserGroupMembership endUserGroupMembership, String username, Long customerId) {
        this.endUserGroupMembership = endUserGroupMembership;
        this.username = username;
        this.customerId = customerId;
    }

    public MembershipOperations(){}

    /**
     * Field initializers run as part of every constructor, so this lookup happens whenever an
     * instance is created, not when run is called.
     */
    private EndUserGroupMembershipRegistry endUserGroupMembershipRegistry = ComponentAccessor.getComponent(EndUserGroupMembershipRegistry.class);

    @Override
    public void run() {
        LOGGER.info("MembershipOperations run()");
        // Reads the fields at run time, so setter calls made after construction but before run
        // take effect.
        endUserGroupMembershipRegistry.addEndUserGroupMembership(customerId,username,endUserGroupMembership);
    }

    public EndUserGroupMembership getEndUserGroupMembership() {
        return endUserGroupMembership;
    }

    public void setEndUserGroupMembership(EndUserGroupMembership endUserGroupMembership) {
        this.endUserGroupMembership = endUserGroupMembership;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public EndUserGroupMembershipRegistry getEndUserGroupMembershipRegistry() {
        return endUserGroupMembershipRegistry;
    }

    public void setEndUserGroupMembershipRegistry(EndUserGroupMembershipRegistry endUserGroupMembershipRegistry) {
        this.endUserGroupMembershipRegistry = endUserGroupMembershipRegistry;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}
