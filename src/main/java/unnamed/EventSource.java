/*
 * Attachable that also accepts a SourceListener through setListener.
 */
package unnamed;

public interface EventSource extends Attachable {
    void setListener(SourceListener listener);
}
