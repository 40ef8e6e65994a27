/*
 * Playback state callbacks relayed through RadioBinder; onBuffer receives true when buffering
 * begins and false when it ends.
 */
package io.vov.vitamio.fm;

public abstract interface RadioPlayStatusListener {
    public abstract void onBuffer(boolean isBufferStart);
    public abstract void onComplete();
    public abstract void onError();
    public abstract void onPause();
    public abstract void onPrepare();
    public abstract void onStart();
}
