// Stand-in for the FFmpeg Android library's execute callbacks (see FFmpeg.java), called on the
// main thread in this order: onStart, onProgress per output line, onSuccess or onFailure, onFinish.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
