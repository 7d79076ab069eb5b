package video.photoeditor.videoeditor.RingtoneCutter;

// SKELETON: to be written (issue 8).
public class FileSaveDialog {
    public static String nameAudio;
}
