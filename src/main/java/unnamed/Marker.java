/*
 * Adds no members; every member comes from the MarkerBase supertype.
 */
package unnamed;

public interface Marker extends MarkerBase {}
