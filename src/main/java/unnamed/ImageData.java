package unnamed;

/** Picture size in twips and scale in thousandths. */
public final class ImageData {
    public final int width;
    public final int height;
    public final int scaleX;
    public final int scaleY;

    public ImageData(int width, int height, int scaleX, int scaleY) {
        this.width = width;
        this.height = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
