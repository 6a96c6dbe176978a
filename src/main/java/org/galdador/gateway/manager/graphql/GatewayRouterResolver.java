/*
 * Registers a Spring REST controller bean under the gateway-router request path, carrying an
 * OpenAPI tag that groups its documentation.
 */
package org.galdador.gateway.manager.graphql;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("gateway-router")
@Tag(name = "网关路由管理", description = "网关路由管理")

public class GatewayRouterResolver {
}
