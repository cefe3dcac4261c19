package unnamed;

/** A list whose rows a row of filter chips narrows. */
public interface FilterChipOwner {
    /** Shows the rows that filter lets through; null shows all. */
    void onFilterChosen(Object filter);
}
