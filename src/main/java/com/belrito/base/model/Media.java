package com.belrito.base.model;

import java.io.Serializable;

/** One item of a product's gallery: an image, a video, an external video or a 3D model. */
public class Media implements Serializable {
    /**
     * Serializable, so every field must stay serializable; all of them are now strings.
     */
    public String id;
    public String url;
    /** IMAGE, VIDEO, EXTERNAL_VIDEO or MODEL_3D, as the Storefront names them. */
    public String mediaType;
    public String previewImage;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPreviewImage() {
        return previewImage;
    }
}
