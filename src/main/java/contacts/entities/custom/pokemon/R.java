package contacts.entities.custom.pokemon;

public final class R {
    // prevent initialization of this class
    private R() {}
}
