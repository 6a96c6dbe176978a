/*
 * Holds the total, success and fail request counters for one resource id.
 */
package org.galdador.gateway.manager.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GatewayResourceCountDto {

    private Long id;
    private Long reqTotalCount;
    private Long reqSuccessCount;
    private Long reqFailCount;

    /**
     * Starting at zero rather than null lets callers add to the counters without null checks.
     */
    public GatewayResourceCountDto() {
        this.reqTotalCount = 0L;
        this.reqSuccessCount = 0L;
        this.reqFailCount = 0L;
    }
}
