package cn.m4399.ad.api;

/**
 * How an ad may be closed.
 */
public abstract class AdCloseMode {

    /**
     * A video ad: closable while it plays, or only once it has played to the end.
     */
    public static class VideoCloseMode extends AdCloseMode {
        public final boolean closableWhilePlaying;

        public VideoCloseMode(boolean closableWhilePlaying) {
            this.closableWhilePlaying = closableWhilePlaying;
        }
    }
}
