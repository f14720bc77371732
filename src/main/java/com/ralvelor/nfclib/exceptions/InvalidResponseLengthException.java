package com.ralvelor.nfclib.exceptions;

public class InvalidResponseLengthException extends RuntimeException {

    public InvalidResponseLengthException(String message) {
        super(message);
    }
}
