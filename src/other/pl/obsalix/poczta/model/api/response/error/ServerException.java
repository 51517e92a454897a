/*
 * Wraps a cause as an ApiException and logs that cause.
 */
package pl.obsalix.poczta.model.api.response.error;

import a0.a.a;

public class ServerException extends ApiException {

    public ServerException(Throwable cause) {
        super(cause);

        a.d.a(cause);
    }
}
