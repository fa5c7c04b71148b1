// Stand-in for the core messaging API: response message carrying data.
package com.bralevo.core.messages.api;

public class ResponseMessage {
    private final Object data;

    public ResponseMessage() {
        this(null);
    }

    public ResponseMessage(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
