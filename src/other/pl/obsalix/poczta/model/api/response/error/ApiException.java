/*
 * Turns a response object into a q_2 of ApiResponse that carries either the body or a failure.
 * When response.a() does not hold, the error body decides the failure type: ApplicationException
 * when it parses into ErrorResponse, ServerException on a JSON syntax error and
 * InterruptionException on an IOException. fromResponseSingle puts fromResponse onto a source q_2
 * as its mapper, after routing source failures to InterruptionException.
 */
package pl.obsalix.poczta.model.api.response.error;

import app.base.mail.model.api.data.error.json.ErrorResponse;
import app.base.mail.model.api.result.wrapper.ApiResponse;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

import q.c.f.l;

import s.c.q_2;
import s.c.s_2;
import s.c.w.e;
import s.c.x.b.b;
import s.c.x.e.f.c_2;
import s.c.x.e.f.d;
import s.c.x.e.f.h;

import w.j0;

import z.f0;

public abstract class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }

    /**
     * Emits apiResponse when response.a() holds. Otherwise it fails with an ApiException subtype
     * built from the error body.
     */
    public static <T> q_2<ApiResponse<T>> fromResponse(f0<T> response) {

        ApiResponse<T> apiResponse = new ApiResponse<>();
        apiResponse.body = response.b;
        j0 errorBody = response.c;

        // Both values are logged before the success check, so every call logs them, whether it
        // succeeds or fails.
        a0.a.a.d.a("responseBody: %s", new Object[]{apiResponse});
        a0.a.a.d.a("errorBody: %s", new Object[]{errorBody});

        if (response.a()) {
            return q_2.a(apiResponse);
        }
        ApiException apiException;
        try {
            ErrorResponse errorResponse =
                    new l().a().a(Objects.requireNonNull(response.c).r(), ErrorResponse.class);
            apiException = new ApplicationException(errorResponse);
        } catch (JsonSyntaxException e) {
            apiException = new ServerException(e);
        } catch (IOException e) {
            apiException = new InterruptionException(e);
        }

        // The failure is returned inside c_2 rather than thrown, so callers receive it only
        // through the returned q_2.
        b.a(apiException, "error is null");
        Callable callable = s.c.x.b.a.b(apiException);
        b.a(callable, "errorSupplier is null");
        return new c_2<>(callable);
    }

    public static <T> q_2<ApiResponse<T>> fromResponseSingle(q_2<f0<T>> source) {
        // any failure of the source is turned into an InterruptionException
        e resumeFunction = (e<Throwable, s_2>) throwable -> {
            InterruptionException exception = new InterruptionException(throwable);
            b.a(exception, "error is null");
            Callable callable = s.c.x.b.a.b(exception);
            b.a(callable, "errorSupplier is null");
            return new c_2<>(callable);
        };
        b.a(resumeFunction, "resumeFunctionInCaseOfError is null");
        h resumed = new h<>(source, resumeFunction);
        // Using fromResponse as the mapper means any change to its error mapping also changes what
        // this method yields.
        e mapper = (e<f0, q_2>) ApiException::fromResponse;
        b.a(mapper, "mapper is null");
        return new d<>(resumed, mapper);
    }
}
