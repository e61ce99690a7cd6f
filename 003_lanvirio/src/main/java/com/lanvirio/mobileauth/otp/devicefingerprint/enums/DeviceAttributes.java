/*
 * Maps each device, browser, location, profile and time attribute to the key string it is known
 * by. The key is returned both by getAttributeName and by toString. Most keys carry a category
 * prefix such as device. or browser.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

public enum DeviceAttributes {

  INSTALLATION_ID("device.InstallationId"),
  BIOS_UUID("device.BiosUUID"),
  MACHINE_SID("device.MachineSID"),
  MOTHERBOARD_SERIAL("device.MotherboardSerial"),
  TPM_ID("device.TPMId"),
  HARD_DISK_SERIAL("device.HardDiskSerial"),
  MAC_ADDRESS("device.MACAddress"),
  SECURE_BOOT("device.SecureBoot"),
  MANUFACTURER("device.Manufacturer"),
  MODEL("device.Model"),
  CPU("device.CPU"),
  RAM("device.RAM"),
  RAM_SERIALS("device.RAMSerials"),
  OS("device.OS"),
  DEVICE_TYPE("device.DeviceType"),
  LOCALE("device.Locale"),
  IS_MOBILE_DEVICE("device.isMobileDevice"),
  /**
   * Unlike the keys around it, this key has no device. prefix and uses snake case.
   */
  AGENT_VERSION("agent_version"),
  PROXY_OR_VPN("device.ProxyOrVPN"),
  CONNECTION_TYPE("device.ConnectionType"),
  PUBLIC_IP("device.PublicIP"),
  IP_ADDRESS("device.IPAddress"),
  TIMEZONE("device.TimeZone"),
  COUNTRY("device.Country"),
  REGION("device.Region"),
  CITY("device.City"),
  ISP("device.ISP"),

  BROWSER_CANVAS_PRINT("browser.canvasPrint"),
  BROWSER_HAS_COOKIE("browser.hasCookie"),
  BROWSER_HAS_LOCAL_STORAGE("browser.hasLocalStorage"),
  BROWSER_HAS_SESSION_STORAGE("browser.hasSessionStorage"),
  BROWSER_LANGUAGE("browser.language"),
  BROWSER_PLUGINS("browser.plugins"),
  BROWSER_SCREEN_PRINT("browser.screenprint"),
  BROWSER_SYSTEM_LANGUAGE("browser.systemLanguage"),
  BROWSER_TIMEZONE("browser.timezone"),
  BROWSER_TYPE("browser.type"),
  BROWSER_USER_AGENT("browser.useragent"),

  LOCATION_CONTINENT("location.continent"),
  LOCATION_CONTINENT_CODE("location.continentCode"),
  LOCATION_COUNTRY_CODE("location.countryCode"),
  LOCATION_LATITUDE("location.latitude"),
  LOCATION_LONGITUDE("location.longitude"),
  LOCATION_POSTAL_CODE("location.postalCode"),
  LOCATION_REGION_CODE("location.regionCode"),

  PROFILE_NAME("profile.name"),

  CURRENT_TIME("time.currentTime"),
  /**
   * This key has no category prefix and contains a space, unlike the dotted keys above.
   */
  DEVICE_FINGERPRINT("Device Fingerprint");

  private final String attributeName;

  DeviceAttributes(String attributeName) {
    this.attributeName = attributeName;
  }

  public String getAttributeName() {
    return attributeName;
  }

  /**
   * toString returns the key, not the constant name, so string concatenation and logging show
   * device.BiosUUID for BIOS_UUID. valueOf still expects the constant name, and name() still
   * returns it.
   */
  @Override
  public String toString() {
    return attributeName;
  }
}
