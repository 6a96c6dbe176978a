/*
 * To-do item with its ID, title, completion flag, completion date and tags, all set through the
 * all-args constructor.
 */
package org.galdador.gateway.todo.entity;

import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Todo {
    private Long id;
    private String title;
    private Boolean markAsComplete;
    private LocalDate completedDate;
    private List<String> tags;
}
