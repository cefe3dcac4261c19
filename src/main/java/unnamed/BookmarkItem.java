/*
 * Mutable bookmark record with public fields and matching getters and setters. An item with a null
 * url counts as a folder. The parent field starts at 0 unless a caller sets it.
 */
package unnamed;

import java.util.Date;

public final class BookmarkItem {
    public long id;
    public String url;
    public String favicon;
    public String title;
    public String description;
    public boolean homePageBookmark;

    public boolean useful;

    public Date validUntil;

    /**
     * Sort order
     **/
    public int order;
    /**
     * Boxed so it can hold null, but it defaults to 0 rather than null.
     */
    public Long parent = 0L;

    public String destUrl;

    /** The name of the page's thumbnail file, when one is kept. */
    public String thumbnailHash;

    /**
     * The url field alone marks a folder, so setUrl(null) turns any bookmark into a folder. An
     * empty string url still counts as a bookmark.
     */
    public final boolean isFolder() {
        return this.url == null;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDestUrl() {
        return this.destUrl;
    }

    public final String getFavicon() {
        return this.favicon;
    }

    public final boolean getHomePageBookmark() {
        return this.homePageBookmark;
    }

    public final long getId() {
        return this.id;
    }

    public final int getOrder() {
        return this.order;
    }

    /**
     * Returns the boxed value, which is null after setParent(null), so a caller that unboxes it
     * must check for null first.
     */
    public final Long getParent() {
        return this.parent;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean getUseful() {
        return this.useful;
    }

    public final Date getValidUntil() {
        return this.validUntil;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public final void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public final void setHomePageBookmark(boolean homePageBookmark) {
        this.homePageBookmark = homePageBookmark;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    /**
     * Accepts null, which replaces the default of 0 and makes getParent return null.
     */
    public final void setParent(Long parent) {
        this.parent = parent;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passing null here makes isFolder return true for this item.
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setUseful(boolean useful) {
        this.useful = useful;
    }

    public final void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }
}
