/*
 * Drives the router management endpoints under /gateway/router/ through the inherited web test
 * client and checks each outcome against the gateway_routers and gateway_services tables through
 * the inherited JdbcTemplate. One test syncs the configured routes twice and expects a single
 * service row and a single router row. Others cover paging, creating and partially updating
 * customized routers through the send helper, and refreshing the router cache. Router ids built
 * with unique() and totals counted from the database keep the assertions independent of rows that
 * other tests leave behind.
 */
package org.galdador.gateway.manager;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.galdador.gateway.GatewayTestSupport;
import org.galdador.gateway.manager.dto.GatewayRouterDto;
import org.galdador.gateway.manager.gateway.GatewayRouterGateway;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * 网关路由：从配置同步、分页、新增、修改、刷新缓存
 */
@SuppressWarnings("unchecked")
class RouterTest extends GatewayTestSupport {

    /**
     * Injected so the refresh test can read the router cache directly and not through HTTP.
     */
    @Autowired
    GatewayRouterGateway gatewayRouterGateway;

    /**
     * Sends a JSON body to the collection path with the given method, requires status 200, and
     * returns only the "data" field of the response envelope. The cast is unchecked, which is why
     * the class carries the suppression.
     */
    private Map<String, Object> send(HttpMethod method, Map<String, Object> body) {
        Map<String, Object> response = client.method(method).uri("/gateway/router/").contentType(MediaType.APPLICATION_JSON)
                .bodyValue(body).exchange().expectStatus().isOk().expectBody(Map.class).returnResult().getResponseBody();
        return (Map<String, Object>) response.get("data");
    }

    @Test
    void syncSavesEachConfiguredRouteOnceAsServiceAndRouter() {
        String backendUri = "http://localhost:" + BACKEND.getAddress().getPort();
        client.get().uri("/gateway/router/sync_to_db").exchange().expectBody().jsonPath("$.success").isEqualTo(true);
        // The sync runs a second time so that duplicates would show. queryForMap throws when zero
        // or several rows match, so a second service or router row saved by the repeated sync
        // fails the test.
        client.get().uri("/gateway/router/sync_to_db").exchange().expectBody().jsonPath("$.success").isEqualTo(true);

        Map<String, Object> service = jdbc.queryForMap("SELECT * FROM gateway_services WHERE customer_id = 1 AND deleted = 0 AND uri = ?", backendUri);
        assertThat(service).containsEntry("pool_type", "Node").containsEntry("service_name", backendUri.substring("http://".length()));
        Map<String, Object> router = jdbc.queryForMap("SELECT * FROM gateway_routers WHERE customer_id = 1 AND deleted = 0 AND router_id = 'backend'");
        // The router must reference the id of the service row found above.
        assertThat(router).containsEntry("source_type", "Configuration").containsEntry("service_id", service.get("id"));
        assertThat((String) router.get("predicate")).contains("/backend/**");
    }

    @Test
    void pagesTheCustomersRouters() {
        send(HttpMethod.POST, Map.of("routerId", "p-" + unique()));
        // The total is counted after the insert, so it is at least 1 and page 1 with size 1 must
        // hold exactly one router.
        long total = jdbc.queryForObject("SELECT COUNT(*) FROM gateway_routers WHERE customer_id = 1 AND deleted = 0", Long.class);
        client.get().uri("/gateway/router/page?size=1&page=1").exchange().expectBody()
                .jsonPath("$.totalCount").isEqualTo(total).jsonPath("$.pageSize").isEqualTo(1)
                .jsonPath("$.data.length()").isEqualTo(1).jsonPath("$.data[0].customerId").isEqualTo(1);
    }

    @Test
    void createsCustomizeRouterAndUpdatesOnlyTheNamedOne() {
        // The server is expected to fill sourceType "Customize" and customerId 1 itself and to
        // echo the nested pathRule map unchanged.
        Map<String, Object> created = send(HttpMethod.POST, Map.of("routerName", "n1", "routerId", "c-" + unique(),
                "serviceId", 5, "pathRule", Map.of("p", "/api"), "enabled", true, "weight", 3));
        assertThat(created).containsEntry("sourceType", "Customize").containsEntry("customerId", 1).containsEntry("weight", 3)
                .containsEntry("pathRule", Map.of("p", "/api"));
        // A second router that the update below must leave alone.
        Map<String, Object> other = send(HttpMethod.POST, Map.of("routerName", "n2", "routerId", "c-" + unique()));

        // The PUT body carries only id and routerName. The assertions require routerId and weight
        // to keep their values, so fields left out of the body must not be cleared.
        Map<String, Object> updated = send(HttpMethod.PUT, Map.of("id", created.get("id"), "routerName", "renamed"));
        assertThat(updated).containsEntry("id", created.get("id")).containsEntry("routerName", "renamed")
                .containsEntry("routerId", created.get("routerId")).containsEntry("weight", 3);
        // Read straight from the table to show that the other row kept its name.
        assertThat(jdbc.queryForObject("SELECT router_name FROM gateway_routers WHERE id = ?", String.class, other.get("id"))).isEqualTo("n2");
    }

    @Test
    void refreshReloadsRouterCacheFromDatabase() {
        String routerId = "r-" + unique();
        // This first read fills the cache, so that the read after the direct insert is served from
        // the cache and not from the table.
        gatewayRouterGateway.getCacheListByCustomerId(1L);
        // The insert bypasses the API, so nothing updates the cache, and the new router stays
        // invisible until the refresh.
        jdbc.update("INSERT INTO gateway_routers (customer_id, source_type, router_id) VALUES (1, 'Customize', ?)", routerId);
        assertThat(gatewayRouterGateway.getCacheListByCustomerId(1L)).extracting(GatewayRouterDto::getRouterId).doesNotContain(routerId);

        client.get().uri("/gateway/router/cache/refresh").exchange().expectBody().jsonPath("$.success").isEqualTo(true);
        assertThat(gatewayRouterGateway.getCacheListByCustomerId(1L)).extracting(GatewayRouterDto::getRouterId).contains(routerId);
    }
}
