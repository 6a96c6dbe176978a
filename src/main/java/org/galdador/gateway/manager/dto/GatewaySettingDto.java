/*
 * Per-customer gateway settings holding the rule for recording requests.
 */
package org.galdador.gateway.manager.dto;

import lombok.Data;
import lombok.experimental.Accessors;
import org.galdador.gateway.record.dto.RecordRuleDto;

@Data
@Accessors(chain = true)
public class GatewaySettingDto {
    private Long id;
    private Long customerId;
    private RecordRuleDto recordRule;
}
