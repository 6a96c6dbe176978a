/*
 * Sends a heartbeat every five seconds to the host client and passes the pending tasks it returns
 * to TaskEvent. Completed tasks are collected by appendCompleteTaskList and copied into each
 * heartbeat. They are removed only after the call returns, so a heartbeat that throws keeps them
 * for the next one.
 */
package org.galdador.gateway.manager.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.net.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.common.AppGatewayConfig;
import org.galdador.gateway.manager.client.rest.GatewayHostClient;
import org.galdador.gateway.manager.dto.CompleteTaskDto;
import org.galdador.gateway.manager.dto.HostHeartbeatInputDto;
import org.galdador.gateway.manager.dto.HostHeartbeathDto;
import org.galdador.gateway.manager.event.TaskEvent;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 本网关作为主机：定时上报心跳，领取并执行任务，下一次心跳上报完成的任务
 */
@Component
@RequiredArgsConstructor
@Slf4j
public class TaskStore {
    final AppGatewayConfig appGatewayConfig;
    final GatewayHostClient gatewayHostClient;
    final TaskEvent taskEvent;

    /**
     * Copy-on-write list, so tasks can be appended from other threads while a heartbeat copies and
     * removes entries.
     */
    private final List<CompleteTaskDto> completeTaskList = new CopyOnWriteArrayList<>();
    /**
     * Null until the first heartbeat; after that, the id the manager returned is sent back each
     * time.
     */
    private String clientHostId;

    public void appendCompleteTaskList(CompleteTaskDto completeTaskDto) {
        completeTaskList.add(completeTaskDto);
    }

    @Scheduled(initialDelay = 5000, fixedDelay = 5000)
    public void heartbeat() {
        // Snapshot taken before the call, so tasks appended during it are not removed unreported.
        List<CompleteTaskDto> reportTaskList = new ArrayList<>(completeTaskList);
        HostHeartbeatInputDto inputDto = new HostHeartbeatInputDto()
                .setCustomerId(appGatewayConfig.getCustomerId())
                .setClientHostId(clientHostId)
                .setHostName(NetUtil.getLocalHostName())
                .setPrivateIp(NetUtil.getLocalhostStr())
                .setCompleteTaskList(reportTaskList);
        HostHeartbeathDto result = gatewayHostClient.heartbeat(inputDto).getData();
        clientHostId = result.getClientHostId();
        completeTaskList.removeAll(reportTaskList);
        CollUtil.emptyIfNull(result.getPendingTaskList()).forEach(taskEvent::send);
    }
}
