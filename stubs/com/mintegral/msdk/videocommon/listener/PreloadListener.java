/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 */
package com.mintegral.msdk.videocommon.listener;

/**
 * Hears the end of a template preload.
 */
public interface PreloadListener {
}
