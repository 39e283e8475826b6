package com.prideren.azl.application;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class AppBlockCanaryContext extends BlockCanaryContext {


    /**
     * Main-thread stalls longer than 500 ms count as a block.
     */
    @Override
    public int getConfigBlockThreshold() {
        // Monitor duration. (ms)
        return 500;
    }

    /**
     * Block事件发生之后，是否需要显示的提示
     *
     * @return true显示，false不显示
     */
    @Override
    public boolean isNeedDisplay() {
        // Blocks are only logged; no notification is shown.
        return false;
    }

    /**
     * Path to save log.
     *
     * @return path of log files
     */
    @Override
    public String getLogPath() {
        return "/blockcanary/xny";
    }
}
