package com.elrerel.jack.locations.myDoctors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Opens GET connections for the download tasks and posts the forms of the newer tasks.
 */
public class HttpHelper {

    /**
     * Returns the opened HttpURLConnection, or a String starting with "Error" when none can be
     * made.
     */
    public static Object connect(String urlAddress) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlAddress).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoInput(true);
            return connection;
        } catch (IOException e) {
            e.printStackTrace();
            return "Error " + e.getMessage();
        }
    }

    /**
     * Posts the fields (name, value, name, value, ...) as a UTF-8 form and returns the body, or
     * null on any exception or a status other than 200.
     */
    public static String post(String urlAddress, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                if (i > 0) form.append("&");
                form.append(URLEncoder.encode(fields[i], "UTF-8")).append("=")
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(urlAddress).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(form.toString().getBytes("UTF-8"));
            outputStream.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (body.length() > 0) body.append("\n");
                body.append(line);
            }
            reader.close();
            return body.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
