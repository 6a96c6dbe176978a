/*
 * Handles POST requests to task/create by binding the JSON body to a TaskCreateDto and passing it
 * to TaskUseCase. The returned TaskDto is wrapped in a SingleResponse marked successful.
 */
package org.galdador.gateway.common.rest;

import com.alibaba.cola.dto.SingleResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import lombok.val;
import org.galdador.gateway.common.dto.TaskCreateDto;
import org.galdador.gateway.common.dto.TaskDto;
import org.galdador.gateway.common.usecase.TaskUseCase;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("task")
@Tag(name = "任务管理")
@Slf4j
public class TaskController {
    /**
     * Set through the constructor that AllArgsConstructor generates, which is the only way this
     * controller gets its use case.
     */
    final TaskUseCase taskUseCase;

    @PostMapping("create")
    @Operation(summary = "创建任务")
    public SingleResponse<TaskDto> createTask(@RequestBody TaskCreateDto taskCreateDto) {
        val result = new SingleResponse<TaskDto>();
        result.setData(taskUseCase.createTask(taskCreateDto));
        // Success is set only after createTask returns, and nothing here catches what it throws.
        result.setSuccess(true);
        return result;
    }
}
