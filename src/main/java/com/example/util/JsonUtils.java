/*
 * Groups helpers the screens share: an RTL switch driven by the isRTL string resource, a
 * connectivity check, a blocking form POST that returns the body text, and a short count
 * formatter. getJSONString does blocking network I/O, so it must run off the main thread, as it
 * does in VideoFragment's AsyncTask.
 */
package com.example.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;

import com.example.mytube.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

public class JsonUtils {

    private final Context context;

    public JsonUtils(Context context) {
        this.context = context;
    }

    public void forceRTLIfSupported(Window window) {
        // Compares the resource text with "true". Any other value leaves the window's layout
        // direction unchanged.
        if (context.getResources().getString(R.string.isRTL).equals("true")) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the result is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * POSTs base64 as the form field data and returns the answer's body, or null when the request
     * fails.
     */
    public static String getJSONString(String url, String base64) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // The Base64 text is URL-encoded as well, because + and = in it have their own
                // meanings in form data.
                out.write(("data=" + URLEncoder.encode(base64, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line body is joined into a single
                    // line.
                    body.append(line);
                }
            }
            return body.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Below 1000 the number as it is; else at most one decimal, cut rather than rounded, with K, M
     * or B: 1500 gives 1.5K, 2000000 gives 2M.
     */
    public static String Format(int number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        String[] suffixes = {"K", "M", "B"};
        double value = number;
        int index = -1;
        // Divides by 1000 until the value is below 1000 or the B suffix is reached. For example,
        // Integer.MAX_VALUE (2147483647) becomes about 2.147 and shows as 2.1B.
        while (value >= 1000 && index < suffixes.length - 1) {
            value /= 1000;
            index++;
        }
        DecimalFormat format = new DecimalFormat("#.#");
        // DOWN cuts off extra digits, so 1999 gives 1.9K rather than 2K.
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value) + suffixes[index];
    }
}
