/*
 * Contract for converting values into request objects, one at a time or as a list.
 */
package com.valrizo.core.data.remote.mapper;

import java.util.List;

interface RequestMapper<R, E> {
    E mapToRequest(final R request);

    List<E> mapToRequestList(final List<R> requestList);
}
