/*
 * Declares an empty Spring service bean with no fields or methods.
 */
package org.galdador.gateway.common.usecase;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@AllArgsConstructor
@Service
@Slf4j
public class TaskUserCase {

}
