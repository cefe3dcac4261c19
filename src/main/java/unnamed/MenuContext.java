/*
 * Value holder with final fields: a tab, an optional window provider, a cursor drawer, several
 * nullable strings (base, link and source URIs, title, alt text, text content) and an x,y
 * position. equals, hashCode and toString each cover every field in declaration order. Two
 * instances built from equal arguments therefore compare equal and hash alike, and both appear
 * alike in logs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MenuContext {
    public final WebTab tab;
    public final ParamsCallback windowProvider;
    public final CursorDrawer cursorDrawerDelegate;
    public final String baseUri;
    public final String linkUri;
    public final String srcUri;
    public final String title;
    public final String altText;
    public final String textContent;
    public final int posX;
    public final int posY;

    public MenuContext(WebTab tab, ParamsCallback windowProvider, CursorDrawer cursorDrawerDelegate, String baseUri, String linkUri, String srcUri, String title, String altText, String textContent, int posX, int posY) {
        // getClass throws NullPointerException when tab or cursorDrawerDelegate is null. That lets
        // hashCode call hashCode on them without a null check. Every other reference field accepts
        // null.
        tab.getClass();
        cursorDrawerDelegate.getClass();
        this.tab = tab;
        this.windowProvider = windowProvider;
        this.cursorDrawerDelegate = cursorDrawerDelegate;
        this.baseUri = baseUri;
        this.linkUri = linkUri;
        this.srcUri = srcUri;
        this.title = title;
        this.altText = altText;
        this.textContent = textContent;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public final boolean equals(Object o) {
        // The same instance is equal at once. Otherwise every field must match: references through
        // the null-aware Intrinsics.areEqual, and positions with ==.
        if (this != o) {
            if (o instanceof MenuContext) {
                MenuContext other = (MenuContext) o;
                if (Intrinsics.areEqual(this.tab, other.tab) && Intrinsics.areEqual(this.windowProvider, other.windowProvider) && Intrinsics.areEqual(this.cursorDrawerDelegate, other.cursorDrawerDelegate) && Intrinsics.areEqual(this.baseUri, other.baseUri) && Intrinsics.areEqual(this.linkUri, other.linkUri) && Intrinsics.areEqual(this.srcUri, other.srcUri) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.altText, other.altText) && Intrinsics.areEqual(this.textContent, other.textContent) && this.posX == other.posX && this.posY == other.posY) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as (hash + field) * 31, with a null field counting
        // as 0. For example, if windowProvider is null, hash1 is (0 + hash) * 31.
        int hash = this.tab.hashCode() * 31;
        int hash1 = ((this.windowProvider == null ? 0 : this.windowProvider.hashCode()) + hash) * 31;
        int hash2 = (this.cursorDrawerDelegate.hashCode() + hash1) * 31;
        String baseUri = this.baseUri;
        int hash3 = (hash2 + (baseUri == null ? 0 : baseUri.hashCode())) * 31;
        String linkUri = this.linkUri;
        int hash4 = (hash3 + (linkUri == null ? 0 : linkUri.hashCode())) * 31;
        String srcUri = this.srcUri;
        int hash5 = (hash4 + (srcUri == null ? 0 : srcUri.hashCode())) * 31;
        String title = this.title;
        int hash6 = (hash5 + (title == null ? 0 : title.hashCode())) * 31;
        String altText = this.altText;
        int hash7 = (hash6 + (altText == null ? 0 : altText.hashCode())) * 31;
        String textContent = this.textContent;
        int hash8 = (hash7 + (textContent != null ? textContent.hashCode() : 0)) * 31;
        int hash9 = LogFormat.combineInt(this.posX, hash8, 31);
        // posY is added last, without a trailing multiply by 31.
        return Integer.hashCode(this.posY) + hash9;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MenuContext(tab=");
        builder.append(this.tab);
        builder.append(", windowProvider=");
        builder.append(this.windowProvider);
        builder.append(", cursorDrawerDelegate=");
        builder.append(this.cursorDrawerDelegate);
        builder.append(", baseUri=");
        builder.append(this.baseUri);
        builder.append(", linkUri=");
        ToStringSteps.appendPair(builder, this.linkUri, ", srcUri=", this.srcUri, ", title=");
        ToStringSteps.appendPair(builder, this.title, ", altText=", this.altText, ", textContent=");
        // posX and posY are printed under the keys x and y.
        return ToStringSteps.appendAndBuild(builder.append(this.textContent).append(", x=").append(this.posX).append(", y="), this.posY, ")");
    }
}
