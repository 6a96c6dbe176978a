package org.galdador.gateway.todo.converter;

import java.time.LocalDate;
import java.util.Collections;

import lombok.NonNull;

import org.galdador.gateway.todo.dto.TodoDto;
import org.galdador.gateway.todo.entity.Todo;
import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component
public class TodoConverter implements Converter<TodoDto, Todo> {

    @Override
    public @NonNull Todo convert(TodoDto source) {
        // Passes today's date only when the DTO is marked complete, otherwise null; the date comes
        // from the system clock at conversion time.
        return new Todo(0L, source.getTitle(), source.getMarkAsComplete(),
                source.getMarkAsComplete() ? LocalDate.now() : null, Collections.emptyList());
    }
}
