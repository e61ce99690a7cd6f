/*
 * Holds add-on purchase parameters with preset defaults: one instance, a premium support price of
 * 99, three subsites, one IDP, and every add-on name from Constants.ADDONS.ADDONS_LIST switched
 * off.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.otp.loaders.utils.Constants;

import java.util.HashMap;

public class AddOnsPostParamaters {

    private int noOfInstances;
    private int premiumSupportPrice;
    private int noOfSubsites;
    private int noOfIDP;
    private HashMap<String,Boolean> addonsList;

    public AddOnsPostParamaters() {
        this.addonsList = new HashMap<String,Boolean>();
        this.noOfInstances = 1 ;
        this.premiumSupportPrice=99;
        this.noOfSubsites=3;
        this.noOfIDP=1;
        // Each listed name becomes a key set to false; a name repeated in the list still gives
        // only one key.
        for (String addOnName : Constants.ADDONS.ADDONS_LIST) {
            addonsList.put(addOnName, false);
        }
    }

    public int getNoOfInstances() {
        return noOfInstances;
    }

    public void setNoOfInstances(int noOfInstances) {
        this.noOfInstances = noOfInstances;
    }

    public int getPremiumSupportPrice() {
        return premiumSupportPrice;
    }

    public void setPremiumSupportPrice(int premiumSupportPrice) {
        this.premiumSupportPrice = premiumSupportPrice;
    }

    public int getNoOfSubsites() {
        return noOfSubsites;
    }

    public void setNoOfSubsites(int noOfSubsites) {
        this.noOfSubsites = noOfSubsites;
    }

    public int getNoOfIDP() {
        return noOfIDP;
    }

    public void setNoOfIDP(int noOfIDP) {
        this.noOfIDP = noOfIDP;
    }

    /**
     * Returns the held map itself, so changes made by the caller show up in this object.
     */
    public HashMap<String, Boolean> getAddonsList() {
        return addonsList;
    }

    public void setAddonsList(HashMap<String, Boolean> addonsList) {
        this.addonsList = addonsList;
    }
}
