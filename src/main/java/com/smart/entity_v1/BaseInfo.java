package com.smart.entity_v1;

import java.io.Serializable;

/**
 * The frame of every answer of the app API: status (1 is success) and message.
 */
public class BaseInfo implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
