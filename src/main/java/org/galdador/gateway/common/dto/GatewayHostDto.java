/*
 * Carries one host's identifiers, address and names; Lombok supplies the accessors, and its
 * chained setters return the same object.
 */
package org.galdador.gateway.common.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GatewayHostDto {
    private Long hostId;
    private Long customerId;
    private String clientHostId;
    private String address;
    private String hostName;
    private String privateIp;
}
