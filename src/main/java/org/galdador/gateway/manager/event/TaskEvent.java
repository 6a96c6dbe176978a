/*
 * Guava EventBus subscriber for host task messages: send hands a HostTaskDto to BaseEvent, and
 * receive refreshes the route or resource cache according to the task type. It then records a
 * completion entry with the task and execution-record ids in TaskStore.
 */
package org.galdador.gateway.manager.event;

import com.google.common.eventbus.Subscribe;

import jakarta.annotation.Resource;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import lombok.val;
import org.galdador.gateway.common.constant.TaskStatus;
import org.galdador.gateway.common.dto.HostTaskDto;
import org.galdador.gateway.common.event.BaseEvent;
import org.galdador.gateway.manager.dto.CompleteTaskDto;
import org.galdador.gateway.manager.gateway.GatewayResourceGateway;
import org.galdador.gateway.manager.gateway.GatewayRouterGateway;
import org.galdador.gateway.manager.task.TaskStore;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class TaskEvent extends BaseEvent {
    @Resource
    @Lazy
    TaskStore taskStore;
    final GatewayRouterGateway gatewayRouterGateway;
    final GatewayResourceGateway gatewayResourceGateway;

    public boolean send(HostTaskDto data) {
        return super.send(data);
    }

    @Subscribe
    public void receive(HostTaskDto data) {
        log.info("receive: {}", data);
        val completeTaskDto = new CompleteTaskDto();
        completeTaskDto.setTaskId(data.getTaskId());
        completeTaskDto.setTaskExecRecordId(data.getTaskExecRecordId());
        // A null task type makes the switch throw a NullPointerException before anything is
        // recorded.
        switch (data.getTaskType()) {
            case GatewayRouteChange:
                gatewayRouterGateway.refreshCache();
                completeTaskDto.setTaskStatus(TaskStatus.Completed);
                completeTaskDto.setExecResult("已完成");
                break;
            case GatewayResourceChange:
                gatewayResourceGateway.refreshCache();
                completeTaskDto.setTaskStatus(TaskStatus.Completed);
                completeTaskDto.setExecResult("已完成");
                break;
            // Unrecognized types are marked Failed without touching any cache.
            default:
                completeTaskDto.setTaskStatus(TaskStatus.Failed);
                completeTaskDto.setExecResult("未知任务类型");
                break;
        }
        // Reached for every handled type, but if a refreshCache call throws, no completion is
        // appended.
        taskStore.appendCompleteTaskList(completeTaskDto);
    }
}
