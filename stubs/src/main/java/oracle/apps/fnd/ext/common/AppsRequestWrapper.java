/*
 * Stand-in for Oracle E-Business Suite's oracle.apps.fnd.ext.common.AppsRequestWrapper, because
 * the E-Business Suite SDK ships only with the host program and no registry serves it. Finds the
 * request's session by the instance's session cookie (see Session).
 */
package oracle.apps.fnd.ext.common;

import java.sql.Connection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AppsRequestWrapper {

    static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    private final HttpServletRequest request;
    private final Connection connection;
    private final EBiz eBiz;

    public AppsRequestWrapper(HttpServletRequest request, HttpServletResponse response, Connection connection, EBiz eBiz) {
        this.request = request;
        this.connection = connection;
        this.eBiz = eBiz;
    }

    public Connection getConnection() {
        return connection;
    }

    /** The request's session, or null when it has none. */
    public Session getAppsSession() {
        return getAppsSession(false);
    }

    /** The request's session; with create, a new guest session when it has none. */
    public Session getAppsSession(boolean create) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (eBiz.getSessionCookieName().equals(cookie.getName())) {
                    Session session = SESSIONS.get(cookie.getValue());
                    if (session != null) {
                        return session;
                    }
                }
            }
        }
        if (!create) {
            return null;
        }
        Session session = new Session();
        SESSIONS.put(session.getCookieValue(), session);
        return session;
    }

    /** The language of the request (its locale's language, upper case, e.g. "US" for en_US). */
    public String getLangCode() {
        String country = request.getLocale() == null ? "" : request.getLocale().getCountry();
        return country.isEmpty() ? "US" : country.toUpperCase();
    }
}
