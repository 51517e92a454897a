/*
 * Wraps a server error response in an exception. It logs the whole response, keeps an
 * UnsupportedOperationException carrying the response's message as its cause, and returns that
 * same message from getMessage.
 */
package pl.obsalix.poczta.auth.api.response.error;

import logging.Logger2;

import errors.ServerErrorRes;

public final class ApplicationException extends ApiException {

    public final String message;

    public ApplicationException(final ServerErrorRes errorData) {
        super(new UnsupportedOperationException(errorData.getMessage()));
        Logger2.logger.log("errorData: %s", errorData);
        message = errorData.getMessage();
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
