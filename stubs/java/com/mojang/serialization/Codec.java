// Stand-in for DataFixerUpper's Codec: the encoding half, which is all the mod calls.
package com.mojang.serialization;

/**
 * DataFixerUpper's Codec also decodes; this one declares no decode or parse.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
}
