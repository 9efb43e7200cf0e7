package eventbus;

/**
 * Posted after a candidate set item was rated, so the sets are fetched again.
 */
public class ReloadSets {
}
