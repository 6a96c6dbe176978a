package org.galdador.gateway.manager.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Table;
import com.mybatisflex.core.handler.JacksonTypeHandler;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.galdador.gateway.common.BaseModel;
import org.apache.ibatis.type.JdbcType;

/**
 * 客户端主机实体
 */
@Table("gateway_hosts")
@Data
@NoArgsConstructor
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class GatewayHost extends BaseModel<GatewayHost> {

    /**
     * 租户 ID
     */
    private Long customerId;

    /**
     * 客户端发送的主机唯一标识
     */
    private String clientHostId;

    /**
     * 客户端 IP 地址
     */
    private String address;

    /**
     * 客户端上报的主机名
     */
    private String hostName;

    /**
     * 客户端上报的内网 IP
     */
    private String privateIp;

    /**
     * 客户端环境变量 (JSON格式)
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private Map<String, String> environment;

    /**
     * 首次在线时间
     */
    private LocalDateTime firstOnlineTime;

    /**
     * 最后一次在线时间 (最后一次心跳时间)
     */
    private LocalDateTime lastOnlineTime;

    /**
     * 累计心跳次数
     */
    private Long heartbeatCount = 0L;

}
