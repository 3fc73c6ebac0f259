/*
 * Posted on EventBus when the system's time or time zone changes.
 */
package common.framework.core.system.event;

public class TimeChangedEvent {
}
