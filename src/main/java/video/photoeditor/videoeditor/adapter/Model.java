package video.photoeditor.videoeditor.adapter;

/**
 * Pairs a thumbnail id with a filter id as plain mutable ints, with a getter and setter for each;
 * nothing checks the values.
 */
public class Model {

    int thumbId;
    int FilterId;

    public Model(int thumbId, int filterId) {
        this.thumbId = thumbId;
        FilterId = filterId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public void setThumbId(int thumbId) {
        this.thumbId = thumbId;
    }

    public int getFilterId() {
        return FilterId;
    }

    public void setFilterId(int filterId) {
        FilterId = filterId;
    }
}
