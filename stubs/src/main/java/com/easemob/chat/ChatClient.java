/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob.chat), which no registry serves: the
 * HTTP side of the replacement client. It calls the chat service described in
 * stubs/server/src/standin/Chat.java (played by the stand-in server) over HttpURLConnection, which
 * follows the http.proxyHost/http.proxyPort system properties. Not part of the SDK's API.
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.exceptions.EMNetworkUnconnectedException;
import com.easemob.exceptions.EaseMobException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class ChatClient {
    static final int ERROR_REFUSED = 1;
    static final int ERROR_NETWORK = 2;
    static final int ERROR_NOT_LOGGED_IN = 3;

    private ChatClient() {
    }

    private static final String BASE_URL = "http://203.0.113.10:8080/chat/";

    /** POSTs the name/value pairs as a form to the call and gives the answer; false "ok" throws. */
    static JSONObject call(String call, String... params) throws EaseMobException {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            byte[] data = form.toString().getBytes("UTF-8");
            HttpURLConnection connection = open(BASE_URL + call);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            return answer(connection);
        } catch (IOException e) {
            throw new EMNetworkUnconnectedException(ERROR_NETWORK, e.toString());
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        return connection;
    }

    private static JSONObject answer(HttpURLConnection connection) throws IOException, EaseMobException {
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        connection.disconnect();
        JSONObject answer;
        try {
            answer = JSON.parseObject(bytes.toString("UTF-8"));
        } catch (RuntimeException e) {
            answer = null;
        }
        if (answer == null) {
            throw new EaseMobException(ERROR_REFUSED, "HTTP " + code);
        }
        if (!answer.getBooleanValue("ok")) {
            throw new EaseMobException(ERROR_REFUSED, answer.getString("error"));
        }
        return answer;
    }
}
