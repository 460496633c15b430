package com.quatatra;

import android.app.AlertDialog;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The kit's shared helpers: the host's channel, asset text, and the two agreement texts.
 */
public class McSdkManager {
    /**
     * The one shared instance, made on first use; umChannel lives on it, so a value set once is
     * seen by every later caller.
     */
    private static McSdkManager instance;
    /** The host's channel name, set by the host; channels starting XM or OPPO get the exit wording. */
    public String umChannel = "";

    public static McSdkManager getInstance() {
        if (instance == null) {
            instance = new McSdkManager();
        }
        return instance;
    }

    //读取assets中的文本(UTF-8)，读取失败返回null
    public String getAssetFile(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole file is decoded at once, so a multi-byte character split across two
            // 1024-byte reads still comes out whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The text between the first begin after key and the next end; null when any of them is
     * missing.
     */
    public String getStr(String text, String key, String begin, String end) {
        int at = text == null ? -1 : text.indexOf(key);
        if (at < 0) {
            return null;
        }
        // The search for begin starts after key, so a begin that comes before key is never
        // matched.
        int start = text.indexOf(begin, at + key.length());
        if (start < 0) {
            return null;
        }
        // The result excludes both markers: for "Check_Agree<string>1</string>" with those markers
        // it is "1".
        start += begin.length();
        int stop = text.indexOf(end, start);
        if (stop < 0) {
            return null;
        }
        return text.substring(start, stop);
    }

    //隐私政策
    public void ysxy(Context context) {
        showText(context, "隐私政策", "ysxy.txt");
    }

    //用户服务协议
    public void yhxy(Context context) {
        showText(context, "用户服务协议", "yhxy.txt");
    }

    private void showText(Context context, String title, String fileName) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(getAssetFile(context, fileName))
                .show();
    }
}
