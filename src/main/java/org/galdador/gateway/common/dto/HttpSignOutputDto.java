/*
 * Sign result: the sign input fields plus the computed signature and the exact text that was
 * signed.
 */
package org.galdador.gateway.common.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class HttpSignOutputDto extends HttpSignInputDto {
    private String signature;
    private String signBody;
}
