/*
 * Checks the shared application's startup log, and that the config endpoint returns plain values
 * while masking the sign key.
 */
package org.galdador.gateway;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * 启动：程序连上 MariaDB 与 Redis 启动，启动后刷新路由与资源缓存没有异常。
 * 排在第一个，这样共用的程序在本类的输出捕获中启动。
 */
@Order(1)
@ExtendWith(OutputCaptureExtension.class)
class GatewayApplicationTest extends GatewayTestSupport {

    @Test
    void startsAndRefreshesCaches(CapturedOutput output) {
        // Both start messages must appear, and the after-start failure message must not.
        assertThat(output).contains("Started GatewayApplication", "应用已启动完成！").doesNotContain("应用启动完成后执行异常");
        client.get().uri("/gateway/config/get?key=spring.application.name").exchange()
                .expectStatus().isOk().expectBody(String.class).isEqualTo("gateway");
        // The sign key comes back masked, not in clear.
        client.get().uri("/gateway/config/get?key=gateway.sign.key").exchange()
                .expectStatus().isOk().expectBody(String.class).isEqualTo("******");
    }
}
