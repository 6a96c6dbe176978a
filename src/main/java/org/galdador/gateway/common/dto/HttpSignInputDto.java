/*
 * Holds the parts of an HTTP request used as signing input: token, URL, method, nonce, timestamp
 * and body.
 */
package org.galdador.gateway.common.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HttpSignInputDto {
    private String token;
    private String url;
    private String method;
    private String nonce;
    /**
     * 时间戳（秒）
     */
    private Long timestamp;
    private String body;
}
