// Stand-in for Alibaba's HotFix SDK (com.taobao.hotfix.HotFixManager): there is no patch server here,
// so no patch is ever queried or loaded and the status listener is never called.
package com.taobao.hotfix;

import android.content.Context;

public class HotFixManager {
    private static final HotFixManager instance = new HotFixManager();

    public static HotFixManager getInstance() {
        return instance;
    }

    public HotFixManager setContext(Context context) {
        return this;
    }

    public HotFixManager setAppVersion(String appVersion) {
        return this;
    }

    public HotFixManager setAppId(String appId) {
        return this;
    }

    public HotFixManager setAesKey(String aesKey) {
        return this;
    }

    public HotFixManager setSupportHotpatch(boolean support) {
        return this;
    }

    public HotFixManager setEnableDebug(boolean debug) {
        return this;
    }

    public HotFixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        return this;
    }

    public void initialize() {
    }

    public void queryNewHotPatch() {
    }

    public void cleanPatches(boolean killProcess) {
    }
}
