package org.galdador.gateway.manager.usecase;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * 主机用例类
 */
@AllArgsConstructor
@Service
public class GatewayHostUseCase {
}
