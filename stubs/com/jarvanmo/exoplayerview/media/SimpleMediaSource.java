// Stand-in for ExoVideoView's SimpleMediaSource: just the path of a local video file.
package com.jarvanmo.exoplayerview.media;

public class SimpleMediaSource {

    private final String path;

    public SimpleMediaSource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
