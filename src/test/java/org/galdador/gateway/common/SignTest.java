/*
 * Tests request signing end to end. It covers sign bodies and signatures built by
 * /gateway/sign/create, checks by /gateway/sign/valid, and enforcement on routed requests once a
 * resource has signing turned on in the database. Each test signs through the endpoint and copies
 * nonce, timestamp and signature into headers. The backend's hit count and the gateway's records
 * then show what was refused.
 */
package org.galdador.gateway.common;

import static org.assertj.core.api.Assertions.assertThat;

import cn.hutool.crypto.SecureUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.galdador.gateway.GatewayTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.web.reactive.server.WebTestClient;

/**
 * 请求签名：生成、校验、在路由请求上强制校验
 */
class SignTest extends GatewayTestSupport {

    private Map<String, Object> signInput(String url, long timestamp) {
        // A fresh nonce per call; the same token t1 is later sent in X-Access-Token.
        return Map.of("url", url, "method", "GET", "nonce", "n-" + unique(), "timestamp", timestamp, "token", "t1");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> createSign(Map<String, Object> input) {
        Map<String, Object> response = client.post().uri("/gateway/sign/create").contentType(MediaType.APPLICATION_JSON)
                .bodyValue(input).exchange().expectStatus().isOk().expectBody(Map.class).returnResult().getResponseBody();
        return (Map<String, Object>) response.get("data");
    }

    private static long now() {
        // Timestamps are Unix seconds, the unit the sign body carries, e.g. 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    private static Consumer<HttpHeaders> signHeaders(Map<String, Object> sign) {
        return headers -> {
            headers.set("X-Nonce", (String) sign.get("nonce"));
            headers.set("X-Timestamp", String.valueOf(sign.get("timestamp")));
            headers.set("X-Signature", (String) sign.get("signature"));
            headers.set("X-Access-Token", "t1");
        };
    }

    /**
     * 打开资源的签名校验并刷新缓存
     */
    private void enableSign(String path) {
        // This is an update by path, so the row must already exist, which is why tests request the
        // path first. The refresh makes the change visible without waiting.
        jdbc.update("UPDATE gateway_resources SET feature_config = '{\"enabledSign\":true,\"enabledRecord\":true}' WHERE path = ?", path);
        client.get().uri("/gateway/resource/cache/refresh").exchange().expectStatus().isOk();
    }

    private WebTestClient.BodyContentSpec signedPost(String path, Map<String, Object> sign, String body) {
        return client.post().uri(path).contentType(MediaType.APPLICATION_JSON).bodyValue(body)
                .headers(signHeaders(sign)).exchange().expectBody();
    }

    @Test
    void createsSha256SignatureWithTheKey() {
        Map<String, Object> input = signInput("/backend/a?x=1", 1700000000L);
        Map<String, Object> sign = createSign(input);
        // Expected sign body: key, token, URL with query, method, nonce and timestamp, each
        // followed by a newline. The signature is the SHA-256 hex digest of that text.
        String signBody = "gateway-sign-key\nt1\n/backend/a?x=1\nGET\n" + input.get("nonce") + "\n1700000000\n";
        assertThat(sign).containsEntry("signBody", signBody).containsEntry("signature", SecureUtil.sha256(signBody));
    }

    @Test
    void validatesSignatureAndRefusesWrongOrExpiredOnes() {
        Map<String, Object> sign = createSign(signInput("/backend/b", now()));
        client.post().uri("/gateway/sign/valid").contentType(MediaType.APPLICATION_JSON).bodyValue(sign).exchange()
                .expectBody().jsonPath("$.success").isEqualTo(true);

        // Prefixing one character is enough to be refused as a mismatch.
        sign.put("signature", "0" + sign.get("signature"));
        client.post().uri("/gateway/sign/valid").contentType(MediaType.APPLICATION_JSON).bodyValue(sign).exchange()
                .expectBody().jsonPath("$.success").isEqualTo(false).jsonPath("$.errCode").isEqualTo("-4")
                .jsonPath("$.errMessage").isEqualTo("签名不一致");

        // A timestamp 301 seconds old is refused as expired, while one taken now passes above.
        Map<String, Object> expired = createSign(signInput("/backend/b", now() - 301));
        client.post().uri("/gateway/sign/valid").contentType(MediaType.APPLICATION_JSON).bodyValue(expired).exchange()
                .expectBody().jsonPath("$.errCode").isEqualTo("-4").jsonPath("$.errMessage").isEqualTo("请求已过期");
    }

    @Test
    void routedRequestsOfASignedResourceNeedAValidSignature() {
        // A unique path, so hit counts and record rows belong to this test only.
        String path = "/backend/" + unique() + "/signed";
        String backendPath = path.substring("/backend".length());
        client.get().uri(path).exchange().expectBody().jsonPath("$.path").isEqualTo(backendPath);
        // Before signing is enabled, the request is forwarded without any sign headers.
        assertThat(BACKEND_HITS.get(backendPath)).as("enabledSign false passes unchecked").isEqualTo(1);

        enableSign(path);

        client.get().uri(path).exchange().expectBody().jsonPath("$.code").isEqualTo(-4);
        Map<String, Object> wrong = createSign(signInput("/other", now()));
        // A valid signature made for another URL is refused too, so the URL is part of what is
        // checked.
        client.get().uri(path).headers(signHeaders(wrong)).exchange().expectBody().jsonPath("$.code").isEqualTo(-4);
        assertThat(BACKEND_HITS.get(backendPath)).as("refused requests are not forwarded").isEqualTo(1);
        // With recording on, both refusals are stored with their -4 response.
        assertThat(jdbc.queryForList("SELECT response_body FROM gateway_records WHERE path = ?", String.class, path))
                .as("refused requests are recorded").filteredOn(body -> body.contains("\"code\":-4")).hasSize(2);

        // The signed URL is the gateway path including /backend, not the forwarded one.
        Map<String, Object> sign = createSign(signInput(path, now()));
        client.get().uri(path).headers(signHeaders(sign)).exchange().expectBody().jsonPath("$.path").isEqualTo(backendPath);

        // An old client version on android is refused with its own message. The newer one is still
        // refused with -4, and neither is forwarded, so the hit count stays 2.
        client.get().uri(path).header("X-Client-Version", "1.9.0").header("X-Platform", "android").exchange()
                .expectBody().jsonPath("$.code").isEqualTo(-4).jsonPath("$.message").isEqualTo("客户端版本过低");
        client.get().uri(path).header("X-Client-Version", "2.1.0").header("X-Platform", "android").exchange()
                .expectBody().jsonPath("$.code").isEqualTo(-4);
        assertThat(BACKEND_HITS.get(backendPath)).isEqualTo(2);
    }

    @Test
    void signedJsonPostPassesOnlyWithTheSignedBody() {
        String path = "/backend/" + unique() + "/signed-post";
        String body = "{\"name\":\"a\"}";
        // This first unsigned POST creates the resource row that enableSign updates.
        client.post().uri(path).contentType(MediaType.APPLICATION_JSON).bodyValue(body).exchange().expectStatus().isOk();
        enableSign(path);

        Map<String, Object> input = new HashMap<>(signInput(path, now()));
        input.put("method", "POST");
        input.put("body", body);
        Map<String, Object> sign = createSign(input);
        signedPost(path, sign, body).jsonPath("$.path").isEqualTo(path.substring("/backend".length()));
        // The same headers with a different body are refused, so the body is covered by the
        // signature.
        signedPost(path, sign, "{\"name\":\"b\"}").jsonPath("$.code").isEqualTo(-4);
    }
}
