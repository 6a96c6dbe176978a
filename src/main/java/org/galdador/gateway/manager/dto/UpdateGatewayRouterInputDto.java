/*
 * Extends the creation input with a Long id field.
 */
package org.galdador.gateway.manager.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class UpdateGatewayRouterInputDto extends CreateGatewayRouterInputDto {
    private Long id;
}
