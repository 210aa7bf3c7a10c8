package com.syrino.android.features.media.attachments.link;

import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import java.io.Serializable;

/**
 * A link embedded in a post: to a web page, an event, a plan, a poll, a space or a collection.
 * Java, because callers read it both as properties and through its getters.
 */
public class LinkAttachment implements Serializable {
    private final long id;
    private final String objectType;
    private final String url;
    private final String title;
    private final String subtitle;
    private final String imageUrl;
    private final long collectionId;

    public LinkAttachment(long id, String objectType, String url, String title, String subtitle, String imageUrl, long collectionId) {
        this.id = id;
        this.objectType = objectType;
        this.url = url;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.collectionId = collectionId;
    }

    public long getId() { return id; }

    public String getObjectType() { return objectType; }

    public String getUrl() { return url; }

    public String getTitle() { return title; }

    public String getSubtitle() { return subtitle; }

    public String getImageUrl() { return imageUrl; }

    public long getCollectionId() { return collectionId; }

    /** Records that the member opened this embedded link. */
    public void sendReadEventForEmbeddedLink() {
        LegacyAnalytics.INSTANCE.sendEvent("embedded_link", "read", objectType, String.valueOf(id), null);
    }
}
