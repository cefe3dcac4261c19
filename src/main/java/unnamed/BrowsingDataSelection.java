/*
 * Builds the initial set of (profile, data kind) pairs to preselect when clearing browsing data.
 * The constructor first adds each available pair whose key is in the allowed set, using the main
 * profile's history and cache when no set is given. It then widens any kind that is shared between
 * profiles so that all the sharing profiles are selected together. isAvailable and getTargets ask
 * the availability provider about each profile, and isSelected checks membership in the resulting
 * set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class BrowsingDataSelection {
    public final Set allowedKeys;
    public final AvailabilityProvider scopeProvider;
    /**
     * Holds kotlin Pair values. Lookups rely on Pair equality, so a new Pair with the same profile
     * and kind matches a stored one.
     */
    public final HashSet selectedPairs;
    public final List profiles;
    public static final Set DEFAULT_SELECTION = SetsKt.setOf(new String[]{DataKeys.key(Profile.MAIN, DataKind.HISTORY), DataKeys.key(Profile.MAIN, DataKind.CACHE)});

    public BrowsingDataSelection(List profiles, AvailabilityProvider scopeProvider, Set allowedKeys) {
        this.profiles = profiles;
        this.scopeProvider = scopeProvider;
        // A null allowedKeys falls back to DEFAULT_SELECTION. An empty set is kept as given, so
        // nothing is preselected.
        this.allowedKeys = allowedKeys == null ? DEFAULT_SELECTION : allowedKeys;
        this.selectedPairs = new HashSet();
        for (Profile profile : (List<Profile>) profiles) {
            Iterator kinds = DataKind.entries.iterator();
            while (kinds.hasNext()) {
                DataKind dataKind = (DataKind) kinds.next();
                if (isAvailable(profile, dataKind) && this.allowedKeys.contains(DataKeys.key(profile, dataKind))) {
                    this.selectedPairs.add(new Pair(profile, dataKind));
                }
            }
        }
        // A kind selected for a profile that shares it with others is selected for all of them
        Iterator kinds = DataKind.entries.iterator();
        while (kinds.hasNext()) {
            DataKind dataKind = (DataKind) kinds.next();
            Profile shared = null;
            for (Object obj : this.profiles) {
                Profile candidate = (Profile) obj;
                // Only the first profile in list order that has this kind selected and shares it
                // is used. For example, with profiles A, B and C, where B and C report WITH_OTHERS
                // and only C is selected, C's targets [B, C] both become selected.
                if (isSelected(candidate, dataKind) && getTargets(candidate, dataKind).size() > 1) {
                    shared = candidate;
                    break;
                }
            }
            if (shared != null) {
                for (Profile target : (List<Profile>) getTargets(shared, dataKind)) {
                    this.selectedPairs.add(new Pair(target, dataKind));
                }
            }
        }
    }

    public final boolean isSelected(Profile profile, DataKind dataKind) {
        return this.selectedPairs.contains(new Pair(profile, dataKind));
    }

    public final boolean isAvailable(Profile profile, DataKind dataKind) {
        // Kinds without scopes are available to every profile except INCOGNITO, and TABS is
        // available to every profile. Scoped kinds depend only on whether the profile's
        // availability is something other than NONE.
        if (dataKind.scopes.isEmpty()) {
            return dataKind == DataKind.TABS || profile != Profile.INCOGNITO;
        }
        return this.scopeProvider.invoke(profile) != Availability.NONE;
    }

    /**
     * For a scoped kind whose profile reports WITH_OTHERS, returns every listed profile that
     * reports WITH_OTHERS, in list order. In every other case it returns a one-element list
     * holding the profile itself.
     */
    public final List getTargets(Profile profile, DataKind dataKind) {
        if (!dataKind.scopes.isEmpty()) {
            AvailabilityProvider availabilityProvider = this.scopeProvider;
            Object availability = availabilityProvider.invoke(profile);
            if (availability == Availability.WITH_OTHERS) {
                ArrayList targets = new ArrayList();
                for (Object obj : this.profiles) {
                    if (availabilityProvider.invoke((Profile) obj) == Availability.WITH_OTHERS) {
                        targets.add(obj);
                    }
                }
                return targets;
            }
        }
        return CollectionsKt.listOf(profile);
    }
}
