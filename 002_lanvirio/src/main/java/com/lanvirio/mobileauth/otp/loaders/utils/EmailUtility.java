/*
 * Finds a domain's mail exchangers through JNDI's DNS provider and probes them over plain SMTP on
 * port 25 to see whether a mailbox is accepted, beside two string helpers that give an address's
 * domain and a dot-free, lower-cased form of it. getMXRecords returns hosts sorted by preference,
 * and checkMailReachability walks a list in that order. For each host the probe sends the greeting
 * check, EHLO or HELO, MAIL FROM and RCPT TO, and it returns at the first host that reaches RCPT.
 * command writes each CRLF-terminated line and reply reads the answering code.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * E-mail address checks: the domain's MX hosts (DNS), whether a mailbox is accepted by them
 * (SMTP RCPT TO), and address normalization.
 */
public final class EmailUtility {

    private static final Logger LOGGER = LogManager.getLogger(EmailUtility.class);
    private static final int SMTP_PORT = 25;
    /**
     * Serves as both the connect timeout and the per-reply read timeout, so a slow host costs up
     * to 10 s to connect plus 10 s for each silent reply.
     */
    private static final int TIMEOUT_MS = 10000;

    private EmailUtility() {
    }

    /** The lower-cased domain of an address, or null when it has none. */
    public static String extractDomain(String email) {
        if (StringUtils.isBlank(email) || !email.contains("@")) {
            return null;
        }
        return StringUtils.trimToNull(StringUtils.substringAfterLast(email.trim(), "@").toLowerCase(Locale.ENGLISH));
    }

    /** The address with the dots of its local part removed (Gmail ignores them), lower-cased. */
    public static String dotStrippedEmail(String email) {
        if (email == null) {
            return null;
        }
        String lower = email.trim().toLowerCase(Locale.ENGLISH);
        int at = lower.lastIndexOf('@');
        if (at < 0) {
            return lower.replace(".", "");
        }
        return lower.substring(0, at).replace(".", "") + lower.substring(at);
    }

    /** The MX hosts of a domain, most preferred first; empty when the domain has none. */
    public static ArrayList<String> getMXRecords(String domain) throws NamingException {
        Hashtable<String, String> env = new Hashtable<>();
        // Selects the JDK's JNDI DNS service provider, so getAttributes below queries DNS records.
        env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
        DirContext context = new InitialDirContext(env);
        try {
            Attributes attributes = context.getAttributes(domain, new String[]{"MX"});
            Attribute mx = attributes.get("MX");
            TreeMap<Integer, ArrayList<String>> byPreference = new TreeMap<>();
            if (mx != null) {
                NamingEnumeration<?> values = mx.getAll();
                while (values.hasMore()) {
                    // Each MX value reads as "preference host", e.g. "10 mx1.example.com."; values
                    // that do not split into exactly two parts are skipped.
                    String[] parts = String.valueOf(values.next()).trim().split("\\s+");
                    if (parts.length == 2) {
                        String host = StringUtils.removeEnd(parts[1], ".");
                        // TreeMap keys sort ascending, so lower preference numbers come first, and
                        // hosts sharing a preference keep their DNS order. A non-numeric
                        // preference throws NumberFormatException out of the method.
                        byPreference.computeIfAbsent(Integer.parseInt(parts[0]), k -> new ArrayList<>()).add(host);
                    }
                }
            }
            ArrayList<String> hosts = new ArrayList<>();
            for (Map.Entry<Integer, ArrayList<String>> e : byPreference.entrySet()) {
                hosts.addAll(e.getValue());
            }
            return hosts;
        } finally {
            // Runs in finally, so the context is closed even when the lookup throws a
            // NamingException.
            context.close();
        }
    }

    /**
     * Whether one of the MX hosts accepts the address as a recipient (2xx to RCPT TO). Hosts are
     * tried in order; a host that cannot be reached is skipped.
     */
    public static boolean checkMailReachability(ArrayList<String> mxList, String email) {
        if (mxList == null || StringUtils.isBlank(email)) {
            return false;
        }
        String sender = StringUtils.defaultIfBlank(PropertiesRegistry.getProperty("email.reachability.sender"), "postmaster@" + extractDomain(email));
        for (String host : mxList) {
            // Try-with-resources closes each host's socket, including when a step below continues
            // to the next host.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, SMTP_PORT), TIMEOUT_MS);
                socket.setSoTimeout(TIMEOUT_MS);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
                if (reply(in) != 220) {
                    continue;
                }
                String helo = StringUtils.substringAfter(sender, "@");
                // The && short-circuits, so HELO is sent only when EHLO is not answered with 250.
                if (command(out, in, "EHLO " + helo) != 250 && command(out, in, "HELO " + helo) != 250) {
                    continue;
                }
                if (command(out, in, "MAIL FROM:<" + sender + ">") != 250) {
                    continue;
                }
                // Any RCPT answer ends the loop. A 250 or 251 gives true; a rejection from a
                // reachable host gives false without trying the remaining hosts.
                int rcpt = command(out, in, "RCPT TO:<" + email.trim() + ">");
                command(out, in, "QUIT");
                return rcpt / 100 == 2;
            } catch (IOException e) {
                // Connect, timeout and read failures only move on to the next host; after the last
                // host the method returns false.
                LOGGER.debug("Could not check {} on {}", email, host, e);
            }
        }
        return false;
    }

    private static int command(Writer out, BufferedReader in, String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
        return reply(in);
    }

    /** Reads a (possibly multi-line) SMTP reply and returns its code. */
    private static int reply(BufferedReader in) throws IOException {
        String line;
        // Stays -1 when the stream ends before any line of at least three characters, which fails
        // every comparison made by the callers.
        int code = -1;
        while ((line = in.readLine()) != null) {
            if (line.length() >= 3) {
                // If the first three characters are not digits, NumberFormatException is thrown,
                // and the IOException handler in checkMailReachability does not catch it.
                code = Integer.parseInt(line.substring(0, 3));
            }
            // A hyphen in the fourth column ("250-SIZE") marks a continuation line. "250 OK" or a
            // line shorter than four characters ends the reply, so the last line's code is
            // returned.
            if (line.length() < 4 || line.charAt(3) != '-') {
                break;
            }
        }
        return code;
    }
}
