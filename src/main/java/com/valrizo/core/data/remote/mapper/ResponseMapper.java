/*
 * Contract for converting response objects into app models, one at a time or as a list.
 */
package com.valrizo.core.data.remote.mapper;

import java.util.List;

interface ResponseMapper<R, E> {
    E mapFromResponse(final R response);

    List<E> mapFromResponseList(final List<R> responseList);
}
