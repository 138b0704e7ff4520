/*
 * Generic reply wrapper; data is null when the JSON gives none.
 */
package com.elvotia.apper_street.services.api;

/**
 * Reply of the web service's controllers, holding the payload.
 */
public class ApperApiResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
