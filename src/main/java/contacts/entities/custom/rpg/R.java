package contacts.entities.custom.rpg;

public final class R {
    // prevent initialization of this class
    private R() {}
}
