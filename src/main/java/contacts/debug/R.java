package contacts.debug;

public final class R {
    // prevent initialization of this class
    private R() {}
}
