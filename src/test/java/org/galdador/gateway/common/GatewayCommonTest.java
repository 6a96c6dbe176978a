/*
 * Exercises the gateway's internal endpoints against the shared running application. It covers
 * resource cache reload through a Redis message and through clearing the local cache, and customer
 * settings cached in Redis. It also checks file upload and download with path checks, and the
 * OpenAPI description.
 */
package org.galdador.gateway.common;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.galdador.gateway.GatewayTestSupport;
import org.galdador.gateway.manager.entity.GatewaySetting;
import org.galdador.gateway.manager.gateway.GatewayResourceGateway;
import org.galdador.gateway.record.dto.RecordRuleDto;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.client.MultipartBodyBuilder;
import org.springframework.web.reactive.function.BodyInserters;

/**
 * 网关内部接口：Redis 消息、设置、本地缓存、文件、接口文档
 */
class GatewayCommonTest extends GatewayTestSupport {

    @Autowired
    GatewayResourceGateway gatewayResourceGateway;
    @Autowired
    RedisTemplate<String, Object> redisTemplate;

    /** 经路由请求一次，得到其资源 ID，并在数据库里打开签名开关 */
    private long resourceWithSignTurnedOnInDatabase() {
        String path = "/backend/" + unique() + "/cached";
        // The routed request creates the resource row that the query below finds by path.
        client.get().uri(path).exchange().expectStatus().isOk();
        long id = jdbc.queryForObject("SELECT id FROM gateway_resources WHERE path = ?", Long.class, path);
        // Reading through the gateway first puts the resource, with signing off, into the local
        // cache.
        assertThat(gatewayResourceGateway.getCacheById(id, 1L).getFeatureConfig().getEnabledSign()).isFalse();
        // Changing the row directly bypasses the gateway, so the cache keeps the old value until
        // something reloads it.
        jdbc.update("UPDATE gateway_resources SET feature_config = '{\"enabledSign\":true}' WHERE id = ?", id);
        return id;
    }

    @Test
    void resourceChangeMessageOnRedisRefreshesResourceCache() throws InterruptedException {
        long id = resourceWithSignTurnedOnInDatabase();
        // Publishing on the resource change channel must make the gateway reload; await polls
        // because the change is not expected at once.
        client.post().uri("/gateway/redis/publish?channel=gm:change:resource&message=changed").exchange()
                .expectBody().jsonPath("$.success").isEqualTo(true);
        await(() -> gatewayResourceGateway.getCacheById(id, 1L).getFeatureConfig().getEnabledSign());
    }

    @Test
    void clearedLocalCacheLoadsFromDatabaseAgain() {
        long id = resourceWithSignTurnedOnInDatabase();
        // Still false here proves the value is served from the cache, not from the database.
        assertThat(gatewayResourceGateway.getCacheById(id, 1L).getFeatureConfig().getEnabledSign()).isFalse();
        client.post().uri("/gateway/cache/local/clear").exchange().expectBody().jsonPath("$.success").isEqualTo(true);
        assertThat(gatewayResourceGateway.getCacheById(id, 1L).getFeatureConfig().getEnabledSign()).isTrue();
    }

    @Test
    void settingOfTheCustomerIsReadAndCachedInRedis() {
        // Removing both the rows and the Redis key makes the endpoint start from an empty state
        // and report no data.
        jdbc.update("DELETE FROM gateway_settings WHERE customer_id = 1");
        redisTemplate.delete("gatewayConfig");
        client.get().uri("/gateway/setting/").exchange().expectBody()
                .jsonPath("$.success").isEqualTo(true).jsonPath("$.data").doesNotExist();

        // Saved through the entity's own save method for customer 1; the Redis key is deleted
        // again so the next read goes to the database.
        new GatewaySetting().setCustomerId(1L).setRecordRule(new RecordRuleDto().setIncludePaths(List.of("/x"))).save();
        redisTemplate.delete("gatewayConfig");
        client.get().uri("/gateway/setting/").exchange().expectBody()
                .jsonPath("$.data.customerId").isEqualTo(1).jsonPath("$.data.recordRule.includePaths[0]").isEqualTo("/x")
                .jsonPath("$.data.createTime").isNotEmpty();

        // The database now says /y but the response still says /x, so the value is served from
        // Redis. There it is held as a GatewaySetting that expires within 1 to 30 seconds.
        jdbc.update("UPDATE gateway_settings SET record_rule = '{\"includePaths\":[\"/y\"]}' WHERE customer_id = 1");
        client.get().uri("/gateway/setting/").exchange().expectBody()
                .jsonPath("$.data.recordRule.includePaths[0]").isEqualTo("/x").jsonPath("$.data.createTime").isNotEmpty();
        assertThat(redisTemplate.opsForValue().get("gatewayConfig")).isInstanceOf(GatewaySetting.class);
        assertThat(redisTemplate.getExpire("gatewayConfig")).isBetween(1L, 30L);
    }

    @Test
    void uploadsAndDownloadsFilesUnderTmp() {
        String name = "up-" + unique() + ".txt";
        MultipartBodyBuilder body = new MultipartBodyBuilder();
        // Overriding getFilename makes the part go out as a file with this name.
        body.part("file", new ByteArrayResource("hello".getBytes()) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        client.post().uri("/gateway/upload").body(BodyInserters.fromMultipartData(body.build())).exchange()
                .expectBody().jsonPath("$.data").value(path -> assertThat((String) path).endsWith("tmp/" + name));
        client.get().uri("/gateway/download?fileName=" + name).exchange().expectStatus().isOk()
                .expectBody(String.class).isEqualTo("hello");

        // A missing file gives 404, and a name climbing out of the directory gives 400.
        client.get().uri("/gateway/download?fileName=missing-" + name).exchange().expectStatus().isNotFound();
        client.get().uri("/gateway/download?fileName=../pom.xml").exchange().expectStatus().isBadRequest();
        MultipartBodyBuilder climbing = new MultipartBodyBuilder();
        // An upload whose file name starts with ../ is refused in the response body with an error
        // message.
        climbing.part("file", new ByteArrayResource("x".getBytes()) {
            @Override
            public String getFilename() {
                return "../" + name;
            }
        });
        client.post().uri("/gateway/upload").body(BodyInserters.fromMultipartData(climbing.build())).exchange()
                .expectBody().jsonPath("$.success").isEqualTo(false)
                .jsonPath("$.errMessage").isEqualTo("File upload failed: Invalid file name");
    }

    @Test
    void describesTaggedControllersInOpenApi() {
        // Checks that operation summaries and controller tags reach /v3/api-docs.
        client.get().uri("/v3/api-docs").exchange().expectStatus().isOk().expectBody()
                .jsonPath("$.paths['/task/create'].post.summary").isEqualTo("创建任务")
                .jsonPath("$.paths['/gateway/host/heartbeat'].post.tags[0]").isEqualTo("网关主机管理")
                .jsonPath("$.paths['/gateway-service/'].get.summary").isEqualTo("获取网关路由服务");
    }
}
