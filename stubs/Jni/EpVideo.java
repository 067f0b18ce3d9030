// Stand-in for EpMedia (yangjie10930, JitPack only, FFmpeg native code): the source video of an edit.
package Jni;

public class EpVideo {
    private final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Accepted and chained; the plain EpEditor copies the frames as they are.
     */
    public EpVideo rotation(int rotation, boolean isFlip) {
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
