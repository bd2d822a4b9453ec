package com.solvito.tiku.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET of one URL; the reply body is read as a UTF-8 string.
 */
public class HttpDownload {
    private final String content;

    public HttpDownload(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ascii(url)).openConnection();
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

    /** Percent-encodes spaces and non-ASCII characters (as Android's client does with such URLs). */
    static String ascii(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            sb.append(c > 0x7e || c == ' ' ? String.format("%%%02X", c) : String.valueOf((char) c));
        }
        return sb.toString();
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
