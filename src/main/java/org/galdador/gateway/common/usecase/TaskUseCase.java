/*
 * Service that creates a task by passing the creation DTO straight to TaskGateway and returning
 * the TaskDto it produces, with no checks or changes of its own.
 */
package org.galdador.gateway.common.usecase;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.common.dto.TaskCreateDto;
import org.galdador.gateway.common.dto.TaskDto;
import org.galdador.gateway.common.gateway.TaskGateway;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
@Slf4j
public class TaskUseCase {
    final TaskGateway taskGateway;

    public TaskDto createTask(TaskCreateDto taskCreateDto) {
        return this.taskGateway.createTask(taskCreateDto);
    }
}
