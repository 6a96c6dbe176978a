/*
 * Row of the tasks table: a named task of some type with parameters, an expiry time, a status and
 * its completion time. The id, timestamps and logic delete come from BaseModel.
 */
package org.galdador.gateway.common.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Table;
import com.mybatisflex.core.handler.JacksonTypeHandler;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.apache.ibatis.type.JdbcType;
import org.galdador.gateway.common.BaseModel;
import org.galdador.gateway.common.constant.TaskStatus;
import org.galdador.gateway.common.constant.TaskType;

@Data
@Accessors(chain = true)
@Table("tasks")
@EqualsAndHashCode(callSuper = true)
public class Task extends BaseModel<Task> {
    private String taskName;         //任务名称
    private TaskType taskType;       //任务类型
    /**
     * Stored as JSON through JacksonTypeHandler, so any map Jackson can write fits in one column.
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private Map<String, Object> taskParams; //任务参数
    private LocalDateTime expireTime;   //任务过期时间
    private TaskStatus taskStatus;      //任务状态
    private LocalDateTime completeTime; //任务完成时间
}
