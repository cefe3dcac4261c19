package unnamed;

/**
 * A web engine that WebEngineRegistry can attach, under the name it is known by.
 */
public final class EngineEntry {
    public final String name;
    public final WebEngineProvider engine;

    public EngineEntry(String name, WebEngineProvider engine) {
        this.name = name;
        this.engine = engine;
    }
}
