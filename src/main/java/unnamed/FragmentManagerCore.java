package unnamed;

import android.content.Context;

/**
 * The parts of androidx's FragmentManager (kept private there) that its lifecycle callback
 * dispatcher reads: the host's context, the parent fragment and the dispatcher itself.
 */
public final class FragmentManagerCore {
    public final Host host;
    public final ParentFragment parentFragment;
    /** This manager's lifecycle dispatcher: a holder of kind 2. */
    public Object dispatcher;

    public FragmentManagerCore(Host host, ParentFragment parentFragment) {
        this.host = host;
        this.parentFragment = parentFragment;
    }

    /** What the fragments are hosted in. */
    public static final class Host {
        public final Context context;

        public Host(Context context) {
            this.context = context;
        }
    }

    /** A fragment that holds child fragments, with the manager it is itself in. */
    public static final class ParentFragment {
        public final FragmentManagerCore manager;

        public ParentFragment(FragmentManagerCore manager) {
            this.manager = manager;
        }

        public final FragmentManagerCore parentManager() {
            return this.manager;
        }
    }
}
