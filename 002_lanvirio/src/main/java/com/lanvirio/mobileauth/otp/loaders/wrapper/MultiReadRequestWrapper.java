package com.lanvirio.mobileauth.otp.loaders.wrapper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * A request whose body can be read more than once. Built from a request alone, it keeps the body it
 * reads (and the parameters of a url-encoded form body); built with a form already read from the
 * body (as a Spring controller gets it), it answers the form's values as request parameters and the
 * url-encoded form as its body.
 */
public class MultiReadRequestWrapper extends HttpServletRequestWrapper {

    private final byte[] body;
    private final MultiValueMap<String, String> form;

    public MultiReadRequestWrapper(HttpServletRequest request) {
        super(request);
        try {
            this.body = IOUtils.toByteArray(request.getInputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.form = StringUtils.startsWithIgnoreCase(request.getContentType(), "application/x-www-form-urlencoded")
                ? decode(new String(body, charset(request))) : null;
    }

    public MultiReadRequestWrapper(HttpServletRequest request, MultiValueMap<String, String> form) {
        super(request);
        this.form = form == null ? new LinkedMultiValueMap<>() : form;
        this.body = encode(this.form).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public ServletInputStream getInputStream() {
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
                throw new UnsupportedOperationException();
            }

            @Override
            public int read() {
                return in.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        return new BufferedReader(new InputStreamReader(getInputStream(), charset(this)));
    }

    @Override
    public String getParameter(String name) {
        if (form != null && form.containsKey(name)) {
            return form.getFirst(name);
        }
        return super.getParameter(name);
    }

    @Override
    public String[] getParameterValues(String name) {
        if (form != null && form.containsKey(name)) {
            List<String> values = form.get(name);
            return values.toArray(new String[0]);
        }
        return super.getParameterValues(name);
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        Map<String, String[]> parameters = new LinkedHashMap<>(super.getParameterMap());
        if (form != null) {
            form.forEach((name, values) -> parameters.put(name, values.toArray(new String[0])));
        }
        return Collections.unmodifiableMap(parameters);
    }

    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(getParameterMap().keySet());
    }

    private static Charset charset(HttpServletRequest request) {
        return request.getCharacterEncoding() == null ? StandardCharsets.UTF_8 : Charset.forName(request.getCharacterEncoding());
    }

    private static MultiValueMap<String, String> decode(String text) {
        MultiValueMap<String, String> map = new LinkedMultiValueMap<>();
        for (String pair : StringUtils.split(text, '&')) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.add(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String encode(MultiValueMap<String, String> map) {
        StringBuilder text = new StringBuilder();
        map.forEach((name, values) -> values.forEach(value -> {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
        }));
        return text.toString();
    }
}
