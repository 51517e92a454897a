/* Stand-in for a renamed Retrofit-response check: a 2xx response with a body gives the body,
   anything else fails with retrofit2.HttpException. */
package flowutil;

import io.reactivex.Single;
import retrofit2.HttpException;
import retrofit2.Response;

public final class FlowFactory {
    private FlowFactory() {
    }

    public static <T> Single<T> buildValidatingFlow(Single<Response<T>> request) {
        return request.flatMap(response -> response.isSuccessful() && response.body() != null
            ? Single.just(response.body())
            : Single.<T>error(new HttpException(response)));
    }
}
