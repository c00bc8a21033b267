package com.bririren.epbcrm.utl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP calls of the CRM clients.
 */
public class HttpUtil {

    /**
     * Posts the map as a URL-encoded form in the given charset and returns the body of the answer in the
     * same charset; an HTTP error status throws.
     */
    public static String postMap(String url, Map<?, ?> map, String charset) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(entry.getKey()), charset))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
        }
        return send(url, "POST", "application/x-www-form-urlencoded;charset=" + charset, form.toString(), null, charset);
    }

    /**
     * Sends the body (none when null) with the headers (name, value, name, value, ...) and returns the body
     * of the answer; an HTTP error status throws.
     */
    public static String send(String url, String method, String contentType, String body, String[] headers, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        for (int i = 0; headers != null && i + 1 < headers.length; i += 2) {
            conn.setRequestProperty(headers[i], headers[i + 1]);
        }
        try {
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(charset));
                }
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString(charset);
        } finally {
            conn.disconnect();
        }
    }
}
