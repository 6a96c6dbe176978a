/*
 * Transfer form of a task: name, type, free-form parameters, expiry time and status, without the
 * entity's timestamps.
 */
package org.galdador.gateway.common.dto;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;
import org.galdador.gateway.common.constant.TaskStatus;
import org.galdador.gateway.common.constant.TaskType;

@Data
@Accessors(chain = true)
public class TaskDto {
    private Long id;
    private String taskName;
    private TaskType taskType;
    private Map<String, Object> taskParams;
    private LocalDateTime expireTime;
    private TaskStatus taskStatus;
}
