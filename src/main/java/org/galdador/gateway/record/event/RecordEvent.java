/*
 * Typed entry point that passes a GatewayRecordDto to BaseEvent.send and returns its result.
 */
package org.galdador.gateway.record.event;

import org.galdador.gateway.common.event.BaseEvent;
import org.galdador.gateway.record.dto.GatewayRecordDto;
import org.springframework.stereotype.Component;

/**
 * 网关记录事件：投递到共享事件总线，由 RecordReceiveEvent 接收
 */
@Component
public class RecordEvent extends BaseEvent {

    public boolean send(GatewayRecordDto data) {
        return super.send(data);
    }
}
