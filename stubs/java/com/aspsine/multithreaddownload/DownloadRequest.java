// Stand-in for AspSine's MultiThreadDownload (com.aspsine.multithreaddownload.DownloadRequest): what to fetch and where to put it.
package com.aspsine.multithreaddownload;

import java.io.File;

public class DownloadRequest {
    String uri;
    File folder;
    String name;

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder setUri(String uri) {
            request.uri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            request.folder = folder;
            return this;
        }

        public Builder setName(String name) {
            request.name = name;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
