/*
 * Shows a web page, passed in the launch intent under "url", in a WebView with JavaScript and DOM
 * storage on. The WebView stays hidden behind a spinner ProgressDialog until loading reaches 100.
 * A Handler created in initView links the pieces: loadUrl posts a task that sends message 0 to
 * show the spinner and starts the load, and the chrome client sends message 1 at full progress to
 * hide it and reveal the page. The lifecycle overrides only report events to the networkbench
 * agent before calling the parent.
 */
package com.prideren.azl.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;

@NBSInstrumented
public class MapWebViewActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.mapWebVIew)
    WebView detailsWebView;

    private String mUrl;
    private ProgressDialog pd; // 进度条
    private Handler handler;

    /**
     * The extra key "url" must match the one read in initView.
     */
    public static void launch(Activity activity, String url){
        Intent intent = new Intent(activity, MapWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.map_web_view_activity);
        // bind must run after setContentView so the @BindView field finds R.id.mapWebVIew; before
        // it detailsWebView is null.
        ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra("url");

        detailsWebView.getSettings().setJavaScriptEnabled(true);
        detailsWebView.getSettings().setDomStorageEnabled(true);
        detailsWebView.requestFocus( View.FOCUS_DOWN);

        detailsWebView.getSettings().setUserAgentString("User-Agent");
        detailsWebView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//点击webView页面的链接时调用此方法，默认情况是打开其他浏览器跳转的到webViewClient，此处及时页面链接跳转，可以不会跳出
                view.loadUrl(url);//在自己应用打开
                return false;
            }
        });

        detailsWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//调用此方法可以显示出加载网页的进度，
                // Progress can reach 100 for every page loaded, including each followed link, so
                // this hides the spinner and shows the WebView each time. Message 1 goes to the
                // handler assigned below, which exists before any load starts.
                if(newProgress == 100){
                    handler.sendEmptyMessage(1);
                    detailsWebView.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Made visible only from the progress callback, so the page appears once it is fully
        // loaded.
        detailsWebView.setVisibility(View.GONE);//隐藏详情页、避免解析界面出现

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage(getResources().getString(R.string.loading));

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only codes 0 and 1 are handled; any other what value is ignored.
                if(!Thread.currentThread().isInterrupted()){
                    switch(msg.what){
                        case 0:
                            pd.show();//显示加载详情的ProgressBar
                            break;
                        case 1:
                            pd.hide();// 隐藏加载详情的ProgressBar
                            break;
                    }
                }
            }
        };

        // Runs last because loadUrl posts through handler, which would still be null if called
        // earlier.
        loadUrl(detailsWebView, mUrl);
    }


    public void loadUrl(final WebView view,final String url){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The message is queued behind this runnable, so the spinner appears just after
                // the load has been started.
                handler.sendEmptyMessage(0);
                view.loadUrl(url);
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
