/*
 * Request for a to-do item: its title and whether it is complete.
 */
package org.galdador.gateway.todo.dto;

import lombok.Data;

@Data
public class TodoDto {
    private String title;
    private Boolean markAsComplete;
}
