/*
 * An IOException that carries a message meant for the user, so it passes through code that handles
 * IO failures.
 */
package com.elvatra.mvpframework.http;

import java.io.IOException;

/** A failed request (server code not 200, or no network); the message is shown to the user. */
public class HttpException extends IOException {

    public HttpException(int code, String msg) {
        super(msg);
    }
}
