/*
 * Base for objects that send and receive events through one Guava EventBus shared by every
 * instance. Each constructed instance registers itself, so its subscriber methods receive whatever
 * any instance sends.
 */
package org.galdador.gateway.common.event;

import com.google.common.eventbus.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Guava事件
 *
 **/
public class BaseEvent {

    private static final Logger log = LoggerFactory.getLogger(BaseEvent.class);

    /**
     * Static, so all subclasses and instances post to and listen on this same bus.
     */
    protected final static EventBus eventBus = new EventBus();

    public BaseEvent() {
        eventBus.register(this);
    }

    /**
     * True only means post() returned without throwing, not that any subscriber handled the data.
     */
    public boolean send(Object data) {
        try {
            eventBus.post(data);
            return true;
        } catch (Exception ex) {
            log.error("send error", ex);
            return false;
        }
    }
}
