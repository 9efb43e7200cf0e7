package eventbus;

/**
 * Posted after an agency or its members change; the event type alone is the signal to reload.
 */
public class AgencyEvent {
}
