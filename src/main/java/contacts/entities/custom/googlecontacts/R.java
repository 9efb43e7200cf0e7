package contacts.entities.custom.googlecontacts;

public final class R {
    // prevent initialization of this class
    private R() {}
}
