/*
 * Carries the input for creating a task: its name, type, parameters, expiry time, and the customer
 * and host ids it targets. Lombok's setters chain.
 */
package org.galdador.gateway.common.dto;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;
import org.galdador.gateway.common.constant.TaskType;

@Data
@Accessors(chain = true)
public class TaskCreateDto {
    private String taskName;
    private TaskType taskType;
    private Map<String,Object> taskParams;
    private LocalDateTime expireTime;
    private List<Long> customerIds;
    private List<Long> hostIds;

}
