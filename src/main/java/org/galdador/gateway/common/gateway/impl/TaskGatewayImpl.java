/*
 * Keeps gateway tasks and their per-host execution records in the database, with the records as
 * the shared state. createTask stores a task and one Pending record for each matched host. A
 * host's heartbeat then calls getTaskByHostId to collect and claim that host's work. The host's
 * later report goes through updateTaskExecRecordStatus, so a record moves from Pending to
 * Executing to whatever status the host reports.
 */
package org.galdador.gateway.common.gateway.impl;

import static org.galdador.gateway.common.entity.table.TaskExecRecordTableDef.TaskExecRecordX;
import static org.galdador.gateway.common.entity.table.TaskTableDef.TaskX;

import java.time.LocalDateTime;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.galdador.gateway.common.BaseDbGateway;
import org.galdador.gateway.common.constant.TaskStatus;
import org.galdador.gateway.common.dto.HostTaskDto;
import org.galdador.gateway.common.dto.TaskCreateDto;
import org.galdador.gateway.common.dto.TaskDto;
import org.galdador.gateway.common.entity.Task;
import org.galdador.gateway.common.entity.TaskExecRecord;
import org.galdador.gateway.common.gateway.TaskExecRecordGateway;
import org.galdador.gateway.common.gateway.TaskGateway;
import org.galdador.gateway.common.mapper.TaskMapper;
import org.galdador.gateway.common.util.ConvertUtil;
import org.galdador.gateway.manager.entity.GatewayHost;
import org.galdador.gateway.manager.gateway.GatewayHostGateway;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *  任务。 服务层实现。
 */
@Service
@RequiredArgsConstructor
public class TaskGatewayImpl extends BaseDbGateway<TaskMapper, Task> implements TaskGateway {
    final GatewayHostGateway gatewayHostGateway;
    final TaskExecRecordGateway taskExecRecordGateway;

    /**
     * 主机待执行且未过期的任务，领取后标记为执行中
     */
    @Override
    @Transactional
    public List<HostTaskDto> getTaskByHostId(Long customerId, Long hostId) {
        // Expiry is judged on the task, not on the record: a null ExpireTime never expires,
        // otherwise it must still lie in the future.
        List<HostTaskDto> hostTaskList = taskExecRecordGateway.queryChain()
                .select(TaskExecRecordX.Id.as("taskExecRecordId"), TaskExecRecordX.CustomerId, TaskExecRecordX.TaskId,
                        TaskExecRecordX.HostId, TaskExecRecordX.TaskStatus, TaskX.TaskName, TaskX.TaskType, TaskX.TaskParams)
                .from(TaskExecRecordX)
                .innerJoin(TaskX).on(TaskX.Id.eq(TaskExecRecordX.TaskId))
                .where(TaskExecRecordX.HostId.eq(hostId))
                .and(TaskExecRecordX.CustomerId.eq(customerId))
                .and(TaskExecRecordX.TaskStatus.eq(TaskStatus.Pending.name()))
                .and(TaskX.ExpireTime.isNull().or(TaskX.ExpireTime.gt(LocalDateTime.now())))
                .listAs(HostTaskDto.class);
        // 只交出本次由待执行改为执行中的记录，同时领取的另一次请求拿不到
        hostTaskList.removeIf(hostTask -> !taskExecRecordGateway.update(
                new TaskExecRecord().setTaskStatus(TaskStatus.Executing).setBeginExecTime(LocalDateTime.now()),
                TaskExecRecordX.Id.eq(hostTask.getTaskExecRecordId()).and(TaskExecRecordX.TaskStatus.eq(TaskStatus.Pending.name()))));
        // The DTOs keep the status as the query read it, so handed-out tasks still show Pending
        // although their rows now say Executing.
        return hostTaskList;
    }

    @Override
    @Transactional
    public TaskDto createTask(TaskCreateDto createDto) {
        Task task = ConvertUtil.toSingle(createDto, Task.class).setTaskStatus(TaskStatus.Pending);
        // Saving first gives task its ID, which every exec record below points to.
        save(task);
        // Hosts are matched by both ID lists; each record takes its customer ID from the host, not
        // from the request. As one transaction, a failure here leaves neither the task nor any
        // record.
        for (GatewayHost host : gatewayHostGateway.getHostListByHostIds(createDto.getHostIds(), createDto.getCustomerIds())) {
            TaskExecRecord execRecord = new TaskExecRecord().setCustomerId(host.getCustomerId()).setTaskId(task.getId())
                    .setHostId(host.getId()).setTaskStatus(TaskStatus.Pending);
            taskExecRecordGateway.save(execRecord);
        }
        return ConvertUtil.toSingle(task, TaskDto.class);
    }

    @Override
    public void updateTaskExecRecordStatus(Long hostId, Long taskExecRecordId, TaskStatus status, String execResult) {
        // The completion time is stamped for whatever status is reported. The update's result is
        // ignored, so a record belonging to another host is left untouched without any error.
        TaskExecRecord execRecord = new TaskExecRecord().setTaskStatus(status).setExecResult(execResult).setCompleteTime(LocalDateTime.now());
        // 只更新上报主机自己的执行记录
        taskExecRecordGateway.update(execRecord, TaskExecRecordX.Id.eq(taskExecRecordId).and(TaskExecRecordX.HostId.eq(hostId)));
    }
}
