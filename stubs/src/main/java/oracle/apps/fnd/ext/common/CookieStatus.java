/*
 * Stand-in for Oracle E-Business Suite's oracle.apps.fnd.ext.common.CookieStatus, because the
 * E-Business Suite SDK ships only with the host program and no registry serves it.
 */
package oracle.apps.fnd.ext.common;

public enum CookieStatus {
    VALID,
    EXPIRED,
    INVALID
}
