/*
 * Sends a POST over HttpURLConnection and returns the reply text read by HttpDownload.read. Both
 * public methods end in the private postGetString, which sets timeouts and the content type,
 * writes the body and checks the status.
 */
package com.solvito.tiku.util;

import com.solvito.tiku.http.HttpDownload;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * POST helpers: a form of "key"/"value" pairs, or a raw body.
 */
public class HttpUtil {

    /** Each map holds one field, under the keys "key" and "value". */
    public static String post(String url, List<HashMap<String, String>> params) throws IOException {
        // Pairs are joined with '&', and each key and value is URL-encoded as UTF-8. For example,
        // a with value "x y" and b with value 1 become a=x+y&b=1.
        StringBuilder form = new StringBuilder();
        for (HashMap<String, String> p : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(p.get("key"), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(p.get("value")), "UTF-8"));
        }
        return postGetString(url, form.toString(), "UTF-8", "application/x-www-form-urlencoded");
    }

    /** Posts a JSON body. */
    public static String postGetString(String url, String body, String charset) throws IOException {
        return postGetString(url, body, charset, "application/json");
    }

    private static String postGetString(String url, String body, String charset, String type) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each time out after 15 seconds with an IOException.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", type + "; charset=" + charset);
        try {
            // The body is encoded in the same charset that the Content-Type header names.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(charset));
            }
            // Any status other than 200, including other 2xx codes, throws an IOException that
            // carries the code and the URL.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            return HttpDownload.read(conn.getInputStream());
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            conn.disconnect();
        }
    }
}
