package org.galdador.gateway.common.config;

import org.springframework.stereotype.Component;

/**
 * 代理服务
 */
@Component
public class ProxyServer {
}
