/*
 * Entity for the task_exec_records table, where each row ties one task to one host for a customer
 * and tracks the run from start to completion with a status and a result text.
 */
package org.galdador.gateway.common.entity;

import com.mybatisflex.annotation.Table;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.galdador.gateway.common.BaseModel;
import org.galdador.gateway.common.constant.TaskStatus;

/**
 * Equality and hash codes also include the fields inherited from BaseModel, because callSuper is
 * true.
 */
@Data
@Accessors(chain = true)
@Table("task_exec_records")
@EqualsAndHashCode(callSuper = true)
public class TaskExecRecord extends BaseModel<TaskExecRecord> {
    private Long customerId;     //任务所属客户
    private Long taskId;         //任务ID
    private Long hostId;         //任务作用主机ID
    private String execResult;   //任务执行结果
    private LocalDateTime beginExecTime; //任务执行开始时间
    private LocalDateTime completeTime; //任务完成时间
    private TaskStatus taskStatus;   //任务状态
}
