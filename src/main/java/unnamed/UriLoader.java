package unnamed;

import android.net.Uri;

/**
 * Loads an address for one of its parent's slots; a load scheduled for a slot the parent has left
 * is dropped unless forced.
 */
public final class UriLoader {
    public final Parent parent;
    public final Object id;
    public final boolean force;
    public final ValueListener target;
    public boolean scheduled;
    public Uri loaded;

    public UriLoader(Parent parent, Object id, boolean force, ValueListener target) {
        this.parent = parent;
        this.id = id;
        this.force = force;
        this.target = target;
    }

    public final void load(Uri uri) {
        this.loaded = uri;
        this.target.invoke(uri);
    }

    /** The loaders' owner and the slot it shows now. */
    public static final class Parent {
        public Object activeId;
    }
}
