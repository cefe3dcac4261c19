package unnamed;

import java.util.ArrayList;

/**
 * The fields of androidx.fragment's BackStackRecord (a transaction) that BackStackState saves;
 * the fragment package keeps them package-private. ops holds LifecycleRecord entries.
 */
public final class BackStackRecord {
    public final ArrayList ops = new ArrayList();
    public boolean addToBackStack;
    public int transition;
    public String name;
    public int transitionStyle;
    public int breadCrumbTitleRes;
    public CharSequence breadCrumbTitle;
    public int breadCrumbShortTitleRes;
    public CharSequence breadCrumbShortTitle;
    public ArrayList sharedElementSourceNames;
    public ArrayList sharedElementTargetNames;
    public boolean reorderingAllowed;
}
