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
 * reads when first asked for it (so a request passed on unwrapped keeps its body unless the wrapper's
 * body was read), and the parameters of a url-encoded form body; built with a form already read from the
 * body (as a Spring controller gets it), it answers the form's values as request parameters and the
 * url-encoded form as its body.
 */
public class MultiReadRequestWrapper extends HttpServletRequestWrapper {

    private byte[] body;
    private MultiValueMap<String, String> form;

    public MultiReadRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    public MultiReadRequestWrapper(HttpServletRequest request, MultiValueMap<String, String> form) {
        super(request);
        this.form = form == null ? new LinkedMultiValueMap<>() : form;
        this.body = encode(this.form).getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the wrapped request's body (and a url-encoded form in it) on the first call only. */
    private byte[] body() {
        if (body == null) {
            HttpServletRequest request = (HttpServletRequest) getRequest();
            try {
                body = IOUtils.toByteArray(request.getInputStream());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            form = isForm() ? decode(new String(body, charset(request))) : null;
        }
        return body;
    }

    private boolean isForm() {
        return StringUtils.startsWithIgnoreCase(getContentType(), "application/x-www-form-urlencoded");
    }

    /** The form of the body; a body other than a url-encoded form is not read for parameters. */
    private MultiValueMap<String, String> form() {
        if (body == null && isForm()) {
            body();
        }
        return form;
    }

    @Override
    public ServletInputStream getInputStream() {
        final ByteArrayInputStream in = new ByteArrayInputStream(body());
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
        MultiValueMap<String, String> form = form();
        if (form != null && form.containsKey(name)) {
            return form.getFirst(name);
        }
        return super.getParameter(name);
    }

    @Override
    public String[] getParameterValues(String name) {
        MultiValueMap<String, String> form = form();
        if (form != null && form.containsKey(name)) {
            List<String> values = form.get(name);
            return values.toArray(new String[0]);
        }
        return super.getParameterValues(name);
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        MultiValueMap<String, String> form = form();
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
