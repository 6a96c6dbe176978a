/*
 * Exposes internal gateway HTTP endpoints under the gateway path: publishing a Redis message,
 * reading an environment property with sensitive values masked, creating and checking request
 * signatures, clearing the local cache, and uploading or downloading files kept in the ./tmp
 * directory. Signing and validation are delegated to HttpSignUseCase, and signature creation is
 * limited to loopback callers. Upload and download both resolve the client-supplied name against
 * ./tmp and refuse any name whose normalized path leaves that directory.
 */
package org.galdador.gateway.common.rest;

import cn.hutool.core.util.StrUtil;

import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.GatewayApplication;
import org.galdador.gateway.common.dto.HttpSignInputDto;
import org.galdador.gateway.common.dto.HttpSignOutputDto;
import org.galdador.gateway.common.usecase.HttpSignUseCase;
import org.galdador.gateway.common.util.CacheUtil;
import org.galdador.gateway.common.util.RedisUtil;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.codec.multipart.FilePart;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@AllArgsConstructor
@RequestMapping("gateway")
@Tag(name = "网关内部接口")
@Slf4j
public class GatewayCommonController {
    final RedisUtil redisUtil;
    final HttpSignUseCase httpSignUseCase;

    @PostMapping("redis/publish")
    public Response publishMessage(@RequestParam String channel, @RequestParam String message) {
        redisUtil.publishMessage(channel, message);
        return Response.buildSuccess();
    }

    @GetMapping("config/get")
    public String getConfig(String key) {
        // Reads from the live Spring Environment, so the result reflects every property source,
        // and an unknown key returns null.
        String value = GatewayApplication.getApplicationContext().getEnvironment().getProperty(key);
        // 密码、密钥等敏感配置不返回原值
        if (value != null && StrUtil.containsAnyIgnoreCase(key, "password", "secret", "key", "token", "credential")) {
            // Matching is a case-insensitive substring test on the key name, so
            // spring.redis.password or app.jwt.secretKey both come back masked, while a null value
            // is still returned as null.
            return "******";
        }
        return value;
    }

    @PostMapping("sign/create")
    public SingleResponse<HttpSignOutputDto> createSign(@RequestBody @Valid HttpSignInputDto inputDto, ServerHttpRequest request) {
        // 内部接口：只为本机调用方生成签名
        InetSocketAddress remoteAddress = request.getRemoteAddress();
        // A null remote address is treated as non-local, and loopback covers any 127.x.x.x address
        // and ::1, so a caller reaching the gateway through another interface gets code -4.
        if (remoteAddress == null || !remoteAddress.getAddress().isLoopbackAddress()) {
            return SingleResponse.buildFailure("-4", "仅限本机调用");
        }
        HttpSignOutputDto signResult = httpSignUseCase.createSign(inputDto);
        return SingleResponse.of(signResult);
    }

    @PostMapping("sign/valid")
    public Response validSign(@RequestBody @Valid HttpSignOutputDto inputDto) {
        try {
            // Any exception thrown during validation becomes a -4 failure carrying its message,
            // and a normal return means the signature passed.
            httpSignUseCase.validSign(inputDto);
        } catch (Exception ex) {
            return Response.buildFailure("-4", ex.getMessage());
        }
        return Response.buildSuccess();
    }

    @PostMapping("cache/local/clear")
    public Response clearLocalCache() {
        CacheUtil.clearLocalCache();
        return Response.buildSuccess();
    }

    @PostMapping(value = "/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public Mono<SingleResponse<String>> upload(@RequestPart("file") FilePart filePart) {
        String fileName = filePart.filename();
        Path baseDir = Paths.get("./tmp/").normalize();
        // Normalizing after resolve collapses dot segments: ../etc/x becomes etc/x, which does not
        // start with tmp and is rejected, while a.txt becomes tmp/a.txt.
        Path filePath = Paths.get("./tmp/").resolve(fileName).normalize();

        // The directory check runs inside the callable so that its exception becomes an error
        // signal, which onErrorResume turns into a -1 failure response.
        return Mono.fromCallable(() -> {
                       // reject names that resolve outside the upload directory
                       if (!filePath.startsWith(baseDir)) {
                           throw new IllegalArgumentException("Invalid file name");
                       }
                       return filePath.toFile();
                   })
                   .flatMap(saveFile -> filePart.transferTo(saveFile)
                                                .then(Mono.just(SingleResponse.of(filePath.toAbsolutePath().toString()))))
                   .onErrorResume(e -> Mono.just(SingleResponse.buildFailure("-1", "File upload failed: " + e.getMessage())));
    }

    @GetMapping("/download")
    @ResponseBody
    public Mono<ResponseEntity<?>> download(@RequestParam(name = "fileName") String fileName) {
        return Mono.fromSupplier(() -> {
            try {
                // Uses the same containment rule as upload; both paths are relative, so startsWith
                // compares their name elements.
                Path filePath = Paths.get("./tmp/").resolve(fileName).normalize();
                // reject names that resolve outside the download directory
                if (!filePath.startsWith(Paths.get("./tmp/").normalize())) {
                    return ResponseEntity.badRequest().build();
                }
                Resource resource = new UrlResource(filePath.toUri());

                // A name that resolves inside tmp but names no existing file gives 404, while
                // errors such as a malformed URI give 400.
                if (resource.exists()) {
                    return ResponseEntity.ok()
                                         .contentType(MediaType.APPLICATION_OCTET_STREAM)
                                         .header(HttpHeaders.CONTENT_DISPOSITION, String.format("attachment;filename=\"%s\"", fileName))
                                         .body(resource);
                } else {
                    return ResponseEntity.notFound().build();
                }
            } catch (Exception e) {
                return ResponseEntity.badRequest().build();
            }
        });
    }


}
