/*
 * Keeps the parsed ErrorResponse of a failed call; its cause is an UnsupportedOperationException
 * with the response message, and that cause is logged on creation.
 */
package pl.obsalix.poczta.model.api.response.error;

import app.base.mail.model.api.data.error.json.ErrorResponse;

public class ApplicationException extends ApiException {

    public final ErrorResponse response;

    public ApplicationException(ErrorResponse arg) {
        super(new UnsupportedOperationException(arg.message));

        this.response = arg;

        a0.a.a.d.a(this.getCause());
    }
}
