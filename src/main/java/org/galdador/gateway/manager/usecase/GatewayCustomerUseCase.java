package org.galdador.gateway.manager.usecase;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 网关客户用例类
 */
@AllArgsConstructor
@Service
@Slf4j
public class GatewayCustomerUseCase {

}
