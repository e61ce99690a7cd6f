/*
 * Carries out LDAP directory operations through JNDI: it creates, renames and deletes entries,
 * runs searches (paged or single-result), compares values, and reads and writes string and binary
 * attributes. Each operation gets a DirContext from the inherited connectionObject. It either
 * opens one from the LDAPProviderConfig with getConnection or reuses the current one with
 * getExistingConnection, and most operations first require an authenticated bind through
 * preBindCheck. Most caught NamingExceptions go to processNamingException, which picks an
 * LdapException subclass and LDAPErrors code from the exception type and sometimes from keywords
 * in its message, and then always throws. Search and create results become LDAPObject instances
 * whose attribute stores are keyed by lower-cased attribute IDs.
 */
package com.lanvirio.ldap.provider;

import com.lanvirio.ldap.connection.JNDILDAPConnection;
import com.lanvirio.ldap.exception.LDAP.LDAPErrors;
import com.lanvirio.ldap.exception.LDAP.LdapAttributeException;
import com.lanvirio.ldap.exception.LDAP.LdapAuthenticationException;
import com.lanvirio.ldap.exception.LDAP.LdapCommunicationException;
import com.lanvirio.ldap.exception.LDAP.LdapContextException;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.exception.LDAP.LdapInsufficientPrivilegeException;
import com.lanvirio.ldap.exception.LDAP.LdapInvalidName;
import com.lanvirio.ldap.exception.LDAP.LdapLimitExceededException;
import com.lanvirio.ldap.exception.LDAP.LdapNameAlreadyBoundException;
import com.lanvirio.ldap.exception.LDAP.LdapNoSuchEntryException;
import com.lanvirio.ldap.exception.LDAP.LdapOperationsException;
import com.lanvirio.ldap.exception.LDAP.LdapProtocolException;
import com.lanvirio.ldap.exception.LDAP.LdapReferralFailureException;
import com.lanvirio.ldap.exception.LDAP.LdapSchemaViolationException;
import com.lanvirio.ldap.exception.LDAP.LdapServiceException;
import com.lanvirio.ldap.modal.LDAPObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CannotProceedException;
import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.ConfigurationException;
import javax.naming.ContextNotEmptyException;
import javax.naming.InsufficientResourcesException;
import javax.naming.InterruptedNamingException;
import javax.naming.InvalidNameException;
import javax.naming.LimitExceededException;
import javax.naming.LinkException;
import javax.naming.LinkLoopException;
import javax.naming.MalformedLinkException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;
import javax.naming.NoPermissionException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.PartialResultException;
import javax.naming.ReferralException;
import javax.naming.ServiceUnavailableException;
import javax.naming.SizeLimitExceededException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeIdentifierException;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.InvalidAttributesException;
import javax.naming.directory.InvalidSearchControlsException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SchemaViolationException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.BasicControl;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JNDI-backed provider: all directory traffic goes through the inherited connectionObject field,
 * which init sets to a JNDILDAPConnection, so every call on one instance shares the same
 * connection state.
 */
public class JNDILDAPProvider extends LDAPProvider {
    private static final Logger LOGGER = LoggerFactory.getLogger(JNDILDAPProvider.class);
    /**
     * JNDI environment property that lists the attributes the LDAP provider should return as
     * byte[] instead of String; readByteAttribute sets it before reading.
     */
    final String JNDI_BINARY_SETTINGS = "java.naming.ldap.attributes.binary";

    /**
     * Package-private, so instances are created from within this package; calling init here means
     * connectionObject is set before any operation runs.
     */
    JNDILDAPProvider() {
        init();
    }

    @Override
    public void close() throws NamingException {
        // Delegates to the connection object, so later calls on this provider use whatever state
        // closeConnection leaves behind.
        connectionObject.closeConnection();
    }

    @Override
    public void init() {
        // Replaces any previous connection object with a fresh one, so calling init again drops
        // the old connection without closing it here.
        connectionObject = new JNDILDAPConnection();
    }

    /**
     * Builds the new entry's attributes, opens a connection from the config's URL, bind DN,
     * password and protocol, and creates the entry with createSubcontext; the returned LDAPObject
     * holds the attributes read back from the new context, or is empty if none was created.
     */
    @Override
    public LDAPObject createEntry(LDAPProviderConfig config, String entryDN, Set<String> baseObjectClasses, Map<String, String> stringAttributes, Map<String, byte[]> byteAttributes) throws LdapException {
        DirContext newUserContext = null;
        Attributes attrs = new BasicAttributes();
        String jndiBinarySetting = "java.naming.ldap.attributes.binary";
        // objectClass is one multi-valued attribute: each base class becomes a separate value
        // rather than a separate attribute.
        BasicAttribute objectClassAttr = new BasicAttribute("objectClass");
        for(String loopClass : baseObjectClasses){
            objectClassAttr.add(loopClass);
        }
        attrs.put(objectClassAttr);
        // Each string attribute gets exactly one value; the map cannot express several values for
        // one name.
        for (Map.Entry<String, String> entry: stringAttributes.entrySet()){
            attrs.put(entry.getKey(),entry.getValue());
        }

        try {
            // Opens the connection from config instead of reusing the existing one, and no
            // preBindCheck runs first, so the bind here is whatever the config's credentials give.
            DirContext ldapContext = connectionObject.getConnection(
                    config.getLdapServerUrl(),
                    config.getUserBindDN(),
                    config.getUserBindPassword(),
                    config.getAuthenticationProtocol()
            );

            // A null byteAttributes map is allowed and simply adds no binary attributes.
            if (byteAttributes != null) {
                for (Map.Entry<String, byte[]> entry : byteAttributes.entrySet()) {
                    // Sets the binary-attributes property on the context before the value is
                    // added, so the provider handles the attribute as binary data.
                    ldapContext.addToEnvironment(jndiBinarySetting, entry.getKey());
                    attrs.put(entry.getKey(), (byte[]) entry.getValue());
                }
            }
            // The DN is escaped with addJndiEscape before JNDI parses it; the returned context
            // gives dirContextToLDAPObject the new entry's attributes.
            newUserContext = ldapContext.createSubcontext(addJndiEscape(entryDN), attrs);
            // Runs only if creation succeeded, so the binary setting is removed from the shared
            // context only on the success path.
            ldapContext.removeFromEnvironment(jndiBinarySetting);
        } catch (NamingException e){
            // processNamingException always throws, so control reaches the return below only when
            // creation succeeded.
            processNamingException(e);
        }
        return dirContextToLDAPObject(entryDN, newUserContext, config);
    }


    /**
     * Renames through the existing connection with no bind check; both DNs go to JNDI unchanged.
     */
    @Override
    public void renameEntry(String entryDN, String newDN) throws LdapException {
        DirContext ldapConnection = connectionObject.getExistingConnection();
        try {
            ldapConnection.rename(entryDN, newDN);
        } catch (NamingException e) {
            processNamingException(e);
        }
    }

    @Override
    public void deleteEntry(String entryDN) throws LdapException {
        // Fails with LDAP_BIND_UNAUTHENTICATED before touching the directory if the connection has
        // no authenticated bind.
        preBindCheck();
        DirContext ldapConnection = connectionObject.getExistingConnection();
        try {
            // destroySubcontext removes one entry; an entry with children raises
            // ContextNotEmptyException, which maps to LDAP_NOT_ALLOWED_ON_NON_LEAF.
            ldapConnection.destroySubcontext(addJndiEscape(entryDN));
        } catch (NamingException e) {
            processNamingException(e);
        }
    }

    /**
     * Unboxes element by element; null stays null and an empty array gives a new empty array. Any
     * null element would fail while unboxing, so callers pass arrays built from real bytes, as
     * toObject produces.
     */
    private static byte[] toPrimitive(Byte[] array) {
        if (array == null) {
            return null;
        } else if (array.length == 0) {
            return new byte[0];
        } else {
            byte[] result = new byte[array.length];
            for (int i = 0; i < array.length; i++) {
                result[i] = array[i];
            }
            return result;
        }
    }

    /**
     * Boxes each byte into a new Byte[] of the same length; null maps to null and empty maps to a
     * new empty array.
     */
    private static Byte[] toObject(byte[] array) {
        if (array == null) {
            return null;
        } else if (array.length == 0) {
            return new Byte[0];
        } else {
            Byte[] result = new Byte[array.length];
            for (int counter = 0; counter < array.length; counter++) {
                result[counter] = array[counter];
            }
            return result;
        }
    }

    /**
     * Runs a subtree search under the config's search base and turns only the first result into an
     * LDAPObject. It returns null when nothing matches.
     */
    @Override
    public LDAPObject searchEntry(LDAPProviderConfig config, String searchFilter, Set<String> attributesToReturn) throws LdapException {
        NamingEnumeration<SearchResult> answer = search(config, searchFilter, attributesToReturn);
        LDAPObject object = null;
        SearchResult result = null;

        try {
            // Later matches are ignored: the enumeration is read at most once.
            if (answer.hasMore()) {
                try {
                    result = answer.next();
                } catch (NamingException e) {
                    processNamingException(e);
                }
                if(result != null){
                    object = searchResultToLDAPObject(result, config);
                }
            }
        } catch (NamingException e) {
            processNamingException(e);
        }
        return object;
    }

    /**
     * Pages through every match of the filter with the RFC 2696 paged-results control, collecting
     * one LDAPObject per non-empty result. The results go into a HashSet, so the set has no
     * defined order.
     */
    @Override
    public Set<LDAPObject> searchEntries(LDAPProviderConfig config, String searchFilter, Set<String> attributesToReturn) throws LdapException {
        byte[] cookie = null;
        Set<LDAPObject> ldapObjects = new HashSet<>();
        try {
            LdapContext ldapContext = (LdapContext) connectionObject.getConnection(
                    config.getLdapServerUrl(),
                    config.getUserBindDN(),
                    config.getUserBindPassword(),
                    config.getAuthenticationProtocol()
            );
            do {
                // The batch size is parsed from the config string on every page, so a non-numeric
                // value throws NumberFormatException. The control is marked critical, so a server
                // that does not support paging rejects the search instead of ignoring the control.
                // The cookie is null on the first page and the server's cookie after that.
                ldapContext.setRequestControls(new Control[]{new PagedResultsControl(Integer.parseInt(config.getBatchSize()), cookie, true)});
                NamingEnumeration<SearchResult> searchResults = search(ldapContext, config, searchFilter, attributesToReturn);
                while (searchResults.hasMoreElements()) {
                    SearchResult result = searchResults.next();
                    // Results with no attributes are skipped, for example entries the filter
                    // matched but whose requested attributes are all absent.
                    if (result != null && result.getAttributes().size() > 0) {
                        LDAPObject object = searchResultToLDAPObject(result, config);
                        ldapObjects.add(object);
                    }
                }
                // Closing the enumeration before reading response controls finishes the current
                // page, so the response controls for that page are available.
                searchResults.close();
                // A null cookie means the server has no more pages, which ends the loop. For
                // example, 250 matches with batch size 100 take three passes.
                cookie = hasNextPage(ldapContext);
            } while (cookie != null);
        } catch (NamingException e) {
            processNamingException(e);
        } catch (IOException e) {
            // The PagedResultsControl constructor declares IOException for control encoding; it is
            // rethrown unchecked rather than mapped to an LdapException.
            throw new RuntimeException(e);
        }
        return ldapObjects;
    }
    /**
     * Turns a NamingException into an LdapException and always throws, never returning normally.
     * Subclasses are tested before their parents, so the most specific branch wins. For example,
     * NoPermissionException is tested before NamingSecurityException, and
     * Size/TimeLimitExceededException before LimitExceededException.
     */
    private static void processNamingException(NamingException e) throws LdapException {
        // Computed once as lower-case text, so the keyword tests below are case-insensitive.
        String exceptionMessage = getExceptionMessage(e);

        if (e instanceof AuthenticationException) {
            throw new LdapAuthenticationException(LDAPErrors.LDAP_INVALID_CREDENTIALS, e);
        }
        if (e instanceof AuthenticationNotSupportedException) {
            // Keyword tests run in order and the first hit decides. For example, "Strong
            // authentication required" becomes "strong authentication required", which contains
            // "strong", so the result is LDAP_STRONG_AUTH_REQUIRED.
            if (containsKeywords(exceptionMessage, "strong", "stronger", "SSL", "TLS", "secure")) {
                throw new LdapAuthenticationException(LDAPErrors.LDAP_STRONG_AUTH_REQUIRED, e);
            } else if (containsKeywords(exceptionMessage, "confidential", "encryption", "encrypted")) {
                throw new LdapAuthenticationException(LDAPErrors.LDAP_CONFIDENTIALITY_REQUIRED, e);
            } else if (containsKeywords(exceptionMessage, "inappropriate", "invalid bind")) {
                throw new LdapAuthenticationException(LDAPErrors.LDAP_INAPPROPRIATE_AUTHENTICATION, e);
            } else {
                throw new LdapAuthenticationException(LDAPErrors.LDAP_AUTH_METHOD_NOT_SUPPORTED, e);
            }
        }
        if (e instanceof NoPermissionException) {
            throw new LdapInsufficientPrivilegeException(LDAPErrors.LDAP_INSUFFICIENT_ACCESS_RIGHTS, e);
        }
        // Reached only by security exceptions other than the three subclasses tested above, and
        // mapped to an access-rights code.
        if (e instanceof NamingSecurityException) {
            throw new LdapAuthenticationException(LDAPErrors.LDAP_INSUFFICIENT_ACCESS_RIGHTS, e);
        }
        if (e instanceof AttributeInUseException) {
            throw new LdapAttributeException(LDAPErrors.LDAP_ATTRIBUTE_OR_VALUE_EXISTS, e);
        }
        if (e instanceof NoSuchAttributeException) {
            throw new LdapAttributeException(LDAPErrors.LDAP_NO_SUCH_ATTRIBUTE, e);
        }
        if (e instanceof InvalidAttributeValueException) {
            // With no keyword hit, an invalid value is reported as a constraint violation rather
            // than a syntax error.
            if (containsKeywords(exceptionMessage, "syntax", "format", "invalid format")) {
                throw new LdapAttributeException(LDAPErrors.LDAP_INVALID_ATTRIBUTE_SYNTAX, e);
            } else {
                throw new LdapAttributeException(LDAPErrors.LDAP_CONSTRAINT_VIOLATION, e);
            }
        }
        if (e instanceof InvalidAttributeIdentifierException) {
            throw new LdapAttributeException(LDAPErrors.LDAP_UNDEFINED_ATTRIBUTE_TYPE, e);
        }
        if (e instanceof InvalidAttributesException) {
            throw new LdapAttributeException(LDAPErrors.LDAP_CONSTRAINT_VIOLATION, e);
        }
        if (e instanceof AttributeModificationException) {
            throw new LdapAttributeException(LDAPErrors.LDAP_CONSTRAINT_VIOLATION, e);
        }
        // These two come before LimitExceededException, their parent, so time and size limits keep
        // their own codes; other limits become LDAP_ADMIN_LIMIT_EXCEEDED.
        if (e instanceof TimeLimitExceededException) {
            throw new LdapLimitExceededException(LDAPErrors.LDAP_TIME_LIMIT_EXCEEDED, e);
        }
        if (e instanceof SizeLimitExceededException) {
            throw new LdapLimitExceededException(LDAPErrors.LDAP_SIZE_LIMIT_EXCEEDED, e);
        }
        if (e instanceof LimitExceededException) {
            throw new LdapLimitExceededException(LDAPErrors.LDAP_ADMIN_LIMIT_EXCEEDED, e);
        }
        if (e instanceof ReferralException) {
            throw new LdapReferralFailureException(LDAPErrors.LDAP_REFERRAL, e);
        }
        if (e instanceof PartialResultException) {
            throw new LdapReferralFailureException(LDAPErrors.LDAP_UNABLE_TO_FOLLOW_REFERRER, e);
        }
        if (e instanceof NameAlreadyBoundException) {
            throw new LdapNameAlreadyBoundException(LDAPErrors.LDAP_ENTRY_ALREADY_EXISTS, e);
        }
        if (e instanceof NameNotFoundException) {
            throw new LdapNoSuchEntryException(LDAPErrors.LDAP_ENTRY_NOT_FOUND, e);
        }
        if (e instanceof InvalidNameException) {
            // A message naming an RDN or attribute problem gives LDAP_NAMING_VIOLATION; every
            // other invalid name becomes LDAP_INVALID_DN.
            if (containsKeywords(exceptionMessage, "naming", "violation", "RDN", "attribute")) {
                throw new LdapInvalidName(LDAPErrors.LDAP_NAMING_VIOLATION, e);
            }
            throw new LdapInvalidName(LDAPErrors.LDAP_INVALID_DN, e);
        }
        if (e instanceof CannotProceedException) {
            throw new LdapOperationsException(LDAPErrors.LDAP_UNWILLING_TO_PERFORM, e);
        }
        // LinkLoopException is tested before LinkException, its parent, so a loop gets
        // LDAP_LOOP_DETECT and other link failures get LDAP_ALIAS_PROBLEM.
        if (e instanceof LinkLoopException) {
            throw new LdapReferralFailureException(LDAPErrors.LDAP_LOOP_DETECT, e);
        }
        if (e instanceof LinkException) {
            throw new LdapReferralFailureException(LDAPErrors.LDAP_ALIAS_PROBLEM, e);
        }
        if (e instanceof MalformedLinkException) {
            throw new LdapReferralFailureException(LDAPErrors.LDAP_ALIAS_PROBLEM, e);
        }
        if (e instanceof ContextNotEmptyException) {
            throw new LdapContextException(LDAPErrors.LDAP_NOT_ALLOWED_ON_NON_LEAF, e);
        }
        if (e instanceof NotContextException) {
            throw new LdapContextException(LDAPErrors.LDAP_IS_LEAF, e);
        }
        if (e instanceof SchemaViolationException) {
            // An RDN-related message is tested before the object-class keywords, so a message
            // containing both maps to LDAP_NOT_ALLOWED_ON_RDN.
            if (containsKeywords(exceptionMessage, "RDN", "naming attribute", "relative distinguished")) {
                throw new LdapSchemaViolationException(LDAPErrors.LDAP_NOT_ALLOWED_ON_RDN, e);
            } else if (containsKeywords(exceptionMessage, "object class", "structural", "modification", "prohibited")) {
                throw new LdapSchemaViolationException(LDAPErrors.LDAP_OBJECT_CLASS_MODS_PROHIBITED, e);
            } else {
                throw new LdapSchemaViolationException(LDAPErrors.LDAP_OBJECT_CLASS_VIOLATION, e);
            }
        }
        if (e instanceof InvalidSearchFilterException) {
            throw new LdapProtocolException(LDAPErrors.LDAP_FILTER_ERROR, e);
        }
        if (e instanceof InvalidSearchControlsException) {
            throw new LdapProtocolException(LDAPErrors.LDAP_PROTOCOL_ERROR, e);
        }
        if (e instanceof OperationNotSupportedException) {
            // Both the first and last branches give LDAP_UNWILLING_TO_PERFORM, so only the
            // critical, extension or control keywords change the outcome.
            if (containsKeywords(exceptionMessage, "unwilling", "password", "SSL", "TLS", "secure", "unicodePwd")) {
                throw new LdapOperationsException(LDAPErrors.LDAP_UNWILLING_TO_PERFORM, e);
            } else if (containsKeywords(exceptionMessage, "critical", "extension", "control")) {
                throw new LdapOperationsException(LDAPErrors.LDAP_UNAVAILABLE_CRITICAL_EXTENSION, e);
            } else {
                throw new LdapOperationsException(LDAPErrors.LDAP_UNWILLING_TO_PERFORM, e);
            }
        }
        if (e instanceof ServiceUnavailableException) {
            if (containsKeywords(exceptionMessage, "busy", "too busy", "overloaded")) {
                throw new LdapServiceException(LDAPErrors.LDAP_BUSY, e);
            } else {
                throw new LdapServiceException(LDAPErrors.LDAP_UNAVAILABLE, e);
            }
        }
        if (e instanceof CommunicationException) {
            // Only messages naming an encoding or protocol fault give LDAP_PROTOCOL_ERROR; any
            // other communication failure is reported as LDAP_SERVER_DOWN.
            if (containsKeywords(exceptionMessage, "protocol violation", "ber encoding", "asn.1", "malformed response", "decoding error")) {
                throw new LdapCommunicationException(LDAPErrors.LDAP_PROTOCOL_ERROR, e);
            } else {
                throw new LdapCommunicationException(LDAPErrors.LDAP_SERVER_DOWN, e);
            }
        }
        if (e instanceof ConfigurationException) {
            throw new LdapOperationsException(LDAPErrors.LDAP_LOCAL_ERROR, e);
        }
        if (e instanceof InterruptedNamingException) {
            throw new LdapServiceException(LDAPErrors.LDAP_USER_CANCELLED, e);
        }
        if (e instanceof InsufficientResourcesException) {
            throw new LdapServiceException(LDAPErrors.LDAP_BUSY, e);
        }
        // Fallback for every type not matched above. It is built from the unknown-error message
        // and code directly, keeping the original exception as cause.
        throw new LdapException(
                LDAPErrors.LDAP_UNKNOWN_ERROR.getMessage(),
                LDAPErrors.LDAP_UNKNOWN_ERROR.getCode(),
                e
        );
    }

    /**
     * Picks the first non-blank text from the explanation, then the message, then the cause's
     * message, and lower-cases it. It returns an empty string when none is found, which then
     * matches no keyword.
     */
    private static String getExceptionMessage(NamingException e) {
        if (e == null) {
            return "";
        }
        String message = e.getExplanation();
        if (message != null && !message.trim().isEmpty()) {
            // Checked first because getMessage can add the remaining-name details to the
            // explanation.
            return message.toLowerCase();
        }
        message = e.getMessage();
        if (message != null && !message.trim().isEmpty()) {
            return message.toLowerCase();
        }
        Throwable cause = e.getCause();
        if (cause != null && cause.getMessage() != null) {
            return cause.getMessage().toLowerCase();
        }
        return "";
    }

    /**
     * True if the already lower-cased message contains any keyword as a substring; keywords are
     * lower-cased here, so "SSL" matches "ssl". Substring matching means "control" also matches
     * inside a longer word.
     */
    private static boolean containsKeywords(String message, String... keywords) {
        if (message == null || message.isEmpty()) {
            return false;
        }
        for (String keyword : keywords) {
            if (message.contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests whether the entry holds the given value for the attribute. It runs an equality search
     * scoped to the entry alone and returns true if the entry matches.
     */
    @Override
    public boolean compareStringAttribute(String entryDN, String attributeName, String value) throws LdapException {
        preBindCheck();
        // The value is passed as UTF-8 bytes, so JNDI encodes it into the filter as escaped octets
        // instead of raw text.
        byte [] ba = value.getBytes(StandardCharsets.UTF_8);
        SearchControls ctls = new SearchControls();
        // Asking for no attributes keeps the response to the matching entry's name; only whether a
        // result exists matters.
        ctls.setReturningAttributes(new String[] {});
        ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
        DirContext ldapConnection = connectionObject.getExistingConnection();
        NamingEnumeration<SearchResult> answer = null;
        boolean result = false;
        try {
            // The {0} placeholder is filled from the argument array by JNDI, which escapes the
            // value; the attribute name is placed into the filter text as given.
            answer =  ldapConnection.search(addJndiEscape(entryDN), "("+attributeName+"={0})", new Object[]{ba}, ctls);
            // hasMore is read once before the finally closes the enumeration, so the boolean is
            // fixed before cleanup.
            result = answer.hasMore();
        } catch (NamingException e) {
            processNamingException(e);
        } finally {
            if (answer != null) {
                try {
                    answer.close();
                } catch (Exception ignore) {}
            }
        }
        return result;
    }

    @Override
    public Set<String> readMultiStringAttribute(String entryDN, String attribute) throws LdapException {
        preBindCheck();
        Set<String> attributeValues = new HashSet<>();
        NamingEnumeration namingEnum = null;
        String[] attributesArray = new String[]{attribute};
        LdapContext ldapConnection = (LdapContext) connectionObject.getExistingConnection();
        try {
            Attributes attributes = ldapConnection.getAttributes(addJndiEscape(entryDN), attributesArray);
            // Only the requested attribute is asked for, so a non-empty result holds exactly that
            // attribute.
            if(attributes.size() > 0)  namingEnum = attributes.get(attribute).getAll();
            else return new HashSet<>();
        } catch (NamingException e) {
            processNamingException(e);
        }
        // Each hasMore and next is wrapped on its own because both can throw NamingException;
        // processNamingException throws, so any failure leaves the loop.
        while(true) {
            try {
                if (!namingEnum.hasMore()) break;
            } catch (NamingException e) {
                processNamingException(e);
            }

            try {
                // Each value is converted with toString, so a binary value would appear as an
                // array's default string form.
                attributeValues.add(namingEnum.next().toString());
            } catch (NamingException e) {
                processNamingException(e);
            }
        }
        return attributeValues;
    }

    @Override
    public String readStringAttribute(String entryDN, String attribute) throws LdapException {
        return readStringAttributes(entryDN, Collections.singleton(attribute)).get(attribute);
    }

    @Override
    public Map<String, String> readStringAttributes(String entryDN, Set<String> attributes) throws LdapException {

        preBindCheck();
        Map<String, String> returnObj = new LinkedHashMap<>();

        LdapContext ldapConnection = (LdapContext) connectionObject.getExistingConnection();
        if (attributes != null && !(attributes.isEmpty())) {
            Attributes returnedAttribs;
            try {
                returnedAttribs = ldapConnection.getAttributes(addJndiEscape(entryDN), attributes.toArray(new String[0]));
            } catch (NamingException e) {
                // A failed read returns the still-empty map instead of throwing, so callers cannot
                // tell a missing entry from an entry without these attributes.
                return returnObj; // TODO handle this appropriately
            }
            for (String loopAttr : attributes) {
                Attribute attribute = returnedAttribs.get(loopAttr);
                if(attribute != null){
                    try {
                        // attribute.get() takes only the first value, so the other values of a
                        // multi-valued attribute are dropped.
                        returnObj.put(loopAttr, attribute.get().toString());
                    } catch (NamingException e) {
                        processNamingException(e);
                    }
                }
            }
        } else {
            Attributes returnedAttribs;
            try {
                // A null attribute list asks JNDI for all of the entry's attributes.
                returnedAttribs = ldapConnection.getAttributes(addJndiEscape(entryDN), null);
            } catch (NamingException e) {
                return returnObj;
            }
            NamingEnumeration attrEnumeration = returnedAttribs.getAll();
            while (attrEnumeration.hasMoreElements()) {
                Attribute attribute = (Attribute) attrEnumeration.nextElement();
                if(attribute!=null){
                    try {
                        returnObj.put(attribute.getID(), attribute.get().toString());
                    } catch (NamingException e) {
                        processNamingException(e);
                    }
                }
            }
        }
        return returnObj;
    }

    @Override
    public void replaceByteAttribute(String entryDN, String attributeName, byte[] newValue) throws LdapException {
        preBindCheck();
        ModificationItem[] modificationItem = new ModificationItem[1];
        BasicAttribute newValueAttribute = new BasicAttribute(attributeName, newValue);
        modificationItem[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, newValueAttribute);
        LdapContext ldapConnection = (LdapContext) connectionObject.getExistingConnection();
        try {
            ldapConnection.modifyAttributes(addJndiEscape(entryDN), modificationItem);
        } catch (NamingException e) {
            processNamingException(e);
        }
    }

    @Override
    public void replaceBinaryAttribute(String entryDN, String attributeName, byte[] newValue) throws LdapException {
        preBindCheck();
        String jndiBinarySetting = "java.naming.ldap.attributes.binary";
        LdapContext ldapConnection = (LdapContext) connectionObject.getExistingConnection();
        try {
            replaceByteAttribute(entryDN, attributeName, newValue);
            ldapConnection.addToEnvironment(jndiBinarySetting,attributeName);
        } catch (NamingException e) {
            processNamingException(e);
        } finally {
            try {
                ldapConnection.removeFromEnvironment(jndiBinarySetting);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void replaceStringAttribute(String entryDN, String attributeName, String oldValue, String newValue) throws LdapException {
        preBindCheck();
        ModificationItem[] mods = new ModificationItem[2];
        mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(attributeName, oldValue));
        mods[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(attributeName, newValue));
        LdapContext ldapConnection = (LdapContext) connectionObject.getExistingConnection();
        try {
            ldapConnection.modifyAttributes(addJndiEscape(entryDN), mods);
        } catch (NamingException e) {
            processNamingException(e);
        }
    }

    @Override
    public void deleteStringAttributeValue(String entryDN, String attributeName, String attributeValue) throws LdapException {
        preBindCheck();
        BasicAttribute attributeToDelete = null;
        // An empty value means removing the whole attribute with all its values; otherwise only
        // that one value is removed.
        if (attributeValue.isEmpty()) {
            attributeToDelete = new BasicAttribute(attributeName);
        } else {
            attributeToDelete = new BasicAttribute(attributeName, attributeValue);
        }
        ModificationItem[] modificationItem = new ModificationItem[1];
        modificationItem[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attributeToDelete);
        LdapContext ldapConnection = (LdapContext) connectionObject.getExistingConnection();
        try {
            ldapConnection.modifyAttributes(addJndiEscape(entryDN), modificationItem);
        } catch (NamingException e) {
            processNamingException(e);
        }
    }

    @Override
    public void writeStringAttribute(String entryDN, String attributeName, Set<String> values, boolean overwrite) throws LdapException {
        preBindCheck();
        ModificationItem[] modificationItem = new ModificationItem[values.size()];
        int loopCounter = 0;
        for (String value : values) {
            BasicAttribute attributeToReplace = new BasicAttribute(attributeName, value);
            int modType = (loopCounter == 0 && overwrite) ? LdapContext.REPLACE_ATTRIBUTE : LdapContext.ADD_ATTRIBUTE;
            modificationItem[loopCounter] = new ModificationItem(modType, attributeToReplace);
            loopCounter++;
        }
        DirContext ldapConnection = connectionObject.getExistingConnection();
        try {
            ldapConnection.modifyAttributes(addJndiEscape(entryDN), modificationItem);
        } catch (NamingException e) {
            processNamingException(e);
        }
    }


    /**
     * Builds an LDAPObject from a search hit. The DN comes from getNameInNamespace with the JNDI
     * escapes removed again, so callers see the plain DN.
     */
    private static LDAPObject searchResultToLDAPObject(SearchResult result, LDAPProviderConfig  config) throws LdapException {
        LDAPObject object = new LDAPObject();
        object.setLdapProviderConfig(config);
        String entryDN = result.getNameInNamespace();
        entryDN = removeJndiEscapes(entryDN);
        object.setEntryDN(entryDN);
        object.setAttributeStore(searchResultToAttributeStore(result));
        return object;
    }

    /**
     * Copies a result's attributes into a map keyed by lower-cased attribute ID. A multi-valued
     * attribute becomes a HashSet<String>, and a single-valued one becomes a plain String, so
     * readers must check the value type. A null result gives an empty map.
     */
    private static Map<String, Object> searchResultToAttributeStore(SearchResult result) throws LdapException {
        Map<String, Object> attributeStore = new HashMap<>();
        Attributes ldapattributes;
        try {
            if(result != null){
                Attributes rawLDAPattributes = result.getAttributes();
                ldapattributes = rawLDAPattributes;
                NamingEnumeration<? extends Attribute> enumeration = ldapattributes.getAll();
                while (enumeration.hasMoreElements()) {
                    Attribute attribute = enumeration.nextElement();
                    String attributeKey = attribute.getID().toLowerCase();
                    // Values are converted with toString, so two values with the same string form
                    // collapse into one set entry.
                    if (attribute.size() > 1) {
                        HashSet<String> subValues = new HashSet<>();
                        NamingEnumeration<?> subAttributes = attribute.getAll();
                        while (subAttributes.hasMoreElements()) {
                            String subValue = subAttributes.nextElement().toString();
                            subValues.add(subValue);
                        }
                        attributeStore.put(attributeKey, subValues);
                    } else {
                        attributeStore.put(attributeKey, attribute.get().toString());
                    }
                }
            }
        } catch (NamingException e) {
            processNamingException(e);
        }
        return attributeStore;
    }

    /**
     * Builds an LDAPObject from a newly created context. With a null context, as after a failed
     * creation path, the object stays empty with no DN, config or attributes.
     */
    private static LDAPObject dirContextToLDAPObject(String entryDN, DirContext dirContext, LDAPProviderConfig config) throws LdapException {
        LDAPObject object = new LDAPObject();
        if(dirContext!=null){
            object.setLdapProviderConfig(config);
            object.setEntryDN(entryDN);
            object.setAttributeStore(dirContextToAttributeStore(dirContext));
        }
        return object;
    }

    /**
     * Same conversion as searchResultToAttributeStore, but the attributes are read from the
     * context itself.
     */
    private static Map<String, Object> dirContextToAttributeStore(DirContext dirContext) throws LdapException {
        Map<String, Object> attributeStore = new HashMap<>();
        Attributes ldapattributes;
        try {
            if(dirContext != null){
                // The empty name refers to the context itself, so this fetches the attributes of
                // the entry the context stands for.
                Attributes rawLDAPattributes = dirContext.getAttributes("");
                ldapattributes = rawLDAPattributes;
                NamingEnumeration<? extends Attribute> enumeration = ldapattributes.getAll();
                while (enumeration.hasMoreElements()) {
                    Attribute attribute = enumeration.nextElement();
                    String attributeKey = attribute.getID().toLowerCase();
                    if (attribute.size() > 1) {
                        HashSet<String> subValues = new HashSet<>();
                        NamingEnumeration<?> subAttributes = attribute.getAll();
                        while (subAttributes.hasMoreElements()) {
                            String subValue = subAttributes.nextElement().toString();
                            subValues.add(subValue);
                        }
                        attributeStore.put(attributeKey, subValues);
                    } else {
                        attributeStore.put(attributeKey, attribute.get().toString());
                    }
                }
            }
        } catch (NamingException e) {
            processNamingException(e);
        }
        return attributeStore;
    }

    @Override
    public void writeStringAttributes(String entryDN, Map<String, String> attributeValueProps , boolean overwrite) throws LdapException {
        preBindCheck();
        int modType = (overwrite) ? LdapContext.REPLACE_ATTRIBUTE : LdapContext.ADD_ATTRIBUTE;
        List<ModificationItem> modificationItems = new ArrayList<>();
        for(Map.Entry<String,String> entry: attributeValueProps.entrySet()){
            BasicAttribute attributeToReplace = new BasicAttribute(entry.getKey(), entry.getValue());
            modificationItems.add(new ModificationItem(modType, attributeToReplace));
        }
        DirContext ldapConnection = connectionObject.getExistingConnection();
        ModificationItem[] modificationItemArray = modificationItems.toArray(new ModificationItem[0]);
        try {
            ldapConnection.modifyAttributes(addJndiEscape(entryDN), modificationItemArray);
        } catch (NamingException e) {
            processNamingException(e);
        }
    }
    /**
     * Opens a connection from the config and delegates to the context-based search. A connection
     * failure throws through processNamingException, so the delegate never receives a null
     * context.
     */
    private NamingEnumeration<SearchResult> search(LDAPProviderConfig config, String searchFilter, Set<String> attributesToReturn) throws LdapException {
        DirContext ldapContext = null;
        try {
            ldapContext = connectionObject.getConnection(config.getLdapServerUrl(),
                    config.getUserBindDN(),
                    config.getUserBindPassword(),
                    config.getAuthenticationProtocol()
            );
        } catch (NamingException e) {
            processNamingException(e);
        }
        return search(ldapContext,config,searchFilter,attributesToReturn);
    }

    /**
     * Reads the paged-results cookie from the last response. A null return means there are no more
     * pages, either because no paging response control came back or because the server returned a
     * null cookie.
     */
    public static byte[] hasNextPage(LdapContext ldapContext) throws NamingException {
        byte[] cookie = null;
        Control[] controls = ldapContext.getResponseControls();
        if (controls != null) {
            for (Control control : controls) {
                if (control instanceof PagedResultsResponseControl) {
                    PagedResultsResponseControl prrc = (PagedResultsResponseControl) control;
                    cookie = prrc.getCookie();
                    break;
                }
            }
        }
        return cookie;
    }

    @Override
    public byte[] readByteAttribute(String entryDN, String attributeName) throws LdapException {
        preBindCheck();
        byte[] returnValue = new byte[0];
        NamingEnumeration<?> namingEnum = null;
        String[] attributesArray = new String[]{attributeName};
        try {
            DirContext ldapConnection = connectionObject.getExistingConnection();
            ldapConnection.addToEnvironment(JNDI_BINARY_SETTINGS, attributeName);
            namingEnum = ldapConnection.getAttributes(addJndiEscape(entryDN), attributesArray).get(attributeName).getAll();
            // Non-byte[] values are skipped, so an attribute returned as text leaves the empty
            // array as the result.
            while (namingEnum.hasMore()) {
                Object value = namingEnum.next();
                if (value instanceof byte[]) {
                    returnValue = (byte[]) value;
                }
            }
            return returnValue;
        } catch (NullPointerException e) {
        return new byte[0];
    }
        catch (NamingException e){
            return null;
        }
        finally {
            // The enumeration is closed on every path; only a failure while closing is mapped to
            // an LdapException.
            try {
                if (namingEnum != null) {
                    namingEnum.close();
                }
            }
            catch (NamingException e){
                processNamingException(e);
            }
        }
    }

    @Override
    public byte[][] readMultiByteAttribute(String entryDN, String attributeName) throws LdapException {
        preBindCheck();
        List<Byte[]> returnValues = new ArrayList<>();
        String jndiBinarySetting = "java.naming.ldap.attributes.binary";
        NamingEnumeration<?> namingEnum = null;
        String[] attributesArray = new String[]{attributeName};
        try {
            DirContext ldapConnection = connectionObject.getExistingConnection();
            ldapConnection.addToEnvironment(jndiBinarySetting, attributeName);
            namingEnum = ldapConnection.getAttributes(addJndiEscape(entryDN), attributesArray).get(attributeName).getAll();
            while (namingEnum.hasMore()) {
                Object value = namingEnum.next();
                if (value instanceof byte[]) {
                    // Each byte[] is boxed here and unboxed again below, so the returned arrays
                    // are new copies with the same contents.
                    Byte[] objectValue = toObject((byte[]) value);
                    returnValues.add(objectValue);
                }
            }

            // The outer array length equals the count of byte[] values; values of other types were
            // skipped above.
            byte[][] returnArray = new byte[returnValues.size()][];
            for (int i = 0; i < returnValues.size(); i++) {
                returnArray[i] = toPrimitive(returnValues.get(i));
            }
            return returnArray;
        } catch (NullPointerException e) {
            return new byte[0][0];
        }
        catch (NamingException e){
            return null;
        }
        finally {
            try {
                if (namingEnum != null) {
                    namingEnum.close();
                }
            }
            catch (NamingException e){
                processNamingException(e);
            }
        }
    }

    @Override
    public void writeBinaryAttribute(String entryDN, String attributeName, byte[][] values, boolean overwrite, BasicControl[] controls) throws LdapException {
        preBindCheck();
        String jndiBinarySetting = "java.naming.ldap.attributes.binary";
        ModificationItem[] modificationItem = new ModificationItem[values.length];
        for (int i = 0; i < values.length; i++) {
            BasicAttribute attributeToReplace = new BasicAttribute(attributeName, values[i]);
            int modType = (i == 0 && overwrite) ? LdapContext.REPLACE_ATTRIBUTE : LdapContext.ADD_ATTRIBUTE;
            modificationItem[i] = new ModificationItem(modType, attributeToReplace);
        }
        LdapContext ldapConnection = (LdapContext) connectionObject.getExistingConnection();
        try {
            // Request controls are set only when some are given; JNDI keeps request controls on
            // the context for later operations until they are replaced.
            if (controls != null && controls.length > 0) {
                ldapConnection.setRequestControls(controls);
            }
            ldapConnection.modifyAttributes(addJndiEscape(entryDN), modificationItem);
            ldapConnection.addToEnvironment(jndiBinarySetting, attributeName);
        } catch (NamingException e) {
            processNamingException(e);
        } finally {
            try {
                // Always attempts to remove the binary-attributes property, and ignores failure to
                // do so.
                ldapConnection.removeFromEnvironment(jndiBinarySetting);
            } catch (Exception ignore) {}
        }
    }

    /**
     * Gatekeeper run by most operations: it throws LDAP_BIND_UNAUTHENTICATED with no cause unless
     * the connection reports an authenticated bind. A NamingException from the check itself is
     * mapped like any other.
     */
    private void preBindCheck() throws LdapException {
        try {
            if(!connectionObject.isBindAuthenticated()){
                throw new LdapAuthenticationException(LDAPErrors.LDAP_BIND_UNAUTHENTICATED, null);
            }
        } catch (NamingException e) {
            processNamingException(e);
        }
    }
    /**
     * Runs a subtree search from the config's search base with the given filter, returning all
     * attributes when attributesToReturn is null or empty.
     */
    private NamingEnumeration<SearchResult> search(DirContext ldapContext, LDAPProviderConfig  config,String searchFilter, Set<String> attributesToReturn) throws LdapException {
        SearchControls searchControls = new SearchControls();
        Name searchBaseComposite = null;
        try {
            // Wrapping the base in a one-component CompositeName makes JNDI treat the whole base
            // string as a single LDAP name instead of splitting it on '/'.
            searchBaseComposite = new CompositeName().add(config.getSearchBase());
        } catch (InvalidNameException e) {
            processNamingException(e);
        }
        // An empty set is treated like null; leaving the returning attributes unset makes the
        // search return all attributes.
        Optional.ofNullable(attributesToReturn)
                .filter(attrs -> !attrs.isEmpty())
                .ifPresent(attrs -> searchControls.setReturningAttributes(attrs.toArray(new String[0])));
        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        try {
            return ldapContext.search(searchBaseComposite,searchFilter,searchControls);
        } catch (NamingException e) {
            processNamingException(e);
            // Never reached at runtime because processNamingException always throws; the compiler
            // still requires a return here.
            return null;
        }
    }
}
