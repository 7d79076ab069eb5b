// Stand-in for the FFmpeg Android library's exception (see FFmpeg.java): ffmpeg cannot run here.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
