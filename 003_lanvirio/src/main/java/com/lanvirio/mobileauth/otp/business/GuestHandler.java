/*
 * Records guest login audits, either locally through GuestDao or by posting a JSON description of
 * a customer to a configured URL. addGuestLoginAudit updates or inserts a local record, while
 * initializeGuestLoginAudit builds the details from the customer and the build type and sends them
 * out, never letting a failure reach its caller.
 */
package com.lanvirio.mobileauth.otp.business;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.dao.GuestDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GuestDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GuestLoginAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import lombok.RequiredArgsConstructor;

import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@RequiredArgsConstructor
public class GuestHandler {

    private static final Logger LOGGER = LogManager.getLogger(GuestHandler.class.getName());

    private final GuestDao guestDao;

    public boolean addGuestLoginAudit(GuestDetails guestDetails) {
        LOGGER.debug("Add Guest Login Audit");
        // Records are looked up by company, email and application name; when one is found its
        // in-use flag is overwritten, except for one fixed application name, for which a new
        // record is always added instead.
        GuestLoginAudit fetched = guestDao.getGuestAudit(guestDetails.getCompanyName(), guestDetails.getEmailAddress(), guestDetails.getApplicationName());
        if (fetched != null && !fetched.getAppName().equals("WP SAML SP Plugin Quotation Download Info")) {
            fetched.setInUse(guestDetails.getInUse());
            return guestDao.updateGuestAudit(fetched);
        } else {
            return guestDao.addGuestAuditLogin(guestDetails);
        }
    }

    public void initializeGuestLoginAudit(Customer customer) {
        GuestDetails guestDetails = new GuestDetails();
        guestDetails.setApplicationName("ON-PREMISE IDP");
        // The CMS name depends on whether the system reports a BYOL AMI build.
        if(ComponentAccessor.getSystemInfo().isByolAMIBuild()) {
            guestDetails.setCmsName(GuestDetails.CMSName.AWS_AMI.name());
        } else {
            guestDetails.setCmsName(GuestDetails.CMSName.ON_PREMISE_IDP.name());
        }
        guestDetails.setEmailAddress(customer.getEmail());
        String url = PropertiesRegistry.getProperty("send.guest.audit.request");
        try {
            ObjectMapper mapper = new ObjectMapper();
            String data = mapper.writeValueAsString(guestDetails);
            Http5Utils.sendPostRequest(url, data, ContentType.APPLICATION_JSON, null);
        } catch (Throwable e) {
            LOGGER.debug("Error in converting guest audit object to json object");
            LOGGER.debug("Skipping the guest audit in case of failure");
        }
    }
}
