/*
 * Extends the persistent Customer with a userAction string and fifty numbered String attribute
 * slots, so that one object can carry a customer plus extra values for a bulk upload. Lombok
 * writes getters, setters and toString for these fields. Its generated toString lists only the
 * fields declared here, not the inherited Customer ones.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BulkUploadCustomer extends Customer implements Serializable {
    /**
     * Kept fixed so that serialized instances still deserialize; changing it makes older
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = 253488736275305346L;
    /**
     * Nothing here checks or limits the value, and it stays null until set.
     */
    private String userAction;
    /**
     * The slots run from customAttribute1 to customAttribute50 with no gaps. Each one is
     * independent, unchecked and null by default.
     */
    private String customAttribute1;
    private String customAttribute2;
    private String customAttribute3;
    private String customAttribute4;
    private String customAttribute5;
    private String customAttribute6;
    private String customAttribute7;
    private String customAttribute8;
    private String customAttribute9;
    private String customAttribute10;
    private String customAttribute11;
    private String customAttribute12;
    private String customAttribute13;
    private String customAttribute14;
    private String customAttribute15;
    private String customAttribute16;
    private String customAttribute17;
    private String customAttribute18;
    private String customAttribute19;
    private String customAttribute20;
    private String customAttribute21;
    private String customAttribute22;
    private String customAttribute23;
    private String customAttribute24;
    private String customAttribute25;
    private String customAttribute26;
    private String customAttribute27;
    private String customAttribute28;
    private String customAttribute29;
    private String customAttribute30;
    private String customAttribute31;
    private String customAttribute32;
    private String customAttribute33;
    private String customAttribute34;
    private String customAttribute35;
    private String customAttribute36;
    private String customAttribute37;
    private String customAttribute38;
    private String customAttribute39;
    private String customAttribute40;
    private String customAttribute41;
    private String customAttribute42;
    private String customAttribute43;
    private String customAttribute44;
    private String customAttribute45;
    private String customAttribute46;
    private String customAttribute47;
    private String customAttribute48;
    private String customAttribute49;
    /**
     * Last slot; a fifty-first value needs a new field here.
     */
    private String customAttribute50;
}
