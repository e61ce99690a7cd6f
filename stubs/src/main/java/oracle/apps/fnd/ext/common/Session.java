/*
 * Stand-in for Oracle E-Business Suite's oracle.apps.fnd.ext.common.Session (an ICX session),
 * because the E-Business Suite SDK ships only with the host program and no registry serves it.
 * A plain stand-in: sessions live in this process (not in the host's ICX_SESSIONS table); a user
 * session takes the user's id from FND_USER.
 */
package oracle.apps.fnd.ext.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Session {

    /** How long a session stays valid without use, in milliseconds. */
    static final long TIMEOUT_MILLIS = 30 * 60 * 1000L;

    public class State {
        public CookieStatus getIcxCookieStatus() {
            if (invalid || userId == null) {
                return CookieStatus.INVALID;
            }
            return System.currentTimeMillis() - lastUsed > TIMEOUT_MILLIS ? CookieStatus.EXPIRED : CookieStatus.VALID;
        }
    }

    private final Integer sessionId = ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
    private final String cookieValue = UUID.randomUUID().toString();
    private final Hashtable<String, String> info = new Hashtable<>();
    private String userId;
    private long lastUsed = System.currentTimeMillis();
    private boolean invalid;

    Session() {
        info.put("SESSION_ID", String.valueOf(sessionId));
        info.put("USER_NAME", "GUEST");
    }

    String getCookieValue() {
        return cookieValue;
    }

    public State getCurrentState() {
        return new State();
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void makeActive() {
        lastUsed = System.currentTimeMillis();
    }

    public void invalidate() {
        invalid = true;
        AppsRequestWrapper.SESSIONS.remove(cookieValue);
    }

    /** Makes this guest session the session of username; false when FND_USER has no such active user. */
    public boolean convertGuest(String username, String langCode, Hashtable<String, String> guestInfo, EBiz eBiz,
                                HttpServletRequest request, HttpServletResponse response) throws SQLException {
        Connection connection = eBiz.getConnection();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT USER_ID FROM FND_USER WHERE USER_NAME = UPPER(?) AND (END_DATE IS NULL OR END_DATE > SYSDATE)")) {
            statement.setString(1, username);
            try (ResultSet resultSet = statement.executeQuery()) {
                if (!resultSet.next()) {
                    return false;
                }
                userId = String.valueOf(resultSet.getLong(1));
            }
        }
        info.putAll(guestInfo);
        info.put("USER_NAME", username.toUpperCase());
        info.put("USER_ID", userId);
        if (langCode != null) {
            info.put("LANG_CODE", langCode);
        }
        makeActive();
        Cookie cookie = new Cookie(eBiz.getSessionCookieName(), cookieValue);
        cookie.setPath("/");
        cookie.setHttpOnly(true);
        cookie.setSecure(request.isSecure());
        response.addCookie(cookie);
        return true;
    }
}
