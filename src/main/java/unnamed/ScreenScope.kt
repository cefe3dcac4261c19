package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope of a screen: its jobs end with it.
 */
interface ScreenScope : CoroutineScope
