/*
 * Declares an empty handler class with no fields or methods.
 */
package com.lanvirio.ldap;

public class LDAPHandler {
}
