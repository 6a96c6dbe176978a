/*
 * Builds and checks request signatures. createSign joins the configured sign key, token, URL,
 * method, nonce, timestamp and body with newlines, then hashes the UTF-8 bytes with SHA-256 into a
 * hex string. validSign recomputes that signature through createSign and compares it with the one
 * supplied. It then rejects a request whose timestamp is older than the configured expiry in
 * seconds.
 */
package org.galdador.gateway.common.usecase;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.common.AppConfig;
import org.galdador.gateway.common.AppGatewayConfig;
import org.galdador.gateway.common.dto.HttpSignInputDto;
import org.galdador.gateway.common.dto.HttpSignOutputDto;
import org.springframework.stereotype.Service;

/**
 * HTTP签名用例类
 */
@AllArgsConstructor
@Service
@Slf4j
public class HttpSignUseCase {
    final AppConfig appConfig;
    final AppGatewayConfig appGatewayConfig;

    @SneakyThrows
    public HttpSignOutputDto createSign(HttpSignInputDto inputDto) {
        HttpSignOutputDto result = new HttpSignOutputDto();
        BeanUtil.copyProperties(inputDto, result);
        // A null token or body becomes an empty string, so a missing value signs the same as an
        // empty one. The other fields are concatenated as they are, so a null URL contributes the
        // text "null".
        String signBody = appGatewayConfig.getSign().getKey() + "\n"
                + Optional.ofNullable(inputDto.getToken()).orElse("") + "\n"
                + inputDto.getUrl() + "\n"
                + inputDto.getMethod() + "\n"
                + inputDto.getNonce() + "\n"
                + inputDto.getTimestamp() + "\n"
                + Optional.ofNullable(inputDto.getBody()).orElse("");
        // sha256
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(signBody.getBytes(StandardCharsets.UTF_8));
        // The 32-byte SHA-256 digest becomes a 64-character hex string.
        result.setSignature(HexUtil.encodeHexStr(messageDigest.digest()));
        result.setSignBody(signBody);
        return result;
    }


    public Boolean validSign(HttpSignOutputDto inputDto) {
        long currentTimestamp = System.currentTimeMillis() / 1000; // 当前时间戳（秒）
        HttpSignOutputDto signResult = createSign(inputDto);
        // A mismatch makes hutool's Assert throw IllegalArgumentException, so this method never
        // returns false.
        Assert.isTrue(signResult.getSignature().equals(inputDto.getSignature()), "签名不一致");
        // 验证请求是否过期
        Integer signExpire = appGatewayConfig.getSign().getExpire();
        if (signExpire != null && signExpire > 0) {
            // Both values are in seconds. With an expiry of 300, a request signed 299 seconds ago
            // passes and one signed 300 seconds ago fails. A null or non-positive expiry skips the
            // check.
            Assert.isTrue(currentTimestamp -signResult.getTimestamp() < signExpire, "请求已过期");
        }
        return true;
    }
}
