package unnamed

import android.view.View
import android.view.ViewGroup

suspend fun SequenceScope<View>.yieldViewTree(rootView: View) {
    // The root comes before its descendants; a non-ViewGroup yields only itself.
    yield(rootView)
    if (rootView is ViewGroup) yieldAll(ViewTreeIterator(ViewGroupChildren(rootView, 3)))
}
