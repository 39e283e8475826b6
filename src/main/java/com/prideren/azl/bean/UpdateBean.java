/*
 * Receives the update check: a code and, when a version is configured, one record naming the
 * target version, where to download it, its size and whether the upgrade is forced.
 */
package com.prideren.azl.bean;

/**
 * 版本更新接口的返回：data 为服务端配置的最新版本，没有配置时为空
 */
public class UpdateBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        // 1：Android
        private String osType;
        private String versionName;
        /**
         * targetVersion is text, so comparing it with the installed version needs parsing; a plain
         * string compare puts "10" before "9".
         */
        private String targetVersion;
        // 下载地址
        private String uri;
        // 安装包大小，单位 KB
        private long fileSize;
        // 1：强制升级
        private int isNeedforceUpgrade;

        public String getId() {
            return id;
        }

        public String getOsType() {
            return osType;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getTargetVersion() {
            return targetVersion;
        }

        public String getUri() {
            return uri;
        }

        public long getFileSize() {
            return fileSize;
        }

        public int getIsNeedforceUpgrade() {
            return isNeedforceUpgrade;
        }
    }
}
