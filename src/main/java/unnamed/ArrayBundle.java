/*
 * Groups five public arrays of different element types in one mutable holder with no logic.
 */
package unnamed;

public final class ArrayBundle {
    public boolean[] flags;
    public int[] ints;
    public float[] floats;
    public float[] scales;
    public byte[] bytes;
}
