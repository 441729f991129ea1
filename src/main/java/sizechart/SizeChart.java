package sizechart;

/** A size chart the size-chart integration gives a product: a title, an image, or a sizing page URL. */
public class SizeChart {
    public String title;
    public String imageUrl;
    public String url;
    /** The chart's HTML, as the sizing service returned it. */
    public String content;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This is the only setter; title, imageUrl and content are set through their public fields.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
