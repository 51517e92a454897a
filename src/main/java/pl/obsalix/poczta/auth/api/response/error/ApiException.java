package pl.obsalix.poczta.auth.api.response.error;

/**
 * A failed call of the provider's API; the subclass tells how it failed.
 */
public abstract class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
