/*
 * Enumerates the tables a filter may target, each constant pairing an alias string with a
 * generated jOOQ table class. FieldValidator looks constants up by name with valueOf, so a table
 * name passed in must equal a constant name exactly, case included, or valueOf throws
 * IllegalArgumentException; the alias plays no part in that lookup.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExchangeDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;

import lombok.Getter;

public enum FieldList {

    SamlAppsConfiguration("SamlAppsConfiguration", JooqSamlAppsConfiguration.class),
    IdpPolicy("IdpPolicy", JooqIdpPolicy.class),
    IdpCustomerApplications("IdpCustomerApplications", JooqIdpCustomerApplications.class),
    IdpApplications("IdpApplications", JooqIdpApplications.class),
    Rules("Rules", JooqRules.class),
    UserGroup("UserGroup",JooqUserGroup.class),
    CustomerRbaConfiguration("CustomerRbaConfiguration",JooqCustomerRbaConfiguration.class),
    EndUser("EndUser",JooqEndUser.class),
    Customer("Customer",JooqCustomer.class),
    UserDeviceRegistration("UserDeviceRegistration",JooqUserDeviceRegistration.class),
    ExchangeDeviceApproval("ExchangeDeviceApproval",JooqExchangeDeviceApproval.class);

    /**
     * Raw Class of the jOOQ table; FieldValidator reflects over its declared fields and also asks
     * the application context for a bean of this type.
     */
    @Getter
    Class myClass;
    @Getter
    String alias;

    /**
     * Every constant passes an alias identical to its own name.
     */
    FieldList(String alias, Class myClass)
    {
        this.myClass = myClass;
        this.alias = alias;
    }

}
