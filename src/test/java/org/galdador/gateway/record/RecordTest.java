/*
 * Sends requests through the gateway's configured "backend" route and checks the rows it writes:
 * one gateway_resources row per customer and path, with request counters and a feature_config
 * JSON, and one gateway_records row per recorded request. unique() in every path keeps each test's
 * resource and records apart. The assertions rely on the backend echoing the path it received,
 * taking at least 200 ms on /slow and answering /fail with a 5xx. One test changes a flag in the
 * table and shows it takes effect only after the resource cache is refreshed.
 */
package org.galdador.gateway.record;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.galdador.gateway.GatewayTestSupport;
import org.junit.jupiter.api.Test;

/**
 * 路由转发与请求记录
 */
class RecordTest extends GatewayTestSupport {

    private Map<String, Object> resource(String path) {
        // queryForMap fails unless exactly one resource exists for customer 1 and this path.
        return jdbc.queryForMap("SELECT * FROM gateway_resources WHERE customer_id = 1 AND path = ?", path);
    }

    private int records(String path) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM gateway_records WHERE path = ?", Integer.class, path);
    }

    @Test
    void proxiesToTheConfiguredBackend() {
        String path = "/backend/" + unique() + "/hello";
        // The backend echoes the path it received with the "/backend" prefix stripped, so
        // "/backend/x/hello" arrives as "/x/hello".
        client.get().uri(path).exchange().expectStatus().isOk()
                .expectBody().jsonPath("$.path").isEqualTo(path.substring("/backend".length()));
    }

    @Test
    void recordsRequestAndCountsItOnItsResource() {
        String path = "/backend/" + unique() + "/slow";
        // The query string and X-UserId header are supplied so the record can be checked for them.
        // Resource and record rows are looked up by the path without "?q=1".
        client.get().uri(path + "?q=1").header("X-UserId", "u1").exchange().expectStatus().isOk();

        Map<String, Object> resource = resource(path);
        assertThat(resource).containsEntry("method", "GET").containsEntry("host", "localhost")
                .containsEntry("req_total_count", 1L).containsEntry("req_success_count", 1L).containsEntry("req_fail_count", 0L);
        // The resource created on first use has recording enabled and signing disabled in its
        // feature configuration.
        assertThat((String) resource.get("feature_config")).contains("\"enabledRecord\":true", "\"enabledSign\":false");

        Map<String, Object> record = jdbc.queryForMap("SELECT * FROM gateway_records WHERE path = ?", path);
        assertThat(record).containsEntry("resource_id", resource.get("id")).containsEntry("response_status", 200)
                .containsEntry("router_id", "backend").containsEntry("service_host", "localhost")
                .containsEntry("service_port", BACKEND.getAddress().getPort()).containsEntry("application_name", "gateway")
                .containsEntry("querystring", "q=1").containsEntry("user_id", "u1").containsEntry("customer_id", 1L);
        assertThat((String) record.get("response_body")).contains(path.substring("/backend".length()));
        assertThat((String) record.get("server_ip")).isNotBlank();
        // Duration is stored in milliseconds. The backend's /slow delay makes it at least 200.
        assertThat((Long) record.get("duration")).as("milliseconds").isGreaterThanOrEqualTo(200L);
    }

    @Test
    void refreshedResourceCacheAppliesFlagChangedInDatabase() {
        String path = "/backend/" + unique() + "/flag";
        // The first request creates the resource with recording on and stores record 1.
        client.get().uri(path).exchange().expectStatus().isOk();
        // The flag is switched off only in the table, so the cached resource still has recording
        // on.
        jdbc.update("UPDATE gateway_resources SET feature_config = '{\"enabledRecord\":false}' WHERE path = ?", path);

        client.get().uri(path).exchange().expectStatus().isOk();
        // The second request is recorded from the cached config, making 2 rows.
        assertThat(records(path)).as("cached flag still on").isEqualTo(2);

        client.get().uri("/gateway/resource/cache/refresh").exchange().expectBody().jsonPath("$.success").isEqualTo(true);
        client.get().uri(path).exchange().expectStatus().isOk();
        // After the refresh, the third request reads enabledRecord false, so the count stays at 2.
        assertThat(records(path)).as("a resource with enabledRecord false stores no row").isEqualTo(2);
    }

    @Test
    void countsFailuresAndReusesTheResourceOfAPath() {
        String path = "/backend/" + unique() + "/fail";
        client.get().uri(path).exchange().expectStatus().is5xxServerError();
        client.get().uri(path).exchange().expectStatus().is5xxServerError();

        // The second request reuses the resource created by the first, so there is one row for
        // both.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM gateway_resources WHERE path = ?", Integer.class, path)).isEqualTo(1);
        assertThat(resource(path)).containsEntry("req_total_count", 2L).containsEntry("req_success_count", 0L)
                .containsEntry("req_fail_count", 2L);
        // Each failed request is still recorded, with status 500.
        assertThat(jdbc.queryForList("SELECT response_status FROM gateway_records WHERE path = ?", Integer.class, path))
                .containsExactly(500, 500);
    }
}
