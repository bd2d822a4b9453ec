package com.solvito.tiku.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GET of one URL; the reply body is read as a UTF-8 string.
 */
public class HttpDownload {
    private final String content;

    public HttpDownload(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(toAscii(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            content = read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * As Android's HttpURLConnection does, sends what a URL may not hold raw (non-ASCII characters
     * such as a Chinese search keyword, spaces) percent-encoded as UTF-8.
     */
    static String toAscii(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            if (b < 0 || b == ' ') {
                out.append(String.format("%%%02X", b & 0xff));
            } else {
                out.append((char) b);
            }
        }
        return out.toString();
    }

    public static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public String getContent() {
        return content;
    }
}
