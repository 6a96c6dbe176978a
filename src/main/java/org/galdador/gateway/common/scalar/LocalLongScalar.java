/*
 * GraphQL coercing that carries Long values as strings: serialize writes a Long as its decimal
 * text, and both parse methods accept only text that Hutool's NumberUtil.isLong recognizes, so
 * "9007199254740993" parses to that exact Long.
 */
package org.galdador.gateway.common.scalar;

import cn.hutool.core.util.NumberUtil;

import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;

import org.jetbrains.annotations.NotNull;

public class LocalLongScalar implements Coercing<Long, String> {

    @Override
    public String serialize(@NotNull Object dataFetcherResult) throws CoercingSerializeException {
        // Any other type, including Integer, is rejected rather than widened.
        if (dataFetcherResult instanceof Long) {
            return String.valueOf(dataFetcherResult);
        }
        throw new CoercingSerializeException("Invalid Long value: " + dataFetcherResult);
    }

    @Override
    @NotNull
    public Long parseValue(@NotNull Object input) throws CoercingParseValueException {
        if (input instanceof String text && NumberUtil.isLong(text)) {
            return Long.valueOf(text);
        }
        throw new CoercingParseValueException("Invalid Long value: " + input);
    }

    @Override
    @NotNull
    public Long parseLiteral(@NotNull Object input) throws CoercingParseLiteralException {
        // Only string literals qualify, so an unquoted integer literal arrives as an IntValue and
        // throws.
        if (input instanceof StringValue stringValue && NumberUtil.isLong(stringValue.getValue())) {
            return Long.valueOf(stringValue.getValue());
        }
        throw new CoercingParseLiteralException("Invalid Long value: " + input);
    }

}
