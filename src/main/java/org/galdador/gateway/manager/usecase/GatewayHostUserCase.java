/*
 * Handles a host heartbeat. It looks up the host by client host id and customer, or registers a
 * new record, and otherwise bumps the heartbeat count and last-online time. It then records the
 * tasks the host reports as finished and returns the tasks still pending for it. A host that sends
 * no client id gets a generated one, which is echoed back. The task updates and the pending-task
 * query both use the host's id, so they run only after the host is saved or updated.
 */
package org.galdador.gateway.manager.usecase;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.common.dto.HostTaskDto;
import org.galdador.gateway.common.gateway.TaskGateway;
import org.galdador.gateway.common.usecase.TaskUseCase;
import org.galdador.gateway.manager.dto.CompleteTaskDto;
import org.galdador.gateway.manager.dto.HostHeartbeatInputDto;
import org.galdador.gateway.manager.dto.HostHeartbeathDto;
import org.galdador.gateway.manager.entity.GatewayHost;
import org.galdador.gateway.manager.gateway.GatewayHostGateway;
import org.springframework.stereotype.Service;

/**
 * 主机心跳包用例类
 */
@AllArgsConstructor
@Service
@Slf4j
public class GatewayHostUserCase {

    final GatewayHostGateway gatewayHostGateway;
    final TaskGateway taskGateway;
    final TaskUseCase taskUseCase;

    public HostHeartbeathDto heartbeat(HostHeartbeatInputDto inputDto) {
        HostHeartbeathDto result = new HostHeartbeathDto();
        GatewayHost gatewayHost = null;
        String clientHostId = inputDto.getClientHostId();
        // A blank id and a lookup miss both lead to a new host record. A supplied id that is not
        // found is kept rather than replaced.
        if (StrUtil.isNotBlank(clientHostId)) {
            // 查询主机信息
            gatewayHost = gatewayHostGateway.getHostByClientHostId(clientHostId, inputDto.getCustomerId());

        }else{
            // 生成唯一id uuid
            clientHostId = IdUtil.fastSimpleUUID();
        }

        if (gatewayHost == null) {
            // 新增主机信息
            gatewayHost = new GatewayHost();
            gatewayHost.setCustomerId(inputDto.getCustomerId());
            gatewayHost.setClientHostId(clientHostId);
            gatewayHost.setAddress(inputDto.getAddress());
            gatewayHost.setHostName(inputDto.getHostName());
            gatewayHost.setPrivateIp(inputDto.getPrivateIp());
            gatewayHost.setEnvironment(inputDto.getEnvironment());
            gatewayHost.setHeartbeatCount(1L);
            gatewayHost.setFirstOnlineTime(LocalDateTime.now());
            gatewayHost.setLastOnlineTime(LocalDateTime.now());
            gatewayHostGateway.save(gatewayHost);
        } else {
            // 更新主机信息
            gatewayHost.setHeartbeatCount(Optional.ofNullable(gatewayHost.getHeartbeatCount()).orElse(1L) + 1);
            gatewayHost.setLastOnlineTime(LocalDateTime.now());
            gatewayHostGateway.updateById(gatewayHost);
        }

        List<CompleteTaskDto> completeTaskList = new ArrayList<>();
        // 处理已完成的任务
        if (CollUtil.isNotEmpty(inputDto.getCompleteTaskList())) {
            // Each reported task is updated and then echoed back in the result. A task listed
            // twice is processed twice.
            for (CompleteTaskDto completeTaskDto : inputDto.getCompleteTaskList()) {
                // 更新任务 任务信息接口
                taskGateway.updateTaskExecRecordStatus(gatewayHost.getId(), completeTaskDto.getTaskExecRecordId(), completeTaskDto.getTaskStatus(), completeTaskDto.getExecResult());
                completeTaskList.add(completeTaskDto);
            }
        }

        // 查询待执行的任务
        List<HostTaskDto> hostTaskDtoList = taskGateway.getTaskByHostId(inputDto.getCustomerId(), gatewayHost.getId());

        // This lets a host that arrived without an id learn the generated one for its next
        // heartbeat.
        result.setClientHostId(clientHostId);
        result.setHostId(gatewayHost.getId());
        result.setPendingTaskList(hostTaskDtoList);
        result.setCompleteTaskList(completeTaskList);

        return result;
    }

}
