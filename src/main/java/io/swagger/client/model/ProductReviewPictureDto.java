package io.swagger.client.model;

/** A photo sent with a review, as a base64 data URL and a file name. */
public class ProductReviewPictureDto {
    /**
     * Neither field is checked here. A null one is left out of the review body by putOpt.
     */
    public String base64Data;
    public String fileName;

    public ProductReviewPictureDto base64Data(String base64Data) {
        this.base64Data = base64Data;
        return this;
    }

    public ProductReviewPictureDto fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
