/*
 * Carries one host's heartbeat: customer id, client host id, address, host name, private IP, a
 * string-to-string environment map and finished tasks.
 */
package org.galdador.gateway.manager.dto;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HostHeartbeatInputDto {
    private Long customerId;
    private String clientHostId;
    private String address;
    private String hostName;
    private String privateIp;

    private Map<String, String> environment;

    /**
     * 完成的任务
     */
    private List<CompleteTaskDto> completeTaskList;

}
