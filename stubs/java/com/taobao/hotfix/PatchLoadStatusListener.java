// Stand-in for Alibaba's HotFix SDK (com.taobao.hotfix.PatchLoadStatusListener).
package com.taobao.hotfix;

public interface PatchLoadStatusListener {
    void onload(int mode, int code, String info, int handlePatchVersion);
}
