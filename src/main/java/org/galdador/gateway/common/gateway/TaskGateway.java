/*
 * Service contract for tasks on top of MyBatis-Flex's IService, covering tasks for a customer and
 * host, task creation from a create DTO, and setting status and result on an execution record
 * identified together with its host.
 */
package org.galdador.gateway.common.gateway;

import com.mybatisflex.core.service.IService;

import java.util.List;

import org.galdador.gateway.common.constant.TaskStatus;
import org.galdador.gateway.common.dto.HostTaskDto;
import org.galdador.gateway.common.dto.TaskCreateDto;
import org.galdador.gateway.common.dto.TaskDto;
import org.galdador.gateway.common.entity.Task;
import org.springframework.stereotype.Service;

/**
 *  任务。 服务层。
 */
@Service
public interface TaskGateway extends IService<Task> {

    List<HostTaskDto> getTaskByHostId(Long customerId, Long hostId);

    TaskDto createTask(TaskCreateDto createDto);

    void updateTaskExecRecordStatus(Long hostId, Long taskExecRecordId, TaskStatus status, String execResult);
}
