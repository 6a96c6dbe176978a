/*
 * Heartbeat reply: the client host id with its numeric host id, the tasks for the host to run, and
 * the completed tasks.
 */
package org.galdador.gateway.manager.dto;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.galdador.gateway.common.dto.HostTaskDto;

@Data
@Accessors(chain = true)
public class HostHeartbeathDto {
    private String clientHostId;
    private Long hostId;
    /**
     * 需要执行的任务
     */
    private List<HostTaskDto> pendingTaskList;
    private List<CompleteTaskDto> completeTaskList;
}
