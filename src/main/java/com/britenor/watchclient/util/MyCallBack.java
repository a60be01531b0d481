package com.britenor.watchclient.util;

/**
 * Result of a model's request: Success with the parsed result, Fail with the user's message.
 */
public interface MyCallBack {
    void Success(Object o);

    void Fail(Object o);
}
