package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.media3.common.util.Assertions;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Ring buffer of objects indexed by a corresponding long timestamp, growing as needed.
 */
public final class TimestampedRingBuffer {

  // Parallel circular ring buffers for the timestamps and values.
  public Object timestamps;
  public Object values;
  public int head;
  public int size;

  // Both arrays describe the same number of vertices: three components in the first, two in the second.
  public TimestampedRingBuffer(int mode, float[] vertices, float[] textureCoords, int count) {
    this.head = mode;
    // Requires three floats per vertex against two. For example, 4 vertices give 12 and 8 floats,
    // and 12·2 == 8·3.
    Assertions.checkArgument((long) vertices.length << 1 == textureCoords.length * 3L);
    this.timestamps = vertices;
    this.values = textureCoords;
    this.size = count;
  }

  /**
   * Add an element to the ring buffer with sample time. The buffer is cleared first if its last
   * timestamp is not earlier than the new one.
   *
   * @param timestampUs Timestamp of the element.
   * @param value Value to add.
   */
  public synchronized void add(long timestampUs, Object value) {
    // Timestamps must strictly increase. Adding one equal to or older than the last entry first
    // discards the whole buffer: for example, last 100 and new 100 clears everything.
    if (size > 0) {
      // Worked example: head 8, size 3, length 10 gives tail (8+3-1)%10 = 0.
      int previousTailIndex = (head + size - 1) % ((Object[]) values).length;
      if (timestampUs <= ((long[]) timestamps)[previousTailIndex]) {
        clear();
      }
    }
    // Must run before the tail index is computed, because growing moves head back to 0.
    grow();
    Object[] valueArray = (Object[]) values;
    int tailIndex = (head + size) % valueArray.length;
    ((long[]) timestamps)[tailIndex] = timestampUs;
    valueArray[tailIndex] = value;
    size++;
  }

  public void clearOnMainThread() {
    new Handler(Looper.getMainLooper()).post(this::clear);
  }

  /** Removes all elements from the ring buffer. */
  public synchronized void clear() {
    head = 0;
    size = 0;
    // Old timestamps are left in place. With size 0 they are never read.
    Arrays.fill((Object[]) values, null);
  }

  /**
   * Increases the size of the arrays of the ring buffer if necessary.
   */
  public void grow() {
    int currentArrayLength = ((Object[]) values).length;
    if (size < currentArrayLength) {
      return;
    }
    // The buffer is full here, so the elements run from head to the end, then from 0 to head-1.
    // With length 10 and head 7, slots 7..9 are copied first, then 0..6, into a new array of 20.
    int newArrayLength = currentArrayLength << 1;

    long[] newTimestamps = new long[newArrayLength];
    Object[] newValues = new Object[newArrayLength];
    int stableSize = currentArrayLength - head;
    System.arraycopy((long[]) timestamps, head, newTimestamps, 0, stableSize);
    System.arraycopy((Object[]) values, head, newValues, 0, stableSize);
    if (head > 0) {
      System.arraycopy((long[]) timestamps, 0, newTimestamps, stableSize, head);
      System.arraycopy((Object[]) values, 0, newValues, stableSize, head);
    }
    timestamps = newTimestamps;
    values = newValues;
    head = 0;
  }

  /**
   * Returns the next element, removing it from the queue.
   *
   * @return The next element, or null if the queue is empty.
   */
  public synchronized Object poll() {
    return size == 0 ? null : removeFirst();
  }

  /**
   * Removes all elements with a timestamp up to the one specified and returns the last of them.
   *
   * @param timestampUs Timestamp.
   * @return The last removed element, or null if none was removed.
   */
  public synchronized Object pollUpTo(long timestampUs) {
    return pollLatestUpTo(timestampUs, true);
  }

  /**
   * Removes elements from the head while they come closer to the target time and returns the last
   * one removed. If allowSmallerSample is true, no element later than the target time is removed.
   *
   * @param timestampUs Timestamp.
   * @param allowSmallerSample If true, stops at the first element later than timestampUs.
   * @return the last removed value; null if none was removed.
   */
  public Object pollLatestUpTo(long timestampUs, boolean allowSmallerSample) {
    long smallestDiff = Long.MAX_VALUE;
    Object latestValue = null;
    while (size > 0) {
      long diff = timestampUs - ((long[]) timestamps)[head];
      if (diff < 0) {
        if (allowSmallerSample || -diff >= smallestDiff) {
          break;
        }
      }
      latestValue = removeFirst();
      smallestDiff = diff;
    }
    return latestValue;
  }

  public Object removeFirst() {
    // Throws if the buffer is empty. Not synchronized.
    Assertions.checkState(size > 0);
    Object[] valueArray = (Object[]) values;
    Object value = valueArray[head];
    valueArray[head] = null;
    head = (head + 1) % valueArray.length;
    size--;
    return value;
  }

  /**
   * Returns the size of the queue.
   */
  public synchronized int size() {
    return size;
  }

  // Applies the typeface to the referenced text view, using the stored weight and style flags.
  public void applyTypeface(Typeface loaded) {
    Typeface typeface = loaded;
    if (Build.VERSION.SDK_INT >= 28) {
      int weight = head;
      // A weight of -1 means no override. The weight is applied only from API 28, with bit value 2
      // of size as the boolean argument.
      if (weight != -1) {
        typeface = Typeface.create(typeface, weight, (size & 2) != 0);
      }
    }
    TextFontHelper helper = (TextFontHelper) values;
    Reference reference = (WeakReference) timestamps;
    // Does nothing unless an asynchronous font load is pending.
    if (helper.asyncFontPending) {
      helper.fontTypeface = typeface;
      TextView textView = (TextView) reference.get();
      if (textView != null) {
        // An attached view receives the typeface through a posted task; a detached one has it set
        // directly.
        if (textView.isAttachedToWindow()) {
          textView.post(new TypefaceApplier(textView, typeface, helper.style));
          return;
        }
        String fontVariationSettings = textView.getFontVariationSettings();
        // Font variation settings are cleared before setTypeface and restored afterwards.
        if (!TextUtils.isEmpty(fontVariationSettings)) {
          textView.setFontVariationSettings(null);
        }
        textView.setTypeface(typeface, helper.style);
        if (!TextUtils.isEmpty(fontVariationSettings)) {
          textView.setFontVariationSettings(fontVariationSettings);
        }
      }
    }
  }

  /**
   * Create a new buffer with the default initial capacity.
   */
  public TimestampedRingBuffer() {
    // Initial capacity is 10 slots in both arrays.
    timestamps = new long[10];
    values = new Object[10];
  }

  /**
   * Leaves every field at its default; the arrays stay null.
   */
  public TimestampedRingBuffer(int unused) {
  }
}
