/*
 * An EventBus event: a time was set.
 */
package timepicker.lib.core.event.data;

public class TimeSetEvent {
}
