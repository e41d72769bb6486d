package com.fennenor.traffic.fever.moto.racing.adboost.modelview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fineboost.utils.DLog;
import com.fineboost.utils.jsbridge.JSBridge;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An ad screen drawn by an HTML template in a WebView that fills the hosting Activity. The page
 * calls the modules registered with JSBridge through prompt("Protocol://Module/method?arg=value"),
 * and gets the method's result back as the prompt's answer.
 */
public abstract class WebviewModelView implements BaseModelView {
    /**
     * The templates shipped in assets; installTemplates puts them in SelfConstant.upZipTemplatePath.
     */
    private static final String[] TEMPLATES = {"morewall.htm", "taskdetail.htm"};

    protected WebView webView;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        webView = new WebView(activity);
        // The bridge runs through prompt(), which needs JavaScript. File access lets the page load
        // the templates copied into the app's files.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // A call the bridge does not take answers null to the page, with no dialog.
                String answer = JSBridge.call(WebviewModelView.this, message);
                if (answer == null) {
                    result.cancel();
                } else {
                    result.confirm(answer);
                }
                // Always claims the prompt, so the WebView never shows its own dialog.
                return true;
            }
        });
        activity.setContentView(webView);
    }

    @Override
    public void onResume() {
    }

    /**
     * Copies the shipped templates into the app's files and points SelfConstant.upZipTemplatePath
     * at them; until then the template screens count as unavailable.
     */
    public static void installTemplates(Context context) {
        // Copies on every call, overwriting earlier copies, so changed assets reach the files.
        File dir = new File(context.getFilesDir(), "adboost_template");
        try {
            // isDirectory is checked first because mkdirs returns false for a directory that
            // already exists.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            byte[] buffer = new byte[8192];
            for (String name : TEMPLATES) {
                InputStream in = context.getAssets().open(name);
                OutputStream out = new FileOutputStream(new File(dir, name));
                try {
                    // The loop ends when read returns -1 at the end of the stream. It never
                    // returns 0 here, since the buffer is not empty.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            // Set only after every template was copied. Any failure leaves the path as it was.
            SelfConstant.upZipTemplatePath = dir.getPath();
        } catch (IOException e) {
            DLog.e("install templates e", e);
        }
    }
}
