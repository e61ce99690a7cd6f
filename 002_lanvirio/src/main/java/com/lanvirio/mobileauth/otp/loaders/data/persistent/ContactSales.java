/*
 * Holds one contact-sales request as a mutable value: who asked (names, company, email, phone and
 * a cc address), what they asked, when they asked it, and its handling status and comment. The two
 * extra Lombok properties, subject and customerId, travel with the value but are not among the
 * eleven properties that from reads. Copying with from or into therefore leaves those two as they
 * already were on the target. into calls the target's from with this object and returns that
 * target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IContactSales;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.Setter;

/**
 * Plain value of one row, as IContactSales describes it.
 */
public class ContactSales implements IContactSales {

    private static final long serialVersionUID = 1L;

    // Not columns of the table: the mail subject and the customer id (as text) a request is sent with.
    @Getter @Setter private String subject;
    /**
     * Held as text, unlike the Long customer ids on the other persistent values, so it must be
     * converted before it is used as a numeric key.
     */
    @Getter @Setter private String customerId;

    private String firstName;
    private String lastName;
    private String company;
    private String email;
    private String query;
    private String phone;
    /**
     * Timestamp is mutable, and from stores whatever reference the source's getter returns without
     * copying it. Two values linked by from can therefore share one timestamp object, and a change
     * made through one shows in the other.
     */
    private Timestamp requestTimestamp;
    private String status;
    private String comment;
    private Long id;
    private String ccEmail;

    public ContactSales() {}

    @Override
    public String getFirstName() {
        return this.firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return this.lastName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getCompany() {
        return this.company;
    }

    @Override
    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getQuery() {
        return this.query;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public String getPhone() {
        return this.phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Timestamp getRequestTimestamp() {
        return this.requestTimestamp;
    }

    @Override
    public void setRequestTimestamp(Timestamp requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getComment() {
        return this.comment;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getCcEmail() {
        return this.ccEmail;
    }

    @Override
    public void setCcEmail(String ccEmail) {
        this.ccEmail = ccEmail;
    }

    /**
     * Fields are set one at a time in this order, so a source getter that throws partway leaves
     * the fields before it already replaced. A null source fails at its first getter.
     */
    @Override
    public void from(IContactSales from) {
        setFirstName(from.getFirstName());
        setLastName(from.getLastName());
        setCompany(from.getCompany());
        setEmail(from.getEmail());
        setQuery(from.getQuery());
        setPhone(from.getPhone());
        setRequestTimestamp(from.getRequestTimestamp());
        setStatus(from.getStatus());
        setComment(from.getComment());
        setId(from.getId());
        setCcEmail(from.getCcEmail());
    }

    @Override
    public <E extends IContactSales> E into(E into) {
        into.from(this);
        return into;
    }
}
