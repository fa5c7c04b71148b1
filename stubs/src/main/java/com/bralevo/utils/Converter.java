// Stand-in for the shared utils library: value converter.
package com.bralevo.utils;

public interface Converter<F, T> {
    T convert(F value);
}
