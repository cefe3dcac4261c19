/*
 * Puts the root view into the sequence, then every descendant if the root is a ViewGroup.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

suspend fun SequenceScope<View>.yieldViewTree(rootView: View) {
    yield(rootView)
    if (rootView is ViewGroup) yieldAll(rootView.descendants)
}
