package unnamed;

/** The owner of a dialog sheet over a phone panel. */
public interface SheetScope {
}
