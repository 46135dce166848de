package com.beldevia.mui;

/**
 * Told the progress of a slide: current runs from begin to end.
 */
public interface ProgressListener {
    void onProgress(float begin, float end, float current);
}
