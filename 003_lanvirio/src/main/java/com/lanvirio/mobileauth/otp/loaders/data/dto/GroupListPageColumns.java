/*
 * Holds one flag per column of a group list page, split into five built-in columns and fifty
 * custom attributes. Lombok generates the accessors, and setDefaultConfiguration switches on the
 * built-in columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field listed here.
 */
@Data
public class GroupListPageColumns implements Serializable {
    //Default Values
    private Boolean groupName;
    private Boolean noOfUsers;
    private Boolean defaultGroup;
    private Boolean creationDate;
    private Boolean lastUpdatedDate;
    //Custom Values
    private Boolean customAttribute1;
    private Boolean customAttribute2;
    private Boolean customAttribute3;
    private Boolean customAttribute4;
    private Boolean customAttribute5;
    private Boolean customAttribute6;
    private Boolean customAttribute7;
    private Boolean customAttribute8;
    private Boolean customAttribute9;
    private Boolean customAttribute10;
    private Boolean customAttribute11;
    private Boolean customAttribute12;
    private Boolean customAttribute13;
    private Boolean customAttribute14;
    private Boolean customAttribute15;
    private Boolean customAttribute16;
    private Boolean customAttribute17;
    private Boolean customAttribute18;
    private Boolean customAttribute19;
    private Boolean customAttribute20;
    private Boolean customAttribute21;
    private Boolean customAttribute22;
    private Boolean customAttribute23;
    private Boolean customAttribute24;
    private Boolean customAttribute25;
    private Boolean customAttribute26;
    private Boolean customAttribute27;
    private Boolean customAttribute28;
    private Boolean customAttribute29;
    private Boolean customAttribute30;
    /**
     * From here on the fields are primitive boolean, so they start as false and never hold null.
     * Lombok names their getters isCustomAttribute31 and so on, not getCustomAttribute31.
     */
    private boolean customAttribute31;
    private boolean customAttribute32;
    private boolean customAttribute33;
    private boolean customAttribute34;
    private boolean customAttribute35;
    private boolean customAttribute36;
    private boolean customAttribute37;
    private boolean customAttribute38;
    private boolean customAttribute39;
    private boolean customAttribute40;
    private boolean customAttribute41;
    private boolean customAttribute42;
    private boolean customAttribute43;
    private boolean customAttribute44;
    private boolean customAttribute45;
    private boolean customAttribute46;
    private boolean customAttribute47;
    private boolean customAttribute48;
    private boolean customAttribute49;
    private boolean customAttribute50;

    /**
     * Sets only the five built-in flags to true. The custom flags keep their current values, so on
     * a new object 1–30 stay null and 31–50 stay false.
     */
    public GroupListPageColumns setDefaultConfiguration(){
        groupName=true;
        noOfUsers=true;
        defaultGroup=true;
        creationDate=true;
        lastUpdatedDate=true;

        // Returning this allows new GroupListPageColumns().setDefaultConfiguration() in a single
        // expression, because Lombok's setters return void.
        return this;
    }
}
