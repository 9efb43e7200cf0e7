package eventbus;

/**
 * Carries no data; subscribers reload their list when it arrives.
 */
public class ReloadData {
}
