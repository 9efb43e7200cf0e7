// Stand-in for Fragmentation (me.yokeyword.fragmentation), which Maven Central does not serve: only the members this app calls.
package me.yokeyword.fragmentation;

/** Global settings; stackViewMode and debug are kept for callers but change nothing here. */
public class Fragmentation {
    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static volatile Fragmentation instance = new Fragmentation(new FragmentationBuilder());

    private final int mode;
    private final boolean debug;

    private Fragmentation(FragmentationBuilder builder) {
        mode = builder.mode;
        debug = builder.debug;
    }

    public static Fragmentation getDefault() { return instance; }

    public static FragmentationBuilder builder() { return new FragmentationBuilder(); }

    public int getMode() { return mode; }

    public boolean isDebug() { return debug; }

    public static class FragmentationBuilder {
        private int mode = NONE;
        private boolean debug;

        public FragmentationBuilder stackViewMode(int mode) { this.mode = mode; return this; }

        public FragmentationBuilder debug(boolean debug) { this.debug = debug; return this; }

        public Fragmentation install() {
            instance = new Fragmentation(this);
            return instance;
        }
    }
}
