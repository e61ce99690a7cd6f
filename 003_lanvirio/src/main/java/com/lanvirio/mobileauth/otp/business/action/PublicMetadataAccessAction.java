/*
 * Renders public metadata pages for an app or a customer. The protocol parameter, lowercased,
 * selects SAML or WS-Fed. showMetadata and showBrokerMetadata take the same path and differ only
 * in the broker flag they pass. showSpMetadata handles SAML only and returns service-provider
 * metadata for a customer. Each result names the view to render, and INPUT covers unknown
 * protocols and caught failures. Prototype scope gives each instance its own parameter fields.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.handler.PublicMetadataAccessHandler;
import com.lanvirio.mobileauth.otp.data.dto.MetadataData;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class PublicMetadataAccessAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(PublicMetadataAccessAction.class.getName());

    //Parameters
    private String protocol;
    private Long appID;
    private Long customerID;
    private SamlAppsConfiguration samlAppsConfiguration;
    private MetadataData metadataData;
    /**
     * Passed through to the handler as the raw string.
     */
    private String isSpInitiated;

    //Beans
    @Autowired
    private PublicMetadataAccessHandler publicMetadataAccessHandler;

    public String showMetadata() {
        LOGGER.debug("Protocol: {} , AppID: {}, CustomerID: {}", protocol, appID, customerID);

        // Matching is case-insensitive, so "SAML" or "WsFed" both select a branch; any other value
        // returns INPUT.
        switch (protocol.toLowerCase()) {
            case "saml" -> {
                return showSAMLMetadata(Boolean.FALSE);
            }
            case "wsfed" -> {
                return showWSFedMetadata(Boolean.FALSE);
            }
        }
        return INPUT;
    }

    public String showBrokerMetadata() {
        LOGGER.debug("Protocol: {} , AppID: {}, CustomerID: {}", protocol, appID, customerID);

        switch (protocol.toLowerCase()) {
            case "saml" -> {
                return showSAMLMetadata(Boolean.TRUE);
            }
            case "wsfed" -> {
                return showWSFedMetadata(Boolean.TRUE);
            }
        }
        return INPUT;
    }

    public String showSpMetadata() {
        LOGGER.debug("Protocol: {}, CustomerID: {}, isSpInitiated: {}", protocol, customerID, isSpInitiated);
        // Only "saml" is handled here, so "wsfed" also returns INPUT.
        switch (protocol.toLowerCase()) {
            case "saml" -> {
                return showSAMLSPMetadata(customerID, isSpInitiated);
            }
        }
        return INPUT;
    }

    private String showSAMLSPMetadata(Long customerID, String spInitiated) {
        try {
            LOGGER.info("Showing Acme SP Metadata");
            // Called with broker FALSE and protocol "SAML"; any exception is logged and mapped to
            // INPUT.
            metadataData = publicMetadataAccessHandler.generateSSCMetadataForDisplay(customerID, Boolean.FALSE, "SAML", spInitiated);
            LOGGER.debug("Metadata --> " + metadataData);
            return "saml_metadata";
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }
    }

    private String showSAMLMetadata(Boolean isBroker) {

        try {
            LOGGER.info("Showing SAML Metadata");
            metadataData = publicMetadataAccessHandler.generateMetadataForDisplay(appID, customerID, isBroker, Boolean.FALSE, "SAML");
            LOGGER.debug("Metadata --> " + metadataData);
            return "saml_metadata";
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }
    }

    private String showWSFedMetadata(Boolean isBroker) {
        LOGGER.info("Showing Acme SP Metadata");
        // There is no try block here, so handler exceptions leave the action, unlike the SAML
        // path.
        metadataData = publicMetadataAccessHandler.generateMetadataForDisplay(appID, customerID, isBroker, Boolean.FALSE, "WSFED");
        LOGGER.debug("Metadata --> " + metadataData);
        return "wsfed_metadata";
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setAppID(Long appID) {
        this.appID = appID;
    }

    public void setCustomerID(Long customerID) {
        this.customerID = customerID;
    }

    /**
     * The only getter, which lets the view read the generated metadata; the other parameters can
     * only be set.
     */
    public MetadataData getMetadataData() {
        return metadataData;
    }

    public void setMetadataData(MetadataData metadataData) {
        this.metadataData = metadataData;
    }

    public void setIsSpInitiated(String isSpInitiated) {
        this.isSpInitiated = isSpInitiated;
    }
}
