/*
 * Collects (time, value) points in growable parallel arrays. build then sorts them by time, drops
 * repeated times, scales the times and fits a CurveFit of the given degree, which evaluate
 * samples. build must run after the points are added and before evaluate, because curve is only
 * set there. setValue is empty in this class.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

public abstract class CurveBuilder {
    public CurveFit curve;
    public int size;
    public String label;
    /**
     * Parallel arrays: times[i] pairs with values[i] for every i below size. Both start with room
     * for 10 points.
     */
    public int[] times = new int[10];
    public float[] values = new float[10];

    public final float evaluate(float value) {
        return (float) curve.getPos(value, 0);
    }

    public void addPoint(float value, int time) {
        int[] times = this.times;
        // Both arrays double together so their lengths stay equal. The 11th point, for example,
        // grows them from 10 to 20.
        if (times.length < this.size + 1) {
            this.times = Arrays.copyOf(times, times.length << 1);
            float[] values = this.values;
            this.values = Arrays.copyOf(values, values.length << 1);
        }
        int index = this.size;
        this.times[index] = time;
        this.values[index] = value;
        this.size = index + 1;
    }

    public void setValue(View view, float value) {}

    public void build(int degree) {
        int count = this.size;
        // With no points, curve is left unchanged.
        if (count == 0) {
            return;
        }
        int[] times = this.times;
        float[] values = this.values;
        // Iterative quicksort of the points by time, using an explicit range stack.
        // Each partition leaves at most one more range on the stack, so two slots a point suffice.
        int[] stack = new int[times.length * 2 + 10];
        stack[0] = count - 1;
        stack[1] = 0;
        int top = 2;
        while (top > 0) {
            int hiSlot = top - 1;
            int lo = stack[hiSlot];
            int loSlot = top - 2;
            int hi = stack[loSlot];
            // Lomuto partition of the range from lo to hi, with the last time as pivot. Each value
            // moves with its time, so pairs stay together.
            if (lo < hi) {
                int pivot = times[hi];
                int scan = lo;
                int store = lo;
                for (; scan < hi; scan++) {
                    int time = times[scan];
                    if (time <= pivot) {
                        int swapTime = times[store];
                        times[store] = time;
                        times[scan] = swapTime;
                        float swapValue = values[store];
                        values[store] = values[scan];
                        values[scan] = swapValue;
                        store++;
                    }
                }
                int pivotTime = times[store];
                times[store] = times[hi];
                times[hi] = pivotTime;
                float pivotValue = values[store];
                values[store] = values[hi];
                values[hi] = pivotValue;
                // The left part, from lo to store-1, replaces the current range, and the right
                // part, from store+1 to hi, is pushed above it.
                stack[loSlot] = store - 1;
                stack[hiSlot] = lo;
                int next = top + 1;
                stack[top] = hi;
                top += 2;
                store++;
                stack[next] = store;
                continue;
            }
            top = loSlot;
        }
        // Counts the distinct times in the sorted array. Times 0, 10, 10 and 30 give 3.
        int uniqueCount = 1;
        for (int i = 1; i < this.size; i++) {
            int[] currentTimes = this.times;
            if (currentTimes[i - 1] != currentTimes[i]) {
                uniqueCount++;
            }
        }
        double[] xs = new double[uniqueCount];
        int[] dims = new int[2];
        dims[1] = 1;
        dims[0] = uniqueCount;
        // Builds a matrix of uniqueCount rows with one value each.
        double[][] ys = (double[][]) Array.newInstance(double.class, dims);
        int index = 0;
        for (int j = 0; j < this.size; j++) {
            int[] currentTimes;
            // Keeps only the first point in each run of equal times, so for duplicates the value
            // that sorted first wins. Times are scaled by 0.01, so 50 becomes 0.5.
            if (j <= 0 || (currentTimes = this.times)[j] != currentTimes[j - 1]) {
                xs[index] = this.times[j] * 0.01;
                ys[index][0] = this.values[j];
                index++;
            }
        }
        curve = CurveFit.get(degree, xs, ys);
    }

    @Override
    public final String toString() {
        // Gives the label followed by each point as [time , value], with values formatted to at
        // most two decimals.
        String result = this.label;
        NumberFormat format = new DecimalFormat("##.##");
        for (int i = 0; i < size; i++) {
            result = result + "[" + times[i] + " , " + format.format(values[i]) + "] ";
        }
        return result;
    }
}
