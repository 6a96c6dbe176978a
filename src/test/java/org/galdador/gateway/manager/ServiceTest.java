/*
 * Exercises the same gateway service operations through REST under /gateway-service/ and through
 * GraphQL at /graphql, checking JSON responses and the gateway_services table. add returns the raw
 * response so each caller picks its own check. serviceId finds a row by its unique name, and
 * listed returns the first page as a raw string so a test can show a name is gone with a substring
 * check. The GraphQL test also shows that the Long scalar accepts ids only as quoted strings.
 */
package org.galdador.gateway.manager;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.galdador.gateway.GatewayTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.reactive.server.WebTestClient;

/**
 * 网关服务：REST 与 GraphQL
 */
class ServiceTest extends GatewayTestSupport {

    private long serviceId(String serviceName) {
        // queryForObject needs exactly one row. Names made with unique() give one match, and
        // because deleted is not filtered, soft-deleted rows are still found.
        return jdbc.queryForObject("SELECT id FROM gateway_services WHERE service_name = ?", Long.class, serviceName);
    }

    private WebTestClient.BodyContentSpec graphql(String query) {
        // The query is wrapped as {"query": ...}. The helper requires HTTP 200 even for requests
        // that fail in GraphQL, because those errors arrive in the body's errors array.
        return client.post().uri("/graphql").contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of("query", query))
                .exchange().expectStatus().isOk().expectBody();
    }

    private String listed(int pageSize) {
        // Callers pass a page size of 10_000 so a service that is still listed is sure to appear
        // on page 1.
        return client.get().uri("/gateway-service/?pageIndex=1&pageSize=" + pageSize).exchange().expectStatus().isOk()
                .expectBody(String.class).returnResult().getResponseBody();
    }

    private WebTestClient.ResponseSpec add(Map<String, Object> service) {
        return client.post().uri("/gateway-service/").contentType(MediaType.APPLICATION_JSON).bodyValue(service).exchange();
    }

    @Test
    void addsServiceForTheCustomer() {
        String name = "s-" + unique();
        add(Map.of("serviceName", name, "uri", "http://svc", "poolType", "Node"))
                .expectBody().jsonPath("$.customerId").isEqualTo(1).jsonPath("$.serviceName").isEqualTo(name);
        // Read from JDBC, customer_id must be the Long 1L, while the JSON response gives the plain
        // number 1.
        assertThat(jdbc.queryForMap("SELECT * FROM gateway_services WHERE service_name = ?", name))
                .containsEntry("customer_id", 1L).containsEntry("uri", "http://svc").containsEntry("pool_type", "Node");
    }

    @Test
    void pagesTheCustomersServices() {
        add(Map.of("serviceName", "s-" + unique())).expectStatus().isOk();
        add(Map.of("serviceName", "s-" + unique())).expectStatus().isOk();
        // Counted after the two inserts, so at least two rows exist and a page of size 2 must be
        // full.
        long total = jdbc.queryForObject("SELECT COUNT(*) FROM gateway_services WHERE customer_id = 1 AND deleted = 0", Long.class);
        client.get().uri("/gateway-service/?pageIndex=1&pageSize=2").exchange().expectBody()
                .jsonPath("$.totalCount").isEqualTo(total).jsonPath("$.pageIndex").isEqualTo(1).jsonPath("$.data.length()").isEqualTo(2);
    }

    @Test
    void updatesTheNamedService() {
        String name = "s-" + unique();
        add(Map.of("serviceName", name, "uri", "http://old")).expectStatus().isOk();
        // The update is addressed by serviceId, not id. serviceName is left out of the body and is
        // still expected unchanged in the response.
        client.put().uri("/gateway-service/").contentType(MediaType.APPLICATION_JSON)
                .bodyValue(Map.of("serviceId", serviceId(name), "uri", "http://new", "description", "d")).exchange()
                .expectBody().jsonPath("$.uri").isEqualTo("http://new").jsonPath("$.serviceName").isEqualTo(name)
                .jsonPath("$.description").isEqualTo("d");
    }

    @Test
    void deletedServiceIsNoLongerListed() {
        String name = "s-" + unique();
        add(Map.of("serviceName", name)).expectStatus().isOk();
        long id = serviceId(name);
        // The delete takes the id as a query parameter. The row stays in the table, flagged
        // deleted = 1, and only disappears from the listing.
        client.delete().uri("/gateway-service/?id=" + id).exchange().expectBody().jsonPath("$.success").isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT deleted FROM gateway_services WHERE id = ?", Integer.class, id)).isEqualTo(1);
        assertThat(listed(10_000)).doesNotContain(name);
    }

    @Test
    void graphqlRoundAndLongScalar() {
        String name = "g-" + unique();
        // poolType is written as a bare GraphQL enum literal. customerId is compared with the
        // string "1" because the Long scalar is serialized as a JSON string.
        graphql("mutation { createGatewaySetting(inputDto: {serviceName: \"" + name + "\", uri: \"http://g\", poolType: Node}) { customerId serviceName } }")
                .jsonPath("$.data.createGatewaySetting.customerId").isEqualTo("1")
                .jsonPath("$.data.createGatewaySetting.serviceName").isEqualTo(name);
        long id = serviceId(name);
        // A JsonPath filter finds the new entry by name anywhere in the large page.
        graphql("{ getGatewaySettings(pageDto: {pageSize: 10000, pageIndex: 1}) { totalCount data { serviceName } } }")
                .jsonPath("$.data.getGatewaySettings.data[?(@.serviceName == '" + name + "')]").exists();
        graphql("mutation { updateGatewaySetting(inputDto: {serviceId: \"" + id + "\", description: \"gd\"}) { serviceName description } }")
                .jsonPath("$.data.updateGatewaySetting.description").isEqualTo("gd");

        // An unquoted integer id is rejected with an "Invalid Long value" error. The quoted form
        // on the next line deletes the service.
        graphql("mutation { deleteGatewaySetting(id: " + id + ") { success } }").jsonPath("$.errors[0].message").value(
                message -> assertThat((String) message).contains("Invalid Long value"));
        graphql("mutation { deleteGatewaySetting(id: \"" + id + "\") { success } }").jsonPath("$.data.deleteGatewaySetting.success").isEqualTo(true);
        assertThat(listed(10_000)).doesNotContain(name);
    }
}
