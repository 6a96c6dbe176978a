/*
 * Holds one host's execution record for a task, with its status, type and free-form parameters;
 * Lombok builds the accessors, and its setters chain.
 */
package org.galdador.gateway.common.dto;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.core.handler.JacksonTypeHandler;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;
import org.galdador.gateway.common.constant.TaskStatus;
import org.galdador.gateway.common.constant.TaskType;
import org.apache.ibatis.type.JdbcType;

@Data
@Accessors(chain = true)
public class HostTaskDto {
    private Long taskExecRecordId;
    private Long customerId;
    private Long taskId;
    private Long hostId;
    private TaskStatus taskStatus;
    private String taskName;
    private TaskType taskType;

    /**
     * The MyBatis-Flex Jackson type handler stores this map as one JSON value in a single column
     * and reads it back into a map.
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private Map<String,Object> taskParams;

}
