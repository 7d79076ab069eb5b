package video.photoeditor.videoeditor.adapter;

/**
 * An image entry; the editor only declares lists of it.
 */
public class ImageItems {
}
