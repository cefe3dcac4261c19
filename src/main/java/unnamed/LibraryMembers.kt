/*
 * Reaches private fields and methods of androidx classes through Java reflection and presents them
 * as Kotlin extension properties and functions. member finds a declared field and makes it
 * accessible, and read, write and call build on it. Most extensions pass the library class
 * explicitly, because the receiver's runtime class may be a subclass that does not declare the
 * member. A missing member throws an exception on first use.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.appcompat.view.menu.BaseMenuPresenter
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

/*
 * The library members that TaskRunnable's library kinds call and the library keeps to itself,
 * reached by reflection.
 */

private fun member(owner: Any, type: Class<*>, name: String): java.lang.reflect.Field =
    type.getDeclaredField(name).also { it.isAccessible = true }

/**
 * getDeclaredField finds only fields declared on type itself, not inherited ones. Primitive fields
 * come back boxed, and the Long and Float casts below unbox them.
 */
private fun read(owner: Any, type: Class<*>, name: String): Any? = member(owner, type, name).get(owner)

/**
 * Field.set unboxes a wrapper value when the target field is primitive.
 */
private fun write(owner: Any, type: Class<*>, name: String, value: Any?) = member(owner, type, name).set(owner, value)

private fun call(owner: Any, type: Class<*>, name: String, vararg args: Any?): Any? {
    // Takes the first declared method that matches both the name and the argument count, so
    // overloads with the same count are not told apart. If none matches, first throws
    // NoSuchElementException.
    val method = type.declaredMethods.first { it.name == name && it.parameterCount == args.size }
    method.isAccessible = true
    return method.invoke(owner, *args)
}

/**
 * Every RecyclerScroller extension reads fields declared on ItemTouchHelper, so the receiver must
 * be an ItemTouchHelper at run time, or Field.get throws IllegalArgumentException.
 */
private val touchHelper = ItemTouchHelper::class.java

// ItemTouchHelper's drag scroll (kind 15).
val RecyclerScroller.calculator: ScrollDistanceCalculator
    get() = read(this, touchHelper, "mCallback") as ScrollDistanceCalculator
val RecyclerScroller.child: RecyclerView.ViewHolder?
    get() = read(this, touchHelper, "mSelected") as RecyclerView.ViewHolder?
val RecyclerScroller.recycler: RecyclerView
    get() = read(this, touchHelper, "mRecyclerView") as RecyclerView
/**
 * lastTime reads and writes the same field, so a value that is set is seen by the next get.
 */
var RecyclerScroller.lastTime: Long
    get() = read(this, touchHelper, "mDragScrollStartTimeInMs") as Long
    set(value) = write(this, touchHelper, "mDragScrollStartTimeInMs", value)
var RecyclerScroller.rect: Rect?
    get() = read(this, touchHelper, "mTmpRect") as Rect?
    set(value) = write(this, touchHelper, "mTmpRect", value)
val RecyclerScroller.selectedStartX: Float
    get() = read(this, touchHelper, "mSelectedStartX") as Float
val RecyclerScroller.selectedStartY: Float
    get() = read(this, touchHelper, "mSelectedStartY") as Float
val RecyclerScroller.dx: Float
    get() = read(this, touchHelper, "mDx") as Float
val RecyclerScroller.dy: Float
    get() = read(this, touchHelper, "mDy") as Float
val RecyclerScroller.runnable: Runnable
    get() = read(this, touchHelper, "mScrollRunnable") as Runnable

fun RecyclerScroller.moveIfNeeded(holder: RecyclerView.ViewHolder) {
    call(this, touchHelper, "moveIfNecessary", holder)
}

val RecyclerView.LayoutManager?.recyclerView: RecyclerView?
    get() = this?.let { read(it, RecyclerView.LayoutManager::class.java, "mRecyclerView") as RecyclerView? }

/**
 * These wrap the public methods so that a null manager returns false instead of throwing.
 */
fun RecyclerView.LayoutManager?.canScrollHorizontally(): Boolean = this?.canScrollHorizontally() ?: false

fun RecyclerView.LayoutManager?.canScrollVertically(): Boolean = this?.canScrollVertically() ?: false

fun RecyclerView.getItemDecorInsetsForChild(child: View): Rect = call(this, RecyclerView::class.java, "getItemDecorInsetsForChild", child) as Rect

// StaggeredGridLayoutManager's gap check (kind 22).
fun StaggeredGridLayoutManager.checkForGaps() {
    call(this, StaggeredGridLayoutManager::class.java, "checkForGaps")
}

// Carousel's motion layout (kind 4).
val Carousel.motionLayout: MotionLayout
    get() = read(this, Carousel::class.java, "mMotionLayout") as MotionLayout

// Carousel's items shown anew, and its adapter told of the item now in front (kind 4).
fun Carousel.showItems() {
    // updateItems runs before onNewItem, so the adapter hears about currentIndex only after the
    // shown items are refreshed.
    call(this, Carousel::class.java, "updateItems")
    (read(this, Carousel::class.java, "mAdapter") as Carousel.Adapter).onNewItem(currentIndex)
}

// MotionLayout's kept state, applied once laid out (kind 18).
val MotionLayout.stateCache: MotionStateCache
    get() = MotionStateCache(read(this, MotionLayout::class.java, "mStateCache")!!)

/**
 * Wraps the untyped cache object. apply is looked up on the object's runtime class, because its
 * type is not named here.
 */
class MotionStateCache(@JvmField val cache: Any) {
    fun apply() {
        call(cache, cache.javaClass, "apply")
    }
}

// DrawerLayout's edge peek (kind 8).
var DrawerLayout.LayoutParams.isPeeking: Boolean
    get() = androidx.drawerlayout.widget.DrawerDragCallback.isPeeking(this)
    set(value) = androidx.drawerlayout.widget.DrawerDragCallback.setPeeking(this, value)

// Toolbar's overflow menu (kind 24).
val Toolbar.menuView: ActionMenuView?
    get() = read(this, Toolbar::class.java, "mMenuView") as ActionMenuView?
val ActionMenuView.presenter: BaseMenuPresenter?
    get() = read(this, ActionMenuView::class.java, "mPresenter") as BaseMenuPresenter?

fun BaseMenuPresenter.showOverflowMenu(): Boolean = call(this, javaClass, "showOverflowMenu") as Boolean

// ViewPager's settle (kind 27).
fun ViewPager.setScrollState(state: Int) {
    // The Int state is boxed by the vararg and unboxed again by Method.invoke for the private
    // setter.
    call(this, ViewPager::class.java, "setScrollState", state)
}

fun ViewPager.populate() {
    call(this, ViewPager::class.java, "populate")
}
