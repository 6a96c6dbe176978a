/*
 * Reports one finished task: its id, its execution record id, the result text and the final
 * status.
 */
package org.galdador.gateway.manager.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import org.galdador.gateway.common.constant.TaskStatus;

@Data
@Accessors(chain = true)
public class CompleteTaskDto {
    private Long taskExecRecordId;
    private Long taskId;
    private String execResult;
    private TaskStatus taskStatus;
}
