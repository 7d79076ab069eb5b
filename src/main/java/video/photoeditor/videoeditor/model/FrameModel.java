/*
 * Holds one frame drawable id, set once in the constructor.
 */
package video.photoeditor.videoeditor.model;

/**
 * A frame tile: the drawable id that Frameadapter shows.
 */
public class FrameModel {

    int frmId;

    public FrameModel(int frmId) {
        this.frmId = frmId;
    }

    public int getFrmId() {
        return frmId;
    }
}
